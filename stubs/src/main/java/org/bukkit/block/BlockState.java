// Stand-in for the Bukkit/Paper server API: a snapshot of a block.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public interface BlockState {
    Block getBlock();

    Material getType();

    World getWorld();

    Location getLocation();
}
