// Stand-in for the Habbo emulator (com.eu.habbo), written for these plugins from what they call: not the emulator's own code.
package com.eu.habbo.habbohotel.commands;

import com.eu.habbo.habbohotel.gameclients.GameClient;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CommandHandler {
    private static final List<Command> commands = new CopyOnWriteArrayList<>();

    public static void addCommand(Command command) {
        commands.add(command);
    }

    // ":key arg arg": runs the command with that key when the user's rank has its permission.
    public static boolean handleCommand(GameClient gameClient, String text) throws Exception {
        String[] params = text.split(" ");
        String key = params[0].substring(1);
        for (Command command : commands) {
            for (String commandKey : command.keys) {
                if (commandKey.equalsIgnoreCase(key) && gameClient.getHabbo().hasPermission(command.permission)) {
                    return command.handle(gameClient, params);
                }
            }
        }
        return false;
    }
}
