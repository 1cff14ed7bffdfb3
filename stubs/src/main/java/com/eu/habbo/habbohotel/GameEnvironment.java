// Stand-in for the Habbo emulator (com.eu.habbo), written for these plugins from what they call: not the emulator's own code.
package com.eu.habbo.habbohotel;

import com.eu.habbo.habbohotel.catalog.CatalogManager;
import com.eu.habbo.habbohotel.items.ItemManager;
import com.eu.habbo.habbohotel.permissions.PermissionsManager;
import com.eu.habbo.habbohotel.rooms.RoomManager;
import com.eu.habbo.habbohotel.users.HabboManager;

import java.sql.SQLException;

/**
 * Builds its managers as fields and loads only permissions, items and the catalog, whereas the
 * emulator's GameEnvironment load sets up and loads many more managers.
 */
public class GameEnvironment {
    private final PermissionsManager permissionsManager = new PermissionsManager();
    private final HabboManager habboManager = new HabboManager();
    private final ItemManager itemManager = new ItemManager();
    private final CatalogManager catalogManager = new CatalogManager();
    private final RoomManager roomManager = new RoomManager();

    public void load() throws SQLException {
        this.permissionsManager.reload();
        this.itemManager.load();
        this.catalogManager.load();
    }

    public PermissionsManager getPermissionsManager() {
        return this.permissionsManager;
    }

    public HabboManager getHabboManager() {
        return this.habboManager;
    }

    public ItemManager getItemManager() {
        return this.itemManager;
    }

    public CatalogManager getCatalogManager() {
        return this.catalogManager;
    }

    public RoomManager getRoomManager() {
        return this.roomManager;
    }
}
