/*
 * Shows the caller one popup listing each name background id they own, with its catalogue name and
 * the command text that selects it; any arguments are ignored.
 */
package com.pridaza.levelsystem.commands;

import com.eu.habbo.Emulator;
import com.eu.habbo.habbohotel.commands.Command;
import com.eu.habbo.habbohotel.gameclients.GameClient;
import com.pridaza.levelsystem.LevelSystem;
import com.pridaza.levelsystem.namebackgrounds.NameBackground;
import com.pridaza.levelsystem.namebackgrounds.NameBackgroundManager;
import com.pridaza.levelsystem.namebackgrounds.UserNameBackground;

public class NameBackgroundsCommand extends Command {
    public NameBackgroundsCommand(String permission, String[] keys) {
        super(permission, keys);
    }

    @Override
    public boolean handle(GameClient gameClient, String[] strings) throws Exception {
        NameBackgroundManager nameBackgroundManager = LevelSystem.getNameBackgroundManager();
        UserNameBackground userNameBackground = (UserNameBackground) gameClient.getHabbo().getHabboStats().cache.get(LevelSystem.NAME_BACKGROUND_CACHE_KEY);

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("<b>" + Emulator.getTexts().getValue("ls.cmd_ls_name_backgrounds.success") + "</b>").append("\n\n");
        // Owned ids missing from the NameBackgroundManager catalogue are skipped, so the list can
        // be shorter than the owned set.
        for (Integer nameBackgroundId : userNameBackground.getNameBackgrounds()) {
            NameBackground nameBackground = nameBackgroundManager.getNameBackground(nameBackgroundId);
            if (nameBackground == null) continue;

            // Only the first ;-separated entry of the name background command keys text is used;
            // if that text were a;b, id 3 named Blue would show as :a 3 = Blue.
            stringBuilder.append(":" + Emulator.getTexts().getValue("ls.cmd_ls_name_background.keys").split(";")[0] + " " + nameBackgroundId + " = " + nameBackground.getName()).append("\n");
        }

        gameClient.getHabbo().alert(stringBuilder.toString());
        return true;
    }
}
