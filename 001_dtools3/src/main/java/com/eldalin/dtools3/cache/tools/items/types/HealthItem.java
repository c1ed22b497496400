/*
 * Item model of type HEALTH that gives the user regeneration; its length in seconds and whether
 * hitting players counts are set at construction.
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

    public HealthItem(int healDuration, boolean canHealWithPlayer){
        this.healDuration = healDuration;
        this.canHealWithPlayer = canHealWithPlayer;
    }

    @Override
    public void executeItem(Player player, Object... objects) {
        // Needs at least two arguments, with objects[1] an EntityType, or the index or the cast
        // fails.
        EntityType entityType = (EntityType) objects[1];
        if(!canHealWithPlayer && entityType == EntityType.PLAYER) return;
        // An active regeneration effect blocks a new one, so repeated uses neither stack nor
        // restart it. A healDuration of 5 gives 100 ticks at level I.
        if(player.hasPotionEffect(PotionEffectType.REGENERATION)) return;
        player.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, healDuration * 20, 0, false, false, false));
        player.spawnParticle(Particle.HEART, player.getLocation().add(0, 1, 0), 5, 0.5, 0.5, 0.5, 1.5);
    }

    @Override
    public ItemType getItemType() {
        return ItemType.HEALTH;
    }
}
