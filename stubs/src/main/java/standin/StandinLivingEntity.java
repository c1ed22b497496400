// Part of the stand-in server: a living entity: health and damage, totems and death, potion effects, air, attributes.
package standin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityAirChangeEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityPotionEffectEvent;
import org.bukkit.event.entity.EntityResurrectEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.RayTraceResult;
import org.bukkit.util.Vector;

public class StandinLivingEntity extends StandinEntity implements LivingEntity {
    private final Map<Attribute, AttributeInstance> attributes = new EnumMap<>(Attribute.class);
    private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
    protected volatile double health = 20;
    /**
     * Only hurt changes this, and only downward: an ABSORPTION effect, the totem's too, adds no
     * hearts, and REGENERATION heals nothing in this class, unlike a server.
     */
    private double absorption;
    private volatile int remainingAir = 300;
    private boolean ai = true;
    private boolean collidable = true;
    private boolean invisible;

    StandinLivingEntity(Location location, EntityType type, UUID uuid) {
        super(location, type, uuid);
    }

    StandinLivingEntity(Location location, EntityType type) {
        super(location, type);
    }

    /** One tick: fire, then potion effects run down (expiring with EXPIRATION), then air (drowning under water). */
    @Override
    void tick() {
        if(isDead()) return;
        super.tick();
        tickEffects();
        tickAir();
    }

    private void tickEffects() {
        for(PotionEffect effect : getActivePotionEffects()) {
            if(effect.getDuration() > 1) {
                synchronized(this) {
                    if(effects.get(effect.getType()) == effect) {
                        effects.put(effect.getType(), new PotionEffect(effect.getType(), effect.getDuration() - 1, effect.getAmplifier(), effect.isAmbient(), effect.hasParticles(), effect.hasIcon()));
                    }
                }
                continue;
            }
            EntityPotionEffectEvent event = new EntityPotionEffectEvent(this, effect, null, EntityPotionEffectEvent.Cause.EXPIRATION, EntityPotionEffectEvent.Action.REMOVED, false);
            server().getPluginManager().callEvent(event);
            if(event.isCancelled()) continue;
            synchronized(this) {
                effects.remove(effect.getType());
            }
        }
    }

    private void tickAir() {
        // Only a WATER block at the eyes counts; on a server kelp, seagrass and waterlogged blocks
        // hold water too.
        boolean underWater = getEyeLocation().getBlock().getType() == Material.WATER;
        int air = remainingAir;
        // A server also spares air under CONDUIT_POWER.
        if(underWater && !hasPotionEffect(PotionEffectType.WATER_BREATHING)) {
            setRemainingAir(air - 1);
            if(remainingAir <= -20) {
                setRemainingAir(0);
                hurt(new EntityDamageEvent(this, DamageCause.DROWNING, 2.0));
            }
        } else if(!underWater && air < getMaximumAir()) {
            setRemainingAir(Math.min(getMaximumAir(), air + 4));
        }
    }

    @Override
    void burn() {
        if(!hasPotionEffect(PotionEffectType.FIRE_RESISTANCE)) hurt(new EntityDamageEvent(this, DamageCause.FIRE_TICK, 1.0));
    }

    /**
     * Deals damage as the server does: nothing if dead, or invulnerable (VOID, KILL and a creative player still hurt); else the
     * event is fired and, if not cancelled, absorption then health take the final damage. At zero health a
     * totem may save the entity (EntityResurrectEvent, cancelled when no totem is held), or it dies.
     * Returns whether the damage was dealt.
     */
    public boolean hurt(EntityDamageEvent event) {
        // No hurt cooldown: for ten ticks after a hit a server ignores hits no stronger than the
        // last and deals only the excess of stronger ones.
        if(isDead() || health <= 0) return false;
        boolean bypasses = event.getCause() == DamageCause.VOID || event.getCause() == DamageCause.KILL;
        // A player in creative mode hits through the invulnerable flag of a mob or stand.
        boolean creativeHit = !(this instanceof Player) && event instanceof EntityDamageByEntityEvent byEntity
                && byEntity.getDamager() instanceof Player damager && damager.getGameMode() == GameMode.CREATIVE;
        if(!bypasses && !creativeHit && isImmune()) return false;
        server().getPluginManager().callEvent(event);
        if(event.isCancelled()) return false;
        setLastDamageCause(event);
        double damage = event.getFinalDamage();
        double absorbed = Math.min(absorption, damage);
        absorption -= absorbed;
        health = Math.max(0, health - (damage - absorbed));
        if(health <= 0 && (bypasses || !resurrect())) die();
        return true;
    }

    boolean isImmune() {
        return isInvulnerable();
    }

    private boolean resurrect() {
        EquipmentSlot hand = null;
        for(EquipmentSlot slot : new EquipmentSlot[]{EquipmentSlot.HAND, EquipmentSlot.OFF_HAND}) {
            ItemStack item = getHeldItem(slot);
            if(item != null && item.getType() == Material.TOTEM_OF_UNDYING) {
                hand = slot;
                break;
            }
        }
        EntityResurrectEvent event = new EntityResurrectEvent(this, hand);
        event.setCancelled(hand == null);
        server().getPluginManager().callEvent(event);
        if(event.isCancelled()) return false;
        if(hand != null) {
            ItemStack item = getHeldItem(hand);
            item.setAmount(item.getAmount() - 1);
            setHeldItem(hand, item.getAmount() > 0 ? item : null);
        }
        health = 1.0;
        for(PotionEffect effect : getActivePotionEffects()) {
            changeEffect(effect, null, EntityPotionEffectEvent.Cause.TOTEM, EntityPotionEffectEvent.Action.CLEARED);
        }
        addEffect(new PotionEffect(PotionEffectType.REGENERATION, 900, 1), EntityPotionEffectEvent.Cause.TOTEM);
        addEffect(new PotionEffect(PotionEffectType.ABSORPTION, 100, 1), EntityPotionEffectEvent.Cause.TOTEM);
        addEffect(new PotionEffect(PotionEffectType.FIRE_RESISTANCE, 800, 0), EntityPotionEffectEvent.Cause.TOTEM);
        return true;
    }

    ItemStack getHeldItem(EquipmentSlot hand) {
        return null;
    }

    void setHeldItem(EquipmentSlot hand, ItemStack item) {
    }

    /** A mob's death: EntityDeathEvent, then it leaves the world. */
    void die() {
        health = 0;
        // No drops or experience, and the body goes at once; a server fills in loot and experience
        // and keeps the body for its 20-tick death animation.
        server().getPluginManager().callEvent(new EntityDeathEvent(this, new ArrayList<>(), 0));
        remove();
    }

    @Override
    public void damage(double amount) {
        hurt(new EntityDamageEvent(this, DamageCause.CUSTOM, amount));
    }

    @Override
    public void damage(double amount, Entity source) {
        hurt(new EntityDamageByEntityEvent(source, this, DamageCause.ENTITY_ATTACK, amount));
    }

    @Override
    public double getHealth() {
        return health;
    }

    /** Zero kills (no totem); more than the maximum health is refused, as on a server. */
    @Override
    public void setHealth(double health) {
        if(health < 0 || health > getMaxHealth()) throw new IllegalArgumentException("Health must be between 0 and " + getMaxHealth() + "(" + health + ")");
        this.health = health;
        if(health == 0 && !isDead()) die();
    }

    double getMaxHealth() {
        return getAttribute(Attribute.GENERIC_MAX_HEALTH).getValue();
    }

    @Override
    public double getAbsorptionAmount() {
        return absorption;
    }

    @Override
    public synchronized AttributeInstance getAttribute(Attribute attribute) {
        // Creates any attribute on first ask; a server returns null for one the type lacks, e.g.
        // GENERIC_FLYING_SPEED on a creeper.
        return attributes.computeIfAbsent(attribute, AttributeInstance::new);
    }

    @Override
    public Location getEyeLocation() {
        Location eye = getLocation();
        eye.setY(eye.getY() + getEyeHeight());
        return eye;
    }

    @Override
    public double getEyeHeight() {
        // A server gives each type its own height, lower for a sneaking player.
        return getType() == EntityType.PLAYER ? 1.62 : 1.5;
    }

    /** The plug-in's way of adding an effect: cause PLUGIN. */
    @Override
    public boolean addPotionEffect(PotionEffect effect) {
        // A server's addPotionEffect returns true even when the event is cancelled or the effect
        // is weaker.
        return addEffect(effect, EntityPotionEffectEvent.Cause.PLUGIN);
    }

    /**
     * Adds an effect as the server does, firing EntityPotionEffectEvent first (ADDED, or CHANGED when one of
     * the type is there); a weaker or shorter effect does not replace a stronger one.
     */
    public boolean addEffect(PotionEffect effect, EntityPotionEffectEvent.Cause cause) {
        PotionEffect old;
        synchronized(this) {
            old = effects.get(effect.getType());
        }
        if(old == null) return changeEffect(null, effect, cause, EntityPotionEffectEvent.Action.ADDED);
        boolean stronger = effect.getAmplifier() > old.getAmplifier() || (effect.getAmplifier() == old.getAmplifier() && effect.getDuration() > old.getDuration());
        // The weaker effect is dropped; a server keeps a longer weaker one hidden and restores it
        // when the stronger runs out.
        if(!stronger) return false;
        return changeEffect(old, effect, cause, EntityPotionEffectEvent.Action.CHANGED);
    }

    private boolean changeEffect(PotionEffect old, PotionEffect effect, EntityPotionEffectEvent.Cause cause, EntityPotionEffectEvent.Action action) {
        EntityPotionEffectEvent event = new EntityPotionEffectEvent(this, old, effect, cause, action, false);
        server().getPluginManager().callEvent(event);
        if(event.isCancelled()) return false;
        synchronized(this) {
            if(effect == null) effects.remove(old.getType());
            else effects.put(effect.getType(), effect);
        }
        return true;
    }

    @Override
    public synchronized boolean hasPotionEffect(PotionEffectType type) {
        return effects.containsKey(type);
    }

    @Override
    public synchronized PotionEffect getPotionEffect(PotionEffectType type) {
        return effects.get(type);
    }

    @Override
    public synchronized Collection<PotionEffect> getActivePotionEffects() {
        return new ArrayList<>(effects.values());
    }

    void clearEffectsQuietly() {
        synchronized(this) {
            effects.clear();
        }
    }

    @Override
    public int getRemainingAir() {
        return remainingAir;
    }

    /** Every change of air goes through EntityAirChangeEvent, as on a server. */
    @Override
    public void setRemainingAir(int ticks) {
        EntityAirChangeEvent event = new EntityAirChangeEvent(this, ticks);
        server().getPluginManager().callEvent(event);
        if(event.isCancelled()) return;
        remainingAir = event.getAmount();
    }

    @Override
    public int getMaximumAir() {
        return 300;
    }

    @Override
    public void setAI(boolean ai) {
        this.ai = ai;
    }

    @Override
    public void setCollidable(boolean collidable) {
        this.collidable = collidable;
    }

    @Override
    public void setInvisible(boolean invisible) {
        this.invisible = invisible;
    }

    @Override
    public boolean isInvisible() {
        return invisible;
    }

    /** Walks from the eyes along the view; the first block that is neither air nor liquid is hit. */
    @Override
    public RayTraceResult rayTraceBlocks(double maxDistance) {
        Location eye = getEyeLocation();
        Vector dir = eye.getDirection();
        Block last = eye.getBlock();
        // Samples every 0.01 blocks against full cubes; a server traces exact shapes such as slabs
        // and stairs, so hit point and face can differ.
        for(double d = 0; d <= maxDistance; d += 0.01) {
            Location at = eye.clone().add(dir.getX() * d, dir.getY() * d, dir.getZ() * d);
            Block block = at.getBlock();
            if(block.isEmpty() || block.isLiquid()) {
                last = block;
                continue;
            }
            BlockFace face = BlockFace.SELF;
            for(BlockFace f : BlockFace.values()) {
                if(block.getRelative(f).equals(last)) face = f;
            }
            return new RayTraceResult(new Vector(at.getX(), at.getY(), at.getZ()), block, face);
        }
        return null;
    }

    @Override
    public boolean isDead() {
        return super.isDead() || health <= 0;
    }
}
