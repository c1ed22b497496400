// Stand-in for the Bukkit/Paper server API: creates a plug-in's main class from the classpath and turns it on and off.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.logging.Level;

import org.bukkit.Server;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public final class JavaPluginLoader {
    private final Server server;

    public JavaPluginLoader(Server instance) {
        this.server = instance;
    }

    /** Builds the main class named by the description, with its data folder, and calls onLoad. */
    public JavaPlugin loadPlugin(PluginDescriptionFile description, File dataFolder) throws Exception {
        // Bukkit loads from the jar in its own class loader and leaves onLoad to the server; this
        // stub uses the context loader and calls onLoad.
        Class<?> main = Class.forName(description.getMain(), true, Thread.currentThread().getContextClassLoader());
        JavaPlugin plugin = (JavaPlugin) main.getDeclaredConstructor().newInstance();
        plugin.init(server, description, dataFolder);
        plugin.onLoad();
        return plugin;
    }

    public void enablePlugin(Plugin plugin) {
        JavaPlugin jPlugin = (JavaPlugin) plugin;
        if(jPlugin.isEnabled()) return;
        jPlugin.getLogger().info("Enabling " + plugin.getDescription().getFullName());
        try {
            // Unlike Bukkit, no PluginEnableEvent follows.
            jPlugin.setEnabled(true);
        } catch(Throwable ex) {
            server.getLogger().log(Level.SEVERE, "Error occurred while enabling " + plugin.getDescription().getFullName() + " (Is it up to date?)", ex);
        }
    }

    public void disablePlugin(Plugin plugin) {
        JavaPlugin jPlugin = (JavaPlugin) plugin;
        if(!jPlugin.isEnabled()) return;
        jPlugin.getLogger().info("Disabling " + plugin.getDescription().getFullName());
        try {
            jPlugin.setEnabled(false);
        } catch(Throwable ex) {
            server.getLogger().log(Level.SEVERE, "Error occurred while disabling " + plugin.getDescription().getFullName() + " (Is it up to date?)", ex);
        }
    }
}
