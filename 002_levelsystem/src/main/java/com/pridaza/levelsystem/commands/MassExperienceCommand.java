/*
 * Gives the same amount of experience to every online user, tells each of them, then confirms to
 * the issuer. The amount comes from the single argument and must fall in a fixed range. Each
 * user's Level object from the stats cache receives the experience.
 */
package com.pridaza.levelsystem.commands;

import com.eu.habbo.Emulator;
import com.eu.habbo.habbohotel.commands.Command;
import com.eu.habbo.habbohotel.gameclients.GameClient;
import com.eu.habbo.habbohotel.rooms.RoomChatMessageBubbles;
import com.eu.habbo.habbohotel.users.Habbo;
import com.pridaza.levelsystem.LevelSystem;
import com.pridaza.levelsystem.levels.Level;

public class MassExperienceCommand extends Command {
    public MassExperienceCommand(String permission, String[] keys) {
        super(permission, keys);
    }

    public boolean handle(GameClient gameClient, String[] strings) throws Exception {
        if (strings.length == 2) {
            // Stays 0 when the argument is not an integer, so that input ends in the error
            // whisper.
            int experience = 0;

            try {
                experience = Integer.parseInt(strings[1]);
            } catch (Exception e) {
            }

            // Accepts 1 through 1000000; 0, negatives or larger values award nothing and whisper
            // the error.
            if (experience > 0 && experience <= 1000000) {
                for (Habbo habbo : Emulator.getGameEnvironment().getHabboManager().getOnlineHabbos().values()) {
                    Level level = (Level) habbo.getHabboStats().cache.get(LevelSystem.LEVEL_CACHE_KEY);
                    level.addExperience(experience);

                    // Users in a room get a whisper; users outside any room get a popup alert with
                    // the same text.
                    if (habbo.getHabboInfo().getCurrentRoom() != null) {
                        habbo.whisper(Emulator.getTexts().getValue("ls.cmd_ls_mass_experience.received").replace("%experience%", experience + ""), RoomChatMessageBubbles.ALERT);
                    } else {
                        habbo.alert(Emulator.getTexts().getValue("ls.cmd_ls_mass_experience.received").replace("%experience%", experience + ""));
                    }
                }

                gameClient.getHabbo().whisper(Emulator.getTexts().getValue("ls.cmd_ls_mass_experience.success").replace("%experience%", experience + ""), RoomChatMessageBubbles.ALERT);
                return true;
            } else {
                gameClient.getHabbo().whisper(Emulator.getTexts().getValue("ls.cmd_ls_mass_experience.error"), RoomChatMessageBubbles.ALERT);
                return true;
            }
        }

        gameClient.getHabbo().whisper(Emulator.getTexts().getValue("ls.cmd_ls_mass_experience.error"), RoomChatMessageBubbles.ALERT);
        return true;
    }
}
