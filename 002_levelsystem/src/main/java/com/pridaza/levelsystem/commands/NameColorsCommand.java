/*
 * Lists the name colors the user owns in a popup alert, one line per owned id with its name from
 * the NameColorManager.
 */
package com.pridaza.levelsystem.commands;

import com.eu.habbo.Emulator;
import com.eu.habbo.habbohotel.commands.Command;
import com.eu.habbo.habbohotel.gameclients.GameClient;
import com.pridaza.levelsystem.LevelSystem;
import com.pridaza.levelsystem.namecolors.NameColor;
import com.pridaza.levelsystem.namecolors.NameColorManager;
import com.pridaza.levelsystem.namecolors.UserNameColor;

public class NameColorsCommand extends Command {
    public NameColorsCommand(String permission, String[] keys) {
        super(permission, keys);
    }

    public boolean handle(GameClient gameClient, String[] strings) throws Exception {
        NameColorManager nameColorManager = LevelSystem.getNameColorManager();
        UserNameColor userNameColor = (UserNameColor) gameClient.getHabbo().getHabboStats().cache.get(LevelSystem.NAME_COLOR_CACHE_KEY);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("<b>" + Emulator.getTexts().getValue("ls.cmd_ls_name_colors.success") + "</b>").append("\n\n");

        // Owned ids for which the manager returns null are left out of the list.
        for (Integer nameColorId : userNameColor.getNameColors()) {
            NameColor nameColor = nameColorManager.getNameColor(nameColorId);

            if (nameColor != null) {
                // Takes the first ';'-separated entry of the name color command's configured keys,
                // so each line reads as that key, the id and the name, showing the command that
                // selects it.
                stringBuilder.append(":" + Emulator.getTexts().getValue("ls.cmd_ls_name_color.keys").split(";")[0] + " " + nameColorId + " = " + nameColor.getName()).append("\n");
            }
        }

        gameClient.getHabbo().alert(stringBuilder.toString());
        return true;
    }
}
