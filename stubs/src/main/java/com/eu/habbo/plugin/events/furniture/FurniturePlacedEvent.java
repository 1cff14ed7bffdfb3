// Stand-in for the Habbo emulator (com.eu.habbo), written for these plugins from what they call: not the emulator's own code.
package com.eu.habbo.plugin.events.furniture;

import com.eu.habbo.habbohotel.users.Habbo;
import com.eu.habbo.plugin.events.users.UserEvent;

public class FurniturePlacedEvent extends UserEvent {
    public FurniturePlacedEvent(Habbo habbo) {
        super(habbo);
    }
}
