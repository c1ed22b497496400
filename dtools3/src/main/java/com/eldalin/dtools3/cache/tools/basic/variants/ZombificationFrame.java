/*
 * Gives players a timed luck effect, optionally under an on and off switch. When the frame is not
 * toggleable, applyEffect and resetEffect work whatever the on state, and activate and deactivate
 * send nothing and run nothing, though toggleActive still flips the flag. When it is toggleable,
 * both effects need the frame on, and the switches send the on or off messages and run the
 * matching commands.
 */
package com.eldalin.dtools3.cache.tools.basic.variants;

import com.eldalin.dtools3.DTools3;
import com.eldalin.dtools3.cache.tools.basic.StatusFrame;
import com.eldalin.dtools3.cache.tools.basic.StatusType;

import java.util.List;
import java.util.Set;

import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class ZombificationFrame extends StatusFrame implements StateVariant {

    private final List<String> offMessages;
    private final List<String> offCommands;
    private final boolean toggleable;
    private final int zombificationTime;

    public ZombificationFrame(String frameName, String startFrame, String endFrame, List<String> commands, List<String> messages,
                              StatusType statusType, List<String> offMessages, List<String> offCommands, int zombificationTime, boolean toggleable, boolean active) {
        super(frameName, startFrame, endFrame, commands, messages, statusType, active);
        this.offMessages = offMessages;
        this.offCommands = offCommands;
        this.zombificationTime = zombificationTime;
        this.toggleable = toggleable;
    }

    @Override
    public void toggleActive() {
        this.active = !this.active;
    }

    @Override
    public boolean isActive() {
        return active;
    }

    public int getZombificationTime() {
        return zombificationTime;
    }

    public void applyEffect(Player player) {
        if(toggleable && !active) return;
        // zombificationTime is in seconds and becomes ticks here, so 30 gives 600. The effect is
        // level one, not ambient, with no particles but with its icon shown.
        player.addPotionEffect(new PotionEffect(PotionEffectType.LUCK,
                zombificationTime * 20, 0, false, false, true));
    }

    public void resetEffect(Player player) {
        if(toggleable && !active) return;
        // Only a player who already has luck gets it renewed, which restarts its full duration.
        if(!player.hasPotionEffect(PotionEffectType.LUCK)) return;
        applyEffect(player);
    }

    @Override
    public void activate(DTools3 plugin, Set<Player> players) {
        if(!toggleable) return;
        sendMessages(plugin, getToolParent(), players, true);
        executeCommands(players);
    }

    @Override
    public void deactivate(DTools3 plugin, Set<Player> players) {
        if(!toggleable) return;
        getToolParent().sendMessages(plugin, players, offMessages, true);
        executeCommands(players, offCommands);
    }
}
