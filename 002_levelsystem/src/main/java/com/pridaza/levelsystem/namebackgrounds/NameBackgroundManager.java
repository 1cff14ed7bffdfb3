/*
 * Keeps an in-memory map of name backgrounds keyed by id, filled from the ls_name_backgrounds
 * table. The constructor loads it once, reload clears and re-queries it, and lookups read only the
 * map.
 */
package com.pridaza.levelsystem.namebackgrounds;

import com.eu.habbo.Emulator;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class NameBackgroundManager {

    private Map<Integer, NameBackground> nameBackgrounds;

    public NameBackgroundManager()
    {
        nameBackgrounds = new HashMap<>();

        this.reload();
    }

    public void reload()
    {
        // Clearing first drops entries for rows no longer in the table. If an SQL error occurs,
        // the map stays empty or only partly filled.
        this.dispose();

        try (Connection connection = Emulator.getDatabase().getDataSource().getConnection())
        {
            try (PreparedStatement statement = connection.prepareStatement("SELECT * FROM `ls_name_backgrounds`"))
            {
                try (ResultSet set = statement.executeQuery())
                {
                    while (set.next())
                    {
                        // Each row's id becomes its key, so a repeated id keeps the last row read.
                        nameBackgrounds.put(set.getInt("id"), new NameBackground(set));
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
        nameBackgrounds.clear();
    }

    public boolean hasNameBackground(int id)
    {
        return nameBackgrounds.containsKey(id);
    }

    public NameBackground getNameBackground(int id)
    {
        // Returns null for an unknown id, so callers can check hasNameBackground first.
        return nameBackgrounds.get(id);
    }
}
