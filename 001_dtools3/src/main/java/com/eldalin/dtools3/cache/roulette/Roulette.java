package com.eldalin.dtools3.cache.roulette;

import com.eldalin.dtools3.DTools3;
import com.eldalin.dtools3.cache.FrameRunnable;
import com.eldalin.dtools3.cache.MessageType;
import com.eldalin.dtools3.cache.Tool;
import com.eldalin.dtools3.cache.ToolConfig;
import com.eldalin.dtools3.cache.ToolExecutor;

import java.util.Set;

import org.bukkit.entity.Player;

/**
 * Tool whose parts are weighted outcomes; one part is picked at random or by name, then either
 * shown at once or animated through its frame range.
 */
public class Roulette extends Tool<RoulettePartFrame> {

    public Roulette(String pluginName, boolean enabled, ToolConfig toolConfig, MessageType wm){
        super(pluginName, enabled, toolConfig, wm);
    }

    @Override
    public void execute(Set<Player> players) {
        execute(players, getRandomPartByProbability().getName());
    }

    @Override
    public void execute(Set<Player> players, String type) {
        execute(players, type, null);
    }

    @Override
    public void execute(Set<Player> players, String type, ToolExecutor toolExecutor) {
        RoulettePartFrame rouletteType = this.frames.get(type);
        if(rouletteType == null) return;
        DTools3 plugin = DTools3.getPlugin(DTools3.class);
        playSound(players);
        // A part whose start and end frame match has nothing to animate, so its messages and
        // commands run at once and no FrameRunnable is started.
        if(rouletteType.getStartFrame().equals(rouletteType.getEndFrame())){
            rouletteType.sendMessages(plugin, this, players, false);
            rouletteType.executeCommands(players);
            return;
        }
        // Frame strings carry a two-character prefix before the hex digits; substring(2) drops it,
        // so a frame string of two characters or fewer throws here.
        int startFrame = Integer.parseInt(rouletteType.getStartFrame().substring(2), 16);
        int endFrame = Integer.parseInt(rouletteType.getEndFrame().substring(2), 16);
        new FrameRunnable(plugin, players, rouletteType, startFrame, endFrame, false, toolExecutor);
    }

    /**
     * Weighted pick: with probabilities 1, 3 and 6 the total is 10, so a roll in [0,1) picks the
     * first, [1,4) the second and [4,10) the third.
     */
    private RoulettePartFrame getRandomPartByProbability(){
        float probTotal = 0;
        for (RoulettePartFrame rType : this.frames.values()) {
            probTotal += (float) rType.getProbability();
        }
        float dado = (float) (Math.random()*probTotal);
        for (RoulettePartFrame rType : this.frames.values()) {
            dado -= (float) rType.getProbability();
            if (dado < 0) {
                return rType;
            }
        }
        // Reached only when no subtraction drops below zero, e.g. every probability is zero; an
        // empty frame map makes getFirstPart throw.
        return getFirstPart();
    }

    private RoulettePartFrame getFirstPart(){
        return this.frames.values().iterator().next();
    }
}
