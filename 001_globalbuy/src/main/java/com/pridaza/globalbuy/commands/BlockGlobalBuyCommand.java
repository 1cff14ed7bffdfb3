/*
 * Chat command that inverts the shared GlobalBuy.GLOBAL_BUY flag and whispers the matching text to
 * the user who ran it.
 */
package com.pridaza.globalbuy.commands;

import com.eu.habbo.Emulator;
import com.eu.habbo.habbohotel.commands.Command;
import com.eu.habbo.habbohotel.gameclients.GameClient;
import com.pridaza.globalbuy.GlobalBuy;

public class BlockGlobalBuyCommand extends Command {
    public BlockGlobalBuyCommand(String permission, String[] keys) {
        super(permission, keys);
    }

    @Override
    public boolean handle(GameClient gameClient, String[] params) throws Exception {
        // If the flag is true it becomes false with the "off" text; if false, it becomes true with
        // the "on" text.
        if (GlobalBuy.GLOBAL_BUY) {
            GlobalBuy.GLOBAL_BUY = false;
            gameClient.getHabbo().whisper(Emulator.getTexts().getValue("buy.cmd_blockglobalbuy.off.success"));
        }
        else
        {
            GlobalBuy.GLOBAL_BUY = true;
            gameClient.getHabbo().whisper(Emulator.getTexts().getValue("buy.cmd_blockglobalbuy.on.success"));
        }

        // Reports success in both branches.
        return true;
    }
}
