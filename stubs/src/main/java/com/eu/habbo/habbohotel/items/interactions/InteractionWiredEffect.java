// Stand-in for the Habbo emulator (com.eu.habbo), written for these plugins from what they call: not the emulator's own code.
package com.eu.habbo.habbohotel.items.interactions;

import com.eu.habbo.habbohotel.items.Item;
import com.eu.habbo.habbohotel.rooms.Room;
import com.eu.habbo.habbohotel.rooms.RoomUnit;
import com.eu.habbo.habbohotel.users.HabboItem;
import com.eu.habbo.habbohotel.wired.WiredSettings;

// A wired effect: saves its settings, and is executed for the room unit that triggered it.
public abstract class InteractionWiredEffect extends HabboItem {
    public InteractionWiredEffect(int id, int userId, Item baseItem, String extradata) {
        super(id, userId, baseItem, extradata);
    }

    public abstract boolean saveData(WiredSettings settings);

    public abstract boolean execute(RoomUnit roomUnit, Room room, Object[] stuff);
}
