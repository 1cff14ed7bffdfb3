/*
 * Keeps an in-memory catalog of every ls_name_colors row, keyed by id, and answers lookups from
 * it. The constructor loads it at once. reload empties the map before refilling it, so rows
 * removed from the table drop out. An SQLException is only logged, leaving just the rows read
 * before the failure.
 */
package com.pridaza.levelsystem.namecolors;

import com.eu.habbo.Emulator;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class NameColorManager {
    private Map<Integer, NameColor> nameColors;

    public NameColorManager() {
        this.nameColors = new HashMap<Integer, NameColor>();

        this.reload();
    }

    public void reload() {
        this.dispose();

        try (Connection connection = Emulator.getDatabase().getDataSource().getConnection()) {
            try (PreparedStatement statement = connection.prepareStatement("SELECT * FROM `ls_name_colors`")) {
                try (ResultSet set = statement.executeQuery()) {
                    while (set.next()) {
                        NameColor nameColor = new NameColor(set);
                        // A repeated id would let the later row replace the earlier one.
                        this.nameColors.put(set.getInt("id"), nameColor);
                    }
                }
            }
        } catch (SQLException e) {
            Emulator.getLogging().logSQLException(e);
        }
    }

    public void dispose() {
        this.nameColors.clear();
    }

    public boolean hasNameColor(int color) {
        return this.nameColors.containsKey(color);
    }

    /**
     * Returns null for an id not in the catalog, which hasNameColor can check first.
     */
    public NameColor getNameColor(int color) {
        return this.nameColors.get(color);
    }
}
