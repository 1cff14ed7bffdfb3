// Stand-in for the Habbo emulator (com.eu.habbo), written for these plugins from what they call: not the emulator's own code.
package com.eu.habbo.core;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

// In-memory key/values, used for both the config and the texts.
public class ConfigurationManager {
    private final Map<String, String> values = new ConcurrentHashMap<>();

    public void load(File file) throws IOException {
        Properties properties = new Properties();
        try (Reader reader = new FileReader(file)) {
            properties.load(reader);
        }
        properties.forEach((key, value) -> this.values.put(key.toString(), value.toString().trim()));
    }

    public void register(String key, String value) {
        // Only adds a missing key in memory, whereas the emulator's register also inserts the key
        // into its emulator_settings table.
        this.values.putIfAbsent(key, value);
    }

    public void update(String key, String value) {
        this.values.put(key, value);
    }

    public String getValue(String key) {
        return this.values.getOrDefault(key, "");
    }

    public int getInt(String key) {
        try {
            return Integer.parseInt(this.getValue(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public double getDouble(String key) {
        try {
            return Double.parseDouble(this.getValue(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean getBoolean(String key) {
        return this.getValue(key).equals("1");
    }
}
