// Stand-in for the Bukkit/Paper server API: a block in a world, implemented by standin.StandinBlock.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.metadata.Metadatable;

public interface Block extends Metadatable {
    World getWorld();

    int getX();

    int getY();

    int getZ();

    Location getLocation();

    Material getType();

    void setType(Material type);

    Block getRelative(int modX, int modY, int modZ);

    Block getRelative(BlockFace face);

    BlockState getState();

    boolean isLiquid();

    boolean isEmpty();

    byte getLightFromSky();
}
