// Stand-in for the Bukkit/Paper server API: a potion effect added, changed or removed.
package org.bukkit.event.entity;

import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class EntityPotionEffectEvent extends EntityEvent implements Cancellable {
    private final PotionEffect oldEffect;
    private final PotionEffect newEffect;
    private final Cause cause;
    private final Action action;
    private boolean cancel;

    /**
     * The override flag is dropped, and the old and new effects have no getters, unlike Bukkit's
     * isOverride, getOldEffect and getNewEffect.
     */
    public EntityPotionEffectEvent(LivingEntity livingEntity, PotionEffect oldEffect, PotionEffect newEffect, Cause cause, Action action, boolean override) {
        super(livingEntity);
        this.oldEffect = oldEffect;
        this.newEffect = newEffect;
        this.cause = cause;
        this.action = action;
    }

    @Override
    public LivingEntity getEntity() {
        return (LivingEntity) entity;
    }

    public Cause getCause() {
        return cause;
    }

    public Action getAction() {
        return action;
    }

    public PotionEffectType getModifiedType() {
        return oldEffect == null ? newEffect.getType() : oldEffect.getType();
    }

    @Override
    public boolean isCancelled() {
        return cancel;
    }

    @Override
    public void setCancelled(boolean cancel) {
        this.cancel = cancel;
    }

    public enum Action {
        ADDED, CHANGED, CLEARED, REMOVED
    }

    public enum Cause {
        AREA_EFFECT_CLOUD, ARROW, ATTACK, BEACON, COMMAND, CONDUIT, CONVERSION, DEATH, DOLPHIN, EXPIRATION, FOOD,
        ILLUSION, MILK, PLUGIN, POTION_DRINK, POTION_SPLASH, SPIDER_SPAWN, TOTEM, TURTLE_HELMET, UNKNOWN, VILLAGER_TRADE,
        WARDEN, WITHER_ROSE
    }
}
