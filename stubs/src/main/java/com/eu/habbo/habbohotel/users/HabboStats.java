// Stand-in for the Habbo emulator (com.eu.habbo), written for these plugins from what they call: not the emulator's own code.
package com.eu.habbo.habbohotel.users;

import gnu.trove.map.hash.THashMap;

public class HabboStats {
    public final THashMap<String, Object> cache = new THashMap<>();
}
