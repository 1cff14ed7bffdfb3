// Stand-in for the Habbo emulator (com.eu.habbo), written for these plugins from what they call: not the emulator's own code.
package com.eu.habbo.habbohotel.users;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BadgesComponent {
    private final List<HabboBadge> badges = new CopyOnWriteArrayList<>();

    public boolean hasBadge(String code) {
        for (HabboBadge badge : this.badges) {
            if (badge.getCode().equalsIgnoreCase(code)) {
                return true;
            }
        }
        return false;
    }

    public void addBadge(HabboBadge badge) {
        this.badges.add(badge);
    }
}
