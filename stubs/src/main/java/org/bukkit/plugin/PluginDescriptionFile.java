// Stand-in for the Bukkit/Paper server API: what plugin.yml says about a plug-in.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public final class PluginDescriptionFile {
    private final String name;
    private final String version;
    private final String main;
    private final String description;
    private final Map<String, Map<String, Object>> commands;
    private final Map<String, String> permissionDefaults = new LinkedHashMap<>();

    /**
     * This stub keeps the name as given, where Bukkit replaces spaces with underscores.
     */
    public PluginDescriptionFile(String pluginName, String pluginVersion, String mainClass) {
        this.name = pluginName;
        this.version = pluginVersion;
        this.main = mainClass;
        this.description = null;
        this.commands = Collections.emptyMap();
    }

    @SuppressWarnings("unchecked")
    public PluginDescriptionFile(InputStream stream) throws InvalidDescriptionException {
        Map<String, Object> map;
        try {
            map = new Yaml().load(stream);
        } catch(RuntimeException e) {
            throw new InvalidDescriptionException(e, "plugin.yml is not valid YAML");
        }
        if(map == null || map.get("name") == null || map.get("main") == null || map.get("version") == null) {
            throw new InvalidDescriptionException("plugin.yml needs name, main and version");
        }
        this.name = map.get("name").toString();
        this.version = map.get("version").toString();
        this.main = map.get("main").toString();
        this.description = map.get("description") == null ? null : map.get("description").toString();
        Map<String, Map<String, Object>> cmds = new LinkedHashMap<>();
        if(map.get("commands") instanceof Map) {
            for(Map.Entry<?, ?> entry : ((Map<?, ?>) map.get("commands")).entrySet()) {
                Map<String, Object> values = new LinkedHashMap<>();
                if(entry.getValue() instanceof Map) values.putAll((Map<String, Object>) entry.getValue());
                cmds.put(entry.getKey().toString(), values);
            }
        }
        this.commands = cmds;
        if(map.get("permissions") instanceof Map) {
            for(Map.Entry<?, ?> entry : ((Map<?, ?>) map.get("permissions")).entrySet()) {
                Object value = entry.getValue() instanceof Map ? ((Map<?, ?>) entry.getValue()).get("default") : null;
                if(value != null) permissionDefaults.put(entry.getKey().toString().toLowerCase(), value.toString());
            }
        }
    }


    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getMain() {
        return main;
    }

    public String getDescription() {
        return description;
    }

    public Map<String, Map<String, Object>> getCommands() {
        return commands;
    }

    /** The default of each permission under permissions: that gives one, by lower-case name. */
    public Map<String, String> getPermissionDefaults() {
        return permissionDefaults;
    }

    public String getFullName() {
        return name + " v" + version;
    }
}
