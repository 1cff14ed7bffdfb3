/*
 * Wired effect that adds a stored amount of experience to the level of the user who triggered it.
 * saveData takes the amount from the first integer parameter and accepts only 1 to 1000000.
 * execute adds that amount to the Level cached on the user's stats.
 */
package com.pridaza.levelsystem.wired;

import com.eu.habbo.habbohotel.items.Item;
import com.eu.habbo.habbohotel.items.interactions.InteractionWiredEffect;
import com.eu.habbo.habbohotel.rooms.Room;
import com.eu.habbo.habbohotel.rooms.RoomUnit;
import com.eu.habbo.habbohotel.users.Habbo;
import com.eu.habbo.habbohotel.wired.WiredSettings;
import com.pridaza.levelsystem.LevelSystem;
import com.pridaza.levelsystem.levels.Level;

public class WiredEffectGiveExperience extends InteractionWiredEffect {
    /**
     * Stays 0 until saveData accepts an amount.
     */
    private int experience = 0;

    public WiredEffectGiveExperience(int id, int userId, Item item, String extradata) {
        super(id, userId, item, extradata);
    }

    @Override
    public boolean saveData(WiredSettings settings) {
        // The same bounds as the give experience commands
        if (settings.getIntParams().length < 1 || settings.getIntParams()[0] <= 0 || settings.getIntParams()[0] > 1000000) {
            // Refused settings leave the previously saved amount in place.
            return false;
        }

        this.experience = settings.getIntParams()[0];
        return true;
    }

    @Override
    public boolean execute(RoomUnit roomUnit, Room room, Object[] stuff) {
        Habbo habbo = room.getHabbo(roomUnit);

        if (habbo == null) {
            // A unit that is not a user in this room gets nothing, and the effect reports false.
            return false;
        }

        // Expects a Level to be cached already under LEVEL_CACHE_KEY on the user's stats.
        Level level = (Level) habbo.getHabboStats().cache.get(LevelSystem.LEVEL_CACHE_KEY);
        level.addExperience(this.experience);
        return true;
    }
}
