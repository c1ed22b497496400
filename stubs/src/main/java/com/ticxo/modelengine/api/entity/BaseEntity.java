// Stand-in for ModelEngine's BaseEntity: the entity a model is put on, with its body rotation
// (reached through getBase() in version 4).
package com.ticxo.modelengine.api.entity;

import com.ticxo.modelengine.api.nms.entity.wrapper.BodyRotationController;

public class BaseEntity<T> {
    private final T original;
    private final BodyRotationController bodyRotationController;

    public BaseEntity(T original) {
        this.original = original;
        this.bodyRotationController = new BodyRotationController();
    }

    public T getOriginal() {
        return original;
    }

    public BodyRotationController getBodyRotationController() {
        return bodyRotationController;
    }
}
