/*
 * Lets a command user give experience to another user found by name. The amount is added to the
 * target's cached Level, the target is told by whisper or alert, and the sender gets a success
 * whisper. Every rejected call ends in the one error whisper, and handle returns true on each
 * path.
 */
package com.pridaza.levelsystem.commands;

import com.eu.habbo.Emulator;
import com.eu.habbo.habbohotel.commands.Command;
import com.eu.habbo.habbohotel.gameclients.GameClient;
import com.eu.habbo.habbohotel.rooms.RoomChatMessageBubbles;
import com.eu.habbo.habbohotel.users.Habbo;
import com.pridaza.levelsystem.LevelSystem;
import com.pridaza.levelsystem.levels.Level;

public class GiveExperienceCommand extends Command {
    public GiveExperienceCommand(String permission, String[] keys) {
        super(permission, keys);
    }

    public boolean handle(GameClient gameClient, String[] strings) throws Exception {
        // strings[0] is the command word, so exactly a username and an amount must follow it; any
        // other count goes straight to the error whisper.
        if (strings.length == 3) {
            Habbo target = Emulator.getGameEnvironment().getHabboManager().getHabbo(strings[1]);

            if (target == null) {
                gameClient.getHabbo().whisper(Emulator.getTexts().getValue("ls.cmd_ls_give_experience.not_found").replace("%user%", strings[1]), RoomChatMessageBubbles.ALERT);
                return true;
            }

            int experience = 0;

            // A parse failure leaves experience at 0, which the range check below then rejects, so
            // "abc" ends like "-5" in the error whisper.
            try {
                experience = Integer.parseInt(strings[2]);
            } catch (Exception e) {
            }

            // The range is 1 to 1,000,000 inclusive: 1000000 passes, while 0 and 1000001 fall
            // through to the error whisper.
            if (experience > 0 && experience <= 1000000) {
                // The target's Level must already be stored in its stats cache under
                // LEVEL_CACHE_KEY, since the cast result is used without a check.
                Level level = (Level) target.getHabboStats().cache.get(LevelSystem.LEVEL_CACHE_KEY);
                level.addExperience(experience);

                if (target.getHabboInfo().getCurrentRoom() != null) {
                    target.whisper(Emulator.getTexts().getValue("ls.cmd_ls_give_experience.received").replace("%experience%", experience + ""), RoomChatMessageBubbles.ALERT);
                } else {
                    target.alert(Emulator.getTexts().getValue("ls.cmd_ls_give_experience.received").replace("%experience%", experience + ""));
                }

                gameClient.getHabbo().whisper(Emulator.getTexts().getValue("ls.cmd_ls_give_experience.success").replace("%user%", target.getHabboInfo().getUsername()).replace("%experience%", experience + ""), RoomChatMessageBubbles.ALERT);
                return true;
            }
        }

        gameClient.getHabbo().whisper(Emulator.getTexts().getValue("ls.cmd_ls_give_experience.error"), RoomChatMessageBubbles.ALERT);
        return true;
    }
}
