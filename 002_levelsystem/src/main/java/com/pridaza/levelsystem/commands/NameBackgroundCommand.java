/*
 * Lets a user choose their active name background by setting it on the Level object in their stats
 * cache. The single argument must parse as an integer, exist in the NameBackgroundManager
 * catalogue and be owned by the user. The exception is 0, which skips both checks.
 */
package com.pridaza.levelsystem.commands;

import com.eu.habbo.Emulator;
import com.eu.habbo.habbohotel.commands.Command;
import com.eu.habbo.habbohotel.gameclients.GameClient;
import com.eu.habbo.habbohotel.rooms.RoomChatMessageBubbles;
import com.pridaza.levelsystem.LevelSystem;
import com.pridaza.levelsystem.levels.Level;
import com.pridaza.levelsystem.namebackgrounds.NameBackgroundManager;
import com.pridaza.levelsystem.namebackgrounds.UserNameBackground;

public class NameBackgroundCommand extends Command {
    public NameBackgroundCommand(String permission, String[] keys) {
        super(permission, keys);
    }

    @Override
    public boolean handle(GameClient gameClient, String[] strings) throws Exception {
        // Calls with no argument or more than one do nothing and send no message.
        if (strings.length == 2)
        {
            Integer nameBackgroundId = -1;
            try {
                nameBackgroundId = Integer.parseInt(strings[1]);
            } catch (Exception e) {
                gameClient.getHabbo().whisper(Emulator.getTexts().getValue("ls.cmd_ls_name_background.error"), RoomChatMessageBubbles.ALERT);
                return true;
            }

            NameBackgroundManager nameBackgroundManager = LevelSystem.getNameBackgroundManager();
            // 0 passes here and at the ownership check, so it can always be chosen; an id such as
            // 12 must be both in the catalogue and in the user's owned set.
            if (!nameBackgroundManager.hasNameBackground(nameBackgroundId) && nameBackgroundId != 0) {
                gameClient.getHabbo().whisper(Emulator.getTexts().getValue("ls.cmd_ls_name_background.error"), RoomChatMessageBubbles.ALERT);
                return true;
            }

            UserNameBackground userNameBackground = (UserNameBackground) gameClient.getHabbo().getHabboStats().cache.get(LevelSystem.NAME_BACKGROUND_CACHE_KEY);
            if (!userNameBackground.hasNameBackground(nameBackgroundId) && nameBackgroundId != 0) {
                gameClient.getHabbo().whisper(Emulator.getTexts().getValue("ls.cmd_ls_name_background.error"), RoomChatMessageBubbles.ALERT);
                return true;
            }

            Level level = (Level) gameClient.getHabbo().getHabboStats().cache.get(LevelSystem.LEVEL_CACHE_KEY);
            // Only a change is written and confirmed; choosing the id that is already active
            // returns without a message.
            if (level.getNameBackgroundId() != nameBackgroundId)
            {
                level.setNameBackgroundId(nameBackgroundId);
                gameClient.getHabbo().whisper(Emulator.getTexts().getValue("ls.cmd_ls_name_background.success"), RoomChatMessageBubbles.ALERT);
            }
        }
        return true;
    }
}
