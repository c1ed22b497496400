/*
 * A toggled status frame tied to a LUCK potion effect that lasts a configured number of seconds.
 * activate only sends the frame's messages and commands, and deactivate does nothing.
 */
package com.eldalin.dtools3.cache.basic.variants;

import com.eldalin.dtools3.DTools3;
import com.eldalin.dtools3.cache.basic.StatusFrame;
import com.eldalin.dtools3.cache.basic.StatusType;

import java.util.List;
import java.util.Set;

import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class ZombificationFrame extends StatusFrame implements StateVariant {
    private boolean active;
    private final int zombificationTime;

    public ZombificationFrame(String name, String startFrame, String endFrame, List<String> commands, List<String> messages, StatusType statusType, int zombificationTime) {
        super(name, startFrame, endFrame, commands, messages, statusType);
        this.zombificationTime = zombificationTime;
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
        // Duration is seconds times 20 ticks, so a zombificationTime of 30 gives 600 ticks. The
        // effect has level 0, no ambient flag and no particles, and its icon is shown.
        player.addPotionEffect(new PotionEffect(PotionEffectType.LUCK, zombificationTime * 20, 0, false, false, true));
    }

    public void resetEffect(Player player) {
        // Only players who already have LUCK get it reapplied, which restarts the full duration;
        // other players are left unaffected.
        if (!player.hasPotionEffect(PotionEffectType.LUCK)) return;
        applyEffect(player);
    }

    @Override
    public void activate(DTools3 plugin, Set<Player> players) {
        sendMessages(plugin, toolParent, players, true);
        executeCommands(players);
    }

    @Override
    public void deactivate(DTools3 plugin, Set<Player> players) {

    }
}
