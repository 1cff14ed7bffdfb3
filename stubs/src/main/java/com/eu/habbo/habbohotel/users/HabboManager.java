// Stand-in for the Habbo emulator (com.eu.habbo), written for these plugins from what they call: not the emulator's own code.
package com.eu.habbo.habbohotel.users;

import com.eu.habbo.Emulator;
import com.eu.habbo.plugin.events.users.UserDisconnectEvent;
import com.eu.habbo.plugin.events.users.UserLoginEvent;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.concurrent.ConcurrentHashMap;

public class HabboManager {
    private final ConcurrentHashMap<Integer, Habbo> onlineHabbos = new ConcurrentHashMap<>();

    // Builds the Habbo from its users row and its users_currency rows.
    public void login(String username) throws SQLException {
        if (this.getHabbo(username) != null) {
            return;
        }

        Habbo habbo = null;
        try (Connection connection = Emulator.getDatabase().getDataSource().getConnection()) {
            try (PreparedStatement statement = connection.prepareStatement("SELECT * FROM `users` WHERE `username` = ? LIMIT 1")) {
                statement.setString(1, username);
                try (ResultSet set = statement.executeQuery()) {
                    if (set.next()) {
                        habbo = new Habbo(new HabboInfo(set));
                    }
                }
            }
            if (habbo == null) {
                System.out.println("No user " + username);
                return;
            }
            try (PreparedStatement statement = connection.prepareStatement("SELECT `type`, `amount` FROM `users_currency` WHERE `user_id` = ?")) {
                statement.setInt(1, habbo.getHabboInfo().getId());
                try (ResultSet set = statement.executeQuery()) {
                    while (set.next()) {
                        habbo.getHabboInfo().setCurrencyAmount(set.getInt("type"), set.getInt("amount"));
                    }
                }
            }
        }

        this.onlineHabbos.put(habbo.getHabboInfo().getId(), habbo);
        System.out.println("[login] " + habbo.getHabboInfo().getUsername());
        Emulator.getPluginManager().fireEvent(new UserLoginEvent(habbo));
    }

    public void logout(Habbo habbo) {
        Emulator.getPluginManager().fireEvent(new UserDisconnectEvent(habbo));
        Emulator.getGameEnvironment().getRoomManager().leaveRoom(habbo);
        this.onlineHabbos.remove(habbo.getHabboInfo().getId());
        System.out.println("[logout] " + habbo.getHabboInfo().getUsername());
    }

    public Habbo getHabbo(int id) {
        return this.onlineHabbos.get(id);
    }

    public Habbo getHabbo(String username) {
        for (Habbo habbo : this.onlineHabbos.values()) {
            if (habbo.getHabboInfo().getUsername().equalsIgnoreCase(username)) {
                return habbo;
            }
        }
        return null;
    }

    public ConcurrentHashMap<Integer, Habbo> getOnlineHabbos() {
        return this.onlineHabbos;
    }
}
