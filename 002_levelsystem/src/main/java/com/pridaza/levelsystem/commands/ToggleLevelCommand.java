/*
 * Flips whether the user's level is shown, a flag on the Level object in the user's stats cache,
 * and whispers which way it went.
 */
package com.pridaza.levelsystem.commands;

import com.eu.habbo.Emulator;
import com.eu.habbo.habbohotel.commands.Command;
import com.eu.habbo.habbohotel.gameclients.GameClient;
import com.eu.habbo.habbohotel.rooms.RoomChatMessageBubbles;
import com.pridaza.levelsystem.LevelSystem;
import com.pridaza.levelsystem.levels.Level;

public class ToggleLevelCommand extends Command {
    public ToggleLevelCommand(String permission, String[] keys) {
        super(permission, keys);
    }

    public boolean handle(GameClient gameClient, String[] strings) throws Exception {
        Level level = (Level) gameClient.getHabbo().getHabboStats().cache.get(LevelSystem.LEVEL_CACHE_KEY);

        // The message is chosen from the state before flipping: if the level was shown, the user
        // hears the off message and it is then hidden.
        if (level.getShowLevel()) {
            gameClient.getHabbo().whisper(Emulator.getTexts().getValue("ls.cmd_ls_toggle_level.success.off"), RoomChatMessageBubbles.ALERT);
            level.setShowLevel(false);
        } else {
            gameClient.getHabbo().whisper(Emulator.getTexts().getValue("ls.cmd_ls_toggle_level.success.on"), RoomChatMessageBubbles.ALERT);
            level.setShowLevel(true);
        }

        return true;
    }
}
