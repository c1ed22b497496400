// Stand-in for ModelEngine's AnimationHandler: plays a model's animations; it keeps the one last
// played, so a test can read it.
package com.ticxo.modelengine.api.animation.handler;

public class AnimationHandler {
    private String lastAnimation;

    /**
     * The stand-in draws nothing, so lerp times, speed and force change nothing; the animation is
     * kept as the last played.
     */
    public void playAnimation(String animationId, double lerpIn, double lerpOut, double speed, boolean force) {
        this.lastAnimation = animationId;
    }

    /**
     * The id of the animation last played, or null before the first one.
     */
    public String getLastAnimation() {
        return lastAnimation;
    }
}
