// Stand-in for the Bukkit/Paper server API: what a ray trace hit.
package org.bukkit.util;

import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;

public class RayTraceResult {
    private final Vector hitPosition;
    private final Block hitBlock;
    private final BlockFace hitBlockFace;

    public RayTraceResult(Vector hitPosition, Block hitBlock, BlockFace hitBlockFace) {
        // Stored as passed, unchecked; Bukkit rejects null and stores a clone.
        this.hitPosition = hitPosition;
        this.hitBlock = hitBlock;
        this.hitBlockFace = hitBlockFace;
    }

    public Block getHitBlock() {
        return hitBlock;
    }

    @Override
    public String toString() {
        return "RayTraceResult{hitPosition=" + hitPosition + ",hitBlock=" + hitBlock + ",hitBlockFace=" + hitBlockFace + "}";
    }
}
