// Stand-in for the Bukkit/Paper server API: a dropped item.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.inventory.ItemStack;

public interface Item extends Entity {
    ItemStack getItemStack();

    void setOwner(UUID owner);
}
