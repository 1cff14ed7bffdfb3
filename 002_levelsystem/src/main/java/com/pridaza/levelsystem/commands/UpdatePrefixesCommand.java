/*
 * Reloads the level system's prefixes through its prefix manager and confirms with a whisper to
 * the user who ran the command; the arguments are not read, and the method returns true.
 */
package com.pridaza.levelsystem.commands;

import com.eu.habbo.Emulator;
import com.eu.habbo.habbohotel.commands.Command;
import com.eu.habbo.habbohotel.gameclients.GameClient;
import com.eu.habbo.habbohotel.rooms.RoomChatMessageBubbles;
import com.pridaza.levelsystem.LevelSystem;

public class UpdatePrefixesCommand extends Command {
    public UpdatePrefixesCommand(String permission, String[] keys) {
        super(permission, keys);
    }

    public boolean handle(GameClient gameClient, String[] strings) throws Exception {
        LevelSystem.getPrefixManager().reload();
        gameClient.getHabbo().whisper(Emulator.getTexts().getValue("ls.cmd_update_ls_prefixes.success"), RoomChatMessageBubbles.ALERT);
        return true;
    }
}
