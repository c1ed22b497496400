// Stand-in for the Bukkit/Paper server API: a living entity.
package org.bukkit.entity;

import java.util.Collection;

import org.bukkit.Location;
import org.bukkit.attribute.Attributable;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.projectiles.ProjectileSource;
import org.bukkit.util.RayTraceResult;

public interface LivingEntity extends Attributable, Damageable, ProjectileSource {
    Location getEyeLocation();

    double getEyeHeight();

    boolean addPotionEffect(PotionEffect effect);

    boolean hasPotionEffect(PotionEffectType type);

    PotionEffect getPotionEffect(PotionEffectType type);

    Collection<PotionEffect> getActivePotionEffects();

    int getRemainingAir();

    void setRemainingAir(int ticks);

    int getMaximumAir();

    void setAI(boolean ai);

    void setCollidable(boolean collidable);

    void setInvisible(boolean invisible);

    boolean isInvisible();

    RayTraceResult rayTraceBlocks(double maxDistance);
}
