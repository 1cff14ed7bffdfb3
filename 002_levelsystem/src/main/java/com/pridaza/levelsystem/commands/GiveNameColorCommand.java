/*
 * Grants a name color id to a user in the issuer's current room and announces it. The target is
 * found by username in the issuer's room and the id is range-checked. The id is then added to the
 * UserNameColor object held in the target's stats cache. The target gets a bubble alert built from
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
import com.pridaza.levelsystem.namecolors.UserNameColor;

import gnu.trove.map.hash.THashMap;

public class GiveNameColorCommand extends Command {
    public GiveNameColorCommand(String permission, String[] keys) {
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
                gameClient.getHabbo().whisper(Emulator.getTexts().getValue("ls.cmd_ls_give_name_color.not_found").replace("%user%", strings[1]), RoomChatMessageBubbles.ALERT);
                return true;
            }

            // Starts at 0, so a failed parse such as "abc" leaves 0, which fails the range check
            // below and ends in the error whisper.
            int nameColorId = 0;

            try {
                nameColorId = Integer.parseInt(strings[2]);
            } catch (Exception e) {
            }

            // Accepts 1 through 100000000, so 0, negatives and 100000001 get the error whisper;
            // the id is not checked against the known name colors here.
            if (nameColorId > 0 && nameColorId <= 100000000) {
                UserNameColor userNameColor = (UserNameColor) target.getHabboStats().cache.get(LevelSystem.NAME_COLOR_CACHE_KEY);
                userNameColor.addNameColor(nameColorId);
                THashMap<String, String> reward_keys = new THashMap<>();
                reward_keys.put("display", "BUBBLE");
                // The id replaces every %id% in the configured image path, which is appended to
                // the image library placeholder.
                reward_keys.put("image", "${image.library.url}" + Emulator.getConfig().getValue("level.name_color.image").replace("%id%", nameColorId + ""));
                reward_keys.put("message", Emulator.getTexts().getValue("level.name_color.message").replace("%id%", nameColorId + ""));
                target.getClient().sendResponse(new BubbleAlertComposer("namecolor", reward_keys));

                // A whisper needs a room to speak in, so a target outside any room gets a popup
                // alert instead.
                if (target.getHabboInfo().getCurrentRoom() != null) {
                    target.whisper(Emulator.getTexts().getValue("ls.cmd_ls_give_name_color.received"), RoomChatMessageBubbles.ALERT);
                } else {
                    target.alert(Emulator.getTexts().getValue("ls.cmd_ls_give_name_color.received"));
                }

                gameClient.getHabbo().whisper(Emulator.getTexts().getValue("ls.cmd_ls_give_name_color.success").replace("%user%", target.getHabboInfo().getUsername()).replace("%id%", nameColorId + ""), RoomChatMessageBubbles.ALERT);
                return true;
            } else {
                gameClient.getHabbo().whisper(Emulator.getTexts().getValue("ls.cmd_ls_give_name_color.error"), RoomChatMessageBubbles.ALERT);
                return true;
            }
        }

        gameClient.getHabbo().whisper(Emulator.getTexts().getValue("ls.cmd_ls_give_name_color.error"), RoomChatMessageBubbles.ALERT);
        return true;
    }
}
