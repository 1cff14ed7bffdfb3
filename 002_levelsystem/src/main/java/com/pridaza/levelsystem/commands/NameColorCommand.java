/*
 * Lets a user choose which name color is active, by id. The id must be known to the
 * NameColorManager and be among the ids in the user's UserNameColor cache entry. The chosen id is
 * then stored on the user's Level object from the same cache.
 */
package com.pridaza.levelsystem.commands;

import com.eu.habbo.Emulator;
import com.eu.habbo.habbohotel.commands.Command;
import com.eu.habbo.habbohotel.gameclients.GameClient;
import com.eu.habbo.habbohotel.rooms.RoomChatMessageBubbles;
import com.pridaza.levelsystem.LevelSystem;
import com.pridaza.levelsystem.levels.Level;
import com.pridaza.levelsystem.namecolors.NameColorManager;
import com.pridaza.levelsystem.namecolors.UserNameColor;

public class NameColorCommand extends Command {
    public NameColorCommand(String permission, String[] keys) {
        super(permission, keys);
    }

    public boolean handle(GameClient gameClient, String[] strings) throws Exception {
        if (strings.length == 2) {
            // Only reached with exactly two tokens; any other count returns true without a
            // message.
            Integer nameColorId = -1;

            try {
                nameColorId = Integer.parseInt(strings[1]);
            } catch (Exception e) {
                gameClient.getHabbo().whisper(Emulator.getTexts().getValue("ls.cmd_ls_name_color.error"), RoomChatMessageBubbles.ALERT);
                return true;
            }

            NameColorManager nameColorManager = LevelSystem.getNameColorManager();

            // Id 0 skips this check and the ownership check below, so it can be set without being
            // owned or defined in the manager.
            if (!nameColorManager.hasNameColor(nameColorId) && nameColorId != 0) {
                gameClient.getHabbo().whisper(Emulator.getTexts().getValue("ls.cmd_ls_name_color.error"), RoomChatMessageBubbles.ALERT);
                return true;
            }

            UserNameColor userNameColor = (UserNameColor) gameClient.getHabbo().getHabboStats().cache.get(LevelSystem.NAME_COLOR_CACHE_KEY);

            // Ids that exist but were never granted to this user are refused here.
            if (!userNameColor.hasNameColor(nameColorId) && nameColorId != 0) {
                gameClient.getHabbo().whisper(Emulator.getTexts().getValue("ls.cmd_ls_name_color.error"), RoomChatMessageBubbles.ALERT);
                return true;
            }

            Level level = (Level) gameClient.getHabbo().getHabboStats().cache.get(LevelSystem.LEVEL_CACHE_KEY);

            // The id is set and success whispered only when it differs from the current one;
            // choosing the active id again gives no reply.
            if (level.getNameColorId() != nameColorId) {
                level.setNameColorId(nameColorId);
                gameClient.getHabbo().whisper(Emulator.getTexts().getValue("ls.cmd_ls_name_color.success"), RoomChatMessageBubbles.ALERT);
            }
        }
        return true;
    }
}
