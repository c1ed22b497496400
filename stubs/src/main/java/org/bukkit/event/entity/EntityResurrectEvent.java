// Stand-in for the Bukkit/Paper server API: a dying entity about to be saved by a totem (cancelled when none is held).
package org.bukkit.event.entity;

import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.inventory.EquipmentSlot;

public class EntityResurrectEvent extends EntityEvent implements Cancellable {
    private final EquipmentSlot hand;
    private boolean cancelled;

    public EntityResurrectEvent(LivingEntity what, EquipmentSlot hand) {
        super(what);
        this.hand = hand;
    }

    @Override
    public LivingEntity getEntity() {
        return (LivingEntity) entity;
    }

    public EquipmentSlot getHand() {
        return hand;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        this.cancelled = cancel;
    }
}
