// Stand-in for the Habbo emulator (com.eu.habbo), written for these plugins from what they call: not the emulator's own code.
package com.eu.habbo.habbohotel.users;

import com.eu.habbo.habbohotel.items.Item;

public class HabboItem {
    private final int id;
    private final int userId;
    private final Item baseItem;
    private final String extradata;

    public HabboItem(int id, int userId, Item baseItem, String extradata) {
        this.id = id;
        this.userId = userId;
        this.baseItem = baseItem;
        this.extradata = extradata;
    }

    public Item getBaseItem() {
        return this.baseItem;
    }
}
