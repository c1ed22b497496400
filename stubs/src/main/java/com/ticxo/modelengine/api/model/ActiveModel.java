// Stand-in for ModelEngine's ActiveModel: one model made from a blueprint, with its animation
// handler.
package com.ticxo.modelengine.api.model;

import com.ticxo.modelengine.api.animation.handler.AnimationHandler;
import com.ticxo.modelengine.api.generator.model.ModelBlueprint;

public class ActiveModel {
    private final ModelBlueprint blueprint;
    private final AnimationHandler animationHandler;

    public ActiveModel(ModelBlueprint blueprint) {
        this.blueprint = blueprint;
        this.animationHandler = new AnimationHandler();
    }

    public ModelBlueprint getBlueprint() {
        return blueprint;
    }

    public AnimationHandler getAnimationHandler() {
        return animationHandler;
    }
}
