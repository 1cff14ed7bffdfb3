/*
 * Chat command that whispers the caller's experience within their current level against the
 * configured per-level amount.
 */
package com.pridaza.levelsystem.commands;

import com.eu.habbo.Emulator;
import com.eu.habbo.habbohotel.commands.Command;
import com.eu.habbo.habbohotel.gameclients.GameClient;
import com.eu.habbo.habbohotel.rooms.RoomChatMessageBubbles;
import com.pridaza.levelsystem.LevelSystem;
import com.pridaza.levelsystem.levels.Level;

public class ShowExperienceCommand extends Command {

    public ShowExperienceCommand(String permission, String[] keys) {
        super(permission, keys);
    }

    @Override
    public boolean handle(GameClient gameClient, String[] params) throws Exception {
        // Expects a Level already stored under LEVEL_CACHE_KEY in the user's stats cache, because
        // the cast and getExperience depend on it.
        Level level = (Level) gameClient.getHabbo().getHabboStats().cache.get(LevelSystem.LEVEL_CACHE_KEY);
        // Experience gained within the current level
        int leftOver = level.getExperience() % Emulator.getConfig().getInt("level.experience");

        // With level.experience set to 100 and 250 total experience, the whisper shows 50 of 100.
        gameClient.getHabbo().whisper(Emulator.getTexts().getValue("ls.cmd_ls_show_experience.success").replace("%experience%", leftOver + "").replace("%total%", Emulator.getConfig().getValue("level.experience")), RoomChatMessageBubbles.ALERT);
        return true;
    }
}
