// Stand-in for the Habbo emulator (com.eu.habbo), written for these plugins from what they call: not the emulator's own code.
package com.eu.habbo.habbohotel.users;

public class HabboBadge implements Runnable {
    private final int id;
    private final String code;
    private final int slot;
    private final Habbo habbo;

    public HabboBadge(int id, String code, int slot, Habbo habbo) {
        this.id = id;
        this.code = code;
        this.slot = slot;
        this.habbo = habbo;
    }

    public int getId() {
        return this.id;
    }

    public String getCode() {
        return this.code;
    }

    // Saves the badge: badges live in memory in this stand-in, so there is nothing to write.
    @Override
    public void run() {
    }
}
