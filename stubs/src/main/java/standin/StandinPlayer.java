// Part of the stand-in server: a player: what it is sent is kept for tests, and what it does fires the server's events.
package standin;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.TextComponent;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityPotionEffectEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.messaging.StandardMessenger;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class StandinPlayer extends StandinLivingEntity implements Player {
    private static final Map<Material, Integer> NUTRITION = new HashMap<>();

    static {
        String[] table = ("APPLE 4 GOLDEN_APPLE 4 ENCHANTED_GOLDEN_APPLE 4 BREAD 5 COOKED_BEEF 8 BEEF 3 COOKED_PORKCHOP 8 PORKCHOP 3 "
                + "COOKED_CHICKEN 6 CHICKEN 2 COOKED_MUTTON 6 MUTTON 2 COOKED_COD 5 COD 2 CARROT 3 GOLDEN_CARROT 6 POTATO 1 "
                + "BAKED_POTATO 5 MELON_SLICE 2 COOKIE 2 PUMPKIN_PIE 8 ROTTEN_FLESH 4 SPIDER_EYE 2 SWEET_BERRIES 2 GLOW_BERRIES 2 "
                + "DRIED_KELP 1 HONEY_BOTTLE 6 MUSHROOM_STEW 6 SUSPICIOUS_STEW 6 BEETROOT 1 CHORUS_FRUIT 4").split(" ");
        for(int i = 0; i < table.length; i += 2) NUTRITION.put(Material.valueOf(table[i]), Integer.parseInt(table[i + 1]));
    }

    private final StandinServer server;
    private final String name;
    private final StandinPlayerInventory inventory = new StandinPlayerInventory(this);
    private final StandinInventory enderChest = new StandinInventory(this, 27, "Ender Chest");
    private final StandinInventory crafting = new StandinInventory(this, 5, "Crafting");
    private final Map<String, Boolean> permissions = new ConcurrentHashMap<>();
    private final List<String> messages = new CopyOnWriteArrayList<>();
    private final List<String> titles = new CopyOnWriteArrayList<>();
    private final List<String> subtitles = new CopyOnWriteArrayList<>();
    private final List<String> actionBars = new CopyOnWriteArrayList<>();
    private final List<String> sounds = new CopyOnWriteArrayList<>();
    private final List<Map.Entry<String, byte[]>> pluginMessages = new CopyOnWriteArrayList<>();
    private final Spigot spigot = new Spigot() {
        @Override
        public void respawn() {
            StandinPlayer.this.respawn();
        }

        @Override
        public void sendMessage(ChatMessageType position, BaseComponent... components) {
            String text = TextComponent.toPlainText(components);
            if(position == ChatMessageType.ACTION_BAR) {
                actionBars.add(text);
                server.output(name, "actionbar", text);
            } else {
                StandinPlayer.this.sendMessage(text);
            }
        }
    };
    private volatile String displayName;
    private volatile boolean op;
    private volatile GameMode gameMode = GameMode.SURVIVAL;
    private volatile int foodLevel = 20;
    private volatile float saturation = 5;
    private volatile InventoryView openView;
    private volatile boolean online;
    private volatile boolean playedBefore;
    private volatile String kickMessage;

    StandinPlayer(StandinServer server, String name, UUID uuid, Location spawn) {
        super(spawn, EntityType.PLAYER, uuid);
        this.server = server;
        this.name = name;
        this.displayName = name;
    }

    @Override
    StandinServer server() {
        return server;
    }

    void connect() {
        online = true;
        kickMessage = null;
        ((StandinWorld) location.getWorld()).addEntity(this);
    }

    void disconnect() {
        online = false;
        playedBefore = true;
        openView = null;
        ((StandinWorld) location.getWorld()).removeEntity(this);
    }

    void refused(String message) {
        kickMessage = message;
        server.output(name, "kicked", message);
    }

    void heardSound(String sound) {
        sounds.add(sound);
        server.output(name, "sound", sound);
    }

    @Override
    boolean isImmune() {
        return super.isImmune() || gameMode == GameMode.CREATIVE || gameMode == GameMode.SPECTATOR;
    }

    // What the player was sent; kept for tests.

    /** Chat lines sent to the player, oldest first (sendMessage and non-action-bar spigot messages). */
    public List<String> getMessages() {
        return messages;
    }

    /** Titles sent (sendTitle with a non-null title). */
    public List<String> getTitles() {
        return titles;
    }

    /** Subtitles sent (sendTitle with a non-null subtitle). */
    public List<String> getSubtitles() {
        return subtitles;
    }

    /** Action bar texts sent, as plain text. */
    public List<String> getActionBars() {
        return actionBars;
    }

    /** Sounds played to the player or heard nearby. */
    public List<String> getSounds() {
        return sounds;
    }

    /** Payloads sent to the player on the channel, oldest first. */
    public List<byte[]> getPluginMessages(String channel) {
        List<byte[]> found = new ArrayList<>();
        for(Map.Entry<String, byte[]> entry : pluginMessages) {
            if(entry.getKey().equals(channel)) found.add(entry.getValue());
        }
        return found;
    }

    /** The boss bars the player sees: visible ones with the player among their viewers. */
    public List<BossBar> getBossBars() {
        List<BossBar> bars = new ArrayList<>();
        for(BossBar bar : server.getAllBossBars()) {
            if(bar.isVisible() && bar.getPlayers().contains(this)) bars.add(bar);
        }
        return bars;
    }

    /** Why the player was last kicked or refused at login; null while that has not happened since joining. */
    public String getKickMessage() {
        return kickMessage;
    }

    /** Forgets everything the player was sent. */
    public void clearReceived() {
        messages.clear();
        titles.clear();
        subtitles.clear();
        actionBars.clear();
        sounds.clear();
        pluginMessages.clear();
    }

    /** Grants (true) or denies (false) a permission; one not set has its plugin.yml default. */
    public void setPermission(String permission, boolean value) {
        permissions.put(permission.toLowerCase(), value);
    }

    // What the player does; each fires the server's events.

    /** Breaks the block: BlockBreakEvent, and the block turns to air unless cancelled. */
    public boolean breakBlock(Block block) {
        BlockBreakEvent event = server.fire(new BlockBreakEvent(block, this));
        if(event.isCancelled()) return false;
        // The block drops nothing here; a server drops its items unless the event turns drops off.
        block.setType(Material.AIR);
        return true;
    }

    /** Places a block of this type from the main hand: BlockPlaceEvent, undone if cancelled; the hand loses one outside creative. */
    public boolean placeBlock(Block block, Material type) {
        BlockState replaced = block.getState();
        block.setType(type);
        ItemStack hand = inventory.getItemInMainHand();
        BlockPlaceEvent event = server.fire(new BlockPlaceEvent(block, replaced, block.getRelative(BlockFace.DOWN), hand, this, true, EquipmentSlot.HAND));
        if(event.isCancelled()) {
            block.setType(replaced.getType());
            return false;
        }
        if(gameMode != GameMode.CREATIVE && hand.getType() == type) {
            hand.setAmount(hand.getAmount() - 1);
            inventory.setItemInMainHand(hand.getAmount() > 0 ? hand : null);
        }
        return true;
    }

    /** Clicks with the main hand (block null for the air): PlayerInteractEvent. */
    public PlayerInteractEvent interact(Action action, Block block) {
        ItemStack item = inventory.getItemInMainHand();
        return server.fire(new PlayerInteractEvent(this, action, item.getType().isAir() ? null : item, block, block == null ? null : BlockFace.UP, EquipmentSlot.HAND));
    }

    /** Right-clicks the entity with the given hand: PlayerInteractEntityEvent. */
    public PlayerInteractEntityEvent interactEntity(Entity entity, EquipmentSlot hand) {
        return server.fire(new PlayerInteractEntityEvent(this, entity, hand));
    }

    /**
     * Eats or drinks what the hand holds: PlayerItemConsumeEvent; unless cancelled food rises through
     * FoodLevelChangeEvent while the item is still in the hand, then the stack loses one (outside
     * creative) and golden apples give their effects (cause FOOD). False when the item cannot be
     * consumed or the event was cancelled.
     */
    public boolean consume(EquipmentSlot hand) {
        ItemStack item = inventory.getItem(hand);
        if(item == null || !(item.getType().isEdible() || item.getType() == Material.POTION || item.getType() == Material.MILK_BUCKET)) return false;
        PlayerItemConsumeEvent event = server.fire(new PlayerItemConsumeEvent(this, item.clone(), hand));
        if(event.isCancelled()) return false;
        ItemStack consumed = event.getItem();
        Integer nutrition = NUTRITION.get(consumed.getType());
        if(nutrition != null) {
            FoodLevelChangeEvent food = server.fire(new FoodLevelChangeEvent(this, Math.min(20, foodLevel + nutrition), consumed));
            if(!food.isCancelled()) foodLevel = food.getFoodLevel();
        }
        // No bowl, bottle or bucket is left in the hand here, and saturation does not rise, unlike
        // a server.
        if(gameMode != GameMode.CREATIVE) {
            item.setAmount(item.getAmount() - 1);
            inventory.setItem(hand, item.getAmount() > 0 ? item : null);
        }
        // Only golden apples give effects here; on a server a potion gives its effects and milk
        // clears them.
        if(consumed.getType() == Material.GOLDEN_APPLE) {
            addEffect(new PotionEffect(PotionEffectType.REGENERATION, 100, 1), EntityPotionEffectEvent.Cause.FOOD);
            addEffect(new PotionEffect(PotionEffectType.ABSORPTION, 2400, 0), EntityPotionEffectEvent.Cause.FOOD);
        } else if(consumed.getType() == Material.ENCHANTED_GOLDEN_APPLE) {
            addEffect(new PotionEffect(PotionEffectType.REGENERATION, 400, 1), EntityPotionEffectEvent.Cause.FOOD);
            addEffect(new PotionEffect(PotionEffectType.ABSORPTION, 2400, 3), EntityPotionEffectEvent.Cause.FOOD);
            addEffect(new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE, 6000, 0), EntityPotionEffectEvent.Cause.FOOD);
            addEffect(new PotionEffect(PotionEffectType.FIRE_RESISTANCE, 6000, 0), EntityPotionEffectEvent.Cause.FOOD);
        }
        return true;
    }

    /** Hunger as the game changes it: FoodLevelChangeEvent, applied unless cancelled. */
    public boolean hunger(int level) {
        FoodLevelChangeEvent event = server.fire(new FoodLevelChangeEvent(this, level, null));
        if(event.isCancelled()) return false;
        foodLevel = event.getFoodLevel();
        return true;
    }

    /** A left click on a slot of the open window (raw slot numbers: the top inventory first): InventoryClickEvent. */
    public InventoryClickEvent click(int rawSlot) {
        // Only the event is fired: no item moves here, whatever the outcome, and the slot type is
        // always CONTAINER.
        return server.fire(new InventoryClickEvent(getOpenInventory(), InventoryType.SlotType.CONTAINER, rawSlot, ClickType.LEFT, InventoryAction.PICKUP_ALL));
    }

    /**
     * Comes back after dying, as the client's respawn button: PlayerRespawnEvent at the world spawn (the
     * plug-in may move it), then full health and food. Does nothing while alive.
     */
    public void respawn() {
        if(!online || health > 0) return;
        // Always the world spawn here; a server uses the player's bed or respawn anchor when one
        // is set.
        PlayerRespawnEvent event = server.fire(new PlayerRespawnEvent(this, server.getWorld().getSpawnLocation(), false));
        moveTo(event.getRespawnLocation());
        health = getMaxHealth();
        foodLevel = 20;
        saturation = 5;
        setFireTicks(0);
        server.output(name, "respawned", null);
    }

    /** A player's death: PlayerDeathEvent, the items dropped where it died, the death message to all. */
    @Override
    void die() {
        health = 0;
        List<ItemStack> drops = new ArrayList<>();
        for(ItemStack item : inventory.getContents()) {
            if(item != null) drops.add(item);
        }
        PlayerDeathEvent event = server.fire(new PlayerDeathEvent(this, drops, 0, name + " died"));
        // The inventory is always cleared here; a server keeps it when the event's keepInventory
        // is set.
        inventory.clear();
        for(ItemStack item : event.getDrops()) location.getWorld().dropItem(location, item);
        clearEffectsQuietly();
        setFireTicks(0);
        closeInventory();
        server.output(name, "died", null);
        if(event.getDeathMessage() != null && !event.getDeathMessage().isEmpty()) server.broadcastMessage(event.getDeathMessage());
    }

    // Bukkit's Player.

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public void setDisplayName(String name) {
        this.displayName = name == null ? this.name : name;
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        server.output(name, "chat", message);
    }

    @Override
    public void sendMessage(String... messages) {
        for(String message : messages) sendMessage(message);
    }

    @Override
    public Server getServer() {
        return server;
    }

    @Override
    public boolean hasPermission(String permission) {
        Boolean value = permissions.get(permission.toLowerCase());
        return value != null ? value : server.hasPermissionByDefault(permission, op);
    }

    @Override
    public boolean isOp() {
        return op;
    }

    @Override
    public void setOp(boolean value) {
        this.op = value;
    }

    @Override
    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        if(title != null) {
            titles.add(title);
            server.output(name, "title", title);
        }
        if(subtitle != null) {
            subtitles.add(subtitle);
            server.output(name, "subtitle", subtitle);
        }
    }

    /** Disconnects the player with the message: PlayerQuitEvent and the quit message follow. */
    @Override
    public void kickPlayer(String message) {
        if(!online) return;
        kickMessage = message;
        server.output(name, "kicked", message);
        server.quit(this);
    }

    @Override
    public boolean performCommand(String command) {
        return server.dispatchCommand(this, command);
    }

    @Override
    public void playSound(Location location, String sound, float volume, float pitch) {
        // Location, volume and pitch are ignored; only the sound's name is kept.
        heardSound(sound);
    }

    @Override
    public Spigot spigot() {
        return spigot;
    }

    /** Refused unless the plug-in registered the channel as outgoing, as on a server; kept for tests. */
    @Override
    public void sendPluginMessage(Plugin source, String channel, byte[] message) {
        StandardMessenger.validatePluginMessage(server.getMessenger(), source, channel, message);
        // Kept whether or not the client registered the channel; a server sends only on channels
        // the client registered.
        if(!online) return;
        pluginMessages.add(new AbstractMap.SimpleImmutableEntry<>(channel, message.clone()));
        server.output(name, "channel " + channel, message.length + " bytes");
    }

    @Override
    public boolean isOnline() {
        return online;
    }

    @Override
    public Player getPlayer() {
        return online ? this : null;
    }

    @Override
    public boolean isValid() {
        return online && !isDead();
    }

    /** Fires PlayerTeleportEvent (cause PLUGIN); moves to the event's target unless cancelled, closing an open window first. */
    @Override
    public boolean teleport(Location to) {
        if(!online || removed) return false;
        PlayerTeleportEvent event = server.fire(new PlayerTeleportEvent(this, getLocation(), to.clone(), PlayerTeleportEvent.TeleportCause.PLUGIN));
        if(event.isCancelled()) return false;
        closeInventory();
        moveTo(event.getTo());
        return true;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Cannot remove player " + name + ", use kickPlayer");
    }

    @Override
    public double getEyeHeight() {
        return 1.62;
    }

    @Override
    ItemStack getHeldItem(EquipmentSlot hand) {
        ItemStack item = inventory.getItem(hand);
        return item.getType().isAir() ? null : item;
    }

    @Override
    void setHeldItem(EquipmentSlot hand, ItemStack item) {
        inventory.setItem(hand, item);
    }

    // Bukkit's HumanEntity.

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    @Override
    public Inventory getEnderChest() {
        return enderChest;
    }

    /** Closes any open window, then opens this one unless InventoryOpenEvent is cancelled (then null). */
    @Override
    public InventoryView openInventory(Inventory inventory) {
        closeInventory();
        String title = inventory instanceof StandinInventory ? ((StandinInventory) inventory).getTitle() : "Chest";
        InventoryView view = new InventoryView(inventory, this.inventory, this, title);
        InventoryOpenEvent event = server.fire(new InventoryOpenEvent(view));
        if(event.isCancelled()) return null;
        openView = view;
        inventory.getViewers().add(this);
        server.output(name, "opened", title);
        return view;
    }

    /** The open window, or the player's own inventory view when none is open. */
    @Override
    public InventoryView getOpenInventory() {
        InventoryView view = openView;
        return view != null ? view : new InventoryView(crafting, inventory, this, "Crafting");
    }

    @Override
    public void closeInventory() {
        InventoryView view = openView;
        if(view == null) return;
        server.fire(new InventoryCloseEvent(view));
        view.getTopInventory().getViewers().remove(this);
        openView = null;
    }

    @Override
    public GameMode getGameMode() {
        return gameMode;
    }

    @Override
    public void setGameMode(GameMode mode) {
        // No PlayerGameModeChangeEvent is fired here, unlike a server.
        this.gameMode = mode;
    }

    @Override
    public int getFoodLevel() {
        return foodLevel;
    }

    @Override
    public void setFoodLevel(int value) {
        this.foodLevel = value;
    }

    @Override
    public String toString() {
        return "StandinPlayer{name=" + name + "}";
    }
}
