// Part of the stand-in server: an item frame holding an item.
package standin;

import org.bukkit.Location;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.ItemFrame;
import org.bukkit.inventory.ItemStack;

public class StandinItemFrame extends StandinEntity implements ItemFrame {
    private ItemStack item;
    private boolean visible = true;
    private boolean fixed;
    private BlockFace facing = BlockFace.SOUTH;

    StandinItemFrame(Location location) {
        super(location, EntityType.ITEM_FRAME);
    }

    @Override
    public ItemStack getItem() {
        return item == null ? new ItemStack(org.bukkit.Material.AIR) : item.clone();
    }

    @Override
    public void setItem(ItemStack item, boolean playSound) {
        this.item = item == null ? null : item.clone();
        if(this.item != null) this.item.setAmount(1);
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public boolean isFixed() {
        return fixed;
    }

    @Override
    public void setFixed(boolean fixed) {
        this.fixed = fixed;
    }

    @Override
    public boolean setFacingDirection(BlockFace face, boolean force) {
        // Takes any face and always succeeds; a server rejects faces other than the six sides and,
        // without force, an unsupported placement.
        this.facing = face;
        return true;
    }
}
