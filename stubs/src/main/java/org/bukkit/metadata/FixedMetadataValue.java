// Stand-in for the Bukkit/Paper server API: a metadata value fixed at creation.
package org.bukkit.metadata;

import org.bukkit.plugin.Plugin;

public class FixedMetadataValue implements MetadataValue {
    private final Plugin owningPlugin;
    private final Object value;

    public FixedMetadataValue(Plugin owningPlugin, Object value) {
        this.owningPlugin = owningPlugin;
        this.value = value;
    }

    @Override
    public Object value() {
        return value;
    }

    @Override
    public int asInt() {
        // A null or unparsable value throws here, where Bukkit's conversion gives 0.
        return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(asString().trim());
    }

    @Override
    public String asString() {
        return value == null ? "" : value.toString();
    }

    @Override
    public Plugin getOwningPlugin() {
        return owningPlugin;
    }
}
