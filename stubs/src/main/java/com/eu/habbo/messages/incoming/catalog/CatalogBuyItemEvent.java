// Stand-in for the Habbo emulator (com.eu.habbo), written for these plugins from what they call: not the emulator's own code.
package com.eu.habbo.messages.incoming.catalog;

import com.eu.habbo.Emulator;
import com.eu.habbo.habbohotel.catalog.CatalogItem;
import com.eu.habbo.habbohotel.items.FurnitureType;
import com.eu.habbo.habbohotel.items.Item;
import com.eu.habbo.habbohotel.users.Habbo;
import com.eu.habbo.habbohotel.users.HabboBadge;
import com.eu.habbo.messages.incoming.MessageHandler;
import com.eu.habbo.messages.outgoing.users.AddUserBadgeComposer;
import com.eu.habbo.plugin.events.users.catalog.UserCatalogItemPurchasedEvent;

// A catalogue buy (or a gift, which the buyer receives here): one of a catalogue item.
public class CatalogBuyItemEvent extends MessageHandler {
    @Override
    public void handle() {
        Habbo habbo = this.client.getHabbo();
        // Reads only the catalogue item id; the emulator's handler reads a page id first, then the
        // item id, extra data and a count.
        CatalogItem catalogItem = Emulator.getGameEnvironment().getCatalogManager().getCatalogItem(this.packet.readInt());
        if (catalogItem == null) {
            return;
        }

        if (habbo.getHabboInfo().getCredits() < catalogItem.getCredits() || habbo.getHabboInfo().getCurrencyAmount(catalogItem.getPointsType()) < catalogItem.getPoints()) {
            habbo.alert("You can't afford this item");
            return;
        }

        Emulator.getPluginManager().fireEvent(new UserCatalogItemPurchasedEvent(habbo, catalogItem, catalogItem.getCredits(), catalogItem.getPoints()));

        if (catalogItem.getCredits() > 0) {
            habbo.giveCredits(-catalogItem.getCredits());
        }
        if (catalogItem.getPoints() > 0) {
            habbo.givePoints(catalogItem.getPointsType(), -catalogItem.getPoints());
        }

        for (Item baseItem : catalogItem.getBaseItems()) {
            if (baseItem.getType() == FurnitureType.BADGE) {
                if (!habbo.getInventory().getBadgesComponent().hasBadge(baseItem.getName())) {
                    HabboBadge badge = new HabboBadge(0, baseItem.getName(), 0, habbo);
                    habbo.getInventory().getBadgesComponent().addBadge(badge);
                    habbo.getClient().sendResponse(new AddUserBadgeComposer(badge));
                }
            } else {
                habbo.addFurniture(Emulator.getGameEnvironment().getItemManager().createItem(habbo.getHabboInfo().getId(), baseItem, 0, 0, ""));
            }
        }
    }
}
