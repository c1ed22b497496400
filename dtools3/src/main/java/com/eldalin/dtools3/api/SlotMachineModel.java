/*
 * Contract for spawning a model on an entity and playing its animations, implemented per
 * ModelEngine major version.
 */
package com.eldalin.dtools3.api;

import java.util.UUID;

import org.bukkit.entity.LivingEntity;

public interface SlotMachineModel {
    public UUID spawnModel(LivingEntity entity, String modelId);
    public void playAnimation(UUID uuid, String modelId, String animationId);
    public boolean hasAnimation(UUID uuid, String modelId);
}
