// Stand-in for the Bukkit/Paper server API: a namespace:key name.
package org.bukkit;

import java.util.Locale;
import java.util.Objects;

import org.bukkit.plugin.Plugin;

public final class NamespacedKey {
    public static final String MINECRAFT = "minecraft";
    private final String namespace;
    private final String key;

    /**
     * Unlike Bukkit, which throws IllegalArgumentException for a namespace or key with characters
     * outside its allowed set, this stub accepts any strings.
     */
    public NamespacedKey(String namespace, String key) {
        this.namespace = namespace;
        this.key = key;
    }

    public NamespacedKey(Plugin plugin, String key) {
        this(plugin.getName().toLowerCase(Locale.ROOT), key.toLowerCase(Locale.ROOT));
    }

    public static NamespacedKey minecraft(String key) {
        return new NamespacedKey(MINECRAFT, key);
    }

    /**
     * Unlike Bukkit, which gives null for input such as "a:b:c", this stub splits at the first
     * colon, giving namespace "a" and key "b:c".
     */
    public static NamespacedKey fromString(String string) {
        int i = string.indexOf(':');
        if(i < 0) return minecraft(string);
        return new NamespacedKey(string.substring(0, i).isEmpty() ? MINECRAFT : string.substring(0, i), string.substring(i + 1));
    }

    public String getKey() {
        return key;
    }

    @Override
    public boolean equals(Object o) {
        if(!(o instanceof NamespacedKey)) return false;
        NamespacedKey other = (NamespacedKey) o;
        return namespace.equals(other.namespace) && key.equals(other.key);
    }

    @Override
    public int hashCode() {
        return Objects.hash(namespace, key);
    }

    @Override
    public String toString() {
        return namespace + ":" + key;
    }
}
