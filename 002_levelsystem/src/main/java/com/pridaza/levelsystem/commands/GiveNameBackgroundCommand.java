/*
 * Grants a name background to another user, given a username and a numeric id. The id is
 * range-checked, then added to the target's UserNameBackground in their stats cache. The target
 * gets a bubble alert, plus a whisper or a popup. The issuer gets a whisper for each outcome: user
 * not found, bad input or success.
 */
package com.pridaza.levelsystem.commands;

import com.eu.habbo.Emulator;
import com.eu.habbo.habbohotel.commands.Command;
import com.eu.habbo.habbohotel.gameclients.GameClient;
import com.eu.habbo.habbohotel.rooms.RoomChatMessageBubbles;
import com.eu.habbo.habbohotel.users.Habbo;
import com.eu.habbo.messages.outgoing.generic.alerts.BubbleAlertComposer;
import com.pridaza.levelsystem.LevelSystem;
import com.pridaza.levelsystem.namebackgrounds.UserNameBackground;

import gnu.trove.map.hash.THashMap;

public class GiveNameBackgroundCommand extends Command {
    public GiveNameBackgroundCommand(String permission, String[] keys) {
        super(permission, keys);
    }

    @Override
    public boolean handle(GameClient gameClient, String[] strings) throws Exception {
        // strings[0] is the command word, so exactly a username and an id must follow; any other
        // count falls through to the error whisper at the end.
        if (strings.length == 3)
        {
            Habbo habbo = Emulator.getGameEnvironment().getHabboManager().getHabbo(strings[1]);
            // A null lookup means no user matched that name; the issuer is told and nothing is
            // granted.
            if (habbo == null) {
                gameClient.getHabbo().whisper(Emulator.getTexts().getValue("ls.cmd_ls_give_name_background.not_found").replace("%user%", strings[1]), RoomChatMessageBubbles.ALERT);
                return true;
            }

            // Stays 0 when parsing fails, so non-numeric input such as abc is rejected by the
            // range check below, the same as 0 or 200000000.
            int id = 0;
            try {
                id = Integer.parseInt(strings[2]);
            } catch (Exception e) {}

            if (id <= 0 || id > 100000000) {
                gameClient.getHabbo().whisper(Emulator.getTexts().getValue("ls.cmd_ls_give_name_background.error"), RoomChatMessageBubbles.ALERT);
                return true;
            }

            // Relies on the level system having stored a UserNameBackground under this key for the
            // target.
            UserNameBackground userNameBackground = (UserNameBackground) habbo.getHabboStats().cache.get(LevelSystem.NAME_BACKGROUND_CACHE_KEY);
            userNameBackground.addNameBackground(id);

            THashMap<String, String> reward_keys = new THashMap<>();
            reward_keys.put("display", "BUBBLE");
            // The configured path's %id% is replaced with the id, so for id 7 a template
            // containing %id%.png yields 7.png, prefixed by the literal ${image.library.url}
            // token.
            reward_keys.put("image", "${image.library.url}" + Emulator.getConfig().getValue("level.name_background.image").replace("%id%", id + ""));
            reward_keys.put("message", Emulator.getTexts().getValue("level.name_background.message").replace("%id%", id + ""));
            habbo.getClient().sendResponse(new BubbleAlertComposer("namebackground", reward_keys));
            // Whisper is room chat, so a target outside any room gets a popup alert instead.
            if (habbo.getHabboInfo().getCurrentRoom() != null) {
                habbo.whisper(Emulator.getTexts().getValue("ls.cmd_ls_give_name_background.received"), RoomChatMessageBubbles.ALERT);
            } else {
                habbo.alert(Emulator.getTexts().getValue("ls.cmd_ls_give_name_background.received"));
            }

            gameClient.getHabbo().whisper(Emulator.getTexts().getValue("ls.cmd_ls_give_name_background.success").replace("%user%", habbo.getHabboInfo().getUsername()).replace("%id%", id + ""), RoomChatMessageBubbles.ALERT);
        }
        else
        {
            gameClient.getHabbo().whisper(Emulator.getTexts().getValue("ls.cmd_ls_give_name_background.error"), RoomChatMessageBubbles.ALERT);
        }
        return true;
    }
}
