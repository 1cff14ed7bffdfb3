// Stand-in for the Habbo emulator (com.eu.habbo), written for these plugins from what they call: not the emulator's own code.
package com.eu.habbo.plugin.events.users;

import com.eu.habbo.habbohotel.rooms.RoomChatMessage;
import com.eu.habbo.habbohotel.users.Habbo;
import com.eu.habbo.messages.ServerMessage;

// Fired when a user talks: a plugin may set the name packet that the room is sent.
public class UsernameTalkEvent extends UserTalkEvent {
    private ServerMessage customComposer;

    public UsernameTalkEvent(Habbo habbo, RoomChatMessage chatMessage) {
        super(habbo, chatMessage);
    }

    public ServerMessage getCustomComposer() {
        return this.customComposer;
    }

    public void setCustomComposer(ServerMessage customComposer) {
        this.customComposer = customComposer;
    }
}
