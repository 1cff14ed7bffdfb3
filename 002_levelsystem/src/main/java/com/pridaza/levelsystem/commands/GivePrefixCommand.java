/*
 * Grants a prefix id to a user in the issuer's current room and announces it. The target is found
 * by username in the issuer's room and the id is range-checked. The id is then added to the
 * UserPrefix object held in the target's stats cache. The target gets a bubble alert built from
 * configured image and text templates plus a received message, and the issuer gets a success
 * whisper.
 */
package com.pridaza.levelsystem.commands;

import com.eu.habbo.Emulator;
import com.eu.habbo.habbohotel.commands.Command;
import com.eu.habbo.habbohotel.gameclients.GameClient;
import com.eu.habbo.habbohotel.rooms.RoomChatMessageBubbles;
import com.eu.habbo.habbohotel.users.Habbo;
import com.eu.habbo.messages.outgoing.generic.alerts.BubbleAlertComposer;
import com.pridaza.levelsystem.LevelSystem;
import com.pridaza.levelsystem.prefixes.UserPrefix;

import gnu.trove.map.hash.THashMap;

public class GivePrefixCommand extends Command {
    public GivePrefixCommand(String permission, String[] keys) {
        super(permission, keys);
    }

    /**
     * Expects exactly three tokens: command key, username and id. Any other count falls through to
     * the error whisper at the end, and every path returns true.
     */
    public boolean handle(GameClient gameClient, String[] strings) throws Exception {
        if (strings.length == 3) {
            Habbo target = gameClient.getHabbo().getHabboInfo().getCurrentRoom().getHabbo(strings[1]);

            if (target == null) {
                gameClient.getHabbo().whisper(Emulator.getTexts().getValue("ls.cmd_ls_give_prefix.not_found").replace("%user%", strings[1]), RoomChatMessageBubbles.ALERT);
                return true;
            }

            // Starts at 0, so non-numeric input leaves 0, which fails the range check and gives
            // the error whisper.
            int prefixId = 0;

            try {
                prefixId = Integer.parseInt(strings[2]);
            } catch (Exception e) {
            }

            // Accepts 1 through 100000000; the id is not checked against the PrefixManager here,
            // so an id with no defined prefix can still be granted.
            if (prefixId > 0 && prefixId <= 100000000) {
                UserPrefix userPrefix = (UserPrefix) target.getHabboStats().cache.get(LevelSystem.PREFIX_CACHE_KEY);
                userPrefix.addPrefix(prefixId);
                THashMap<String, String> reward_keys = new THashMap<>();
                reward_keys.put("display", "BUBBLE");
                // Every %id% in the configured image path becomes the prefix id, after the image
                // library placeholder.
                reward_keys.put("image", "${image.library.url}" + Emulator.getConfig().getValue("level.prefix.image").replace("%id%", prefixId + ""));
                reward_keys.put("message", Emulator.getTexts().getValue("level.prefix.message").replace("%id%", prefixId + ""));
                target.getClient().sendResponse(new BubbleAlertComposer("prefix", reward_keys));

                // A target outside any room cannot be whispered to, so they get a popup alert with
                // the same text.
                if (target.getHabboInfo().getCurrentRoom() != null) {
                    target.whisper(Emulator.getTexts().getValue("ls.cmd_ls_give_prefix.received"), RoomChatMessageBubbles.ALERT);
                } else {
                    target.alert(Emulator.getTexts().getValue("ls.cmd_ls_give_prefix.received"));
                }

                gameClient.getHabbo().whisper(Emulator.getTexts().getValue("ls.cmd_ls_give_prefix.success").replace("%user%", target.getHabboInfo().getUsername()).replace("%id%", prefixId + ""), RoomChatMessageBubbles.ALERT);
                return true;
            } else {
                gameClient.getHabbo().whisper(Emulator.getTexts().getValue("ls.cmd_ls_give_prefix.error"), RoomChatMessageBubbles.ALERT);
                return true;
            }
        }

        gameClient.getHabbo().whisper(Emulator.getTexts().getValue("ls.cmd_ls_give_prefix.error"), RoomChatMessageBubbles.ALERT);
        return true;
    }
}
