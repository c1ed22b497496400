// Stand-in for the Bukkit/Paper server API: an entity in a world, implemented in the standin package.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.metadata.Metadatable;
import org.bukkit.persistence.PersistentDataHolder;
import org.bukkit.util.Vector;

public interface Entity extends Metadatable, PersistentDataHolder {
    EntityType getType();

    UUID getUniqueId();

    String getName();

    Location getLocation();

    World getWorld();

    boolean teleport(Location location);

    boolean teleport(Entity destination);

    void remove();

    boolean isDead();

    boolean isValid();

    void setCustomNameVisible(boolean flag);

    void setSilent(boolean flag);

    void setInvulnerable(boolean flag);

    boolean isInvulnerable();

    int getFireTicks();

    void setFireTicks(int ticks);

    void setVelocity(Vector velocity);

    EntityDamageEvent getLastDamageCause();

    void setLastDamageCause(EntityDamageEvent event);
}
