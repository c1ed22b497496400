// Part of the stand-in server: a world of blocks (air until set) and entities, with its time of day.
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.ItemFrame;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.Zombie;
import org.bukkit.event.entity.EntitySpawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Consumer;

/**
 * Keeps blocks in a map keyed by their coordinates and entities in a list. Spawning builds an
 * entity, fires EntitySpawnEvent through the server's plugin manager, and adds the entity only if
 * the event is not cancelled.
 */
public class StandinWorld implements World {
    private final StandinServer server;
    private final String name;
    private final UUID uid = UUID.randomUUID();
    private final Map<String, StandinBlock> blocks = new ConcurrentHashMap<>();
    private final List<StandinEntity> entities = new CopyOnWriteArrayList<>();
    private final List<String> particles = new CopyOnWriteArrayList<>();
    private volatile long time;

    StandinWorld(StandinServer server, String name) {
        this.server = server;
        this.name = name;
    }

    StandinServer getServer() {
        return server;
    }

    /** Each tick the day moves on one tick and every entity ticks. */
    void tick() {
        time = (time + 1) % 24000;
        for(StandinEntity entity : entities) entity.tick();
    }

    void addEntity(StandinEntity entity) {
        entities.add(entity);
    }

    void removeEntity(StandinEntity entity) {
        entities.remove(entity);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public UUID getUID() {
        return uid;
    }

    @Override
    public Block getBlockAt(int x, int y, int z) {
        // There is no generated terrain: any coordinate not yet asked for yields a new block,
        // unlike a real Bukkit world.
        return blocks.computeIfAbsent(x + "," + y + "," + z, k -> new StandinBlock(this, x, y, z));
    }

    @Override
    public Block getBlockAt(Location location) {
        return getBlockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ());
    }

    /** True when a block that is neither air nor liquid is above, in the same column. */
    boolean coveredAbove(int x, int y, int z) {
        for(StandinBlock block : blocks.values()) {
            if(block.getX() == x && block.getZ() == z && block.getY() > y && !block.isEmpty() && !block.isLiquid()) return true;
        }
        return false;
    }

    @Override
    public Location getSpawnLocation() {
        // The spawn point is fixed at 0.5, 64, 0.5, where Bukkit returns the world's own spawn
        // point.
        return new Location(this, 0.5, 64, 0.5);
    }

    @Override
    public long getTime() {
        return time;
    }

    @Override
    public void setTime(long time) {
        this.time = ((time % 24000) + 24000) % 24000;
    }

    @Override
    public List<Entity> getEntities() {
        return new ArrayList<>(entities);
    }

    @Override
    public List<Player> getPlayers() {
        List<Player> players = new ArrayList<>();
        for(StandinEntity entity : entities) {
            if(entity instanceof Player) players.add((Player) entity);
        }
        return players;
    }

    @Override
    public <T extends Entity> T spawn(Location location, Class<T> clazz) {
        return spawn(location, clazz, null);
    }

    /** Makes the entity, lets the function set it up, then fires EntitySpawnEvent; a cancelled spawn never enters the world. */
    @Override
    public <T extends Entity> T spawn(Location location, Class<T> clazz, Consumer<T> function) {
        StandinEntity entity = create(clazz, location);
        // Only the six classes handled in create can be spawned here, where Bukkit accepts most
        // entity classes.
        if(entity == null) throw new IllegalArgumentException("Cannot spawn an entity for " + clazz.getName());
        T typed = clazz.cast(entity);
        if(function != null) function.accept(typed);
        addIfAllowed(entity);
        return typed;
    }

    @Override
    public Entity spawnEntity(Location location, EntityType type) {
        StandinEntity entity = create(type, location);
        addIfAllowed(entity);
        return entity;
    }

    private void addIfAllowed(StandinEntity entity) {
        EntitySpawnEvent event = new EntitySpawnEvent(entity);
        server.getPluginManager().callEvent(event);
        if(event.isCancelled()) {
            entity.remove();
            return;
        }
        addEntity(entity);
    }

    private StandinEntity create(Class<?> clazz, Location location) {
        Location at = location.clone();
        at.setWorld(this);
        if(clazz == Zombie.class) return new StandinZombie(at);
        if(clazz == Creeper.class) return new StandinCreeper(at);
        if(clazz == ArmorStand.class) return new StandinArmorStand(at);
        if(clazz == ItemFrame.class) return new StandinItemFrame(at);
        if(clazz == Item.class) return new StandinItem(at, new ItemStack(org.bukkit.Material.STONE));
        if(clazz == Projectile.class) return new StandinProjectile(at, EntityType.ARROW);
        return null;
    }

    private StandinEntity create(EntityType type, Location location) {
        Location at = location.clone();
        at.setWorld(this);
        switch(type) {
            case ZOMBIE:
                return new StandinZombie(at);
            case CREEPER:
                return new StandinCreeper(at);
            case ARMOR_STAND:
                return new StandinArmorStand(at);
            case ITEM_FRAME:
                return new StandinItemFrame(at);
            case ARROW:
            case SNOWBALL:
            case FIREBALL:
            case TRIDENT:
                return new StandinProjectile(at, type);
            case PLAYER:
            case DROPPED_ITEM:
            case UNKNOWN:
                throw new IllegalArgumentException("Cannot spawn an entity for " + type);
            default:
                return new StandinLivingEntity(at, type);
        }
    }

    /** Drops a copy of the stack as an item entity (EntitySpawnEvent fires; cancelled means no item, null returned). */
    @Override
    public Item dropItem(Location location, ItemStack item) {
        Location at = location.clone();
        at.setWorld(this);
        StandinItem dropped = new StandinItem(at, item.clone());
        addIfAllowed(dropped);
        return dropped.isValid() ? dropped : null;
    }

    /** Heard by the online players in this world within 16 blocks per volume. */
    @Override
    public void playSound(Location location, String sound, float volume, float pitch) {
        double range = Math.max(16, 16 * volume);
        for(Player player : getPlayers()) {
            if(player.getLocation().distance(location) <= range) ((StandinPlayer) player).heardSound(sound);
        }
    }

    @Override
    public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ, double extra) {
        // Particles are only recorded as text for getParticles, and no player is sent anything,
        // unlike Bukkit.
        particles.add(particle + " x" + count + " at " + location.getX() + "," + location.getY() + "," + location.getZ());
    }

    /** Particles shown in this world, e.g. "HEART x5 at 0.5,65.0,0.5". */
    public List<String> getParticles() {
        return particles;
    }

    @Override
    public String toString() {
        return "StandinWorld{name=" + name + "}";
    }
}
