// Stand-in for the Habbo emulator (com.eu.habbo), written for these plugins from what they call: not the emulator's own code.
package com.eu.habbo.messages;

import com.eu.habbo.habbohotel.gameclients.GameClient;
import com.eu.habbo.messages.incoming.MessageHandler;
import com.eu.habbo.messages.incoming.catalog.CatalogBuyItemEvent;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class PacketManager {
    private final Map<Integer, Class<? extends MessageHandler>> incoming = Map.of(3492, CatalogBuyItemEvent.class, 1411, CatalogBuyItemEvent.class);
    private final Map<Integer, List<ICallable>> callables = new ConcurrentHashMap<>();

    public void registerCallable(int header, ICallable callable) {
        this.callables.computeIfAbsent(header, key -> new CopyOnWriteArrayList<>()).add(callable);
    }

    // Runs the callables registered for the header in order, then the emulator's own handler unless one cancelled it.
    public void handlePacket(GameClient client, ClientMessage packet) throws Exception {
        MessageHandler handler = this.incoming.getOrDefault(packet.getMessageId(), MessageHandler.class).getDeclaredConstructor().newInstance();
        handler.client = client;
        handler.packet = packet;

        for (ICallable callable : this.callables.getOrDefault(packet.getMessageId(), List.of())) {
            callable.call(handler);
        }

        if (!handler.isCancelled) {
            handler.handle();
        }
    }
}
