/*
 * Holds a tool's animation and title settings: maxTicks paces FrameRunnable frames, fadeIn, stay
 * and fadeOut go to sendTitle in ticks, and sound is played by playSound.
 */
package com.eldalin.dtools3.cache.tools;

public class ToolConfig {
    protected int maxTicks;
    protected int fadeIn;
    protected int stay;
    protected int fadeOut;
    protected String sound;

    /**
     * The empty constructor leaves every number at 0 and sound null, so playSound does nothing and
     * frames go out every tick.
     */
    public ToolConfig(){}

    public ToolConfig(int maxTicks, int fadeIn, int stay, int fadeOut, String sound){
        this.maxTicks = maxTicks;
        this.fadeIn = fadeIn;
        this.stay = stay;
        this.fadeOut = fadeOut;
        this.sound = sound;
    }

    public int getMaxTicks() {
        return maxTicks;
    }

    public int getFadeIn() {
        return fadeIn;
    }

    public int getFadeOut() {
        return fadeOut;
    }

    public int getStay() {
        return stay;
    }

    public String getSound() {
        return sound;
    }
}
