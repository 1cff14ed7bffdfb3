// Stand-in for the Habbo emulator (com.eu.habbo), written for these plugins from what they call: not the emulator's own code.
package com.eu.habbo.habbohotel.catalog;

import com.eu.habbo.habbohotel.items.Item;

import java.util.List;

public class CatalogItem {
    private final int id;
    private final List<Item> baseItems;
    private final int credits;
    private final int points;
    private final int pointsType;

    public CatalogItem(int id, List<Item> baseItems, int credits, int points, int pointsType) {
        this.id = id;
        this.baseItems = baseItems;
        this.credits = credits;
        this.points = points;
        this.pointsType = pointsType;
    }

    public List<Item> getBaseItems() {
        return this.baseItems;
    }

    public int getCredits() {
        return this.credits;
    }

    public int getPoints() {
        return this.points;
    }

    public int getPointsType() {
        return this.pointsType;
    }
}
