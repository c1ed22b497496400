/*
 * Models one campfire area. Two corner locations define a Cuboid whose blocks get "campfire"
 * metadata holding the campfire name, and an invisible fixed item frame showing the template item
 * is spawned at the spawn point. setup must run after the corners change, since the setters only
 * store them; it untags the previous area and removes its frame before tagging the new one. Four
 * wand items carry a digit plus the name in their persistent data, which tells the wands apart and
 * ties each back to this campfire.
 */
package com.eldalin.dtools3.cache.campfire;

import com.eldalin.dtools3.DTools3;
import com.eldalin.dtools3.utils.Cuboid;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.ItemFrame;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.java.JavaPlugin;

public class Campfire {
    private final String name;
    private Location firstCorn;
    private Location secondCorn;
    private Location spawn;
    private Location respawn;
    private Cuboid cuboid;
    /**
     * Null in the short constructor, in which case no frame is ever spawned.
     */
    private final ItemStack itemTemplate;
    /**
     * Set only while a frame is spawned; a non-null value blocks a second spawn.
     */
    private ItemFrame itemFrame;
    /**
     * Plain flag; changing it neither tags nor untags any blocks.
     */
    private boolean enabled;
    private final CampfireActionType actionType;
    private final List<String> itemsAllowed;

    public Campfire(String name, CampfireActionType actionType, List<String> itemsAllowed){
        // Leaves corners, spawn, respawn and template null, so setup returns at once and
        // existCampfire stays false.
        this(name, null, null, null, null, actionType, itemsAllowed, null);
    }

    public Campfire(String name, Location firstCorn, Location secondCorn, Location spawn, Location respawn, CampfireActionType actionType, List<String> itemsAllowed, ItemStack itemTemplate){
        this.name = name;
        this.firstCorn = firstCorn;
        this.secondCorn = secondCorn;
        this.spawn = spawn;
        this.respawn = respawn;
        this.actionType = actionType;
        this.itemsAllowed = itemsAllowed;
        this.itemTemplate = itemTemplate;
        setup();
    }

    public void setup(){
        if(firstCorn == null || secondCorn == null) return;
        // Untagging the old cuboid first keeps the blocks of a previous area from staying marked
        // when the corners move, and it despawns the old frame so loadBlocks can spawn a new one.
        if(cuboid != null) this.unloadBlocks();
        this.cuboid = new Cuboid(firstCorn, secondCorn);
        this.loadBlocks();
    }

    private void spawnCampfire(){
        if(spawn == null) return;
        if(spawn.getWorld() == null) return;
        if(itemTemplate == null) return;
        // Guards against a duplicate frame when loadBlocks runs while one is still up.
        if(itemFrame != null) return;
        this.itemFrame = spawn.getWorld().spawn(spawn, ItemFrame.class);
        this.itemFrame.setVisible(false);
        // The true flag forces the upward facing even where the frame would not normally attach.
        this.itemFrame.setFacingDirection(BlockFace.UP, true);
        // false suppresses the placement sound; setFixed and setInvulnerable below keep players
        // from turning, removing or breaking the frame.
        this.itemFrame.setItem(itemTemplate, false);
        this.itemFrame.setCustomNameVisible(false);
        this.itemFrame.setFixed(true);
        this.itemFrame.setInvulnerable(true);
    }

    private void despawnCampfire(){
        if(itemFrame == null) return;
        itemFrame.remove();
        this.itemFrame = null;
    }

    private void loadBlocks(){
        // Campfire keeps no plugin reference, so it looks up the running DTools3 instance to own
        // the metadata.
        DTools3 plugin = JavaPlugin.getPlugin(DTools3.class);
        for(Block block : cuboid.getBlocks()){
            // The metadata value is the campfire name, so code that reads the tag can find which
            // campfire a block belongs to. Block metadata lives only in memory and has to be
            // applied again through setup after each load.
            block.setMetadata("campfire", new FixedMetadataValue(plugin, name));
        }
        spawnCampfire();
    }

    public void unloadBlocks(){
        if(cuboid == null) return;
        DTools3 plugin = JavaPlugin.getPlugin(DTools3.class);
        for(Block block : cuboid.getBlocks()){
            block.removeMetadata("campfire", plugin);
        }
        despawnCampfire();
    }

    public boolean isInCampfire(Location location){
        if(this.cuboid == null) return false;
        return this.cuboid.contains(location);
    }

    public boolean existCampfire(){
        return this.cuboid != null;
    }

    public ItemStack getWandCorns(NamespacedKey key){
        ItemStack wand = new ItemStack(Material.STICK);
        wand.setAmount(1);
        ItemMeta meta = wand.getItemMeta();
        meta.setDisplayName("§eEstablecer puntos de la fogata");
        meta.setLore(Arrays.asList("§7Click izquierdo para colocar el primer punto", "§7Click derecho para colocar el segundo punto"));
        // The leading digit separates the four wands: 1 for corners, 2 for spawn, 3 for respawn
        // and 4 for save. For a campfire named north, this stores 1north.
        meta.getPersistentDataContainer().set(key, PersistentDataType.STRING, "1"+name);
        wand.setItemMeta(meta);
        return wand;
    }
    public ItemStack getWandSpawn(NamespacedKey key){
        ItemStack wand = new ItemStack(Material.BLAZE_ROD);
        wand.setAmount(1);
        ItemMeta meta = wand.getItemMeta();
        meta.setDisplayName("§eEstablecer spawn de la fogata");
        meta.setLore(Arrays.asList("§7Click derecho para colocar el punto de aparición"));
        meta.getPersistentDataContainer().set(key, PersistentDataType.STRING, "2"+name);
        wand.setItemMeta(meta);
        return wand;
    }
    public ItemStack getWandRespawn(NamespacedKey key){
        ItemStack wand = new ItemStack(Material.NETHER_STAR);
        wand.setAmount(1);
        ItemMeta meta = wand.getItemMeta();
        meta.setDisplayName("§eEstablecer respawn de la fogata");
        meta.setLore(Arrays.asList("§7Click derecho para colocar el punto de aparición del resucitado"));
        meta.getPersistentDataContainer().set(key, PersistentDataType.STRING, "3"+name);
        wand.setItemMeta(meta);
        return wand;
    }
    public ItemStack getWandSave(NamespacedKey key){
        ItemStack wand = new ItemStack(Material.CHEST);
        wand.setAmount(1);
        ItemMeta meta = wand.getItemMeta();
        meta.setDisplayName("§eGuardar Datos de la fogata");
        meta.setLore(Collections.singletonList("§7Click derecho para guardar los datos de la fogata"));
        meta.getPersistentDataContainer().set(key, PersistentDataType.STRING, "4"+name);
        wand.setItemMeta(meta);
        return wand;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }


    public void setFirstCorn(Location firstCorn) {
        this.firstCorn = firstCorn;
    }

    public void setSecondCorn(Location secondCorn) {
        this.secondCorn = secondCorn;
    }

    public boolean isSameFirstCorn(Location location){
        // Location.equals compares the world, exact coordinates, yaw and pitch, so only the very
        // same point matches.
        if(firstCorn == null) return false;
        return firstCorn.equals(location);
    }

    public boolean isSameSecondCorn(Location location){
        if(secondCorn == null) return false;
        return secondCorn.equals(location);
    }

    public List<String> getItemsAllowed() {
        return itemsAllowed;
    }

    public CampfireActionType getActionType() {
        return actionType;
    }

    public String getName() {
        return name;
    }

    public Location getFirstCorn() {
        return firstCorn;
    }

    public Location getSecondCorn() {
        return secondCorn;
    }

    public void setSpawn(Location spawn) {
        this.spawn = spawn;
        // Location.add changes the given object in place, so the caller's Location is also raised
        // one block, for example y 64 becomes 65. A frame that is already spawned stays where it
        // is.
        if(spawn != null) this.spawn.add(0, 1, 0);
    }

    public Location getSpawn() {
        return spawn;
    }

    public void setRespawn(Location respawn) {
        this.respawn = respawn;
    }

    public Location getRespawn() {
        return respawn;
    }
}
