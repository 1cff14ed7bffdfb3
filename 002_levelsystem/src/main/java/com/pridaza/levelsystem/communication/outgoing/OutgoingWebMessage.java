/*
 * Base for outgoing messages: a header naming the message and a JSON payload that subclasses fill.
 */
package com.pridaza.levelsystem.communication.outgoing;

import com.google.gson.JsonObject;

public abstract class OutgoingWebMessage
{

    public String header;
    public JsonObject data;

    public OutgoingWebMessage(String header)
    {
        this.header = header;
        this.data = new JsonObject();
    }
}
