/*
 * An item model that gives the user regeneration when they attack with the item and shows hearts
 * above them.
 */
package com.eldalin.dtools3.cache.items.types;

import com.eldalin.dtools3.cache.items.ItemType;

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
    public void executeItem(Player player, Object... objects) {
        // The first argument must be the attacked entity's EntityType. With no arguments this
        // throws ArrayIndexOutOfBoundsException.
        EntityType victim = (EntityType) objects[0];
        if(!canHealWithPlayer) {
            if(victim == EntityType.PLAYER) return;
        }
        // An active regeneration effect blocks reuse, so the heal neither stacks nor refreshes
        // early.
        if(player.hasPotionEffect(PotionEffectType.REGENERATION)) return;
        // The duration is in seconds, turned into ticks: healDuration 5 gives 100 ticks at level
        // I, with ambient, particles and icon all off.
        player.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, healDuration * 20, 0, false, false, false));
        player.spawnParticle(Particle.HEART, player.getLocation().add(0, 1, 0), 5, 0.5, 0.5, 0.5, 1.5);
    }

    @Override
    public ItemType getItemType() {
        return ItemType.HEALTH;
    }
}
