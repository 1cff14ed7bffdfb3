/*
 * Wraps an outgoing web message as packet 2023. Gson serializes the message to JSON, every slash
 * in it is replaced by the HTML entity &#47;, and the result is appended after the habblet/open/
 * prefix as one string, so "a/b" is sent as "a&#47;b".
 */
package com.pridaza.levelsystem.override_packets.outgoing;

import com.eu.habbo.messages.ServerMessage;
import com.eu.habbo.messages.outgoing.MessageComposer;
import com.google.gson.Gson;
import com.pridaza.levelsystem.communication.outgoing.OutgoingWebMessage;

public class JavascriptCallbackComposer extends MessageComposer
{
    private final OutgoingWebMessage webMessage;

    public JavascriptCallbackComposer(OutgoingWebMessage webMessage)
    {
        this.webMessage = webMessage;
    }

    @Override
    protected ServerMessage composeInternal()
    {
        this.response.init(2023);
        this.response.appendString("habblet/open/" + new Gson().toJson(this.webMessage).replace("/", "&#47;"));
        return this.response;
    }
}
