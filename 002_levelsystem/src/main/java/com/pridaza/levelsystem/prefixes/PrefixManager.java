/*
 * Holds every row of the ls_prefixes table in memory as Prefix objects keyed by the row's id
 * column, so lookups never touch the database. The constructor loads at once, and reload clears
 * first, so a failed query leaves the map empty or holding only the rows read before the error.
 */
package com.pridaza.levelsystem.prefixes;

import com.eu.habbo.Emulator;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class PrefixManager {
    private Map<Integer, Prefix> prefixes = new HashMap<>();

    public PrefixManager() {
        this.reload();
    }

    public void reload() {
        this.dispose();

        try (Connection connection = Emulator.getDatabase().getDataSource().getConnection()) {
            try (PreparedStatement statement = connection.prepareStatement("SELECT * FROM `ls_prefixes`")) {
                try (ResultSet set = statement.executeQuery()) {
                    while (set.next()) {
                        Prefix prefix = new Prefix(set);
                        // A repeated id replaces the earlier Prefix.
                        this.prefixes.put(set.getInt("id"), prefix);
                    }
                }
            }
        } catch (SQLException e) {
            Emulator.getLogging().logSQLException(e);
        }
    }

    public void dispose() {
        this.prefixes.clear();
    }

    public boolean hasPrefix(int prefix) {
        return this.prefixes.containsKey(prefix);
    }

    public Prefix getPrefix(int prefix) {
        return this.prefixes.get(prefix);
    }
}
