// Stand-in for the Bukkit/Paper server API: meta of a player head.
package org.bukkit.inventory.meta;

import org.bukkit.OfflinePlayer;

public interface SkullMeta extends ItemMeta {
    OfflinePlayer getOwningPlayer();

    boolean setOwningPlayer(OfflinePlayer owner);

    @Override
    SkullMeta clone();
}
