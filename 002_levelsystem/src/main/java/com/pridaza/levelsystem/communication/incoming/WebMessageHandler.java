/*
 * Dispatches the client's JSON web messages to their handlers. call parses the packet's string and
 * looks its header up in a fixed table of three names. It then makes a new handler from the
 * matching supplier and passes it the data, parsed into that handler's type. An unknown header is
 * logged and the message is dropped.
 */
package com.pridaza.levelsystem.communication.incoming;

import com.eu.habbo.habbohotel.gameclients.GameClient;
import com.eu.habbo.messages.ICallable;
import com.eu.habbo.messages.incoming.MessageHandler;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pridaza.levelsystem.communication.incoming.levelsystem.BuyPassEvent;
import com.pridaza.levelsystem.communication.incoming.levelsystem.OpenLevelSystemEvent;
import com.pridaza.levelsystem.communication.incoming.loaded.LoadedEvent;

import java.util.Map;
import java.util.function.Supplier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

// The client's web messages come as the one string of packet 314: {"header": "...", "data": {...}}
public class WebMessageHandler implements ICallable
{
    private static final Logger LOGGER = LoggerFactory.getLogger(WebMessageHandler.class);

    /**
     * Suppliers rather than shared instances give each message its own handler object; Map.of
     * makes the table fixed after class load.
     */
    private static final Map<String, Supplier<IncomingWebMessage<?>>> messages = Map.of(
            "loaded", LoadedEvent::new,
            "open_level_system", OpenLevelSystemEvent::new,
            "buy_pass", BuyPassEvent::new);

    @Override
    public void call(MessageHandler handler)
    {
        JsonObject message = JsonParser.parseString(handler.packet.readString()).getAsJsonObject();
        String header = message.get("header").getAsString();

        Supplier<IncomingWebMessage<?>> webMessage = messages.get(header);
        if (webMessage == null)
        {
            LOGGER.warn("Unknown web message: {}", header);
            return;
        }

        handle(webMessage.get(), handler.client, message.get("data"));
    }

    /**
     * The generic helper binds the wildcard to T so that Gson's result matches handle's parameter;
     * a message with no data field reaches the handler as null.
     */
    private static <T> void handle(IncomingWebMessage<T> webMessage, GameClient client, JsonElement data)
    {
        webMessage.handle(client, new Gson().fromJson(data, webMessage.type));
    }
}
