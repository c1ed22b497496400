// Part of the stand-in server: an inventory of item slots.
package standin;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

public class StandinInventory implements Inventory {
    protected final ItemStack[] items;
    private final InventoryHolder holder;
    private final String title;
    private final List<HumanEntity> viewers = new CopyOnWriteArrayList<>();

    public StandinInventory(InventoryHolder holder, int size, String title) {
        this.holder = holder;
        this.items = new ItemStack[size];
        this.title = title;
    }

    /** The title it was created with (the window shows it). */
    public String getTitle() {
        return title;
    }

    @Override
    public int getSize() {
        return items.length;
    }

    @Override
    public synchronized ItemStack getItem(int index) {
        return items[index];
    }

    @Override
    public synchronized void setItem(int index, ItemStack item) {
        // Keeps the caller's stack itself, so later changes to it show in the slot; a server
        // stores a copy.
        items[index] = item == null || item.getType().isAir() ? null : item;
    }

    /** The slots add-able items go to, in order (all of them here). */
    protected int[] storageSlots() {
        int[] slots = new int[items.length];
        for(int i = 0; i < slots.length; i++) slots[i] = i;
        return slots;
    }

    /**
     * Fills matching stacks first, then empty slots; what does not fit is returned by argument index.
     * As on a server, a step that leaves some still to place sets the argument's amount to it, and
     * the leftover is the argument itself.
     */
    @Override
    public synchronized HashMap<Integer, ItemStack> addItem(ItemStack... toAdd) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for(int i = 0; i < toAdd.length; i++) {
            ItemStack item = toAdd[i];
            int remaining = item.getAmount();
            int max = item.getMaxStackSize();
            for(int slot : storageSlots()) {
                if(remaining <= 0) break;
                ItemStack there = items[slot];
                if(there != null && there.isSimilar(item) && there.getAmount() < max) {
                    int moved = Math.min(remaining, max - there.getAmount());
                    there.setAmount(there.getAmount() + moved);
                    remaining -= moved;
                    if(remaining > 0) item.setAmount(remaining);
                }
            }
            for(int slot : storageSlots()) {
                if(remaining <= 0) break;
                if(items[slot] == null) {
                    ItemStack placed = item.clone();
                    placed.setAmount(Math.min(remaining, max));
                    items[slot] = placed;
                    remaining -= placed.getAmount();
                    if(remaining > 0) item.setAmount(remaining);
                }
            }
            if(remaining > 0) leftover.put(i, item);
        }
        return leftover;
    }

    @Override
    public synchronized ItemStack[] getContents() {
        return Arrays.copyOf(items, items.length);
    }

    @Override
    public synchronized void setContents(ItemStack[] contents) {
        if(contents.length > items.length) throw new IllegalArgumentException("Invalid inventory size (" + contents.length + "); expected " + items.length + " or less");
        for(int i = 0; i < items.length; i++) setItem(i, i < contents.length ? contents[i] : null);
    }

    @Override
    public synchronized boolean contains(Material material) {
        for(ItemStack item : items) {
            if(item != null && item.getType() == material) return true;
        }
        return false;
    }

    @Override
    public synchronized boolean isEmpty() {
        for(ItemStack item : items) {
            if(item != null) return false;
        }
        return true;
    }

    @Override
    public synchronized void clear(int index) {
        items[index] = null;
    }

    @Override
    public synchronized void clear() {
        Arrays.fill(items, null);
    }

    @Override
    public List<HumanEntity> getViewers() {
        return viewers;
    }

    @Override
    public InventoryHolder getHolder() {
        return holder;
    }

    @Override
    public Iterator<ItemStack> iterator() {
        // Iterates a snapshot, with empty slots as null, and cannot set slots; a server's
        // ListIterator works on the live inventory.
        return Arrays.asList(getContents()).iterator();
    }
}
