// Stand-in for the Habbo emulator (com.eu.habbo), written for these plugins from what they call: not the emulator's own code.
package com.eu.habbo.messages;

import java.util.ArrayList;
import java.util.List;

// A packet to a client: its header and the values appended, printed as "header [values]".
public class ServerMessage {
    private int header;
    private final List<Object> values = new ArrayList<>();

    public void init(int header) {
        this.header = header;
        this.values.clear();
    }

    public void appendInt(int value) {
        this.values.add(value);
    }

    public void appendString(String value) {
        this.values.add(value);
    }

    @Override
    public String toString() {
        return this.header + " " + this.values;
    }
}
