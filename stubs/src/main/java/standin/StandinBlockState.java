// Part of the stand-in server: what a block was at one moment.
package standin;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;

public class StandinBlockState implements BlockState {
    private final Block block;
    private final Material type;

    StandinBlockState(Block block, Material type) {
        this.block = block;
        this.type = type;
    }

    @Override
    public Block getBlock() {
        return block;
    }

    @Override
    public Material getType() {
        return type;
    }

    @Override
    public World getWorld() {
        return block.getWorld();
    }

    @Override
    public Location getLocation() {
        return block.getLocation();
    }
}
