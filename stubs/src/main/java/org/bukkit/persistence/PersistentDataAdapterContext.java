// Stand-in for the Bukkit/Paper server API: the context handed to data type conversions.
package org.bukkit.persistence;

public interface PersistentDataAdapterContext {
    PersistentDataContainer newPersistentDataContainer();
}
