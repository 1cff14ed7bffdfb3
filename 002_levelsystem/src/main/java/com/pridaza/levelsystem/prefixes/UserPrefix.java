/*
 * Mirrors, in an in-memory list, the prefix ids one user owns in ls_prefixes_owned. Construction
 * loads at once, and addPrefix writes a row and then appends the id. hasPrefix and getPrefixes
 * read only the list, so it shows the database as of the last reload plus grants made through this
 * object.
 */
package com.pridaza.levelsystem.prefixes;

import com.eu.habbo.Emulator;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class UserPrefix {
    private int userId;
    private List<Integer> prefixes;

    public UserPrefix(int userId) {
        this.userId = userId;
        this.prefixes = new ArrayList<>();

        this.reload();
    }

    public void reload() {
        // Clearing first keeps ids from doubling on a second reload; if the query fails, the list
        // stays empty or partly filled.
        this.dispose();

        try (Connection connection = Emulator.getDatabase().getDataSource().getConnection()) {
            try (PreparedStatement statement = connection.prepareStatement("SELECT * FROM `ls_prefixes_owned` WHERE `user_id` = ?")) {
                statement.setInt(1, this.userId);
                try (ResultSet set = statement.executeQuery()) {
                    while (set.next()) {
                        this.prefixes.add(set.getInt("prefix_id"));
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

    public void addPrefix(int prefixId) {
        // The duplicate check consults only the in-memory list, so it relies on reload having run;
        // an id already held returns without a write.
        if (this.hasPrefix(prefixId))
            return;

        try (Connection connection = Emulator.getDatabase().getDataSource().getConnection()) {
            try (PreparedStatement statement = connection.prepareStatement("INSERT INTO `ls_prefixes_owned` (`user_id`, `prefix_id`, `timestamp`) VALUES(?, ?, ?)")) {
                statement.setInt(1, this.userId);
                statement.setInt(2, prefixId);
                statement.setInt(3, Emulator.getIntUnixTimestamp());

                statement.execute();

                // The id is appended only after execute returns, so a failing insert leaves the
                // list unchanged.
                this.prefixes.add(prefixId);
            }
        } catch (SQLException e) {
            Emulator.getLogging().logSQLException(e);
        }
    }

    public boolean hasPrefix(int prefixId) {
        return this.prefixes.contains(prefixId);
    }

    public int getPrefix(int prefixId) {
        return this.prefixes.get(prefixId);
    }

    public List<Integer> getPrefixes() { return this.prefixes; }
}
