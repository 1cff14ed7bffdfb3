// Stand-in for the Habbo emulator (com.eu.habbo), written for these plugins from what they call: not the emulator's own code.
package com.eu.habbo.habbohotel.rooms;

import com.eu.habbo.habbohotel.users.Habbo;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Room {
    public static final String PREFIX_FORMAT = "[<font color=\"%color%\">%prefix%</font>] ";

    private final int id;
    private final Map<Integer, Habbo> habbos = new ConcurrentHashMap<>();
    private int lastRoomUnitId = 0;

    public Room(int id) {
        this.id = id;
    }

    public int getId() {
        return this.id;
    }

    public Collection<Habbo> getHabbos() {
        return this.habbos.values();
    }

    public Habbo getHabbo(String username) {
        for (Habbo habbo : this.habbos.values()) {
            if (habbo.getHabboInfo().getUsername().equalsIgnoreCase(username)) {
                return habbo;
            }
        }
        return null;
    }

    public Habbo getHabbo(RoomUnit roomUnit) {
        return this.habbos.get(roomUnit.getId());
    }

    synchronized void addHabbo(Habbo habbo) {
        RoomUnit roomUnit = new RoomUnit(++this.lastRoomUnitId);
        habbo.setRoomUnit(roomUnit);
        habbo.getHabboInfo().setCurrentRoom(this);
        this.habbos.put(roomUnit.getId(), habbo);
    }

    void removeHabbo(Habbo habbo) {
        this.habbos.remove(habbo.getRoomUnit().getId());
        habbo.getHabboInfo().setCurrentRoom(null);
    }
}
