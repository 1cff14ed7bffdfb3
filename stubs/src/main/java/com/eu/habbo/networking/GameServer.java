// Stand-in for the Habbo emulator (com.eu.habbo), written for these plugins from what they call: not the emulator's own code.
package com.eu.habbo.networking;

import com.eu.habbo.messages.PacketManager;

public class GameServer {
    private final PacketManager packetManager = new PacketManager();

    public PacketManager getPacketManager() {
        return this.packetManager;
    }
}
