package com.eldalin.dtools3.utils;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;

/**
 * The box of blocks between two corners, both included, in the first corner's world. The corners
 * may be given in any order.
 */
public class Cuboid {
    private final World world;
    private final int minX;
    private final int minY;
    private final int minZ;
    private final int maxX;
    private final int maxY;
    private final int maxZ;

    public Cuboid(Location firstCorner, Location secondCorner) {
        this.world = firstCorner.getWorld();
        // Block coordinates are floored, so corners at x 4.7 and 6.2 give minX 4 and maxX 6.
        this.minX = Math.min(firstCorner.getBlockX(), secondCorner.getBlockX());
        this.minY = Math.min(firstCorner.getBlockY(), secondCorner.getBlockY());
        this.minZ = Math.min(firstCorner.getBlockZ(), secondCorner.getBlockZ());
        this.maxX = Math.max(firstCorner.getBlockX(), secondCorner.getBlockX());
        this.maxY = Math.max(firstCorner.getBlockY(), secondCorner.getBlockY());
        this.maxZ = Math.max(firstCorner.getBlockZ(), secondCorner.getBlockZ());
    }

    /**
     * Every block inside the box, built anew on each call.
     */
    public List<Block> getBlocks() {
        List<Block> blocks = new ArrayList<>();
        // The size is the product of each span plus one. Corners 4,63,4 and 6,66,6 give 3*4*3 = 36
        // blocks, ordered x, then y, then z.
        for(int x = minX; x <= maxX; x++){
            for(int y = minY; y <= maxY; y++){
                for(int z = minZ; z <= maxZ; z++){
                    blocks.add(world.getBlockAt(x, y, z));
                }
            }
        }
        return blocks;
    }

    /**
     * True when the location is in the same world and its block lies inside the box.
     */
    public boolean contains(Location location) {
        // A location with a null world gives false here instead of throwing.
        if(!world.equals(location.getWorld())) return false;
        // Both bounds are inclusive, so a block on a face of the box counts.
        return location.getBlockX() >= minX && location.getBlockX() <= maxX
                && location.getBlockY() >= minY && location.getBlockY() <= maxY
                && location.getBlockZ() >= minZ && location.getBlockZ() <= maxZ;
    }
}
