// Stand-in for the Bukkit/Paper server API: one plug-in's metadata value.
package org.bukkit.metadata;

import org.bukkit.plugin.Plugin;

public interface MetadataValue {
    Object value();

    int asInt();

    String asString();

    Plugin getOwningPlugin();
}
