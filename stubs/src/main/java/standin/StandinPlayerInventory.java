// Part of the stand-in server: a player's inventory: 36 storage slots (0-8 the hotbar), boots to helmet at 36-39, off hand at 40.
package standin;

import java.util.Arrays;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class StandinPlayerInventory extends StandinInventory implements PlayerInventory {
    private int heldItemSlot;

    StandinPlayerInventory(HumanEntity owner) {
        super(owner, 41, "Crafting");
    }

    @Override
    protected int[] storageSlots() {
        int[] slots = new int[36];
        for(int i = 0; i < 36; i++) slots[i] = i;
        return slots;
    }

    @Override
    public HumanEntity getHolder() {
        return (HumanEntity) super.getHolder();
    }

    @Override
    public synchronized ItemStack[] getArmorContents() {
        return Arrays.copyOfRange(items, 36, 40);
    }

    @Override
    public synchronized void setArmorContents(ItemStack[] armor) {
        // An array longer than four is cut short here; CraftBukkit rejects it with
        // IllegalArgumentException.
        for(int i = 0; i < 4; i++) setItem(36 + i, i < armor.length ? armor[i] : null);
    }

    @Override
    public ItemStack getHelmet() {
        return getItem(39);
    }

    @Override
    public void setHelmet(ItemStack item) {
        setItem(39, item);
    }

    @Override
    public ItemStack getChestplate() {
        return getItem(38);
    }

    @Override
    public void setChestplate(ItemStack item) {
        setItem(38, item);
    }

    @Override
    public ItemStack getLeggings() {
        return getItem(37);
    }

    @Override
    public void setLeggings(ItemStack item) {
        setItem(37, item);
    }

    @Override
    public ItemStack getBoots() {
        return getItem(36);
    }

    @Override
    public void setBoots(ItemStack item) {
        setItem(36, item);
    }

    /** An AIR stack when the hand is empty, as on a server. */
    @Override
    public synchronized ItemStack getItemInMainHand() {
        ItemStack item = getItem(heldItemSlot);
        return item == null ? new ItemStack(org.bukkit.Material.AIR) : item;
    }

    @Override
    public void setItemInMainHand(ItemStack item) {
        setItem(heldItemSlot, item);
    }

    @Override
    public synchronized ItemStack getItemInOffHand() {
        ItemStack item = getItem(40);
        return item == null ? new ItemStack(org.bukkit.Material.AIR) : item;
    }

    @Override
    public void setItemInOffHand(ItemStack item) {
        setItem(40, item);
    }

    @Override
    public ItemStack getItem(EquipmentSlot slot) {
        switch(slot) {
            case HAND:
                return getItemInMainHand();
            case OFF_HAND:
                return getItemInOffHand();
            case FEET:
                return getBoots();
            case LEGS:
                return getLeggings();
            case CHEST:
                return getChestplate();
            default:
                return getHelmet();
        }
    }

    @Override
    public void setItem(EquipmentSlot slot, ItemStack item) {
        switch(slot) {
            case HAND:
                setItemInMainHand(item);
                break;
            case OFF_HAND:
                setItemInOffHand(item);
                break;
            case FEET:
                setBoots(item);
                break;
            case LEGS:
                setLeggings(item);
                break;
            case CHEST:
                setChestplate(item);
                break;
            default:
                setHelmet(item);
        }
    }
}
