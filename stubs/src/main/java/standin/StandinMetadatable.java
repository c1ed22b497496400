// Part of the stand-in server: plug-in metadata, one value per key and plug-in.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.metadata.MetadataValue;
import org.bukkit.metadata.Metadatable;
import org.bukkit.plugin.Plugin;

public abstract class StandinMetadatable implements Metadatable {
    private final Map<String, Map<Plugin, MetadataValue>> metadata = new LinkedHashMap<>();

    @Override
    public synchronized void setMetadata(String key, MetadataValue value) {
        if(value.getOwningPlugin() == null) throw new IllegalArgumentException("Plugin cannot be null");
        metadata.computeIfAbsent(key, k -> new LinkedHashMap<>()).put(value.getOwningPlugin(), value);
    }

    @Override
    public synchronized List<MetadataValue> getMetadata(String key) {
        Map<Plugin, MetadataValue> values = metadata.get(key);
        // A fresh list the caller may change, also for a missing key; Bukkit's metadata store
        // returns unmodifiable lists.
        return values == null ? new ArrayList<>() : new ArrayList<>(values.values());
    }

    @Override
    public synchronized boolean hasMetadata(String key) {
        Map<Plugin, MetadataValue> values = metadata.get(key);
        return values != null && !values.isEmpty();
    }

    @Override
    public synchronized void removeMetadata(String key, Plugin owningPlugin) {
        Map<Plugin, MetadataValue> values = metadata.get(key);
        if(values == null) return;
        values.remove(owningPlugin);
        if(values.isEmpty()) metadata.remove(key);
    }
}
