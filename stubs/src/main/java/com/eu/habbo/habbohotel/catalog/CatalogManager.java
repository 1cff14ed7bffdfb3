// Stand-in for the Habbo emulator (com.eu.habbo), written for these plugins from what they call: not the emulator's own code.
package com.eu.habbo.habbohotel.catalog;

import com.eu.habbo.Emulator;
import com.eu.habbo.habbohotel.items.Item;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CatalogManager {
    private final Map<Integer, CatalogItem> catalogItems = new ConcurrentHashMap<>();

    public void load() throws SQLException {
        try (Connection connection = Emulator.getDatabase().getDataSource().getConnection(); Statement statement = connection.createStatement(); ResultSet set = statement.executeQuery("SELECT * FROM `catalog_items`")) {
            while (set.next()) {
                List<Item> baseItems = new ArrayList<>();
                for (String itemId : set.getString("item_ids").split(";")) {
                    baseItems.add(Emulator.getGameEnvironment().getItemManager().getItem(Integer.parseInt(itemId)));
                }
                this.catalogItems.put(set.getInt("id"), new CatalogItem(set.getInt("id"), baseItems, set.getInt("cost_credits"), set.getInt("cost_points"), set.getInt("points_type")));
            }
        }
    }

    public CatalogItem getCatalogItem(int id) {
        return this.catalogItems.get(id);
    }
}
