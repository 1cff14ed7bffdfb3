/*
 * Lets a user choose which prefix is active, by id. The id must be known to the PrefixManager and
 * be among the ids in the user's UserPrefix cache entry. The chosen id is then stored on the
 * user's Level object from the same cache.
 */
package com.pridaza.levelsystem.commands;

import com.eu.habbo.Emulator;
import com.eu.habbo.habbohotel.commands.Command;
import com.eu.habbo.habbohotel.gameclients.GameClient;
import com.eu.habbo.habbohotel.rooms.RoomChatMessageBubbles;
import com.pridaza.levelsystem.LevelSystem;
import com.pridaza.levelsystem.levels.Level;
import com.pridaza.levelsystem.prefixes.PrefixManager;
import com.pridaza.levelsystem.prefixes.UserPrefix;

public class PrefixCommand extends Command {
    public PrefixCommand(String permission, String[] keys) {
        super(permission, keys);
    }

    public boolean handle(GameClient gameClient, String[] strings) throws Exception {
        if (strings.length == 2) {
            // Only reached with exactly two tokens; any other count returns true without a
            // message.
            Integer prefixId = -1;

            try {
                prefixId = Integer.parseInt(strings[1]);
            } catch (Exception e) {
                gameClient.getHabbo().whisper(Emulator.getTexts().getValue("ls.cmd_ls_prefix.error"), RoomChatMessageBubbles.ALERT);
                return true;
            }

            PrefixManager prefixManager = LevelSystem.getPrefixManager();

            // Id 0 skips this check and the ownership check below, so it can be set without being
            // owned or defined in the manager.
            if (!prefixManager.hasPrefix(prefixId) && prefixId != 0) {
                gameClient.getHabbo().whisper(Emulator.getTexts().getValue("ls.cmd_ls_prefix.error"), RoomChatMessageBubbles.ALERT);
                return true;
            }

            UserPrefix userPrefix = (UserPrefix) gameClient.getHabbo().getHabboStats().cache.get(LevelSystem.PREFIX_CACHE_KEY);

            // A prefix that exists but was never granted to this user is refused here.
            if (!userPrefix.hasPrefix(prefixId) && prefixId != 0) {
                gameClient.getHabbo().whisper(Emulator.getTexts().getValue("ls.cmd_ls_prefix.error"), RoomChatMessageBubbles.ALERT);
                return true;
            }

            Level level = (Level) gameClient.getHabbo().getHabboStats().cache.get(LevelSystem.LEVEL_CACHE_KEY);

            // The id is set and success whispered only when it differs from the current one;
            // repeating the active id gives no reply.
            if (level.getPrefixId() != prefixId) {
                level.setPrefixId(prefixId);
                gameClient.getHabbo().whisper(Emulator.getTexts().getValue("ls.cmd_ls_prefix.success"), RoomChatMessageBubbles.ALERT);
            }
        }
        return true;
    }
}
