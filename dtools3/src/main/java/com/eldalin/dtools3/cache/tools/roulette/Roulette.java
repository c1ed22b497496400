/*
 * Spins a roulette whose parts are frames, choosing a part by name or at random, weighted by each
 * part's probability. Every spin first plays a sound, and with boss-bar messaging it also shows a
 * boss bar. A single-frame part then sends its messages, commands and executors at once, while a
 * ranged part starts a FrameRunnable over its frame range.
 */
package com.eldalin.dtools3.cache.tools.roulette;

import com.eldalin.dtools3.DTools3;
import com.eldalin.dtools3.cache.tools.FrameRunnable;
import com.eldalin.dtools3.cache.tools.MessageType;
import com.eldalin.dtools3.cache.tools.Tool;
import com.eldalin.dtools3.cache.tools.ToolConfig;
import com.eldalin.dtools3.cache.tools.ToolExecutor;

import java.util.Set;

import org.bukkit.entity.Player;

public class Roulette extends Tool<RoulettePartFrame> {

    public Roulette(String name, boolean enabled, ToolConfig toolConfig, MessageType messageType) {
        super(name, enabled, toolConfig, messageType);
    }

    @Override
    public void execute(Set<Player> players) {
        execute(players, getRandomPartByProbability().getName());
    }

    @Override
    public void execute(Set<Player> players, String part) {
        execute(players, part, null);
    }

    @Override
    public void execute(Set<Player> players, String part, ToolExecutor toolExecutor) {
        // Unknown part names do nothing, not even the sound.
        RoulettePartFrame roulettePartFrame = frames.get(part);
        if(roulettePartFrame == null) return;
        DTools3 plugin = DTools3.getPlugin(DTools3.class);
        playSound(players);
        if(messageType == MessageType.BOSS_BAR) showBossBar(plugin, players);
        if(roulettePartFrame.getStartFrame().equals(roulettePartFrame.getEndFrame())) {
            roulettePartFrame.sendMessages(plugin, this, players, false);
            roulettePartFrame.executeCommands(players);
            if(roulettePartFrame.getToolExecutor() != null) roulettePartFrame.getToolExecutor().execute(plugin, players);
            if(toolExecutor != null) toolExecutor.execute(plugin, players);

            return;
        }
        int start = Integer.parseInt(roulettePartFrame.getStartFrame().substring(2), 16);
        int end = Integer.parseInt(roulettePartFrame.getEndFrame().substring(2), 16);
        new FrameRunnable(plugin, players, roulettePartFrame, start, end, false, toolExecutor, true);
    }

    /**
     * Weighted draw: a value in [0, total) is reduced by each probability in turn until it goes
     * negative. With weights 1 and 3 and a draw of 2.5, the first part leaves 1.5 and the second
     * leaves -1.5, so the second part wins.
     */
    private RoulettePartFrame getRandomPartByProbability() {
        float totalProbability = 0f;
        for(RoulettePartFrame part : frames.values()) {
            totalProbability += part.getProbability();
        }
        float random = (float) (Math.random() * totalProbability);
        for(RoulettePartFrame part : frames.values()) {
            random -= part.getProbability();
            if (random < 0f) {
                return part;
            }
        }
        // Reached when all probabilities are zero or float rounding leaves the value at or above
        // zero; with no parts, next() throws NoSuchElementException.
        return getFirstPart();
    }

    private RoulettePartFrame getFirstPart() {
        return frames.values().iterator().next();
    }
}
