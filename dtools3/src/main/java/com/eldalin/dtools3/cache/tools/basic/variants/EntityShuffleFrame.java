/*
 * A toggleable status frame that, while on, shuffles a player's inventory when the given entity,
 * or the entity that shot the given projectile, is of the configured type. Armor stays in its
 * slots while the other slots, empty ones included, trade places. Turning the frame on or off
 * sends the on or off messages and runs the matching commands.
 */
package com.eldalin.dtools3.cache.tools.basic.variants;

import com.eldalin.dtools3.DTools3;
import com.eldalin.dtools3.cache.tools.basic.StatusFrame;
import com.eldalin.dtools3.cache.tools.basic.StatusType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.inventory.ItemStack;

public class EntityShuffleFrame extends StatusFrame implements StateVariant {

    private final List<String> offMessages;
    private final List<String> offCommands;
    private final EntityType entityType;

    public EntityShuffleFrame(String frameName, String startFrame, String endFrame, List<String> commands, List<String> messages,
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

    public void applyEffect(Player player, Entity entity) {
        if (!active) return;
        // For a projectile, the shooter is matched against the type. A non-entity shooter such as
        // a block source is skipped.
        if(entity instanceof Projectile) {
            Projectile projectile = (Projectile) entity;
            entity = projectile.getShooter() instanceof Entity ? (Entity) projectile.getShooter() : null;
        }
        if(entity == null) return;
        if(entity.getType() != entityType) return;
        // Holds the 37 non-armor slots, 0 to 35 and then 40, in order; whatever getItem returns
        // for an empty slot is kept, so empty spaces get shuffled too.
        List<ItemStack> storage = new ArrayList<>();
        // Skip the armor slots (36-39); they are put back in place after shuffling
        for(int i = 0; i < 41; i++) {
            if(i >= 36 && i < 40) continue;
            ItemStack item = player.getInventory().getItem(i);
            storage.add(item);
        }
        Collections.shuffle(storage);
        // Inserting the four armor pieces at index 36 pushes the shuffled item that landed there
        // to index 40. That gives 41 entries whose positions 36 to 39 again hold the armor, ready
        // for setContents.
        storage.addAll(36, Arrays.asList(player.getInventory().getArmorContents()));
        player.getInventory().setContents(storage.toArray(new ItemStack[0]));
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
