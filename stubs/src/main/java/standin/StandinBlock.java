// Part of the stand-in server: one block of a world.
package standin;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;

public class StandinBlock extends StandinMetadatable implements Block {
    private final StandinWorld world;
    private final int x;
    private final int y;
    private final int z;
    private volatile Material type = Material.AIR;

    StandinBlock(StandinWorld world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public World getWorld() {
        return world;
    }

    @Override
    public int getX() {
        return x;
    }

    @Override
    public int getY() {
        return y;
    }

    @Override
    public int getZ() {
        return z;
    }

    @Override
    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    @Override
    public Material getType() {
        return type;
    }

    @Override
    public void setType(Material type) {
        // Only the type changes; a server's setType also applies physics and block data.
        this.type = type;
    }

    @Override
    public Block getRelative(int modX, int modY, int modZ) {
        return world.getBlockAt(x + modX, y + modY, z + modZ);
    }

    @Override
    public Block getRelative(BlockFace face) {
        return getRelative(face.getModX(), face.getModY(), face.getModZ());
    }

    @Override
    public BlockState getState() {
        return new StandinBlockState(this, type);
    }

    @Override
    public boolean isLiquid() {
        return type == Material.WATER || type == Material.LAVA;
    }

    @Override
    public boolean isEmpty() {
        return type.isAir();
    }

    /** 15 under open sky, 0 under any solid block. */
    @Override
    public byte getLightFromSky() {
        // Only 0 or 15; on a server sky light spreads sideways, so covered blocks nearby get
        // levels in between.
        return (byte) (world.coveredAbove(x, y, z) ? 0 : 15);
    }

    @Override
    public String toString() {
        return "StandinBlock{" + world.getName() + "," + x + "," + y + "," + z + "," + type + "}";
    }
}
