// Stand-in for the Bukkit/Paper server API: an item frame.
package org.bukkit.entity;

import org.bukkit.block.BlockFace;
import org.bukkit.inventory.ItemStack;

public interface ItemFrame extends Entity {
    ItemStack getItem();

    void setItem(ItemStack item, boolean playSound);

    boolean isVisible();

    void setVisible(boolean visible);

    boolean isFixed();

    void setFixed(boolean fixed);

    boolean setFacingDirection(BlockFace face, boolean force);
}
