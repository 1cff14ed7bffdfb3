// Stand-in for the Habbo emulator (com.eu.habbo), written for these plugins from what they call: not the emulator's own code.
package com.eu.habbo;

import com.eu.habbo.core.ConfigurationManager;
import com.eu.habbo.core.Logging;
import com.eu.habbo.database.Database;
import com.eu.habbo.habbohotel.GameEnvironment;
import com.eu.habbo.networking.GameServer;
import com.eu.habbo.plugin.PluginManager;
import com.eu.habbo.plugin.events.emulator.EmulatorLoadItemsManagerEvent;
import com.eu.habbo.plugin.events.emulator.EmulatorLoadedEvent;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Random;

// The start: connects to the database, loads the plugin jars named on the command line,
// then reads one user action per line from standard input (see Console).
public final class Emulator {
    public static boolean isReady = false;

    private static final ConfigurationManager config = new ConfigurationManager();
    private static final ConfigurationManager texts = new ConfigurationManager();
    private static final Logging logging = new Logging();
    private static final PluginManager pluginManager = new PluginManager();
    private static final GameEnvironment gameEnvironment = new GameEnvironment();
    private static final GameServer gameServer = new GameServer();
    private static final Random random = new Random();
    private static Database database;

    public static void main(String[] args) throws Exception {
        config.load(new File("config.ini"));
        File[] plugins = new File[args.length];
        for (int i = 0; i < args.length; i++) {
            plugins[i] = new File(args[i]);
        }
        start(plugins);

        BufferedReader reader = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = reader.readLine()) != null) {
            try {
                Console.execute(line);
            } catch (Exception e) {
                System.out.println("Could not run '" + line + "': " + e);
            }
        }
        pluginManager.disablePlugins();
    }

    public static void start(File... plugins) throws Exception {
        database = new Database(config);
        gameEnvironment.load();
        for (File plugin : plugins) {
            pluginManager.loadPlugin(plugin);
        }
        pluginManager.fireEvent(new EmulatorLoadItemsManagerEvent());
        isReady = true;
        pluginManager.fireEvent(new EmulatorLoadedEvent());
    }

    public static ConfigurationManager getConfig() {
        return config;
    }

    public static ConfigurationManager getTexts() {
        return texts;
    }

    public static Logging getLogging() {
        return logging;
    }

    public static PluginManager getPluginManager() {
        return pluginManager;
    }

    public static Database getDatabase() {
        return database;
    }

    public static GameEnvironment getGameEnvironment() {
        return gameEnvironment;
    }

    public static GameServer getGameServer() {
        return gameServer;
    }

    public static int getIntUnixTimestamp() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    public static Random getRandom() {
        return random;
    }
}
