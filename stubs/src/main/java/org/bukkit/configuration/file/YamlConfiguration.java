// Stand-in for the Bukkit/Paper server API: a configuration in YAML, read and written with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.MemorySection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration extends FileConfiguration {

    @Override
    public String saveToString() {
        DumperOptions options = new DumperOptions();
        options.setIndent(2);
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        options.setWidth(Integer.MAX_VALUE);
        Map<String, Object> data = toMap(this);
        // Plain SnakeYAML here: Bukkit's YamlRepresenter would write ConfigurationSerializable
        // values as maps tagged with a == key.
        String dump = new Yaml(options).dump(data);
        return dump.equals("{}\n") ? "" : dump;
    }

    private static Map<String, Object> toMap(MemorySection section) {
        Map<String, Object> out = new LinkedHashMap<>();
        for(Map.Entry<String, Object> entry : section.getValues(false).entrySet()) {
            Object value = entry.getValue();
            out.put(entry.getKey(), value instanceof MemorySection ? toMap((MemorySection) value) : value);
        }
        return out;
    }

    /** Replaces the contents with the YAML text; keys of any type become text keys. */
    @Override
    public void loadFromString(String contents) throws InvalidConfigurationException {
        Object input;
        try {
            LoaderOptions options = new LoaderOptions();
            options.setMaxAliasesForCollections(Integer.MAX_VALUE);
            // Plain Yaml here leaves maps tagged with == as maps; Bukkit's YamlConstructor turns
            // them back into ConfigurationSerializable objects.
            input = new Yaml(options).load(contents);
        } catch(YAMLException e) {
            throw new InvalidConfigurationException(e.getMessage(), e);
        } catch(ClassCastException e) {
            throw new InvalidConfigurationException("Top level is not a Map.");
        }
        if(input != null && !(input instanceof Map)) throw new InvalidConfigurationException("Top level is not a Map.");
        map.clear();
        if(input != null) {
            for(Map.Entry<?, ?> entry : ((Map<?, ?>) input).entrySet()) {
                Object value = entry.getValue();
                if(value instanceof Map) createSection(String.valueOf(entry.getKey()), (Map<?, ?>) value);
                else map.put(String.valueOf(entry.getKey()), value instanceof List ? new ArrayList<>((List<?>) value) : value);
            }
        }
    }

    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            config.load(file);
        } catch(java.io.FileNotFoundException ignored) {
        } catch(IOException | InvalidConfigurationException ex) {
            Bukkit.getLogger().log(Level.SEVERE, "Cannot load " + file, ex);
        }
        return config;
    }

    public static YamlConfiguration loadConfiguration(Reader reader) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            config.load(reader);
        } catch(IOException | InvalidConfigurationException ex) {
            Bukkit.getLogger().log(Level.SEVERE, "Cannot load configuration from stream", ex);
        }
        return config;
    }
}
