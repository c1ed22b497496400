// Stand-in for the Bukkit/Paper server API: a callback taking one value.
package org.bukkit.util;

public interface Consumer<T> {
    void accept(T t);
}
