/*
 * Holds one prefix, read once from the ResultSet's current row: its id, name and prefix columns,
 * exposed afterwards only through getters. The caller must already have moved the set onto a row
 * before constructing it.
 */
package com.pridaza.levelsystem.prefixes;

import java.sql.ResultSet;
import java.sql.SQLException;

public class Prefix {
    private final int id;
    private final String name;
    private final String prefix;

    public Prefix(ResultSet set) throws SQLException {
        this.id = set.getInt("id");
        this.name = set.getString("name");
        this.prefix = set.getString("prefix");
    }

    public int getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public String getPrefix() {
        return this.prefix;
    }
}
