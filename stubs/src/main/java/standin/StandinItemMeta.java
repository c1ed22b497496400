// Part of the stand-in server: item meta (name, lore, model data, durability, persistent data).
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;

public class StandinItemMeta implements Damageable {
    protected String displayName;
    protected List<String> lore;
    protected Integer customModelData;
    protected int damage;
    protected StandinPersistentDataContainer container = new StandinPersistentDataContainer();

    /** The meta class a server gives an item of this material. */
    public static ItemMeta forMaterial(Material material) {
        // Only heads get their own meta here; a server has many meta classes, e.g. for books,
        // leather armor and potions.
        return material == Material.PLAYER_HEAD || material == Material.PLAYER_WALL_HEAD ? new StandinSkullMeta() : new StandinItemMeta();
    }

    /** The meta as the item of this material keeps it: the shared fields carry over. */
    public static ItemMeta convert(ItemMeta meta, Material material) {
        StandinItemMeta from = (StandinItemMeta) meta;
        StandinItemMeta to = (StandinItemMeta) forMaterial(material);
        if(to.getClass() == from.getClass()) return from.clone();
        from.copyTo(to);
        return to;
    }

    public static boolean isEmpty(ItemMeta meta) {
        return meta.equals(meta instanceof StandinSkullMeta ? new StandinSkullMeta() : new StandinItemMeta());
    }

    protected void copyTo(StandinItemMeta to) {
        to.displayName = displayName;
        to.lore = lore == null ? null : new ArrayList<>(lore);
        to.customModelData = customModelData;
        to.damage = damage;
        to.container = container.copy();
    }

    @Override
    public boolean hasDisplayName() {
        return displayName != null && !displayName.isEmpty();
    }

    @Override
    public String getDisplayName() {
        return displayName == null ? "" : displayName;
    }

    @Override
    public void setDisplayName(String name) {
        this.displayName = name;
    }

    @Override
    public boolean hasLore() {
        return lore != null && !lore.isEmpty();
    }

    @Override
    public List<String> getLore() {
        return lore == null ? null : new ArrayList<>(lore);
    }

    @Override
    public void setLore(List<String> lore) {
        this.lore = lore == null ? null : new ArrayList<>(lore);
    }

    @Override
    public boolean hasCustomModelData() {
        return customModelData != null;
    }

    @Override
    public int getCustomModelData() {
        if(customModelData == null) throw new IllegalStateException("We don't have CustomModelData! Check hasCustomModelData first!");
        return customModelData;
    }

    @Override
    public void setCustomModelData(Integer data) {
        this.customModelData = data;
    }

    @Override
    public int getDamage() {
        return damage;
    }

    @Override
    public void setDamage(int damage) {
        this.damage = damage;
    }

    @Override
    public PersistentDataContainer getPersistentDataContainer() {
        return container;
    }

    @Override
    public StandinItemMeta clone() {
        try {
            StandinItemMeta copy = (StandinItemMeta) super.clone();
            copy.lore = lore == null ? null : new ArrayList<>(lore);
            copy.container = container.copy();
            return copy;
        } catch(CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        if(o == null || o.getClass() != getClass()) return false;
        StandinItemMeta m = (StandinItemMeta) o;
        return Objects.equals(hasDisplayName() ? displayName : null, m.hasDisplayName() ? m.displayName : null)
                && Objects.equals(hasLore() ? lore : null, m.hasLore() ? m.lore : null)
                && Objects.equals(customModelData, m.customModelData) && damage == m.damage && container.equals(m.container);
    }

    @Override
    public int hashCode() {
        return Objects.hash(displayName, lore, customModelData, damage);
    }

    @Override
    public String toString() {
        return "meta{name=" + displayName + ", lore=" + lore + ", model=" + customModelData + ", damage=" + damage + ", data=" + container + "}";
    }
}
