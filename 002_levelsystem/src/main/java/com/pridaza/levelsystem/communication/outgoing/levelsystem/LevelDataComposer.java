/*
 * Builds a "level_data" message with the player's experience, look, username and pass flag, plus
 * the maximum level and experience per level read from the emulator config.
 */
package com.pridaza.levelsystem.communication.outgoing.levelsystem;

import com.eu.habbo.Emulator;
import com.pridaza.levelsystem.communication.outgoing.OutgoingWebMessage;
import com.google.gson.JsonPrimitive;

public class LevelDataComposer extends OutgoingWebMessage
{
    public LevelDataComposer(int xp, String look, String username, boolean hasPass)
    {
        super("level_data");
        // Config is read when the message is built, so each message carries the settings current
        // at that moment.
        this.data.add("maxlevel", new JsonPrimitive(Emulator.getConfig().getInt("level.max")));
        this.data.add("levelxp", new JsonPrimitive(Emulator.getConfig().getInt("level.experience")));
        this.data.add("experience", new JsonPrimitive(xp));
        this.data.add("look", new JsonPrimitive(look));
        this.data.add("username", new JsonPrimitive(username));
        this.data.add("pass", new JsonPrimitive(hasPass));
    }
}
