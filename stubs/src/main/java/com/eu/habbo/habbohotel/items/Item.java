// Stand-in for the Habbo emulator (com.eu.habbo), written for these plugins from what they call: not the emulator's own code.
package com.eu.habbo.habbohotel.items;

// A base item (items_base row).
public class Item {
    private final int id;
    private final String name;
    private final FurnitureType type;
    private final String interactionType;

    public Item(int id, String name, FurnitureType type, String interactionType) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.interactionType = interactionType;
    }

    public String getName() {
        return this.name;
    }

    public FurnitureType getType() {
        return this.type;
    }

    public String getInteractionType() {
        return this.interactionType;
    }
}
