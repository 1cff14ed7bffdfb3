// Stand-in for the Habbo emulator (com.eu.habbo), written for these plugins from what they call: not the emulator's own code.
package com.eu.habbo.habbohotel.items;

import com.eu.habbo.Emulator;
import com.eu.habbo.habbohotel.users.HabboItem;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class ItemManager {
    private final Map<Integer, Item> items = new ConcurrentHashMap<>();
    private final Map<String, ItemInteraction> interactions = new ConcurrentHashMap<>();
    private final AtomicInteger nextItemId = new AtomicInteger(1);

    public void load() throws SQLException {
        try (Connection connection = Emulator.getDatabase().getDataSource().getConnection(); Statement statement = connection.createStatement(); ResultSet set = statement.executeQuery("SELECT * FROM `items_base`")) {
            while (set.next()) {
                this.items.put(set.getInt("id"), new Item(set.getInt("id"), set.getString("item_name"), FurnitureType.fromCode(set.getString("type")), set.getString("interaction_type")));
            }
        }
    }

    public void addItemInteraction(ItemInteraction interaction) {
        this.interactions.put(interaction.getName(), interaction);
    }

    public Item getItem(int id) {
        return this.items.get(id);
    }

    // Items live in memory: a new item is of the class its base item's interaction names.
    public HabboItem createItem(int userId, Item item, int limitedStack, int limitedSells, String extraData) {
        ItemInteraction interaction = this.interactions.get(item.getInteractionType());
        Class<? extends HabboItem> type = interaction != null ? interaction.getType() : HabboItem.class;
        try {
            // Ids come from an in-memory counter starting at 1, and limitedStack and limitedSells
            // are ignored; the emulator's createItem instead inserts an items row and takes its id
            // from the database.
            return type.getConstructor(int.class, int.class, Item.class, String.class).newInstance(this.nextItemId.getAndIncrement(), userId, item, extraData);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + type.getName(), e);
        }
    }
}
