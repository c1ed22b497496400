// Stand-in for ModelEngine (com.ticxo.modelengine.api): the static door to its models, with the
// calls of both its version 3 and version 4 interfaces. It keeps the modeled entities by UUID.
package com.ticxo.modelengine.api;

import com.ticxo.modelengine.api.generator.model.ModelBlueprint;
import com.ticxo.modelengine.api.model.ActiveModel;
import com.ticxo.modelengine.api.model.ModeledEntity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Entity;

public class ModelEngineAPI {
    private static final Map<String, ModelBlueprint> blueprints = new HashMap<>();
    private static final Map<UUID, ModeledEntity> modeledEntities = new HashMap<>();

    /**
     * The stand-in reads no model files, so every id names a model: its blueprint is made on the
     * first request and the same one is handed out after that.
     */
    public static ModelBlueprint getBlueprint(String modelId) {
        // Every id gives a blueprint here, unlike ModelEngine, which returns null for an id with
        // no loaded model.
        return blueprints.computeIfAbsent(modelId, ModelBlueprint::new);
    }

    /**
     * Wraps the entity and registers it under the entity's UUID, replacing any modeled entity it
     * had before.
     */
    public static ModeledEntity createModeledEntity(Entity entity) {
        ModeledEntity modeledEntity = new ModeledEntity(entity);
        modeledEntities.put(entity.getUniqueId(), modeledEntity);
        return modeledEntity;
    }

    /**
     * Version 3: a new model from its blueprint.
     */
    public static ActiveModel createActiveModel(ModelBlueprint blueprint) {
        return new ActiveModel(blueprint);
    }

    /**
     * Version 4: a new model from its id.
     */
    public static ActiveModel createActiveModel(String modelId) {
        return createActiveModel(getBlueprint(modelId));
    }

    /**
     * The modeled entity registered under the entity's UUID, or null when it has none.
     */
    public static ModeledEntity getModeledEntity(UUID uniqueId) {
        return modeledEntities.get(uniqueId);
    }
}
