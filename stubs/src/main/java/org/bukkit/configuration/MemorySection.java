// Stand-in for the Bukkit/Paper server API: a configuration section kept in memory.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MemorySection implements ConfigurationSection {
    protected final Map<String, Object> map = new LinkedHashMap<>();
    private final MemorySection parent;
    private final String path;
    private final String fullPath;

    /** The root section. */
    protected MemorySection() {
        this.parent = null;
        this.path = "";
        this.fullPath = "";
    }

    protected MemorySection(MemorySection parent, String path) {
        this.parent = parent;
        this.path = path;
        this.fullPath = parent.fullPath.isEmpty() ? path : parent.fullPath + "." + path;
    }

    @Override
    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        for(Map.Entry<String, Object> entry : map.entrySet()) {
            keys.add(entry.getKey());
            if(deep && entry.getValue() instanceof MemorySection) {
                for(String sub : ((MemorySection) entry.getValue()).getKeys(true)) {
                    keys.add(entry.getKey() + "." + sub);
                }
            }
        }
        return keys;
    }

    @Override
    public Map<String, Object> getValues(boolean deep) {
        Map<String, Object> values = new LinkedHashMap<>();
        for(Map.Entry<String, Object> entry : map.entrySet()) {
            values.put(entry.getKey(), entry.getValue());
            if(deep && entry.getValue() instanceof MemorySection) {
                for(Map.Entry<String, Object> sub : ((MemorySection) entry.getValue()).getValues(true).entrySet()) {
                    values.put(entry.getKey() + "." + sub.getKey(), sub.getValue());
                }
            }
        }
        return values;
    }

    @Override
    public boolean contains(String path) {
        return get(path) != null;
    }

    @Override
    public String getName() {
        return path;
    }

    @Override
    public Object get(String path) {
        // No defaults are consulted here; Bukkit's get(path) falls back to the root's default
        // section when the path is unset.
        return get(path, null);
    }

    @Override
    public Object get(String path, Object def) {
        if(path.isEmpty()) return this;
        MemorySection section = this;
        // The separator is always '.'; Bukkit reads it from the root configuration's options.
        String[] parts = path.split("\\.", -1);
        for(int i = 0; i < parts.length - 1; i++) {
            Object next = section.map.get(parts[i]);
            if(!(next instanceof MemorySection)) return def;
            section = (MemorySection) next;
        }
        Object value = section.map.get(parts[parts.length - 1]);
        return value == null ? def : value;
    }

    /** Sets the value at the path, making the sections on the way; null removes it, a map becomes a section. */
    @Override
    public void set(String path, Object value) {
        // An empty path is stored under an empty key here, where Bukkit rejects it with
        // IllegalArgumentException.
        MemorySection section = this;
        String[] parts = path.split("\\.", -1);
        for(int i = 0; i < parts.length - 1; i++) {
            Object next = section.map.get(parts[i]);
            if(!(next instanceof MemorySection)) {
                if(value == null) return;
                next = new MemorySection(section, parts[i]);
                section.map.put(parts[i], next);
            }
            section = (MemorySection) next;
        }
        // Bukkit's set stores a Map value as it is, so getConfigurationSection then gives null
        // there; this stub turns it into a section.
        String key = parts[parts.length - 1];
        if(value == null) section.map.remove(key);
        else if(value instanceof Map) section.createSection(key, (Map<?, ?>) value);
        else section.map.put(key, value);
    }

    @Override
    public ConfigurationSection createSection(String path) {
        int i = path.lastIndexOf('.');
        MemorySection owner = this;
        if(i >= 0) {
            Object parentSection = get(path.substring(0, i));
            owner = parentSection instanceof MemorySection ? (MemorySection) parentSection : (MemorySection) createSection(path.substring(0, i));
        }
        String key = path.substring(i + 1);
        MemorySection section = new MemorySection(owner, key);
        owner.map.put(key, section);
        return section;
    }

    @Override
    public ConfigurationSection createSection(String path, Map<?, ?> values) {
        ConfigurationSection section = createSection(path);
        for(Map.Entry<?, ?> entry : values.entrySet()) {
            if(entry.getValue() instanceof Map) section.createSection(entry.getKey().toString(), (Map<?, ?>) entry.getValue());
            else section.set(entry.getKey().toString(), entry.getValue());
        }
        return section;
    }

    @Override
    public String getString(String path) {
        return getString(path, null);
    }

    @Override
    public String getString(String path, String def) {
        Object val = get(path, def);
        return val != null ? val.toString() : def;
    }

    @Override
    public int getInt(String path) {
        return getInt(path, 0);
    }

    @Override
    public int getInt(String path, int def) {
        Object val = get(path, def);
        return val instanceof Number ? ((Number) val).intValue() : def;
    }

    @Override
    public boolean getBoolean(String path) {
        return getBoolean(path, false);
    }

    @Override
    public boolean getBoolean(String path, boolean def) {
        Object val = get(path, def);
        return val instanceof Boolean ? (Boolean) val : def;
    }

    @Override
    public double getDouble(String path) {
        return getDouble(path, 0);
    }

    @Override
    public double getDouble(String path, double def) {
        Object val = get(path, def);
        return val instanceof Number ? ((Number) val).doubleValue() : def;
    }

    @Override
    public List<?> getList(String path) {
        Object val = get(path);
        return val instanceof List ? (List<?>) val : null;
    }

    /** The list's strings and plain values as text; an empty list when the path holds no list. */
    @Override
    public List<String> getStringList(String path) {
        List<?> list = getList(path);
        List<String> result = new ArrayList<>();
        if(list == null) return result;
        for(Object object : list) {
            if(object instanceof String || object instanceof Number || object instanceof Boolean || object instanceof Character) {
                result.add(String.valueOf(object));
            }
        }
        return result;
    }

    @Override
    public ConfigurationSection getConfigurationSection(String path) {
        Object val = get(path);
        return val instanceof ConfigurationSection ? (ConfigurationSection) val : null;
    }

    @Override
    public boolean isConfigurationSection(String path) {
        return get(path) instanceof ConfigurationSection;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[path='" + fullPath + "']";
    }
}
