/*
 * Holds one name background, copying the id and name columns from the ResultSet's current row at
 * construction; the values cannot change afterwards.
 */
package com.pridaza.levelsystem.namebackgrounds;

import java.sql.ResultSet;
import java.sql.SQLException;

public class NameBackground {
    private final int id;
    private final String name;

    public NameBackground(ResultSet set) throws SQLException {
        this.id = set.getInt("id");
        this.name = set.getString("name");
    }

    public int getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }
}
