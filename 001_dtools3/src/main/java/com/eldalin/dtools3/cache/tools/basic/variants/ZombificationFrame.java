package com.eldalin.dtools3.cache.tools.basic.variants;

import com.eldalin.dtools3.DTools3;
import com.eldalin.dtools3.cache.tools.basic.StatusFrame;
import com.eldalin.dtools3.cache.tools.basic.StatusType;

import java.util.List;
import java.util.Set;

import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Zombification frame with no task of its own; it only applies LUCK effects on demand.
 */
public class ZombificationFrame extends StatusFrame implements StateVariant {

    private final List<String> offMessages;
    private final List<String> offCommands;
    /**
     * Starts active, so the first toggle from Status turns it off.
     */
    private boolean active = true;
    private final boolean toggleable;
    private final int zombificationTime;

    public ZombificationFrame(String name, String startFrame, String endFrame, List<String> commands, List<String> messages, StatusType statusType, List<String> offMessages, List<String> offCommands, int zombificationTime, boolean toggleable) {
        super(name, startFrame, endFrame, commands, messages, statusType);
        this.offMessages = offMessages;
        this.offCommands = offCommands;
        this.zombificationTime = zombificationTime;
        this.toggleable = toggleable;
    }

    @Override
    public void toggleActive() {
        this.active = !active;
    }

    @Override
    public boolean isActive() {
        return active;
    }

    public int getZombificationTime() {
        return zombificationTime;
    }

    public void applyEffect(Player player){
        // Non-toggleable frames ignore the active state and always apply.
        if(toggleable && !active) return;
        // Duration is in seconds times 20 ticks, for example 30 gives 600 ticks; the effect is
        // amplifier 0 with no particles.
        player.addPotionEffect(new PotionEffect(PotionEffectType.LUCK, zombificationTime * 20, 0, false, false, true));
    }
    /**
     * Refreshes the full duration only for players who already have LUCK.
     */
    public void resetEffect(Player player){
        if(toggleable && !active) return;
        if(!player.hasPotionEffect(PotionEffectType.LUCK)) return;
        applyEffect(player);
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
