// Stand-in for the Habbo emulator (com.eu.habbo), written for these plugins from what they call: not the emulator's own code.
package com.eu.habbo.habbohotel.users;

import com.eu.habbo.Emulator;
import com.eu.habbo.habbohotel.permissions.Rank;
import com.eu.habbo.habbohotel.rooms.Room;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

// A users row; credits and currencies then live in memory.
public class HabboInfo {
    private final int id;
    private final String username;
    private final String look;
    private final int rankId;
    private int credits;
    private final Map<Integer, Integer> currencies = new ConcurrentHashMap<>();
    private Room currentRoom;

    public HabboInfo(ResultSet set) throws SQLException {
        this.id = set.getInt("id");
        this.username = set.getString("username");
        this.look = set.getString("look");
        this.rankId = set.getInt("rank");
        this.credits = set.getInt("credits");
    }

    public int getId() {
        return this.id;
    }

    public String getUsername() {
        return this.username;
    }

    public String getLook() {
        return this.look;
    }

    public Rank getRank() {
        return Emulator.getGameEnvironment().getPermissionsManager().getRank(this.rankId);
    }

    public int getCredits() {
        return this.credits;
    }

    /**
     * Changes only the value in memory, whereas the emulator's HabboInfo also writes credits back
     * to the users row when it is run as a save task.
     */
    public void setCredits(int credits) {
        this.credits = credits;
    }

    public int getCurrencyAmount(int type) {
        return this.currencies.getOrDefault(type, 0);
    }

    public void setCurrencyAmount(int type, int amount) {
        this.currencies.put(type, amount);
    }

    public Room getCurrentRoom() {
        return this.currentRoom;
    }

    public void setCurrentRoom(Room currentRoom) {
        this.currentRoom = currentRoom;
    }
}
