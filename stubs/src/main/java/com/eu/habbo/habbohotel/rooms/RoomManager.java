// Stand-in for the Habbo emulator (com.eu.habbo), written for these plugins from what they call: not the emulator's own code.
package com.eu.habbo.habbohotel.rooms;

import com.eu.habbo.Emulator;
import com.eu.habbo.habbohotel.users.Habbo;
import com.eu.habbo.plugin.events.users.UserEnterRoomEvent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

// Rooms are made on first use.
public class RoomManager {
    private final Map<Integer, Room> rooms = new ConcurrentHashMap<>();

    public void enterRoom(Habbo habbo, int roomId) {
        this.leaveRoom(habbo);
        Room room = this.rooms.computeIfAbsent(roomId, Room::new);
        room.addHabbo(habbo);
        System.out.println("[room " + roomId + "] " + habbo.getHabboInfo().getUsername() + " entered");
        Emulator.getPluginManager().fireEvent(new UserEnterRoomEvent(habbo, room));
    }

    public void leaveRoom(Habbo habbo) {
        Room room = habbo.getHabboInfo().getCurrentRoom();
        if (room != null) {
            room.removeHabbo(habbo);
        }
    }
}
