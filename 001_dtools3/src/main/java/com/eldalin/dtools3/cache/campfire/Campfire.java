/*
 * Models one named campfire area bounded by two corner locations, with a spawn point for a display
 * item and a separate respawn point. Once both corners are set, setup builds a Cuboid, tags each
 * block in it with "campfire" metadata carrying the name, and places an invisible fixed item frame
 * showing the template item at the spawn. The corner setters do not rebuild the area, so setup
 * must be called after changing them. The wand factory methods mark items so a click can be traced
 * back to this campfire and to the action wanted.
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

/**
 * The enabled flag starts false and is only stored and read here.
 */
public class Campfire {
    private final String name;
    private Location firstCorn;
    private Location secondCorn;
    private Location spawn;
    private Location respawn;
    private Cuboid cuboid;
    private final ItemStack itemTemplate;
    private ItemFrame itemFrame;
    private boolean enabled;
    private final CampfireActionType actionType;
    private final List<String> itemsAllowed;

    public Campfire(String name, CampfireActionType actionType, List<String> itemsAllowed) {
        // With no corners, spawn or template, setup returns at once and nothing is tagged or
        // spawned.
        this(name, null, null, null, null, actionType, itemsAllowed, null);
    }

    public Campfire(String name, Location firstCorn, Location secondCorn, Location spawn, Location respawn, CampfireActionType actionType, List<String> itemsAllowed, ItemStack itemTemplate) {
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
        // Without both corners the campfire has no cuboid, so isInCampfire stays false and
        // existCampfire reports it is not built.
        if(firstCorn == null || secondCorn == null) return;
        // Untagging the old blocks and removing the old frame first matters: otherwise the old
        // area keeps its metadata, and spawnCampfire would skip because a frame already exists,
        // leaving it at the old spawn.
        if(cuboid != null) unloadBlocks();
        cuboid = new Cuboid(firstCorn, secondCorn);
        loadBlocks();
    }

    private void spawnCampfire(){
        if(spawn == null) return;
        if(spawn.getWorld() == null) return;
        if(itemTemplate == null) return;
        // Keeps at most one frame per campfire.
        if(itemFrame != null) return;
        itemFrame = spawn.getWorld().spawn(spawn, ItemFrame.class);
        itemFrame.setVisible(false);
        itemFrame.setFacingDirection(BlockFace.UP, true);
        // The false argument places the item without playing the placement sound.
        itemFrame.setItem(itemTemplate, false);
        itemFrame.setCustomNameVisible(false);
        // Fixed plus invulnerable keeps players from breaking the frame or turning its item.
        itemFrame.setFixed(true);
        itemFrame.setInvulnerable(true);
    }

    private void despawnCampfire(){
        if(itemFrame == null) return;
        itemFrame.remove();
        itemFrame = null;
    }

    private void loadBlocks(){
        DTools3 plugin = DTools3.getPlugin(DTools3.class);
        for(Block block : cuboid.getBlocks()){
            // Metadata is in memory only, so these tags must be set again by setup after each
            // server start.
            block.setMetadata("campfire", new FixedMetadataValue(plugin, this.name));
        }
        spawnCampfire();
    }

    /**
     * Needs an existing cuboid, so call it only when existCampfire returns true.
     */
    public void unloadBlocks(){
        DTools3 plugin = DTools3.getPlugin(DTools3.class);
        for(Block block : cuboid.getBlocks()){
            // Removing by plugin clears only this plugin's value under the "campfire" key.
            block.removeMetadata("campfire", plugin);
        }
        despawnCampfire();
    }

    public boolean isInCampfire(Location location){
        if(cuboid == null) return false;
        return cuboid.contains(location);
    }

    public boolean existCampfire(){
        return cuboid != null;
    }

    public ItemStack getWandCorns(NamespacedKey key){
        ItemStack wand = new ItemStack(Material.STICK);
        wand.setAmount(1);
        ItemMeta meta = wand.getItemMeta();
        meta.setDisplayName("§eEstablecer puntos de la fogata");
        meta.setLore(Arrays.asList("§7Click izquierdo para colocar el primer punto", "§7Click derecho para colocar el segundo punto"));
        // The stored string is a role digit plus the campfire name: 1 corners, 2 spawn, 3 respawn,
        // 4 save; for a campfire "norte" this wand holds "1norte".
        meta.getPersistentDataContainer().set(key, PersistentDataType.STRING, "1" + this.name);
        wand.setItemMeta(meta);
        return wand;
    }

    public ItemStack getWandSpawn(NamespacedKey key){
        ItemStack wand = new ItemStack(Material.BLAZE_ROD);
        wand.setAmount(1);
        ItemMeta meta = wand.getItemMeta();
        meta.setDisplayName("§eEstablecer spawn de la fogata");
        meta.setLore(Arrays.asList("§7Click derecho para colocar el punto de aparición"));
        meta.getPersistentDataContainer().set(key, PersistentDataType.STRING, "2" + this.name);
        wand.setItemMeta(meta);
        return wand;
    }

    public ItemStack getWandRespawn(NamespacedKey key){
        ItemStack wand = new ItemStack(Material.NETHER_STAR);
        wand.setAmount(1);
        ItemMeta meta = wand.getItemMeta();
        meta.setDisplayName("§eEstablecer respawn de la fogata");
        meta.setLore(Arrays.asList("§7Click derecho para colocar el punto de aparición del resucitado"));
        meta.getPersistentDataContainer().set(key, PersistentDataType.STRING, "3" + this.name);
        wand.setItemMeta(meta);
        return wand;
    }

    public ItemStack getWandSave(NamespacedKey key){
        ItemStack wand = new ItemStack(Material.CHEST);
        wand.setAmount(1);
        ItemMeta meta = wand.getItemMeta();
        meta.setDisplayName("§eGuardar Datos de la fogata");
        meta.setLore(Collections.singletonList("§7Click derecho para guardar los datos de la fogata"));
        meta.getPersistentDataContainer().set(key, PersistentDataType.STRING, "4" + this.name);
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

    public boolean isSameFirstCorn(Location firstCorn){
        if(this.firstCorn == null) return false;
        // False when no corner is set yet; otherwise Location.equals compares world, coordinates
        // and facing.
        return this.firstCorn.equals(firstCorn);
    }

    public boolean isSameSecondCorn(Location secondCorn){
        if(this.secondCorn == null) return false;
        return this.secondCorn.equals(secondCorn);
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
        // Location.add changes the object in place, so the caller's Location is also raised one
        // block, putting the frame above the clicked block.
        if(this.spawn != null)
            this.spawn.add(0, 1, 0);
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
