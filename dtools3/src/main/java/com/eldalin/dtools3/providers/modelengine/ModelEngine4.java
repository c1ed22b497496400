package com.eldalin.dtools3.providers.modelengine;

import com.eldalin.dtools3.api.SlotMachineModel;
import com.ticxo.modelengine.api.ModelEngineAPI;
import com.ticxo.modelengine.api.model.ActiveModel;
import com.ticxo.modelengine.api.model.ModeledEntity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.LivingEntity;

/**
 * ModelEngine 4 backed slot machine models, keyed by the base entity's UUID. Does what
 * ModelEngine3 does through version 4 calls: models are made from their id, and the body
 * rotation is reached through the base entity.
 */
public class ModelEngine4 implements SlotMachineModel {
    /**
     * Turns the given entity into the base of a ModelEngine model. The entity stays in the world,
     * hidden, and its UUID identifies the machine from then on.
     */
    @Override
    public UUID spawnModel(LivingEntity entity, String modelId) {
        Location location = entity.getLocation();
        ModeledEntity modeledEntity = ModelEngineAPI.createModeledEntity(entity);
        // Hides the base entity so only the model shows.
        modeledEntity.setBaseEntityVisible(false);
        // Body and head take the spawn yaw so the model faces the way the entity was placed.
        modeledEntity.getBase().getBodyRotationController().setYBodyRot(location.getYaw());
        modeledEntity.getBase().getBodyRotationController().setYHeadRot(location.getYaw());
        ActiveModel activeModel = ModelEngineAPI.createActiveModel(modelId);
        modeledEntity.addModel(activeModel, true);
        // The entity's own UUID is the handle later passed to playAnimation.
        return entity.getUniqueId();
    }

    @Override
    public void playAnimation(UUID slotMachineUniqueId, String modelId, String animationId) {
        ModeledEntity modeledEntity = ModelEngineAPI.getModeledEntity(slotMachineUniqueId);
        // A missing modeled entity or model ends silently instead of throwing.
        if(modeledEntity == null) return;
        // Models are looked up by the id given to spawnModel, so a different modelId finds nothing
        // and returns.
        ActiveModel activeModel = modeledEntity.getModels().get(modelId);
        if(activeModel == null) return;
        // Lerp-in and lerp-out of 0 switch at once, speed 1 is normal, and true forces a restart
        // if already playing.
        activeModel.getAnimationHandler().playAnimation(animationId, 0, 0, 1, true);
    }

    @Override
    public boolean hasAnimation(UUID slotMachineUniqueId, String modelId) {
        // Always reports no animation, whatever the arguments, as ModelEngine3 does.
        return false;
    }
}
