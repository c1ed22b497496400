/*
 * Picks one roulette part, weighted by each part's probability, and plays it for a set of players.
 * The no-argument execute draws a part and passes its name down through the overloads to the
 * three-argument one. That method plays the tool sound. If the start and end frames match, it
 * sends the part's messages and runs its commands directly. Otherwise a FrameRunnable steps
 * through the frame range.
 */
package com.eldalin.dtools3.cache.roulette;

import com.eldalin.dtools3.DTools3;
import com.eldalin.dtools3.cache.FrameRunnable;
import com.eldalin.dtools3.cache.MessageType;
import com.eldalin.dtools3.cache.Tool;
import com.eldalin.dtools3.cache.ToolConfig;
import com.eldalin.dtools3.cache.ToolExecutor;

import java.util.Set;

import org.bukkit.entity.Player;

public class Roulette extends Tool<RoulettePartFrame> {

    public Roulette(String name, boolean enabled, ToolConfig toolConfig, MessageType messageType){
        super(name, enabled, toolConfig, messageType);
    }

    @Override
    public void execute(Set<Player> players) {
        execute(players, getRandomPartByProbability().getName());
    }

    @Override
    public void execute(Set<Player> players, String partName) {
        execute(players, partName, null);
    }

    @Override
    public void execute(Set<Player> players, String partName, ToolExecutor toolExecutor) {
        RoulettePartFrame part = this.frames.get(partName);
        // An unknown part name does nothing at all, not even the sound.
        if(part == null) return;
        DTools3 plugin = DTools3.getPlugin(DTools3.class);
        playSound(players);
        if(part.getStartFrame().equals(part.getEndFrame())){
            part.sendMessages(plugin, this, players, false);
            part.executeCommands(players);
            return;
        }
        // The frame strings are read as hex after their first two characters, so a value like
        // "0x1A" gives 26.
        int startFrame = Integer.parseInt(part.getStartFrame().substring(2), 16);
        int endFrame = Integer.parseInt(part.getEndFrame().substring(2), 16);
        new FrameRunnable(plugin, players, part, startFrame, endFrame, false, toolExecutor);
    }

    /**
     * Sums all weights, draws a float in [0, total), then subtracts weights in map order until the
     * remainder drops below zero. With weights 1 and 3 and a draw of 2.5, the remainder goes 1.5
     * and then -1.5, so the second part wins.
     */
    private RoulettePartFrame getRandomPartByProbability(){
        float probTotal = 0;
        for (RoulettePartFrame part : this.frames.values()) {
            probTotal += (float) part.getProbability();
        }
        float random = (float) (Math.random()*probTotal);
        for (RoulettePartFrame part : this.frames.values()) {
            random -= (float) part.getProbability();
            if (random < 0) {
                return part;
            }
        }
        // Reached when no subtraction goes below zero, for example when every weight is zero.
        return getFirstPart();
    }

    private RoulettePartFrame getFirstPart(){
        // Throws NoSuchElementException when the tool has no parts.
        return this.frames.values().iterator().next();
    }
}
