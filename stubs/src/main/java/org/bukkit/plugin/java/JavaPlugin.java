// Stand-in for the Bukkit/Paper server API: the base class of a plug-in, set up by JavaPluginLoader.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginLogger;

public abstract class JavaPlugin implements Plugin {
    private boolean isEnabled;
    private Server server;
    private PluginDescriptionFile description;
    private File dataFolder;
    private Logger logger;
    private FileConfiguration newConfig;
    private File configFile;

    /**
     * Does no setup here, unlike Bukkit, whose constructor demands its plug-in class loader; the
     * fields stay null until JavaPluginLoader calls init.
     */
    public JavaPlugin() {
    }

    final void init(Server server, PluginDescriptionFile description, File dataFolder) {
        this.server = server;
        this.description = description;
        this.dataFolder = dataFolder;
        this.configFile = new File(dataFolder, "config.yml");
        this.logger = new PluginLogger(this);
    }

    @Override
    public final File getDataFolder() {
        return dataFolder;
    }

    @Override
    public final Server getServer() {
        return server;
    }

    @Override
    public final boolean isEnabled() {
        return isEnabled;
    }

    @Override
    public final PluginDescriptionFile getDescription() {
        return description;
    }

    @Override
    public FileConfiguration getConfig() {
        if(newConfig == null) reloadConfig();
        return newConfig;
    }

    public void reloadConfig() {
        // Bukkit also sets the config.yml bundled on the classpath as defaults here; this stub
        // reads only the file in the data folder.
        newConfig = YamlConfiguration.loadConfiguration(configFile);
    }

    /** Copies a resource of the plug-in's classpath into the data folder, keeping the file already there unless replace. */
    @Override
    public void saveResource(String resourcePath, boolean replace) {
        if(resourcePath == null || resourcePath.isEmpty()) throw new IllegalArgumentException("ResourcePath cannot be null or empty");
        resourcePath = resourcePath.replace('\\', '/');
        InputStream in = getResource(resourcePath);
        if(in == null) throw new IllegalArgumentException("The embedded resource '" + resourcePath + "' cannot be found in " + description.getName());
        File outFile = new File(dataFolder, resourcePath);
        try(in) {
            outFile.getParentFile().mkdirs();
            if(!outFile.exists() || replace) {
                try(OutputStream out = Files.newOutputStream(outFile.toPath())) {
                    in.transferTo(out);
                }
            } else {
                logger.log(Level.WARNING, "Could not save " + outFile.getName() + " to " + outFile + " because " + outFile.getName() + " already exists.");
            }
        } catch(IOException ex) {
            logger.log(Level.SEVERE, "Could not save " + outFile.getName() + " to " + outFile, ex);
        }
    }

    @Override
    public InputStream getResource(String filename) {
        if(filename == null) throw new IllegalArgumentException("Filename cannot be null");
        try {
            URL url = getClass().getClassLoader().getResource(filename);
            if(url == null) return null;
            URLConnection connection = url.openConnection();
            connection.setUseCaches(false);
            return connection.getInputStream();
        } catch(IOException ex) {
            return null;
        }
    }

    public PluginCommand getCommand(String name) {
        PluginCommand command = getServer().getPluginCommand(name.toLowerCase(java.util.Locale.ENGLISH));
        if(command == null || command.getPlugin() != this) {
            command = getServer().getPluginCommand(description.getName().toLowerCase(java.util.Locale.ENGLISH) + ":" + name.toLowerCase(java.util.Locale.ENGLISH));
        }
        return command != null && command.getPlugin() == this ? command : null;
    }

    @Override
    public final Logger getLogger() {
        return logger;
    }

    @Override
    public final String getName() {
        return description.getName();
    }

    final void setEnabled(boolean enabled) {
        if(isEnabled != enabled) {
            isEnabled = enabled;
            if(isEnabled) onEnable();
            else onDisable();
        }
    }

    public void onLoad() {
    }

    @Override
    public void onEnable() {
    }

    @Override
    public void onDisable() {
    }

    @Override
    public String toString() {
        return description.getFullName();
    }

    /**
     * This stub returns the first loaded plug-in that is an instance of clazz and throws if none
     * is; Bukkit finds it through the class's plug-in class loader instead.
     */
    public static <T extends JavaPlugin> T getPlugin(Class<T> clazz) {
        for(Plugin plugin : Bukkit.getPluginManager().getPlugins()) {
            if(clazz.isInstance(plugin)) return clazz.cast(plugin);
        }
        throw new IllegalArgumentException(clazz + " is not a loaded plug-in");
    }
}
