/*
 * A toggleable status frame that, while on, swaps a player's position with an entity's when that
 * entity, or the shooter of a projectile, is of the configured type. The on and off switches send
 * their own messages and run their own commands, the off ones through the parent tool.
 */
package com.eldalin.dtools3.cache.tools.basic.variants;

import com.eldalin.dtools3.DTools3;
import com.eldalin.dtools3.cache.tools.basic.StatusFrame;
import com.eldalin.dtools3.cache.tools.basic.StatusType;

import java.util.List;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;

public class EntityTeleportFrame extends StatusFrame implements StateVariant {

    private final List<String> offMessages;
    private final List<String> offCommands;
    private final EntityType entityType;

    public EntityTeleportFrame(String frameName, String startFrame, String endFrame, List<String> commands, List<String> messages,
                               StatusType statusType, List<String> offMessages, List<String> offCommands, EntityType entityType, boolean active) {
        super(frameName, startFrame, endFrame, commands, messages, statusType, active);
        this.offMessages = offMessages;
        this.offCommands = offCommands;
        this.entityType = entityType;
    }

    @Override
    public void toggleActive() {
        this.active = !this.active;
    }

    @Override
    public boolean isActive() {
        return active;
    }

    /**
     * A player hit by an entity of another type, or while the frame is off, stays where they are;
     * a projectile's own type is never compared, only its shooter's.
     */
    public void applyEffect(Player player, Entity entity) {
        if (!active) return;
        // The shooter is used instead of the projectile, so a ranged hit swaps with the shooter. A
        // shooter that is no entity, such as a dispenser, is skipped.
        if(entity instanceof Projectile) {
            Projectile projectile = (Projectile) entity;
            entity = projectile.getShooter() instanceof Entity ? (Entity) projectile.getShooter() : null;
        }
        if(entity == null) return;
        if(entity.getType() != entityType) return;
        // The entity's position is saved before either move, because the entity is moved onto the
        // player first and the player then goes to where the entity stood.
        Location location = entity.getLocation().clone();
        entity.teleport(player.getLocation());
        player.teleport(location);
    }

    @Override
    public void activate(DTools3 plugin, Set<Player> players) {
        sendMessages(plugin, getToolParent(), players, true);
        executeCommands(players);
    }

    @Override
    public void deactivate(DTools3 plugin, Set<Player> players) {
        getToolParent().sendMessages(plugin, players, offMessages, true);
        executeCommands(players, offCommands);
    }

    public EntityType getEntityType() {
        return entityType;
    }
}
