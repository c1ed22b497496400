// Stand-in for the Bukkit/Paper server API: a stack of items with its meta.
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import standin.StandinItemMeta;

public class ItemStack implements Cloneable {
    private Material type;
    private int amount;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() {
        return type;
    }

    public void setType(Material type) {
        this.type = type;
        if(meta != null) meta = StandinItemMeta.convert(meta, type);
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getMaxStackSize() {
        return type.getMaxStackSize();
    }

    public boolean hasItemMeta() {
        return meta != null && !StandinItemMeta.isEmpty(meta);
    }

    /** A copy: changes show on the stack only after setItemMeta, as on a server. */
    public ItemMeta getItemMeta() {
        if(type == null || type.isAir()) return null;
        return meta == null ? StandinItemMeta.forMaterial(type) : meta.clone();
    }

    public boolean setItemMeta(ItemMeta itemMeta) {
        this.meta = itemMeta == null ? null : StandinItemMeta.convert(itemMeta, type);
        // Always true here, whereas Bukkit returns false when the meta does not apply to the
        // stack's type.
        return true;
    }

    public boolean isSimilar(ItemStack stack) {
        if(stack == null) return false;
        if(stack == this) return true;
        return type == stack.type && hasItemMeta() == stack.hasItemMeta() && (!hasItemMeta() || meta.equals(stack.meta));
    }

    @Override
    public ItemStack clone() {
        ItemStack copy = new ItemStack(type, amount);
        if(meta != null) copy.meta = meta.clone();
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        if(!(o instanceof ItemStack)) return false;
        ItemStack other = (ItemStack) o;
        return amount == other.amount && isSimilar(other);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, amount, hasItemMeta() ? meta : null);
    }

    @Override
    public String toString() {
        return "ItemStack{" + type + " x " + amount + (hasItemMeta() ? ", " + meta : "") + "}";
    }
}
