/*
 * Adds a leveling and name-decoration layer to the emulator. On enable the class registers itself
 * as an event listener, and once the emulator is ready, checkDatabase sets up config and text
 * defaults, chat commands with their permission columns, extra users columns, the
 * currency-to-experience table and the four cosmetic managers. At login each user's stats cache
 * gets level, name color, prefix and name background objects plus a last-activity timestamp. The
 * activity handlers read the cached Level to record progress and refresh that timestamp, and
 * disconnect writes the cosmetic choices back to the users row. getName combines the cached state
 * into the decorated display name.
 */
package com.pridaza.levelsystem;

import com.eu.habbo.Emulator;
import com.eu.habbo.habbohotel.commands.CommandHandler;
import com.eu.habbo.habbohotel.items.FurnitureType;
import com.eu.habbo.habbohotel.items.Item;
import com.eu.habbo.habbohotel.items.ItemInteraction;
import com.eu.habbo.habbohotel.rooms.Room;
import com.eu.habbo.habbohotel.users.Habbo;
import com.eu.habbo.messages.ServerMessage;
import com.eu.habbo.plugin.EventHandler;
import com.eu.habbo.plugin.EventListener;
import com.eu.habbo.plugin.HabboPlugin;
import com.eu.habbo.plugin.events.emulator.EmulatorConfigUpdatedEvent;
import com.eu.habbo.plugin.events.emulator.EmulatorLoadItemsManagerEvent;
import com.eu.habbo.plugin.events.emulator.EmulatorLoadedEvent;
import com.eu.habbo.plugin.events.furniture.FurnitureMovedEvent;
import com.eu.habbo.plugin.events.furniture.FurniturePlacedEvent;
import com.eu.habbo.plugin.events.furniture.FurnitureRotatedEvent;
import com.eu.habbo.plugin.events.users.UserDisconnectEvent;
import com.eu.habbo.plugin.events.users.UserEnterRoomEvent;
import com.eu.habbo.plugin.events.users.UserLoginEvent;
import com.eu.habbo.plugin.events.users.UserTakeStepEvent;
import com.eu.habbo.plugin.events.users.UserTalkEvent;
import com.eu.habbo.plugin.events.users.UsernameTalkEvent;
import com.eu.habbo.plugin.events.users.catalog.UserCatalogItemPurchasedEvent;
import com.pridaza.levelsystem.commands.GiveExperienceCommand;
import com.pridaza.levelsystem.commands.GiveNameColorCommand;
import com.pridaza.levelsystem.commands.GiveNameBackgroundCommand;
import com.pridaza.levelsystem.commands.GivePrefixCommand;
import com.pridaza.levelsystem.commands.LevelsCommand;
import com.pridaza.levelsystem.commands.MassExperienceCommand;
import com.pridaza.levelsystem.commands.NameColorCommand;
import com.pridaza.levelsystem.commands.NameBackgroundCommand;
import com.pridaza.levelsystem.commands.NameBackgroundsCommand;
import com.pridaza.levelsystem.commands.NameColorsCommand;
import com.pridaza.levelsystem.commands.PrefixCommand;
import com.pridaza.levelsystem.commands.PrefixesCommand;
import com.pridaza.levelsystem.commands.ShowExperienceCommand;
import com.pridaza.levelsystem.commands.ToggleLevelCommand;
import com.pridaza.levelsystem.commands.UpdateNameColorsCommand;
import com.pridaza.levelsystem.commands.UpdatePrefixesCommand;
import com.pridaza.levelsystem.commands.UpdateRewardsCommand;
import com.pridaza.levelsystem.communication.incoming.WebMessageHandler;
import com.pridaza.levelsystem.composers.RoomUserNameChangedComposerPlugin;
import com.pridaza.levelsystem.levels.Level;
import com.pridaza.levelsystem.namebackgrounds.NameBackgroundManager;
import com.pridaza.levelsystem.namebackgrounds.UserNameBackground;
import com.pridaza.levelsystem.namecolors.ColorType;
import com.pridaza.levelsystem.namecolors.NameColor;
import com.pridaza.levelsystem.namecolors.NameColorManager;
import com.pridaza.levelsystem.namecolors.UserNameColor;
import com.pridaza.levelsystem.prefixes.Prefix;
import com.pridaza.levelsystem.prefixes.PrefixManager;
import com.pridaza.levelsystem.prefixes.UserPrefix;
import com.pridaza.levelsystem.rewards.RewardManager;
import com.pridaza.levelsystem.wired.WiredEffectGiveExperience;

import java.awt.Color;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.HashMap;

/**
 * Acts both as the plugin entry and as the listener for its own events. Most handlers are static
 * and share state through static fields, so they need checkDatabase to have run first.
 */
public class LevelSystem extends HabboPlugin implements EventListener {
    /**
     * Assigned in onEnable. The static onEmulatorLoaded handler reaches checkDatabase through it,
     * so it must be set before that event fires.
     */
    public static LevelSystem INSTANCE = null;

    /**
     * Keys into each user's HabboStats cache. userLoggedIn stores values under them, and the
     * handlers and getName cast those values back, so the stored types must match the casts: a
     * Level under LEVEL_CACHE_KEY and an Integer unix timestamp under LAST_ACTIVITY_CACHE_KEY.
     */
    public static String LEVEL_CACHE_KEY = "levelSystem.level";
    public static String LAST_ACTIVITY_CACHE_KEY = "levelSystem.activity";
    public static String NAME_COLOR_CACHE_KEY = "levelSystem.name_color";
    public static String PREFIX_CACHE_KEY = "levelSystem.prefix";
    public static String NAME_BACKGROUND_CACHE_KEY = "levelSystem.name_background";


    /**
     * Maps a currency type to the rate passed to Level.spentPoints, with -1 meaning credits. With
     * the default setting "5:2;103:1" it holds 5→2 and 103→1. checkDatabase builds it and
     * onEmulatorConfigUpdatedEvent rebuilds it.
     */
    private static HashMap<Integer, Integer> currencyConvert;
    /**
     * Created at the end of checkDatabase, so these fields and their static getters stay null
     * until setup has run.
     */
    private static RewardManager rewardManager;
    private static NameColorManager nameColorManager;
    private static PrefixManager prefixManager;
    private static NameBackgroundManager nameBackgroundManager;


    @Override
    public void onEnable() {
        // Set before anything else so static handlers that go through INSTANCE can reach this
        // object.
        INSTANCE = this;

        // Registered before setup, so if the emulator is still loading, the EmulatorLoadedEvent
        // handler is already listening and runs checkDatabase then.
        Emulator.getPluginManager().registerEvents(this, this);

        // When the plugin is enabled after the emulator is ready, setup runs here instead of
        // waiting for the loaded event.
        if (Emulator.isReady) {
            this.checkDatabase();
        }

        Emulator.getLogging().logStart("[LevelSystem] Started LevelSystem Plugin!");
    }


    @Override
    public void onDisable() {
        Emulator.getLogging().logShutdownLine("[LevelSystem] Stopped LevelSystem Plugin!");
    }

    /**
     * Deferred setup path for when onEnable ran while Emulator.isReady was still false.
     */
    @EventHandler
    public static void onEmulatorLoaded(EmulatorLoadedEvent event) {
        INSTANCE.checkDatabase();
    }


    /**
     * Reports no permission for any user or permission name.
     */
    @Override
    public boolean hasPermission(Habbo habbo, String permission) {
        return false;
    }

    /**
     * Order matters. Texts holding command keys are registered before each addCommand reads them
     * back. Permission columns come before the single reload. Users columns and the currency map
     * exist before the managers are constructed.
     */
    private void checkDatabase() {
        boolean reloadPermissions = false;

        // Format is "currency:rate" pairs separated by semicolons. The pairs are parsed further
        // down into currencyConvert.
        Emulator.getConfig().register("levelsystem.currency.experience", "5:2;103:1");
        Emulator.getConfig().register("level.multiplier", "1");
        Emulator.getConfig().register("level.activated", "1");
        Emulator.getConfig().register("level.prefix", "[%level%] ");
        Emulator.getConfig().register("level.max", "1000");
        Emulator.getConfig().register("level.show.rank.prefix", "0");
        Emulator.getConfig().register("level.experience", "1000");
        Emulator.getConfig().register("level.xp.furni_move.enabled", "1");
        Emulator.getConfig().register("level.xp.furni_place.enabled", "1");
        Emulator.getConfig().register("level.xp.furni_rotate.enabled", "1");
        Emulator.getConfig().register("level.xp.talk.enabled", "1");
        Emulator.getConfig().register("level.xp.buy_item.enabled", "1");
        Emulator.getConfig().register("level.xp.take_step.enabled", "1");
        Emulator.getConfig().register("level.xp.enter_room.enabled", "1");
        Emulator.getConfig().register("level.actions.divide", "2");
        Emulator.getConfig().register("level.actions.talk.max_xp", "40");
        Emulator.getConfig().register("level.actions.others.max_xp", "30");
        Emulator.getConfig().register("level.update_xp.seconds", "300");
        Emulator.getConfig().register("level.name_colors_prefixes.enabled", "1");
        Emulator.getConfig().register("level.as_currency.type", "777");

        Emulator.getConfig().register("level.level_up.image", "notifications/levelup.png");
        Emulator.getTexts().register("level.level_up.message", "Congratulations! You have leveled up to level %level%!");
        Emulator.getConfig().register("level.name_color.image", "notifications/namecolor.png");
        Emulator.getTexts().register("level.name_color.message", "Congratulations! You have received a new name color!");
        Emulator.getConfig().register("level.prefix.image", "notifications/prefix.png");
        Emulator.getTexts().register("level.prefix.message", "Congratulations! You have received a new prefix!");
        Emulator.getConfig().register("level.experience.image", "notifications/experience.png");
        Emulator.getTexts().register("level.experience.message", "You have received %experience% Experience!");
        Emulator.getConfig().register("level.name_background.image", "notifications/namebackground.png");
        Emulator.getTexts().register("level.name_background.message", "Congratulations! You have received a new name background!");

        // Level pass (-1 = credits)
        Emulator.getConfig().register("level.buy_pass.currency_type", "-1");
        // The price shown to users comes from the separate text "level.buy_pass.price.text", which
        // spells out 500 credits. Changing the amount or type here does not change that text.
        Emulator.getConfig().register("level.buy_pass.currency_amount", "500");
        Emulator.getTexts().register("level.buy_pass.has_pass", "You already own the level pass");
        Emulator.getTexts().register("level.buy_pass.not_enough", "You don't have enough to buy the level pass");
        Emulator.getTexts().register("level.buy_pass.success", "You have bought the level pass!");
        Emulator.getTexts().register("level.buy_pass.price.text", "The level pass costs 500 credits");
        Emulator.getTexts().register("level.buy_pass.buy.text", "Buy the level pass");


        //WEBHOOK
        Emulator.getConfig().register("discord.webhooks.level.url", "https://discord.com/api/webhooks/YOUR_WEBHOOK_ID/YOUR_WEBHOOK_TOKEN");
        Emulator.getConfig().register("discord.webhooks.level.avatar.url", "https://i.imgur.com/O5kafm9.png");
        Emulator.getTexts().register("discord.webhooks.level.username", "Webhooks!");
        // Placeholders %username%, %oldlevel% and %newlevel% are left in the title text for
        // whatever code formats the level-up message.
        Emulator.getTexts().register("discord.webhooks.level.title", "%username% went from level %oldlevel% to level %newlevel%");



        // Commands
        Emulator.getTexts().register("ls.cmd_update_ls_rewards.success", "Successfully updated level rewards");
        Emulator.getTexts().register("commands.description.cmd_update_ls_rewards", ":update_rewards");
        Emulator.getTexts().register( "ls.cmd_update_ls_rewards.keys", "update_rewards");
        // Each command follows one pattern: register its texts, then add it with an id and
        // aliases. The aliases come from the keys text split on ";". The id matches the permission
        // column registered for it further down.
        CommandHandler.addCommand(new UpdateRewardsCommand("cmd_update_ls_rewards", Emulator.getTexts().getValue("ls.cmd_update_ls_rewards.keys").split(";")));

        Emulator.getTexts().register("ls.cmd_update_ls_name_colors.success", "Successfully updated name colors");
        Emulator.getTexts().register("commands.description.cmd_update_ls_name_colors", ":update_name_colors");
        Emulator.getTexts().register( "ls.cmd_update_ls_name_colors.keys", "update_name_colors");
        CommandHandler.addCommand(new UpdateNameColorsCommand("cmd_update_ls_name_colors", Emulator.getTexts().getValue("ls.cmd_update_ls_name_colors.keys").split(";")));

        Emulator.getTexts().register("ls.cmd_update_ls_prefixes.success", "Successfully updated prefixes");
        Emulator.getTexts().register("commands.description.cmd_update_ls_prefixes", ":update_prefixes");
        Emulator.getTexts().register( "ls.cmd_update_ls_prefixes.keys", "update_prefixes");
        CommandHandler.addCommand(new UpdatePrefixesCommand("cmd_update_ls_prefixes", Emulator.getTexts().getValue("ls.cmd_update_ls_prefixes.keys").split(";")));

        Emulator.getTexts().register("ls.cmd_ls_toggle_level.success.on", "Successfully turned on level prefix");
        Emulator.getTexts().register("ls.cmd_ls_toggle_level.success.off", "Successfully turned off level prefix");
        Emulator.getTexts().register("commands.description.cmd_ls_toggle_level", ":togglelevel");
        Emulator.getTexts().register( "ls.cmd_ls_toggle_level.keys", "togglelevel");
        CommandHandler.addCommand(new ToggleLevelCommand("cmd_ls_toggle_level", Emulator.getTexts().getValue("ls.cmd_ls_toggle_level.keys").split(";")));

        Emulator.getTexts().register("ls.cmd_ls_name_color.success", "Successfully set name color");
        Emulator.getTexts().register("ls.cmd_ls_name_color.error", "You either don't own this name color or it doesn't exist");
        Emulator.getTexts().register("commands.description.cmd_ls_name_color", ":namecolor <id>");
        Emulator.getTexts().register("ls.cmd_ls_name_color.keys", "namecolor");
        CommandHandler.addCommand(new NameColorCommand("cmd_ls_name_color", Emulator.getTexts().getValue("ls.cmd_ls_name_color.keys").split(";")));

        Emulator.getTexts().register("ls.cmd_ls_prefix.success", "Successfully set prefix");
        Emulator.getTexts().register("ls.cmd_ls_prefix.error", "You either don't own this prefix or it doesn't exist");
        Emulator.getTexts().register("commands.description.cmd_ls_prefix", ":prefix <id>");
        Emulator.getTexts().register("ls.cmd_ls_prefix.keys", "prefix");
        CommandHandler.addCommand(new PrefixCommand("cmd_ls_prefix", Emulator.getTexts().getValue("ls.cmd_ls_prefix.keys").split(";")));

        Emulator.getTexts().register("ls.cmd_ls_name_colors.success", "Here is a list of the namecolors you own:");
        Emulator.getTexts().register("commands.description.cmd_ls_name_colors", ":namecolors");
        Emulator.getTexts().register("ls.cmd_ls_name_colors.keys", "namecolors");
        CommandHandler.addCommand(new NameColorsCommand("cmd_ls_name_colors", Emulator.getTexts().getValue("ls.cmd_ls_name_colors.keys").split(";")));

        Emulator.getTexts().register("ls.cmd_ls_prefixes.success", "Here is a list of the prefixes you own:");
        Emulator.getTexts().register("commands.description.cmd_ls_prefixes", ":prefixes");
        Emulator.getTexts().register("ls.cmd_ls_prefixes.keys", "prefixes");
        CommandHandler.addCommand(new PrefixesCommand("cmd_ls_prefixes", Emulator.getTexts().getValue("ls.cmd_ls_prefixes.keys").split(";")));

        Emulator.getTexts().register("ls.cmd_ls_give_experience.success", "Successfully given %experience% experience to %user%");
        Emulator.getTexts().register("ls.cmd_ls_give_experience.not_found", "%user% could not be found or is not online");
        Emulator.getTexts().register("ls.cmd_ls_give_experience.error", "Please fill in the right parameters");
        Emulator.getTexts().register("ls.cmd_ls_give_experience.received", "You have received %experience% experience from staff");
        Emulator.getTexts().register("commands.description.cmd_ls_give_experience", ":give_experience <username> <amount>");
        Emulator.getTexts().register("ls.cmd_ls_give_experience.keys", "give_xp;give_experience");
        // Two aliases: "give_xp;give_experience" splits into "give_xp" and "give_experience", and
        // both reach the same command.
        CommandHandler.addCommand(new GiveExperienceCommand("cmd_ls_give_experience", Emulator.getTexts().getValue("ls.cmd_ls_give_experience.keys").split(";")));

        Emulator.getTexts().register("ls.cmd_ls_give_name_color.success", "Successfully given namecolor %id% to %user%");
        Emulator.getTexts().register("ls.cmd_ls_give_name_color.not_found", "%user% could not be found or is not online");
        Emulator.getTexts().register("ls.cmd_ls_give_name_color.error", "Please fill in the right parameters");
        Emulator.getTexts().register("ls.cmd_ls_give_name_color.received", "You have received a name color from staff");
        Emulator.getTexts().register("commands.description.cmd_ls_give_name_color", ":give_namecolor <username> <namecolor_id>");
        Emulator.getTexts().register("ls.cmd_ls_give_name_color.keys", "give_namecolor");
        CommandHandler.addCommand(new GiveNameColorCommand("cmd_ls_give_name_color", Emulator.getTexts().getValue("ls.cmd_ls_give_name_color.keys").split(";")));

        Emulator.getTexts().register("ls.cmd_ls_give_prefix.success", "Successfully given prefix %id% to %user%");
        Emulator.getTexts().register("ls.cmd_ls_give_prefix.not_found", "%user% could not be found or is not online");
        Emulator.getTexts().register("ls.cmd_ls_give_prefix.error", "Please fill in the right parameters");
        Emulator.getTexts().register("ls.cmd_ls_give_prefix.received", "You have received a prefix from staff");
        Emulator.getTexts().register("commands.description.cmd_ls_give_prefix", ":give_prefix <username> <prefix_id>");
        Emulator.getTexts().register("ls.cmd_ls_give_prefix.keys", "give_prefix");
        CommandHandler.addCommand(new GivePrefixCommand("cmd_ls_give_prefix", Emulator.getTexts().getValue("ls.cmd_ls_give_prefix.keys").split(";")));

        Emulator.getTexts().register("ls.cmd_ls_mass_experience.success", "Successfully given %experience% experience to all online users");
        Emulator.getTexts().register("ls.cmd_ls_mass_experience.error", "Please fill in the right parameters");
        Emulator.getTexts().register("ls.cmd_ls_mass_experience.received", "You have received %experience% experience from staff");
        Emulator.getTexts().register("commands.description.cmd_ls_mass_experience", ":mass_experience <amount>");
        Emulator.getTexts().register("ls.cmd_ls_mass_experience.keys", "mass_xp;mass_experience");
        CommandHandler.addCommand(new MassExperienceCommand("cmd_ls_mass_experience", Emulator.getTexts().getValue("ls.cmd_ls_mass_experience.keys").split(";")));

        Emulator.getTexts().register("ls.cmd_ls_levels.success", "Top 5 levels");
        Emulator.getTexts().register("ls.cmd_ls_levels.text", "%placement%. %username% - Level %level% (%experience% experience)");
        Emulator.getTexts().register("commands.description.cmd_ls_levels", ":levels");
        Emulator.getTexts().register("ls.cmd_ls_levels.keys", "levels;lvls");
        // Aliases "levels" and "lvls". The result text fills %placement%, %username%, %level% and
        // %experience% for each listed user.
        CommandHandler.addCommand(new LevelsCommand("cmd_ls_levels", Emulator.getTexts().getValue("ls.cmd_ls_levels.keys").split(";")));

        Emulator.getTexts().register("ls.cmd_ls_name_background.success", "Successfully set name background");
        Emulator.getTexts().register("ls.cmd_ls_name_background.error", "You either don't own this name background or it doesn't exist");
        Emulator.getTexts().register("commands.description.cmd_ls_name_background", ":namebackground <id>");
        Emulator.getTexts().register("ls.cmd_ls_name_background.keys", "namebackground");
        CommandHandler.addCommand(new NameBackgroundCommand("cmd_ls_name_background", Emulator.getTexts().getValue("ls.cmd_ls_name_background.keys").split(";")));

        Emulator.getTexts().register("ls.cmd_ls_name_backgrounds.success", "Here is a list of the name backgrounds you own:");
        Emulator.getTexts().register("commands.description.cmd_ls_name_backgrounds", ":namebackgrounds");
        Emulator.getTexts().register("ls.cmd_ls_name_backgrounds.keys", "namebackgrounds");
        CommandHandler.addCommand(new NameBackgroundsCommand("cmd_ls_name_backgrounds", Emulator.getTexts().getValue("ls.cmd_ls_name_backgrounds.keys").split(";")));

        Emulator.getTexts().register("ls.cmd_ls_give_name_background.success", "Successfully given name background %id% to %user%");
        Emulator.getTexts().register("ls.cmd_ls_give_name_background.not_found", "%user% could not be found or is not online");
        Emulator.getTexts().register("ls.cmd_ls_give_name_background.error", "Please fill in the right parameters");
        Emulator.getTexts().register("ls.cmd_ls_give_name_background.received", "You have received a name background from staff");
        Emulator.getTexts().register("commands.description.cmd_ls_give_name_background", ":give_namebackground <username> <name_background_id>");
        Emulator.getTexts().register("ls.cmd_ls_give_name_background.keys", "give_namebackground");
        CommandHandler.addCommand(new GiveNameBackgroundCommand("cmd_ls_give_name_background", Emulator.getTexts().getValue("ls.cmd_ls_give_name_background.keys").split(";")));

        Emulator.getTexts().register("ls.cmd_ls_show_experience.success", "You have %experience% of the %total% experience for the next level");
        Emulator.getTexts().register("commands.description.cmd_ls_show_experience", ":experience");
        Emulator.getTexts().register("ls.cmd_ls_show_experience.keys", "experience;xp");
        // Aliases "experience" and "xp". The success text carries %experience% and %total% toward
        // the next level.
        CommandHandler.addCommand(new ShowExperienceCommand("cmd_ls_show_experience", Emulator.getTexts().getValue("ls.cmd_ls_show_experience.keys").split(";")));


        // Each call returns true when it added a new column and otherwise passes the earlier flag
        // through, so the flag ends true if any column was new. Columns for choosing and listing
        // one's own name colors, prefixes and backgrounds, and for showing experience, default to
        // '1'; the rest default to '0'.
        reloadPermissions = this.registerPermission("cmd_update_ls_rewards", "'0', '1'", "0", reloadPermissions);
        reloadPermissions = this.registerPermission("cmd_update_ls_name_colors", "'0', '1'", "0", reloadPermissions);
        reloadPermissions = this.registerPermission("cmd_update_ls_prefixes", "'0', '1'", "0", reloadPermissions);
        reloadPermissions = this.registerPermission("cmd_ls_toggle_level", "'0', '1'", "0", reloadPermissions);
        reloadPermissions = this.registerPermission("cmd_ls_name_color", "'0', '1'", "1", reloadPermissions);
        reloadPermissions = this.registerPermission("cmd_ls_prefix", "'0', '1'", "1", reloadPermissions);
        reloadPermissions = this.registerPermission("cmd_ls_name_colors", "'0', '1'", "1", reloadPermissions);
        reloadPermissions = this.registerPermission("cmd_ls_prefixes", "'0', '1'", "1", reloadPermissions);
        reloadPermissions = this.registerPermission("cmd_ls_give_experience", "'0', '1'", "0", reloadPermissions);
        reloadPermissions = this.registerPermission("cmd_ls_give_name_color", "'0', '1'", "0", reloadPermissions);
        reloadPermissions = this.registerPermission("cmd_ls_give_prefix", "'0', '1'", "0", reloadPermissions);
        reloadPermissions = this.registerPermission("cmd_ls_mass_experience", "'0', '1'", "0", reloadPermissions);
        reloadPermissions = this.registerPermission("cmd_ls_levels", "'0', '1'", "0", reloadPermissions);
        reloadPermissions = this.registerPermission("cmd_ls_name_background", "'0', '1'", "1", reloadPermissions);
        reloadPermissions = this.registerPermission("cmd_ls_name_backgrounds", "'0', '1'", "1", reloadPermissions);
        reloadPermissions = this.registerPermission("cmd_ls_give_name_background", "'0', '1'", "0", reloadPermissions);
        reloadPermissions = this.registerPermission("cmd_ls_show_experience", "'0', '1'", "1", reloadPermissions);


        // Permissions are reloaded only when at least one column was added. On later startups
        // every ALTER fails, so no reload happens.
        if (reloadPermissions) {
            Emulator.getGameEnvironment().getPermissionsManager().reload();
        }

        // ls_show_level defaults to '1', so the level prefix starts visible. The ENUM columns take
        // the strings "0" and "1", matching how userDisconnectEvent writes them.
        this.registerUsersField("ls_experience", "INT (11)", "0");
        this.registerUsersField("ls_prefix_id", "INT (11)", "0");
        this.registerUsersField("ls_name_color_id", "INT (11)", "0");
        this.registerUsersField("ls_show_level", "ENUM ('0', '1')", "1");
        this.registerUsersField("ls_pass", "ENUM ('0', '1')", "0");
        this.registerUsersField("ls_name_background_id", "INT (11)", "0");

        // A fresh map is built on each setup run, so entries from an earlier parse do not carry
        // over.
        currencyConvert = new HashMap<>();
        String convertXp = Emulator.getConfig().getValue("levelsystem.currency.experience");
        // An empty setting skips parsing and leaves no conversions at all.
        if (convertXp.length() > 0) {
            for (String conv : convertXp.split(";")) {
                String[] converter = conv.split(":");
                // Entries that do not split into exactly two parts are ignored, for example "5" or
                // "5:2:1".
                if (converter.length == 2) {
                    // These starting values fail the check below if parsing stops early. "x:2"
                    // keeps currency -2 and is dropped, and "5:y" keeps rate -1 and is dropped.
                    int currency = -2;
                    int xpConvert = -1;
                    try {
                        currency = Integer.parseInt(converter[0]);
                        xpConvert = Integer.parseInt(converter[1]);
                    } catch (Exception e) { }

                    // Accepts currency -1 (credits) or any higher type, with a rate of zero or
                    // more. If a currency appears twice, the later pair overwrites the earlier
                    // one, as HashMap.put replaces the value.
                    if (currency >= -1 && xpConvert >= 0) {
                        currencyConvert.put(currency, xpConvert);
                    }
                }
            }
        }

        // Constructed last, after the users columns and the currency map are in place.
        rewardManager = new RewardManager();
        nameColorManager = new NameColorManager();
        prefixManager = new PrefixManager();
        nameBackgroundManager = new NameBackgroundManager();

        // The level web UI's messages
        Emulator.getGameServer().getPacketManager().registerCallable(314, new WebMessageHandler());

    }

    @EventHandler
    public void onLoadItemsManager(EmulatorLoadItemsManagerEvent e) {
        // Runs on the item manager load event, separately from checkDatabase. It ties the
        // interaction name "wf_act_give_experience" to the wired effect class, so furniture with
        // that interaction gets this effect.
        Emulator.getGameEnvironment().getItemManager().addItemInteraction(new ItemInteraction("wf_act_give_experience", WiredEffectGiveExperience.class));
    }

    /**
     * Adds a NOT NULL column with the given default on every run. SQL errors are swallowed, so
     * calling this at every startup does not stop the rest of setup.
     */
    private void registerUsersField(String name, String type, String defaultValue) {
        try (Connection connection = Emulator.getDatabase().getDataSource().getConnection()) {
            try (PreparedStatement statement = connection.prepareStatement("ALTER TABLE `users` ADD `" + name + "` " + type + " NOT NULL DEFAULT '" + defaultValue + "'")) {
                statement.execute();
            }
        } catch (SQLException e) {
            // The column most likely exists already
        }
    }

    /**
     * Returns true only when the ALTER succeeds. On SQLException it returns defaultReturn, which
     * lets the caller chain calls and keep a true value once one column was added.
     */
    private boolean registerPermission(String name, String options, String defaultValue, boolean defaultReturn) {
        try (Connection connection = Emulator.getDatabase().getDataSource().getConnection()) {
            try (PreparedStatement statement = connection.prepareStatement("ALTER TABLE  `permissions` ADD  `" + name + "` ENUM(  " + options + " ) NOT NULL DEFAULT  '" + defaultValue + "'")) {
                statement.execute();
                return true;
            }
        } catch (SQLException e) {
            return defaultReturn;
        }
    }


    /**
     * Returns null until checkDatabase has run, as do the other manager getters below.
     */
    public static RewardManager getRewardManager() {
        return rewardManager;
    }

    public static NameColorManager getNameColorManager() {
        return nameColorManager;
    }

    public static PrefixManager getPrefixManager() {
        return prefixManager;
    }

    public static NameBackgroundManager getNameBackgroundManager() {
        return nameBackgroundManager;
    }

    @EventHandler
    public static void userLoggedIn(UserLoginEvent event) throws Exception {
        Level level = new Level(event.habbo.getHabboInfo().getId());
        event.habbo.getHabboStats().cache.put(LEVEL_CACHE_KEY, level);

        UserNameColor userNameColor = new UserNameColor(event.habbo.getHabboInfo().getId());
        event.habbo.getHabboStats().cache.put(NAME_COLOR_CACHE_KEY, userNameColor);

        UserPrefix userPrefix = new UserPrefix(event.habbo.getHabboInfo().getId());
        event.habbo.getHabboStats().cache.put(PREFIX_CACHE_KEY, userPrefix);

        UserNameBackground userNameBackground = new UserNameBackground(event.habbo.getHabboInfo().getId());
        event.habbo.getHabboStats().cache.put(NAME_BACKGROUND_CACHE_KEY, userNameBackground);

        event.habbo.getHabboStats().cache.put(LAST_ACTIVITY_CACHE_KEY, Emulator.getIntUnixTimestamp());


        // Worked example: level 7 with a balance of 4 gives 3 points, and a balance of 9 gives -2.
        // The adjustment is the difference between level and balance, and nothing is given when
        // they already match.
        int currentLevel = event.habbo.getHabboInfo().getCurrencyAmount(Emulator.getConfig().getInt("level.as_currency.type"));
        if (level.getLevel() != currentLevel) {
            event.habbo.givePoints(Emulator.getConfig().getInt("level.as_currency.type"), level.getLevel() - currentLevel);
        }
    }

    @EventHandler
    public static void furnitureMovedEvent(FurnitureMovedEvent event) throws Exception {
        // Shared pattern of the simple activity handlers: skip events with no user or with the
        // action's flag off, record one unit under the action name on the cached Level, then
        // refresh last activity.
        if (event.habbo != null && Emulator.getConfig().getBoolean("level.xp.furni_move.enabled")) {
            Level level = ((Level) event.habbo.getHabboStats().cache.get(LEVEL_CACHE_KEY));
            level.addProgress("moved", 1);
            event.habbo.getHabboStats().cache.put(LAST_ACTIVITY_CACHE_KEY, Emulator.getIntUnixTimestamp());
        }
    }

    @EventHandler
    public static void furniturePlacedEvent(FurniturePlacedEvent event) throws Exception {
        if (event.habbo != null && Emulator.getConfig().getBoolean("level.xp.furni_place.enabled")) {
            Level level = ((Level) event.habbo.getHabboStats().cache.get(LEVEL_CACHE_KEY));
            level.addProgress("placed", 1);
            event.habbo.getHabboStats().cache.put(LAST_ACTIVITY_CACHE_KEY, Emulator.getIntUnixTimestamp());
        }
    }

    @EventHandler
    public static void userTalkEvent(UserTalkEvent event) throws Exception {
        // Talking counts only in a room with more than one user, and only for messages longer than
        // two characters. "hi" earns nothing, while "hey" does. Last activity is refreshed even
        // when no progress is recorded or the user is in no room.
        if (event.habbo != null && Emulator.getConfig().getBoolean("level.xp.talk.enabled")) {
            Room room = event.habbo.getHabboInfo().getCurrentRoom();
            if (room != null) {
                if (room.getHabbos().size() > 1 && event.chatMessage.getMessage().length() > 2) {
                    Level level = ((Level) event.habbo.getHabboStats().cache.get(LEVEL_CACHE_KEY));
                    // The message text is passed along with the count, so Level can judge the talk
                    // progress by its content.
                    level.addProgressTalk("talked", 1, event.chatMessage.getMessage());
                }
            }
            event.habbo.getHabboStats().cache.put(LAST_ACTIVITY_CACHE_KEY, Emulator.getIntUnixTimestamp());
        }
    }

    @EventHandler
    public static void userEnterRoomEvent(UserEnterRoomEvent event) throws Exception {
        // Entering a room records 2 units under "visited" together with the room id. The null
        // check returns early when the login handler has not yet cached a Level.
        if (event.habbo != null && Emulator.getConfig().getBoolean("level.xp.enter_room.enabled")) {
            Level level = ((Level) event.habbo.getHabboStats().cache.get(LEVEL_CACHE_KEY));
            if (level == null) {
                return;
            }
            level.addProgressVisit("visited", 2, event.room.getId());
            event.habbo.getHabboStats().cache.put(LAST_ACTIVITY_CACHE_KEY, Emulator.getIntUnixTimestamp());
        }
    }

    @EventHandler
    public static void userCatalogItemPurchasedEvent(UserCatalogItemPurchasedEvent event) throws Exception {
        // Owning any badge in the catalog item already blocks all experience for the purchase.
        // Names starting with CF_, CFC_, DF_ or PF_ set isWisselkoers, which blocks currency
        // conversion but not the "bought" progress.
        boolean foundBadge = false;
        boolean isWisselkoers = false;
        for (Item baseItem : event.catalogItem.getBaseItems()) {
            if (baseItem.getType() == FurnitureType.BADGE) {
                if (event.habbo.getInventory().getBadgesComponent().hasBadge(baseItem.getName())) {
                    foundBadge = true;
                }
            }

            if (baseItem.getName().startsWith("CF_") || baseItem.getName().startsWith("CFC_") || baseItem.getName().startsWith("DF_") || baseItem.getName().startsWith("PF_")) {
                isWisselkoers = true;
            }
        }

        if (! foundBadge) {
            Level level = ((Level) event.habbo.getHabboStats().cache.get(LEVEL_CACHE_KEY));

            if (Emulator.getConfig().getBoolean("level.xp.buy_item.enabled")) {
                level.addProgress("bought", 3);
            }

            // Tried once per configured currency. For an item costing 10 of points type 5 under
            // the default map, key 5 matches and spentPoints gets totalPoints with rate 2. Credits
            // convert only when a "-1:rate" pair is configured. An item costing both credits and
            // points can convert in two separate iterations.
            for (Integer type : currencyConvert.keySet()) {
                if (event.catalogItem.getPointsType() == type && event.catalogItem.getPoints() > 0 && !isWisselkoers) {
                    level.spentPoints(event.totalPoints, currencyConvert.get(type));
                } else if (event.catalogItem.getCredits() > 0 && type == -1 && !isWisselkoers) {
                    level.spentPoints(event.totalCredits, currencyConvert.get(type));
                }
            }
        }

        // Refreshed even when a badge blocked the experience.
        event.habbo.getHabboStats().cache.put(LAST_ACTIVITY_CACHE_KEY, Emulator.getIntUnixTimestamp());
    }

    @EventHandler
    public static void userTakeStepEvent(UserTakeStepEvent event) throws Exception {
        if (event.habbo != null && Emulator.getConfig().getBoolean("level.xp.take_step.enabled")) {
            Level level = ((Level) event.habbo.getHabboStats().cache.get(LEVEL_CACHE_KEY));
            // Each step records one unit under "walked", so this handler runs far more often than
            // the furniture ones.
            level.addProgress("walked", 1);
            event.habbo.getHabboStats().cache.put(LAST_ACTIVITY_CACHE_KEY, Emulator.getIntUnixTimestamp());
        }
    }

    @EventHandler
    public static void furnitureRotated(FurnitureRotatedEvent event) throws Exception {
        if (event.habbo != null && Emulator.getConfig().getBoolean("level.xp.furni_rotate.enabled")) {
            Level level = ((Level) event.habbo.getHabboStats().cache.get(LEVEL_CACHE_KEY));
            level.addProgress("rotated", 1);
            event.habbo.getHabboStats().cache.put(LAST_ACTIVITY_CACHE_KEY, Emulator.getIntUnixTimestamp());
        }
    }


    @EventHandler
    public static void userDisconnectEvent(UserDisconnectEvent event) {
        // Sessions without a cached Level are skipped, since there is nothing to save.
        Level level = ((Level) event.habbo.getHabboStats().cache.get(LEVEL_CACHE_KEY));
        if (level == null) {
            return;
        }

        try (Connection connection = Emulator.getDatabase().getDataSource().getConnection()) {
            // Writes the chosen prefix, name color and name background, the show-level flag and
            // the pass flag to the user's row. Experience is not among these columns. SQL errors
            // are logged and not rethrown, so a failed save does not block the disconnect.
            try (PreparedStatement statement = connection.prepareStatement("UPDATE `users` SET `ls_prefix_id` = ?, `ls_name_color_id` = ?, `ls_show_level` = ?, `ls_pass` = ?, `ls_name_background_id` = ? WHERE `id` = ? LIMIT 1")) {
                statement.setInt(1, level.getPrefixId());
                statement.setInt(2, level.getNameColorId());
                // Booleans are written as the strings "1" and "0" to match the ENUM ('0', '1')
                // columns.
                statement.setString(3, (level.getShowLevel() ? "1" : "0"));
                statement.setString(4, (level.hasPass() ? "1" : "0"));
                statement.setInt(5, level.getNameBackgroundId());
                statement.setInt(6, event.habbo.getHabboInfo().getId());
                statement.executeUpdate();
            }
        } catch (SQLException e) {
            Emulator.getLogging().logSQLException(e);
        }
    }

    @EventHandler
    public static void usernameTalkEvent(UsernameTalkEvent event) throws Exception {
        // When the setting is on, the name packet is replaced with one from the plugin's composer.
        // When it is off, the event is left untouched.
        if (Emulator.getConfig().getBoolean("level.name_colors_prefixes.enabled")) {
            ServerMessage prefixMessage = new RoomUserNameChangedComposerPlugin(event.habbo, true).compose();
            event.setCustomComposer(prefixMessage);
        }
    }

    /**
     * Returns the plain username when includePrefix is false. Otherwise it builds the level
     * prefix, an optional rank prefix, the owned prefix and the colored name from the cached
     * Level, and joins them in that order.
     */
    public static String getName(Habbo habbo, boolean includePrefix) {
        if (!includePrefix) {
            return habbo.getHabboInfo().getUsername();
        }

        Level level = ((Level) habbo.getHabboStats().cache.get(LEVEL_CACHE_KEY));

        String username = habbo.getHabboInfo().getUsername();
        String levelPrefix = "";
        String userPrefix = "";
        String rankPrefix = "";

        // Level prefix
        if (level.getShowLevel()) {
            // With the default format "[%level%] " and level 12, this yields "[12] ".
            levelPrefix = level.getShowLevel() ? Emulator.getConfig().getValue("level.prefix").replace("%level%", level.getLevel() + "") : "";
        }

        // Name color
        String prefixColor = "";
        // A color is applied only for a positive id known to the manager. Its first color is kept
        // in prefixColor so the owned prefix can match the name.
        if (level.getNameColorId() > 0 && nameColorManager.hasNameColor(level.getNameColorId())) {
            NameColor nameColor = nameColorManager.getNameColor(level.getNameColorId());
            prefixColor = nameColor.getColor1();


            // Even type alternates per character, starting with the second color. For "Abc": A
            // takes color2, b takes color1, c takes color2.
            if (nameColor.getType().equals(ColorType.even)) {
                String username2 = "";
                for (int i = 0; i < username.length(); i++) {
                    if (i % 2 == 0) {
                        username2 = username2 + "<font color=\"" + nameColor.getColor2() + "\">" + username.substring(i, i + 1) + "</font>";
                    } else {
                        username2 = username2 + "<font color=\"" + nameColor.getColor1() + "\">" + username.substring(i, i + 1) + "</font>";
                    }
                }
                username = username2;
            } else if (nameColor.getType().equals(ColorType.half)) {
                // Half type splits at length / 2 rounded down. "Alice" gives "Al" in color1 and
                // "ice" in color2.
                String half1 = username.substring(0, (int) (username.length() / 2d));
                String half2 = username.substring(half1.length(), username.length());
                username = "<font color=\"" + nameColor.getColor1() + "\">" + half1 + "</font><font color=\"" + nameColor.getColor2() + "\">" + half2 + "</font>";
            } else if (nameColor.getType().equals(ColorType.first)) {
                // First type puts the first character in color1 and the rest in color2.
                String half1 = username.substring(0, 1);
                String half2 = username.substring(1, username.length());
                username = "<font color=\"" + nameColor.getColor1() + "\">" + half1 + "</font><font color=\"" + nameColor.getColor2() + "\">" + half2 + "</font>";
            } else if (nameColor.getType().equals(ColorType.gradient)) {
                String coloredName = "";
                // Color.decode parses hex strings such as "#ff0000". The ratio i / steps runs from
                // 0 up to (n-1)/n, so the last character comes close to color2 without fully
                // reaching it.
                Color color1 = Color.decode(nameColor.getColor1());
                Color color2 = Color.decode(nameColor.getColor2());
                int steps = username.length();

                for (int i = 0; i < steps; i++) {
                    float ratio = (float) i / (float) steps;
                    // Worked example: from #000000 to #ff0000 over 4 characters, the ratios are 0,
                    // 0.25, 0.5 and 0.75. Red becomes 0, 63, 127 and 191 after truncation to int.
                    int red = (int) (color2.getRed() * ratio + color1.getRed() * (1 - ratio));
                    int green = (int) (color2.getGreen() * ratio + color1.getGreen() * (1 - ratio));
                    int blue = (int) (color2.getBlue() * ratio + color1.getBlue() * (1 - ratio));
                    Color stepColor = new Color(red, green, blue);
                    // Each channel is written as two lowercase hex digits. Red 63 with green and
                    // blue 0 gives "#3f0000".
                    coloredName = coloredName + "<font color=\"" + String.format("#%02x%02x%02x", stepColor.getRed(), stepColor.getGreen(), stepColor.getBlue()) + "\">" + username.substring(i, i + 1) + "</font>";
                }
                username = coloredName;
            } else if(nameColor.getType().equals(ColorType.none)) {
                // None type colors the whole name in the first color.
                username = "<font color=\"" + nameColor.getColor1() + "\">" + username + "</font>";
            }
        }

        // Prefix
        if (level.getPrefixId() > 0 && prefixManager.hasPrefix(level.getPrefixId())) {
            Prefix prefix = prefixManager.getPrefix(level.getPrefixId());

            // The owned prefix takes the name color's first color when one is active. The trailing
            // space keeps it apart from the name.
            if (!prefixColor.equals("")) {
                userPrefix = "<font color=\"" + prefixColor + "\">" + prefix.getPrefix() + "</font> ";
            } else {
                userPrefix = prefix.getPrefix() + " ";
            }
        }


        // Rank prefix
        if (Emulator.getConfig().getBoolean("level.show.rank.prefix") && !habbo.getHabboInfo().getRank().getPrefix().equals("")) {
            // Added only when the setting is on and the rank has a non-empty prefix. The rank's
            // color and text fill %color% and %prefix% in Room.PREFIX_FORMAT.
            rankPrefix = includePrefix ? Room.PREFIX_FORMAT.replace("%color%", habbo.getHabboInfo().getRank().getPrefixColor()).replace("%prefix%", habbo.getHabboInfo().getRank().getPrefix()) : "";
        }



        // Example result: "[12] " plus any rank prefix, then a colored owned prefix and its space,
        // then the colored name.
        return levelPrefix + rankPrefix + userPrefix + username;
    }


    @EventHandler
    public static void onEmulatorConfigUpdatedEvent(EmulatorConfigUpdatedEvent event) {
        // Uses the same parsing rules as checkDatabase. Clearing first means removed pairs stop
        // converting, and an empty setting leaves no conversions.
        if (Emulator.isReady) {
            String convertXp = Emulator.getConfig().getValue("levelsystem.currency.experience");
            currencyConvert.clear();
            if (convertXp.length() > 0) {
                for (String conv : convertXp.split(";")) {
                    String[] converter = conv.split(":");
                    if (converter.length == 2) {
                        int currency = -2;
                        int xpConvert = -1;
                        try {
                            currency = Integer.parseInt(converter[0]);
                            xpConvert = Integer.parseInt(converter[1]);
                        } catch (Exception e) { }

                        // As in setup, entries with a failed parse keep their starting values and
                        // are rejected here. A repeated currency keeps the later rate.
                        if (currency >= -1 && xpConvert >= 0) {
                            currencyConvert.put(currency, xpConvert);
                        }
                    }
                }
            }
        }
    }


    /**
     * Only prints a notice and exits. The plugin's real work starts from onEnable.
     */
    public static void main(String[] args) {
        System.out.println("Don't run this seperately");
    }
}
