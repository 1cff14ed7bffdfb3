// Stand-in for the Habbo emulator (com.eu.habbo), written for these plugins from what they call: not the emulator's own code.
package com.eu.habbo.messages.outgoing.generic.alerts;

import com.eu.habbo.messages.ServerMessage;
import com.eu.habbo.messages.outgoing.MessageComposer;
import gnu.trove.map.hash.THashMap;

import java.util.Map;

// A notification bubble: its key, then its keys and values.
public class BubbleAlertComposer extends MessageComposer {
    public static final int HEADER = 1992;

    private final String key;
    private final THashMap<String, String> keys;

    public BubbleAlertComposer(String key, THashMap<String, String> keys) {
        this.key = key;
        this.keys = keys;
    }

    @Override
    protected ServerMessage composeInternal() {
        this.response.init(HEADER);
        this.response.appendString(this.key);
        this.response.appendInt(this.keys.size());
        for (Map.Entry<String, String> entry : this.keys.entrySet()) {
            this.response.appendString(entry.getKey());
            this.response.appendString(entry.getValue());
        }
        return this.response;
    }
}
