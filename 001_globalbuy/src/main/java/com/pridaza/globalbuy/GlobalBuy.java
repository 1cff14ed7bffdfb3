/*
 * Sets up a plugin for the emulator that adds a command to switch catalogue buying on and off for
 * everyone, and hooks one callable onto two incoming packet ids. The static GLOBAL_BUY flag is the
 * shared state that the command flips. Setup lives in checkDatabase, which runs from onEnable when
 * Emulator.isReady is already set and otherwise from the EmulatorLoadedEvent handler. That handler
 * is static and reaches the plugin through INSTANCE, so onEnable must assign INSTANCE first.
 * Database errors during setup are swallowed and the remaining steps still run.
 */
package com.pridaza.globalbuy;

import com.eu.habbo.Emulator;
import com.eu.habbo.habbohotel.commands.CommandHandler;
import com.eu.habbo.habbohotel.users.Habbo;
import com.eu.habbo.messages.ICallable;
import com.eu.habbo.plugin.EventHandler;
import com.eu.habbo.plugin.EventListener;
import com.eu.habbo.plugin.HabboPlugin;
import com.eu.habbo.plugin.events.emulator.EmulatorLoadedEvent;
import com.pridaza.globalbuy.commands.BlockGlobalBuyCommand;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GlobalBuy extends HabboPlugin implements EventListener {
    private static final Logger LOGGER = LoggerFactory.getLogger(GlobalBuy.class);
    /**
     * Gives the static event handler a way to reach this plugin object.
     */
    public static GlobalBuy INSTANCE = null;

    /**
     * Starts true, and BlockGlobalBuyCommand inverts it on each use.
     */
    public static boolean GLOBAL_BUY = true;

    @Override
    public void onEnable() {
        INSTANCE = this;

        // Registering this object lets the emulator find the @EventHandler method below.
        Emulator.getPluginManager().registerEvents(this, this);

        if (Emulator.isReady) {
            this.checkDatabase();
        }

        Emulator.getLogging().logStart("[GlobalBuy] Started Global Buy Command Plugin!");
    }

    @Override
    public void onDisable() {
        Emulator.getLogging().logShutdownLine("[GlobalBuy] Stopped Global Buy Command Plugin!");
    }

    @EventHandler
    public static void onEmulatorLoaded(EmulatorLoadedEvent event) {
        INSTANCE.checkDatabase();
    }

    /**
     * Returns false for every habbo and every permission string.
     */
    public boolean hasPermission(Habbo habbo, String permission) {
        return false;
    }

    private void checkDatabase() {
        // Carried through both registerPermission calls, so the permissions reload happens once if
        // either call added a column.
        boolean reloadPermissions = false;

        try (Connection connection = Emulator.getDatabase().getDataSource().getConnection()) {

            try (Statement statement = connection.createStatement()) {
                // Widens the column to 4096 characters. If this fails, the exception is ignored
                // and the text and command setup below still runs.
                statement.execute("ALTER TABLE  `emulator_texts` CHANGE  `value`  `value` VARCHAR( 4096 ) CHARACTER SET latin1 COLLATE latin1_swedish_ci NOT NULL");
            } catch (SQLException e) {
            }

        } catch (SQLException e) {
        }

        Emulator.getTexts().register("commands.description.cmd_blockglobalbuy", ":blockglobalbuy");

        Emulator.getTexts().register("buy.cmd_blockglobalbuy.keys", "blockglobalbuy");
        Emulator.getTexts().register("buy.cmd_blockglobalbuy.off.success", "Succesfully disabled global buying");
        Emulator.getTexts().register("buy.cmd_blockglobalbuy.on.success", "Succesfully enabled global buying");
        Emulator.getTexts().register("buy.cmd_blockglobalbuy.turned_off", "Buying items in the catalogue has been turned off globally");

        // The values string is placed into ENUM( ... ) as written, so it carries its own quotes.
        // For example, "'0', '1'" with default "0" builds ENUM( '0', '1' ) with DEFAULT '0'.
        reloadPermissions = this.registerPermission("cmd_blockglobalbuy", "'0', '1'", "0", reloadPermissions);

        reloadPermissions = this.registerPermission("acc_ignore_buy", "'0', '1'", "0", reloadPermissions);

        if (reloadPermissions) {
            Emulator.getGameEnvironment().getPermissionsManager().reload();
        }

        // The keys text is split on ';', so "blockglobalbuy" yields one key. It is read only after
        // the texts above are registered.
        CommandHandler.addCommand(new BlockGlobalBuyCommand("cmd_blockglobalbuy", Emulator.getTexts().getValue("buy.cmd_blockglobalbuy.keys").split(";")));

        // The same callable instance serves both packet ids.
        ICallable callable = new BuyItemEvent();

        // Incoming packets that the buy blocker intercepts
        Emulator.getGameServer().getPacketManager().registerCallable(3492, callable);
        Emulator.getGameServer().getPacketManager().registerCallable(1411, callable);
    }

    private boolean registerPermission(String parameter, String values, String defaultValue, boolean reloadPermissions) {
        try (Connection connection = Emulator.getDatabase().getDataSource().getConnection()) {
            // The column name, values and default are joined into the SQL text itself, not bound
            // as parameters.
            try (PreparedStatement statement = connection.prepareStatement("ALTER TABLE  `permissions` ADD  `" + parameter + "` ENUM(  " + values + " ) NOT NULL DEFAULT  '" + defaultValue + "'")) {
                statement.execute();
                reloadPermissions = true;
            } catch (SQLException e) {
            }
        } catch (SQLException e) {
        }

        // Returns true only if this ALTER succeeded. Otherwise it returns the flag that was passed
        // in, so a false flag plus a column that already exists stays false.
        return reloadPermissions;
    }


    public static void main(String args[])
    {
        System.out.println("Don't run this seperately");
    }
}
