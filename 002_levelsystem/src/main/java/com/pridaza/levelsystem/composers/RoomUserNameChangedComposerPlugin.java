/*
 * Builds an outgoing message that carries a user id, a room-unit id and a display name, written as
 * two ints and a string in that order. The name is either passed in directly or taken from
 * LevelSystem.getName for a Habbo.
 */
package com.pridaza.levelsystem.composers;

import com.eu.habbo.habbohotel.users.Habbo;
import com.eu.habbo.messages.ServerMessage;
import com.eu.habbo.messages.outgoing.MessageComposer;
import com.pridaza.levelsystem.LevelSystem;

public class RoomUserNameChangedComposerPlugin extends MessageComposer {
    private final int userId;
    private final int roomId;
    private final String name;

    /**
     * Same as the two-argument form with forceColor set to false.
     */
    public RoomUserNameChangedComposerPlugin(Habbo habbo) {
        this(habbo, false);
    }


    public RoomUserNameChangedComposerPlugin(Habbo habbo, boolean forceColor) {
        this.userId = habbo.getHabboInfo().getId();
        // Filled from the Habbo's room unit id, read once when the message is built.
        this.roomId = habbo.getRoomUnit().getId();
        this.name = LevelSystem.getName(habbo, forceColor);
    }

    public RoomUserNameChangedComposerPlugin(int userId, int roomId, String name) {
        this.userId = userId;
        this.roomId = roomId;
        this.name = name;
    }

    @Override
    protected ServerMessage composeInternal() {
        // The append order (user id, unit id, name) fixes the payload layout.
        this.response.init(2182);
        this.response.appendInt(this.userId);
        this.response.appendInt(this.roomId);
        this.response.appendString(this.name);

        return this.response;
    }
}
