// Part of the stand-in server: a plug-in that is only there to be found (PlaceholderAPI, ModelEngine, StreamEvents).
package standin;

import java.io.File;
import java.io.InputStream;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginLogger;

public class StandinPlugin implements Plugin {
    private final StandinServer server;
    private final PluginDescriptionFile description;
    private final FileConfiguration config = new YamlConfiguration();
    private final Logger logger;
    private boolean enabled;

    StandinPlugin(StandinServer server, PluginDescriptionFile description) {
        this.server = server;
        this.description = description;
        this.logger = new PluginLogger(this);
    }

    void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public String getName() {
        return description.getName();
    }

    @Override
    public PluginDescriptionFile getDescription() {
        return description;
    }

    @Override
    public File getDataFolder() {
        return new File("plugins", description.getName());
    }

    @Override
    public FileConfiguration getConfig() {
        // This always stays empty, whereas JavaPlugin loads config.yml from the data folder on the
        // first call.
        return config;
    }

    @Override
    public InputStream getResource(String filename) {
        // This is always null in this stub, whereas JavaPlugin opens the named file from the
        // plug-in's jar.
        return null;
    }

    @Override
    public void saveResource(String resourcePath, boolean replace) {
        throw new IllegalArgumentException("The embedded resource '" + resourcePath + "' cannot be found in " + getName());
    }

    @Override
    public Server getServer() {
        return server;
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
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
}
