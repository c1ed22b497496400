/*
 * A toggleable status frame that, while on, makes a creeper powered when applyEffect is given one.
 * Turning it on sends the frame's usual messages and commands. Turning it off sends the separate
 * off messages through the parent tool and runs the off commands.
 */
package com.eldalin.dtools3.cache.tools.basic.variants;

import com.eldalin.dtools3.DTools3;
import com.eldalin.dtools3.cache.tools.basic.StatusFrame;
import com.eldalin.dtools3.cache.tools.basic.StatusType;

import java.util.List;
import java.util.Set;

import org.bukkit.entity.Creeper;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public class CreeperChargedFrame extends StatusFrame implements StateVariant {

    private final List<String> offMessages;
    private final List<String> offCommands;

    public CreeperChargedFrame(String frameName, String startFrame, String endFrame, List<String> commands, List<String> messages,
                               StatusType statusType, List<String> offMessages, List<String> offCommands, boolean active) {
        super(frameName, startFrame, endFrame, commands, messages, statusType, active);
        this.offMessages = offMessages;
        this.offCommands = offCommands;
    }

    @Override
    public void toggleActive() {
        this.active = !this.active;
    }

    @Override
    public boolean isActive() {
        return active;
    }

    /**
     * The entity is cast straight to Creeper, so callers must pass only creepers or the cast
     * throws; while the frame is off the entity is left as it is.
     */
    public void applyEffect(Entity entity) {
        if(!active) return;
        Creeper creeper = (Creeper) entity;
        creeper.setPowered(true);
    }

    @Override
    public void activate(DTools3 plugin, Set<Player> players) {
        sendMessages(plugin, getToolParent(), players, true);
        executeCommands(players);
    }

    @Override
    public void deactivate(DTools3 plugin, Set<Player> players) {
        getToolParent().sendMessages(plugin, players, offMessages, true);
        executeCommands(players, offCommands);
    }
}
