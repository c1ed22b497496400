// Part of the stand-in server: an entity: place, flags, fire, persistent data and metadata.
package standin;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.util.Vector;

public class StandinEntity extends StandinMetadatable implements Entity {
    private final EntityType type;
    private final UUID uuid;
    private final StandinPersistentDataContainer container = new StandinPersistentDataContainer();
    protected volatile Location location;
    protected volatile boolean removed;
    private String customName;
    private boolean customNameVisible;
    private boolean silent;
    private boolean invulnerable;
    private volatile int fireTicks;
    private Vector velocity = new Vector(0, 0, 0);
    private EntityDamageEvent lastDamageCause;

    StandinEntity(Location location, EntityType type, UUID uuid) {
        this.location = location.clone();
        this.type = type;
        this.uuid = uuid;
    }

    StandinEntity(Location location, EntityType type) {
        this(location, type, UUID.randomUUID());
    }

    StandinServer server() {
        return ((StandinWorld) location.getWorld()).getServer();
    }

    /** One tick: a burning entity burns down and takes 1 fire damage a second. */
    void tick() {
        // Water and rain do not put the fire out here, as they do on a server.
        if(fireTicks > 0) {
            fireTicks--;
            if(fireTicks % 20 == 0) burn();
        }
    }

    void burn() {
    }

    @Override
    public EntityType getType() {
        return type;
    }

    @Override
    public UUID getUniqueId() {
        return uuid;
    }

    @Override
    public String getName() {
        // Without a custom name this is the enum name, e.g. ARMOR_STAND; a server gives the
        // display name, e.g. Armor Stand.
        return customName != null ? customName : type.name();
    }

    @Override
    public Location getLocation() {
        return location.clone();
    }

    @Override
    public World getWorld() {
        return location.getWorld();
    }

    @Override
    public boolean teleport(Location location) {
        if(removed) return false;
        moveTo(location);
        return true;
    }

    void moveTo(Location to) {
        StandinWorld from = (StandinWorld) this.location.getWorld();
        Location target = to.clone();
        if(target.getWorld() == null) target.setWorld(from);
        if(target.getWorld() != from && isValid()) {
            from.removeEntity(this);
            ((StandinWorld) target.getWorld()).addEntity(this);
        }
        this.location = target;
    }

    @Override
    public boolean teleport(Entity destination) {
        return teleport(destination.getLocation());
    }

    @Override
    public void remove() {
        removed = true;
        ((StandinWorld) location.getWorld()).removeEntity(this);
    }

    @Override
    public boolean isDead() {
        return removed;
    }

    @Override
    public boolean isValid() {
        return !removed && location.getWorld().getEntities().contains(this);
    }

    @Override
    public void setCustomNameVisible(boolean flag) {
        this.customNameVisible = flag;
    }

    @Override
    public void setSilent(boolean flag) {
        this.silent = flag;
    }

    @Override
    public void setInvulnerable(boolean flag) {
        this.invulnerable = flag;
    }

    @Override
    public boolean isInvulnerable() {
        return invulnerable;
    }

    @Override
    public int getFireTicks() {
        return fireTicks;
    }

    @Override
    public void setFireTicks(int ticks) {
        this.fireTicks = ticks;
    }

    @Override
    public void setVelocity(Vector velocity) {
        // Only stored; tick here never moves the entity by it, unlike a server's physics.
        this.velocity = new Vector(velocity.getX(), velocity.getY(), velocity.getZ());
    }

    @Override
    public EntityDamageEvent getLastDamageCause() {
        return lastDamageCause;
    }

    @Override
    public void setLastDamageCause(EntityDamageEvent event) {
        this.lastDamageCause = event;
    }

    @Override
    public PersistentDataContainer getPersistentDataContainer() {
        return container;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + getName() + "}";
    }
}
