// Stand-in for the Habbo emulator (com.eu.habbo), written for these plugins from what they call: not the emulator's own code.
package com.eu.habbo.habbohotel.users;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class HabboInventory {
    private final BadgesComponent badgesComponent = new BadgesComponent();
    private final List<HabboItem> items = new CopyOnWriteArrayList<>();

    public BadgesComponent getBadgesComponent() {
        return this.badgesComponent;
    }

    public List<HabboItem> getItems() {
        return this.items;
    }
}
