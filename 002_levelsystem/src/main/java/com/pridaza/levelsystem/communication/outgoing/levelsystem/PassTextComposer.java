/*
 * Wraps one caller-supplied string as the "text" field of a "pass_text" message.
 */
package com.pridaza.levelsystem.communication.outgoing.levelsystem;

import com.pridaza.levelsystem.communication.outgoing.OutgoingWebMessage;
import com.google.gson.JsonPrimitive;

public class PassTextComposer extends OutgoingWebMessage {

    public PassTextComposer(String text)
    {
        super("pass_text");

        this.data.add("text", new JsonPrimitive(text));
    }
}
