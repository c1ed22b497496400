// Stand-in for ModelEngine's ModeledEntity: an entity carrying models, keyed by model id, with
// the calls of version 3 (getModel, getBodyRotationController) and version 4 (getModels, getBase).
package com.ticxo.modelengine.api.model;

import com.ticxo.modelengine.api.entity.BaseEntity;
import com.ticxo.modelengine.api.nms.entity.wrapper.BodyRotationController;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Entity;

public class ModeledEntity {
    private final BaseEntity<Entity> base;
    private final Map<String, ActiveModel> models;
    private boolean baseEntityVisible;

    public ModeledEntity(Entity entity) {
        this.base = new BaseEntity<>(entity);
        this.models = new HashMap<>();
        this.baseEntityVisible = true;
    }

    public BaseEntity<Entity> getBase() {
        return base;
    }

    /**
     * Version 3 reaches the body rotation here; version 4 through getBase(). Both are the same
     * controller.
     */
    public BodyRotationController getBodyRotationController() {
        return base.getBodyRotationController();
    }

    public void setBaseEntityVisible(boolean baseEntityVisible) {
        this.baseEntityVisible = baseEntityVisible;
    }

    public boolean isBaseEntityVisible() {
        return baseEntityVisible;
    }

    /**
     * Keeps the model under its blueprint's name, replacing a model of the same id. The stand-in
     * has no hitboxes, so overrideHitbox changes nothing.
     */
    public void addModel(ActiveModel model, boolean overrideHitbox) {
        models.put(model.getBlueprint().getName(), model);
    }

    /**
     * Version 3: the model of that id, or null when the entity does not carry it.
     */
    public ActiveModel getModel(String modelId) {
        return models.get(modelId);
    }

    /**
     * Version 4: every model the entity carries, by model id.
     */
    public Map<String, ActiveModel> getModels() {
        return models;
    }
}
