/*
 * Keeps one user's level-system state: experience, display ids and flags read from the users
 * table, plus per-action counters. Event code feeds counts through addProgress, or through the
 * talk and visit variants that ignore repeats. After the configured interval, the next reported
 * action turns the counters into experience and resets them. addExperience scales the gain, caps
 * it at the maximum level and saves the delta. It then gives a reward for each level crossed and
 * sends a bubble alert, plus a Discord webhook post on level-up.
 */
package com.pridaza.levelsystem.levels;

import com.eu.habbo.Emulator;
import com.eu.habbo.habbohotel.users.Habbo;
import com.eu.habbo.messages.outgoing.generic.alerts.BubbleAlertComposer;
import com.eu.habbo.plugin.EventListener;
import com.pridaza.levelsystem.LevelSystem;
import com.pridaza.levelsystem.webhook.DiscordWebhook;

import gnu.trove.map.hash.THashMap;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Level implements EventListener {
    /**
     * Per-action counters for the current interval, keyed by the names in actionList and zeroed by
     * reset.
     */
    private Map<String, Integer> actions;
    /**
     * addProgress unboxes the stored count, so any action name passed in must be one of these
     * keys.
     */
    private final List<String> actionList = Arrays.asList("talked", "moved", "placed", "bought", "visited", "walked", "rotated");

    private int lastUpdate;
    private int userId;
    /**
     * Remember the last message and room so that repeating the same text or re-entering the same
     * room earns nothing; since lastVisit starts at 0, a first visit to room id 0 is not counted.
     */
    private String lastText = "";
    private int lastVisit = 0;

    /**
     * Unix time in seconds after which the next reported action converts the counters to
     * experience.
     */
    private int nextUpdate;
    private int experience;
    private int prefixId;
    private int nameColorId;
    private boolean showLevel;
    private boolean pass;
    private int nameBackgroundId;

    public Level(int userId) {
        this.userId = userId;
        this.actions = new HashMap<String, Integer>();

        // reset must run before any addProgress call, because it puts a zero for every action and
        // sets the first interval's deadline.
        this.reset();
        this.loadUserInfo();
    }

    private void loadUserInfo() {
        try (Connection connection = Emulator.getDatabase().getDataSource().getConnection()) {
            try (PreparedStatement statement = connection.prepareStatement("SELECT `ls_experience`, `ls_prefix_id`, `ls_name_color_id`, `ls_show_level`, `ls_pass`, `ls_name_background_id` FROM `users` WHERE `id` = ? LIMIT 1")) {
                statement.setInt(1, this.userId);
                try (ResultSet set = statement.executeQuery()) {
                    // With no matching row, all fields keep their Java defaults: 0 and false.
                    if (set.next()) {
                        this.experience = set.getInt("ls_experience");
                        this.prefixId = set.getInt("ls_prefix_id");
                        this.nameColorId = set.getInt("ls_name_color_id");
                        // The flags are stored as text; only "1" counts as true.
                        this.showLevel = set.getString("ls_show_level").equals("1");
                        this.pass = set.getString("ls_pass").equals("1");
                        this.nameBackgroundId = set.getInt("ls_name_background_id");
                    }
                }
            }
        } catch (SQLException e) {
            Emulator.getLogging().logSQLException(e);
        }
    }

    public void addExperience(int experience) {
        if(Emulator.getConfig().getBoolean("level.activated")){
            experience = this.calculateRealExperience(experience);
            int maxLevel = Emulator.getConfig().getInt("level.max");

            // Check if the user has the max level
            if (this.experience >= (maxLevel * Emulator.getConfig().getInt("level.experience"))) {
                return;
            }

            // Check if the user earns more experience than is his max level
            if (this.experience + experience > (maxLevel * Emulator.getConfig().getInt("level.experience"))) {
                // Trim the gain to land exactly on the cap, e.g. 99500 plus 800 is 100300, so 300
                // is removed and 500 is added.
                experience -= (this.experience + experience) - (maxLevel * Emulator.getConfig().getInt("level.experience"));
            }

            // Check if the user earns some experience...
            if (experience > 0) {
                try (Connection connection = Emulator.getDatabase().getDataSource().getConnection()) {
                    // The SQL adds the delta to the stored value, whereas the in-memory total
                    // below is raised even when this update fails.
                    try (PreparedStatement statement = connection.prepareStatement("UPDATE `users` SET `ls_experience` = `ls_experience` + ? WHERE id = ? LIMIT 1")) {
                        statement.setInt(1, experience);
                        statement.setInt(2, this.userId);
                        statement.executeUpdate();
                    }
                } catch (SQLException e) {
                    Emulator.getLogging().logSQLException(e);
                }

                // Integer division already floors, e.g. 2900 / 1000 is level 2, and after +250 the
                // total is 3150, which is level 3.
                int levelBefore = (int) Math.floor(this.experience / Emulator.getConfig().getInt("level.experience"));
                this.experience += experience;
                int levelAfter = (int) Math.floor(this.experience / Emulator.getConfig().getInt("level.experience"));

                if (levelBefore < levelAfter) {
                    // Multiple level ups? Give the rewards!
                    for(int i = levelBefore + 1; i <= levelAfter; i++) {
                        // One reward per level crossed, e.g. going from 1900 to 4100 with 1000 per
                        // level gives rewards for levels 2, 3 and 4, followed by a single message
                        // for level 4.
                        LevelSystem.getRewardManager().giveReward(this.userId, i);
                    }

                    this.sendLevelUpMessage(levelAfter);
                } else {
                    this.sendExperienceMessage(experience);
                }
            }
        }
    }

    private void sendLevelUpMessage(int level) {
        Habbo habbo = Emulator.getGameEnvironment().getHabboManager().getHabbo(this.userId);

        if(habbo == null)
            return;

        // The level is mirrored as a currency balance; giving the difference, which may be
        // negative, makes that balance equal the new level.
        int currentLevel = habbo.getHabboInfo().getCurrencyAmount(Emulator.getConfig().getInt("level.as_currency.type"));

        if(level != currentLevel)
            habbo.givePoints(Emulator.getConfig().getInt("level.as_currency.type"), level - currentLevel);

        THashMap<String, String> reward_keys = new THashMap<>();
        reward_keys.put("display", "BUBBLE");
        // The image URL keeps the literal ${image.library.url} placeholder, with %level% replaced
        // in the configured path.
        reward_keys.put("image", "${image.library.url}" + Emulator.getConfig().getValue("level.level_up.image").replace("%level%", level + ""));
        reward_keys.put("message", Emulator.getTexts().getValue("level.level_up.message").replace("%level%", level + ""));
        habbo.getClient().sendResponse(new BubbleAlertComposer("levelup", reward_keys));

        // The webhook is posted after the in-game alert; any exception from execute is only
        // printed, so the level-up itself stands.
        DiscordWebhook webhook = new DiscordWebhook(Emulator.getConfig().getValue("discord.webhooks.level.url"));
        webhook.setAvatarUrl(Emulator.getConfig().getValue("discord.webhooks.level.avatar.url"));
        webhook.setUsername(Emulator.getTexts().getValue("discord.webhooks.level.username"));
        webhook.setContent(Emulator.getTexts().getValue("discord.webhooks.level.title").replace("%oldlevel%", currentLevel + "").replace("%newlevel%", level + "").replace("%username%", habbo.getHabboInfo().getUsername()));

        try {
            webhook.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendExperienceMessage(int experience) {
        Habbo habbo = Emulator.getGameEnvironment().getHabboManager().getHabbo(this.userId);

        if(habbo == null)
            return;

        THashMap<String, String> reward_keys = new THashMap<>();
        reward_keys.put("display", "BUBBLE");
        reward_keys.put("image", "${image.library.url}" + Emulator.getConfig().getValue("level.experience.image").replace("%experience%", experience + ""));
        reward_keys.put("message", Emulator.getTexts().getValue("level.experience.message").replace("%experience%", experience + ""));
        habbo.getClient().sendResponse(new BubbleAlertComposer("experience", reward_keys));
    }

    private void action(){
        // There is no timer here: the deadline is checked only when progress is reported, and that
        // action's own count is already included.
        if(this.nextUpdate < Emulator.getIntUnixTimestamp()){
            // Once the update interval has passed, turn the collected actions into experience and start a new interval.
            this.addExperience(this.calculateNextExperience());
            this.reset();
        }
    }

    private int calculateNextExperience(){
        int experience = 0;

        for(String action : this.actionList){
            // Each counter is divided by level.actions.divide and floored, e.g. 25 talks with a
            // divisor of 2.0 give 12.
            int addXp = (int)Math.floor(this.actions.get(action) / Emulator.getConfig().getDouble("level.actions.divide"));

            if(action.equals("talked")){
                // Reaching the cap replaces the value with the cap plus a random 0 to 2, so capped
                // intervals vary slightly.
                if(addXp >= Emulator.getConfig().getInt("level.actions.talk.max_xp"))
                    addXp = Emulator.getConfig().getInt("level.actions.talk.max_xp") + Emulator.getRandom().nextInt(3);
            }else{
                if(addXp >= Emulator.getConfig().getInt("level.actions.others.max_xp"))
                    addXp = Emulator.getConfig().getInt("level.actions.others.max_xp") + Emulator.getRandom().nextInt(3);
            }

            experience += addXp;
        }

        return experience;
    }

    private void reset(){
        this.lastUpdate = Emulator.getIntUnixTimestamp();
        // Both timestamps are in seconds, so the next conversion can happen
        // level.update_xp.seconds from now.
        this.nextUpdate = Emulator.getIntUnixTimestamp() + Emulator.getConfig().getInt("level.update_xp.seconds");

        for(String action : this.actionList){
            this.actions.put(action, 0);
        }
    }

    public void addProgressTalk(String action, int count, String text) {
        // Only a message that differs from the previous one counts; lastText starts empty, so the
        // first non-empty message always counts.
        if (!this.lastText.equals(text)) {
            this.lastText = text;

            this.addProgress(action, count);
        }
    }

    public void addProgressVisit(String action, int count, int room_id) {
        if(this.lastVisit != room_id) {
            this.lastVisit = room_id;

            this.addProgress(action, count);
        }
    }

    public void addProgress(String action, int count){
        // The action counter is raised before the deadline check, so the conversion includes this
        // count.
        this.actions.put(action, this.actions.get(action) + count);

        this.action();
    }

    public void spentPoints(int amount, int multiplier){
        // The product is scaled again by level.multiplier inside addExperience.
        this.addExperience((amount * multiplier));
    }

    public int calculateRealExperience(int experience){
        // Rounds to the nearest integer, e.g. a multiplier of 1.5 applied to 7 gives 10.5, which
        // rounds to 11.
        return (int)Math.round(Emulator.getConfig().getDouble("level.multiplier") * experience);
    }

    public int getPrefixId() {
        return this.prefixId;
    }

    public void setPrefixId(int prefixId) {
        this.prefixId = prefixId;
    }

    public int getNameColorId() {
        return this.nameColorId;
    }

    public void setNameColorId(int nameColorId) {
        this.nameColorId = nameColorId;
    }

    public boolean getShowLevel() {
        return this.showLevel;
    }

    public void setShowLevel(boolean showLevel) {
        this.showLevel = showLevel;
    }

    public int getExperience() {
        return this.experience;
    }

    public boolean hasPass() {
        return this.pass;
    }

    public void setPass(boolean pass) {
        this.pass = pass;
    }

    public int getNameBackgroundId() {
        return this.nameBackgroundId;
    }

    public void setNameBackgroundId(int nameBackgroundId) {
        this.nameBackgroundId = nameBackgroundId;
    }

    public int getLevel() {
        // Uses the same integer division as addExperience, so it agrees with the level used for
        // rewards.
        return (int) Math.floor(this.experience / Emulator.getConfig().getInt("level.experience"));
    }
}
