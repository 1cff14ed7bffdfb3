// Stand-in for the Habbo emulator (com.eu.habbo), written for these plugins from what they call: not the emulator's own code.
package com.eu.habbo.plugin.events.users.catalog;

import com.eu.habbo.habbohotel.catalog.CatalogItem;
import com.eu.habbo.habbohotel.users.Habbo;
import com.eu.habbo.plugin.events.users.UserEvent;

public class UserCatalogItemPurchasedEvent extends UserEvent {
    public final CatalogItem catalogItem;
    public final int totalCredits;
    public final int totalPoints;

    public UserCatalogItemPurchasedEvent(Habbo habbo, CatalogItem catalogItem, int totalCredits, int totalPoints) {
        super(habbo);
        this.catalogItem = catalogItem;
        this.totalCredits = totalCredits;
        this.totalPoints = totalPoints;
    }
}
