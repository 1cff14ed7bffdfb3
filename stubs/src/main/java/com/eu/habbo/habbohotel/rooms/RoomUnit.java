// Stand-in for the Habbo emulator (com.eu.habbo), written for these plugins from what they call: not the emulator's own code.
package com.eu.habbo.habbohotel.rooms;

// A user's presence in a room, numbered within that room.
public class RoomUnit {
    private final int id;

    public RoomUnit(int id) {
        this.id = id;
    }

    public int getId() {
        return this.id;
    }
}
