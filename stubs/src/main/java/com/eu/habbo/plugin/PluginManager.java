// Stand-in for the Habbo emulator (com.eu.habbo), written for these plugins from what they call: not the emulator's own code.
package com.eu.habbo.plugin;

import com.eu.habbo.Emulator;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PluginManager {
    private final List<HabboPlugin> plugins = new ArrayList<>();
    private final List<Map.Entry<EventListener, Method>> handlers = new ArrayList<>();

    // Loads a plugin jar (or classes folder) through the plugin.json at its root, in a class loader of its own.
    public void loadPlugin(File file) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[]{file.toURI().toURL()}, Emulator.class.getClassLoader());
        URL description = loader.findResource("plugin.json");
        if (description == null) {
            throw new IllegalArgumentException(file + " has no plugin.json");
        }

        JsonObject json;
        try (Reader reader = new InputStreamReader(description.openStream())) {
            json = JsonParser.parseReader(reader).getAsJsonObject();
        }

        HabboPlugin plugin = (HabboPlugin) loader.loadClass(json.get("main").getAsString()).getDeclaredConstructor().newInstance();
        this.plugins.add(plugin);
        plugin.onEnable();
        Emulator.getLogging().logStart("Loaded plugin " + json.get("name").getAsString() + " by " + json.get("author").getAsString());
    }

    public void disablePlugins() throws Exception {
        for (HabboPlugin plugin : this.plugins) {
            plugin.onDisable();
        }
    }

    public void registerEvents(HabboPlugin plugin, EventListener listener) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
                this.handlers.add(new AbstractMap.SimpleEntry<>(listener, method));
            }
        }
    }

    // Calls every registered @EventHandler whose one parameter is the event's type.
    public <T> T fireEvent(T event) {
        for (Map.Entry<EventListener, Method> handler : this.handlers) {
            if (handler.getValue().getParameterTypes()[0] == event.getClass()) {
                try {
                    handler.getValue().invoke(handler.getKey(), event);
                } catch (InvocationTargetException e) {
                    e.getCause().printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        return event;
    }
}
