// Stand-in for the Habbo emulator (com.eu.habbo), written for these plugins from what they call: not the emulator's own code.
package com.eu.habbo.plugin.events.users;

import com.eu.habbo.habbohotel.users.Habbo;

public abstract class UserEvent {
    public final Habbo habbo;

    public UserEvent(Habbo habbo) {
        this.habbo = habbo;
    }
}
