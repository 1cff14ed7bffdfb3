/*
 * Tracks which name-color ids one user owns, mirroring that user's ls_name_colors_owned rows in a
 * list. The constructor loads them immediately. reload clears the list and reads it again.
 * addNameColor writes a new ownership row stamped with the current Unix time, then adds the id to
 * the list. The has and get methods read only the list, so they reflect the last load plus later
 * additions.
 */
package com.pridaza.levelsystem.namecolors;

import com.eu.habbo.Emulator;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class UserNameColor {
    private int userId;
    private List<Integer> nameColors;

    public UserNameColor(int userId) {
        this.userId = userId;
        this.nameColors = new ArrayList<Integer>();

        this.reload();
    }

    public void reload() {
        // Because the list is cleared first, a failed query leaves only the ids read before the
        // SQLException.
        this.dispose();

        try (Connection connection = Emulator.getDatabase().getDataSource().getConnection()) {
            try (PreparedStatement statement = connection.prepareStatement("SELECT * FROM `ls_name_colors_owned` WHERE `user_id` = ?")) {
                statement.setInt(1, this.userId);
                try (ResultSet set = statement.executeQuery()) {
                    while (set.next()) {
                        this.nameColors.add(set.getInt("name_color_id"));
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

    public void addNameColor(int id) {
        // The duplicate check looks only at the in-memory list, not the table.
        if (this.hasNameColor(id))
            return;

        try (Connection connection = Emulator.getDatabase().getDataSource().getConnection()) {
            try (PreparedStatement statement = connection.prepareStatement("INSERT INTO `ls_name_colors_owned` (`user_id`, `name_color_id`, `timestamp`) VALUES(?, ?, ?)")) {
                statement.setInt(1, this.userId);
                statement.setInt(2, id);
                statement.setInt(3, Emulator.getIntUnixTimestamp());
                statement.execute();

                // The id joins the list only after execute returns. If the insert throws, the list
                // is unchanged and the error is only logged.
                this.nameColors.add(id);
            }
        } catch (SQLException e) {
            Emulator.getLogging().logSQLException(e);
        }
    }

    public boolean hasNameColor(int color) {
        // The int is boxed, and contains compares the values with equals.
        return this.nameColors.contains(color);
    }

    public int getNameColor(int color) {
        return this.nameColors.get(color);
    }

    public List<Integer> getNameColors() {
        // Returns the list field itself, so a caller's changes alter this object's state.
        return this.nameColors;
    }
}
