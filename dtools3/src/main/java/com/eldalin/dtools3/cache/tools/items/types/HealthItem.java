/*
 * Gives the player a regeneration effect with heart particles. It refuses when the other entity is
 * a player and that is disallowed, or when regeneration is already active.
 */
package com.eldalin.dtools3.cache.tools.items.types;

import com.eldalin.dtools3.cache.tools.items.ItemType;

import org.bukkit.Particle;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class HealthItem implements ItemModel {

    private final int healDuration;
    private final boolean canHealWithPlayer;

    public HealthItem(int healDuration, boolean canHealWithPlayer) {
        this.healDuration = healDuration;
        this.canHealWithPlayer = canHealWithPlayer;
    }

    @Override
    public boolean executeItem(Player player, Object... args) {
        // Callers must pass the other entity's EntityType at index 1, otherwise this throws.
        EntityType type = (EntityType) args[1];
        if(!canHealWithPlayer && type == EntityType.PLAYER) return false;
        if(player.hasPotionEffect(PotionEffectType.REGENERATION)) return false;
        // Duration is in ticks, 20 per second, so healDuration 5 gives 100 ticks at amplifier 0,
        // with particles and icon hidden.
        player.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, healDuration * 20, 0, false, false, false));
        player.getWorld().spawnParticle(Particle.HEART, player.getLocation().add(0, 1, 0), 5, 0.5, 0.5, 0.5, 1.5);
        return true;
    }

    @Override
    public ItemType getItemType() {
        return ItemType.HEALTH;
    }
}
