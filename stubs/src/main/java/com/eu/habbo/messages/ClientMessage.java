// Stand-in for the Habbo emulator (com.eu.habbo), written for these plugins from what they call: not the emulator's own code.
package com.eu.habbo.messages;

// A client packet: its header and its values, read in order.
public class ClientMessage {
    private final int header;
    private final String[] values;
    private int position = 0;

    public ClientMessage(int header, String... values) {
        this.header = header;
        this.values = values;
    }

    public int getMessageId() {
        return this.header;
    }

    public String readString() {
        return this.values[this.position++];
    }

    /**
     * The emulator reads binary packet data; this stub parses the value's text.
     */
    public int readInt() {
        return Integer.parseInt(this.readString().trim());
    }
}
