// Stand-in for the Habbo emulator (com.eu.habbo), written for these plugins from what they call: not the emulator's own code.
package com.eu.habbo.habbohotel.wired;

// What a user saves in a wired box.
public class WiredSettings {
    private final int[] intParams;

    public WiredSettings(int[] intParams) {
        this.intParams = intParams;
    }

    public int[] getIntParams() {
        return this.intParams;
    }
}
