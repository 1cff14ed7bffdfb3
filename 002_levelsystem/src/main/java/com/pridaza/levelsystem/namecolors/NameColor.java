/*
 * Holds one row of ls_name_colors as final values: an id, a name, a ColorType and two color
 * strings. The constructor reads the ResultSet's current row, so the caller must already have
 * moved it onto a row.
 */
package com.pridaza.levelsystem.namecolors;

import java.sql.ResultSet;
import java.sql.SQLException;

public class NameColor {
    private final int id;
    private final String name;
    private final ColorType type;
    private final String color1;
    private final String color2;

    public NameColor(ResultSet set) throws SQLException {
        this.id = set.getInt("id");
        this.name = set.getString("name");
        // valueOf matches the stored text to constant names exactly, so "first" works but "First"
        // or "1" throws IllegalArgumentException, which is not an SQLException.
        this.type = ColorType.valueOf(set.getString("type"));
        this.color1 = set.getString("color1");
        this.color2 = set.getString("color2");
    }

    public int getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public ColorType getType() {
        return this.type;
    }

    public String getColor1() {
        return this.color1;
    }

    public String getColor2() {
        return this.color2;
    }
}
