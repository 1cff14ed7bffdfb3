// Stand-in for the Habbo emulator (com.eu.habbo), written for these plugins from what they call: not the emulator's own code.
package com.eu.habbo;

import com.eu.habbo.habbohotel.commands.CommandHandler;
import com.eu.habbo.habbohotel.items.FurnitureType;
import com.eu.habbo.habbohotel.items.Item;
import com.eu.habbo.habbohotel.items.interactions.InteractionWiredEffect;
import com.eu.habbo.habbohotel.rooms.Room;
import com.eu.habbo.habbohotel.rooms.RoomChatMessage;
import com.eu.habbo.habbohotel.users.Habbo;
import com.eu.habbo.habbohotel.users.HabboManager;
import com.eu.habbo.habbohotel.wired.WiredSettings;
import com.eu.habbo.messages.ClientMessage;
import com.eu.habbo.plugin.events.emulator.EmulatorConfigUpdatedEvent;
import com.eu.habbo.plugin.events.furniture.FurnitureMovedEvent;
import com.eu.habbo.plugin.events.furniture.FurniturePlacedEvent;
import com.eu.habbo.plugin.events.furniture.FurnitureRotatedEvent;
import com.eu.habbo.plugin.events.users.UserTakeStepEvent;
import com.eu.habbo.plugin.events.users.UserTalkEvent;
import com.eu.habbo.plugin.events.users.UsernameTalkEvent;

// One user action a line: config, login, logout, enter, say, walk, move, place, rotate, buy, gift, packet, wired.
public final class Console {
    public static void execute(String line) throws Exception {
        String[] parts = line.trim().split(" ", 3);
        if (parts.length < 2) {
            return;
        }
        String argument = parts.length > 2 ? parts[2] : "";
        HabboManager habboManager = Emulator.getGameEnvironment().getHabboManager();

        if (parts[0].equals("config")) {
            Emulator.getConfig().update(parts[1], argument);
            Emulator.getPluginManager().fireEvent(new EmulatorConfigUpdatedEvent());
            return;
        }
        if (parts[0].equals("login")) {
            habboManager.login(parts[1]);
            return;
        }

        Habbo habbo = habboManager.getHabbo(parts[1]);
        if (habbo == null) {
            System.out.println(parts[1] + " is not online");
            return;
        }

        switch (parts[0]) {
            case "logout" -> habboManager.logout(habbo);
            case "enter" -> Emulator.getGameEnvironment().getRoomManager().enterRoom(habbo, Integer.parseInt(argument));
            case "say" -> say(habbo, argument);
            case "walk" -> Emulator.getPluginManager().fireEvent(new UserTakeStepEvent(habbo));
            case "move" -> Emulator.getPluginManager().fireEvent(new FurnitureMovedEvent(habbo));
            case "place" -> Emulator.getPluginManager().fireEvent(new FurniturePlacedEvent(habbo));
            case "rotate" -> Emulator.getPluginManager().fireEvent(new FurnitureRotatedEvent(habbo));
            case "buy" -> Emulator.getGameServer().getPacketManager().handlePacket(habbo.getClient(), new ClientMessage(3492, argument));
            case "gift" -> Emulator.getGameServer().getPacketManager().handlePacket(habbo.getClient(), new ClientMessage(1411, argument));
            case "packet" -> {
                String[] packet = argument.split(" ", 2);
                Emulator.getGameServer().getPacketManager().handlePacket(habbo.getClient(), new ClientMessage(Integer.parseInt(packet[0]), packet.length > 1 ? packet[1] : ""));
            }
            case "wired" -> wired(habbo, Integer.parseInt(argument));
            default -> System.out.println("Unknown action: " + parts[0]);
        }
    }

    // Places the wired effect registered as wf_act_give_experience in the user's room, saves the amount and triggers it;
    // an amount the effect refuses to save is not placed.
    private static void wired(Habbo habbo, int amount) {
        Room room = habbo.getHabboInfo().getCurrentRoom();
        if (room == null) {
            System.out.println(habbo.getHabboInfo().getUsername() + " is not in a room");
            return;
        }

        Item baseItem = new Item(0, "wf_act_give_experience", FurnitureType.FLOOR, "wf_act_give_experience");
        InteractionWiredEffect effect = (InteractionWiredEffect) Emulator.getGameEnvironment().getItemManager().createItem(habbo.getHabboInfo().getId(), baseItem, 0, 0, "");
        if (!effect.saveData(new WiredSettings(new int[]{amount}))) {
            System.out.println("[wired] " + amount + " refused");
            return;
        }
        effect.execute(habbo.getRoomUnit(), room, new Object[0]);
    }

    private static void say(Habbo habbo, String text) throws Exception {
        if (text.startsWith(":") && CommandHandler.handleCommand(habbo.getClient(), text)) {
            return;
        }

        Room room = habbo.getHabboInfo().getCurrentRoom();
        if (room == null) {
            System.out.println(habbo.getHabboInfo().getUsername() + " is not in a room");
            return;
        }

        RoomChatMessage chatMessage = new RoomChatMessage(text);
        Emulator.getPluginManager().fireEvent(new UserTalkEvent(habbo, chatMessage));
        UsernameTalkEvent nameEvent = Emulator.getPluginManager().fireEvent(new UsernameTalkEvent(habbo, chatMessage));
        if (nameEvent.getCustomComposer() != null) {
            for (Habbo other : room.getHabbos()) {
                other.getClient().sendResponse(nameEvent.getCustomComposer());
            }
        }
        System.out.println("[room " + room.getId() + "] " + habbo.getHabboInfo().getUsername() + ": " + text);
    }
}
