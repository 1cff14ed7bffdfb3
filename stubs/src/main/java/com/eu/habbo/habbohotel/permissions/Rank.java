// Stand-in for the Habbo emulator (com.eu.habbo), written for these plugins from what they call: not the emulator's own code.
package com.eu.habbo.habbohotel.permissions;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Set;

// A permissions row: after id, rank_name, prefix and prefix_color, each column is a permission, '1' when granted.
public class Rank {
    private final int id;
    private final String prefix;
    private final String prefixColor;
    private final Set<String> permissions = new HashSet<>();

    public Rank(ResultSet set) throws SQLException {
        this.id = set.getInt("id");
        this.prefix = set.getString("prefix");
        this.prefixColor = set.getString("prefix_color");

        ResultSetMetaData metaData = set.getMetaData();
        for (int column = 5; column <= metaData.getColumnCount(); column++) {
            if ("1".equals(set.getString(column))) {
                this.permissions.add(metaData.getColumnName(column));
            }
        }
    }

    public String getPrefix() {
        return this.prefix;
    }

    public String getPrefixColor() {
        return this.prefixColor;
    }

    public boolean hasPermission(String permission) {
        return this.permissions.contains(permission);
    }
}
