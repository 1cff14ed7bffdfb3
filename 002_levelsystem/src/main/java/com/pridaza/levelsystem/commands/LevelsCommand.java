/*
 * Builds a leaderboard of the five users with the most experience in the users table and shows it
 * to the issuer in a popup alert. Each row becomes one line from a configured template, with
 * placement, username, computed level and raw experience filled in.
 */
package com.pridaza.levelsystem.commands;

import com.eu.habbo.Emulator;
import com.eu.habbo.habbohotel.commands.Command;
import com.eu.habbo.habbohotel.gameclients.GameClient;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LevelsCommand extends Command {
    private static final Logger LOGGER = LoggerFactory.getLogger(LevelsCommand.class);

    public LevelsCommand(String permission, String[] keys) {
        super(permission, keys);
    }

    public boolean handle(GameClient gameClient, String[] strings) throws Exception {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("<b>" + Emulator.getTexts().getValue("ls.cmd_ls_levels.success") + "</b>").append("\n\n");
        // Placement for the next row, starting at 1 for the highest experience.
        int counter = 1;

        try (Connection connection = Emulator.getDatabase().getDataSource().getConnection()) {
            try (PreparedStatement statement = connection.prepareStatement("SELECT `username`, `ls_experience` FROM `users` ORDER BY `ls_experience` DESC LIMIT 5")) {
                try (ResultSet set = statement.executeQuery()) {
                    while (set.next()) {
                        // Level is experience divided by the configured experience per level using
                        // integer division, e.g. 2500 experience at 1000 per level gives level 2,
                        // and 999 gives level 0.
                        int level = ((int) Math.floor(set.getInt("ls_experience") / Emulator.getConfig().getInt("level.experience")));
                        stringBuilder.append(Emulator.getTexts().getValue("ls.cmd_ls_levels.text")
                                .replace("%placement%", counter + "")
                                .replace("%username%", set.getString("username"))
                                .replace("%level%", level + "")
                                .replace("%experience%", set.getInt("ls_experience") + "")).append("\n");
                        counter++;
                    }
                }
            }
        } catch (SQLException e) {
            // After a database error the alert is still sent, holding the heading and any rows
            // read before the failure.
            LOGGER.error("Caught SQL exception", e);
        }

        gameClient.getHabbo().alert(stringBuilder.toString());
        return true;
    }
}
