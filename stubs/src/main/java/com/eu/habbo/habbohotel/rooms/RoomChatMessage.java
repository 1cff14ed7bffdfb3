// Stand-in for the Habbo emulator (com.eu.habbo), written for these plugins from what they call: not the emulator's own code.
package com.eu.habbo.habbohotel.rooms;

public class RoomChatMessage {
    private final String message;

    public RoomChatMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return this.message;
    }
}
