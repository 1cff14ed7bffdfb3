/*
 * Keeps one user's owned name background ids in memory, mirrored from the
 * ls_name_backgrounds_owned table. The constructor loads the rows at once. Adding an id writes a
 * row first and only then adds it to the list. getNameBackgroundList turns the ids into
 * NameBackground objects through the shared manager.
 */
package com.pridaza.levelsystem.namebackgrounds;

import com.eu.habbo.Emulator;
import com.pridaza.levelsystem.LevelSystem;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class UserNameBackground {

    private int userId;
    private List<Integer> nameBackgrounds;

    public UserNameBackground(int userId)
    {
        this.userId = userId;
        this.nameBackgrounds = new ArrayList<>();

        this.reload();
    }

    public void reload()
    {
        // Clearing first makes reload replace the list instead of appending to it; if the query
        // fails, the list stays empty.
        this.dispose();

        try (Connection connection = Emulator.getDatabase().getDataSource().getConnection())
        {
            try (PreparedStatement statement = connection.prepareStatement("SELECT * FROM `ls_name_backgrounds_owned` WHERE `user_id` = ?"))
            {
                statement.setInt(1, this.userId);
                try (ResultSet set = statement.executeQuery())
                {
                    while (set.next())
                    {
                        this.nameBackgrounds.add(set.getInt("name_background_id"));
                    }
                }
            }

        }
        catch (SQLException e)
        {
            Emulator.getLogging().logSQLException(e);
        }
    }

    public void dispose()
    {
        this.nameBackgrounds.clear();
    }

    public void addNameBackground(int id)
    {
        // An id already in the in-memory list is skipped without any database call, so duplicate
        // rows are never inserted from here.
        if (this.hasNameBackground(id))
        {
            return;
        }

        try (Connection connection = Emulator.getDatabase().getDataSource().getConnection())
        {
            try (PreparedStatement statement = connection.prepareStatement("INSERT INTO `ls_name_backgrounds_owned` (`user_id`, `name_background_id`, `timestamp`) VALUES(?, ?, ?)"))
            {
                statement.setInt(1, this.userId);
                statement.setInt(2, id);
                statement.setInt(3, Emulator.getIntUnixTimestamp());
                statement.execute();
                // The id joins the list only after execute returns; a failed insert is logged and
                // leaves the list unchanged.
                this.nameBackgrounds.add(id);
            }

        }
        catch (SQLException e)
        {
            Emulator.getLogging().logSQLException(e);
        }
    }

    public boolean hasNameBackground(int id)
    {
        return this.nameBackgrounds.contains(id);
    }

    // Reads the owned list by position, not by background id.
    public int getNameBackground(int id)
    {
        return this.nameBackgrounds.get(id);
    }

    public List<Integer> getNameBackgrounds()
    {
        // Returns the live list rather than a copy, so changes made through it alter this object's
        // state.
        return this.nameBackgrounds;
    }

    public List<NameBackground> getNameBackgroundList()
    {
        List<NameBackground> nameBackgroundList = new ArrayList<>();
        for (int nameBackgroundId : this.nameBackgrounds)
        {
            NameBackground nameBackground = LevelSystem.getNameBackgroundManager().getNameBackground(nameBackgroundId);
            // Ids unknown to the manager are dropped, and a background reached through more than
            // one id appears once; the result follows the owned list's order.
            if (nameBackground != null && !nameBackgroundList.contains(nameBackground))
                nameBackgroundList.add(nameBackground);
        }
        return nameBackgroundList;
    }
}
