// Stand-in for the Bukkit/Paper server API: something named by a NamespacedKey.
package org.bukkit;

public interface Keyed {
    NamespacedKey getKey();
}
