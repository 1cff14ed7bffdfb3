/*
 * Loads level rewards and pass rewards into two maps keyed by level and grants their contents to
 * loaded users. The public giveReward looks up one level in the level-reward map only, while
 * boughtPass walks the pass-reward map from level 1 upward. Both hand each Reward to the private
 * giveReward, which applies credits, points, furniture, a badge, a name color and a prefix in
 * turn. The name color and prefix steps use UserNameColor and UserPrefix objects that the user's
 * stats cache must already hold.
 */
package com.pridaza.levelsystem.rewards;

import com.eu.habbo.Emulator;
import com.eu.habbo.habbohotel.items.Item;
import com.eu.habbo.habbohotel.users.Habbo;
import com.eu.habbo.habbohotel.users.HabboBadge;
import com.eu.habbo.habbohotel.users.HabboItem;
import com.eu.habbo.messages.outgoing.generic.alerts.BubbleAlertComposer;
import com.eu.habbo.messages.outgoing.users.AddUserBadgeComposer;
import com.pridaza.levelsystem.LevelSystem;
import com.pridaza.levelsystem.namecolors.UserNameColor;
import com.pridaza.levelsystem.prefixes.UserPrefix;

import gnu.trove.map.hash.THashMap;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class RewardManager {
    private Map<Integer, Reward> rewards = new HashMap<>();
    private Map<Integer, Reward> passRewards = new HashMap<>();

    public RewardManager() {
        this.reload();
    }

    public void reload() {
        this.dispose();

        // Both tables go through one loader and are keyed by the level column, so a reward with a
        // repeated level replaces the earlier one in its map.
        this.load("ls_rewards", this.rewards);
        this.load("ls_pass_rewards", this.passRewards);
    }

    private void load(String table, Map<Integer, Reward> rewards) {
        try (Connection connection = Emulator.getDatabase().getDataSource().getConnection()){
            try (PreparedStatement statement = connection.prepareStatement("SELECT * FROM `" + table + "`")) {
                try (ResultSet set = statement.executeQuery()) {
                    while (set.next()) {
                        Reward reward = new Reward(set);
                        rewards.put(set.getInt("level"), reward);
                    }
                }
            }
        } catch (SQLException e) {
            Emulator.getLogging().logSQLException(e);
        }
    }

    public void dispose() {
        this.rewards.clear();
        this.passRewards.clear();
    }

    public Map<Integer, Reward> getRewards() {
        return this.rewards;
    }

    public Map<Integer, Reward> getPassRewards() {
        return this.passRewards;
    }

    public boolean hasReward(int level) {
        return this.rewards.containsKey(level);
    }

    public Reward getReward(int level) {
        return this.rewards.get(level);
    }

    public void giveReward(int userId, int level) {
        // A level with no row in the level-reward table grants nothing, and pass rewards are never
        // reached through this path.
        if (!hasReward(level))
            return;

        this.giveReward(userId, getReward(level));
    }

    // The pass reward of every level up to the given level
    public void boughtPass(int userId, int level) {
        // The range is inclusive: level 3 checks levels 1, 2 and 3, and a level of 0 or less
        // grants nothing. Levels without a pass reward are skipped.
        for (int i = 1; i <= level; i++) {
            if (this.passRewards.containsKey(i)) {
                this.giveReward(userId, this.passRewards.get(i));
            }
        }
    }

    private void giveReward(int userId, Reward reward) {
        // If the lookup returns null, the reward is dropped rather than queued, so callers must
        // grant while the user is loaded.
        Habbo habbo = Emulator.getGameEnvironment().getHabboManager().getHabbo(userId);

        if (habbo == null)
            return;

        // Each part is granted only when its amount is positive, so a zero or negative column
        // leaves that part out.
        if (reward.getCredits() > 0) {
            habbo.giveCredits(reward.getCredits());
        }

        if (reward.getDiamonds() > 0) {
            habbo.givePoints(5, reward.getDiamonds());
        }

        if (reward.getDuckets() > 0) {
            habbo.givePoints(0, reward.getDuckets());
        }

        if (reward.getFurniture().size() > 0) {
            for (String furniture : reward.getFurniture()) {
                // -1 marks an entry that did not parse, such as the empty string left by an empty
                // item_ids column. Such entries, and ids with no matching base item, are skipped
                // without notice.
                Integer furnitureId = -1;

                try {
                    furnitureId = Integer.parseInt(furniture);
                } catch (Exception e) {
                    // not a number :(
                }

                if (furnitureId > -1) {
                    Item baseItem = Emulator.getGameEnvironment().getItemManager().getItem(furnitureId);

                    if (baseItem != null) {
                        // Each parsed id creates one new item owned by the user, so an id repeated
                        // in the list gives one copy per occurrence.
                        HabboItem item = Emulator.getGameEnvironment().getItemManager().createItem(habbo.getHabboInfo().getId(), baseItem, 0, 0, "");
                        habbo.addFurniture(item);
                    }
                }
            }
        }

        if (reward.getPointsAmount() > 0) {
            habbo.givePoints(reward.getPointsType(), reward.getPointsAmount());
        }

        // The string "0" in the badge column means no badge. Any other code is built, run, added
        // to the inventory and then announced to the client.
        if (!reward.getBadge().equals("0")) {
            HabboBadge badge = new HabboBadge(0, reward.getBadge(), 0, habbo);
            badge.run();
            habbo.getInventory().getBadgesComponent().addBadge(badge);

            habbo.getClient().sendResponse(new AddUserBadgeComposer(badge));
        }

        if (reward.getNameColorId() > 0) {
            UserNameColor userNameColor = (UserNameColor) habbo.getHabboStats().cache.get(LevelSystem.NAME_COLOR_CACHE_KEY);
            userNameColor.addNameColor(reward.getNameColorId());

            THashMap<String, String> reward_keys = new THashMap<>();
            reward_keys.put("display", "BUBBLE");
            // The configured image path and message each have %id% replaced by the granted id; for
            // example, id 4 in "color_%id%.png" gives "color_4.png".
            reward_keys.put("image", "${image.library.url}" + Emulator.getConfig().getValue("level.name_color.image").replace("%id%", reward.getNameColorId() + ""));
            reward_keys.put("message", Emulator.getTexts().getValue("level.name_color.message").replace("%id%", reward.getNameColorId() + ""));

            habbo.getClient().sendResponse(new BubbleAlertComposer("namecolor", reward_keys));
        }

        if (reward.getPrefixId() > 0) {
            UserPrefix userPrefix = (UserPrefix) habbo.getHabboStats().cache.get(LevelSystem.PREFIX_CACHE_KEY);
            // addPrefix writes the ownership row and skips ids the user already holds, but the
            // bubble alert below is sent either way.
            userPrefix.addPrefix(reward.getPrefixId());

            THashMap<String, String> reward_keys = new THashMap<>();
            reward_keys.put("display", "BUBBLE");
            reward_keys.put("image", "${image.library.url}" + Emulator.getConfig().getValue("level.prefix.image").replace("%id%", reward.getPrefixId() + ""));
            reward_keys.put("message", Emulator.getTexts().getValue("level.prefix.message").replace("%id%", reward.getPrefixId() + ""));

            habbo.getClient().sendResponse(new BubbleAlertComposer("prefix", reward_keys));
        }
    }
}
