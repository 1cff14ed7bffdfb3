/*
 * Lists the prefixes the user owns in a popup alert, one line per owned id with its name from the
 * PrefixManager.
 */
package com.pridaza.levelsystem.commands;

import com.eu.habbo.Emulator;
import com.eu.habbo.habbohotel.commands.Command;
import com.eu.habbo.habbohotel.gameclients.GameClient;
import com.pridaza.levelsystem.LevelSystem;
import com.pridaza.levelsystem.prefixes.Prefix;
import com.pridaza.levelsystem.prefixes.PrefixManager;
import com.pridaza.levelsystem.prefixes.UserPrefix;

public class PrefixesCommand extends Command {
    public PrefixesCommand(String permission, String[] keys) {
        super(permission, keys);
    }

    public boolean handle(GameClient gameClient, String[] strings) throws Exception {
        PrefixManager prefixManager = LevelSystem.getPrefixManager();
        UserPrefix userPrefix = (UserPrefix) gameClient.getHabbo().getHabboStats().cache.get(LevelSystem.PREFIX_CACHE_KEY);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("<b>" + Emulator.getTexts().getValue("ls.cmd_ls_prefixes.success") + "</b>").append("\n\n");

        // Owned ids for which the manager returns null are skipped.
        for (Integer prefixId : userPrefix.getPrefixes()) {
            Prefix prefix = prefixManager.getPrefix(prefixId);

            if (prefix != null) {
                // The first ';'-separated entry of the prefix command's configured keys starts
                // each line, so it shows the command and id that select that prefix.
                stringBuilder.append(":" + Emulator.getTexts().getValue("ls.cmd_ls_prefix.keys").split(";")[0] + " " + prefixId + " = " + prefix.getName()).append("\n");
            }
        }

        gameClient.getHabbo().alert(stringBuilder.toString());
        return true;
    }
}
