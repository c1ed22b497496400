/*
 * Marks a player with a string value under the tool's key in their persistent data. It then
 * schedules their teleport to run after the tool's fade-in delay, so the move happens once the
 * screen has faded.
 */
package com.eldalin.dtools3.cache.transitions.types;

import com.eldalin.dtools3.DTools3;
import com.eldalin.dtools3.cache.transitions.TransitionTool;
import com.eldalin.dtools3.cache.transitions.TransitionType;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public class TeleportTransition implements TransitionModel {

    private boolean override;

    public TeleportTransition(boolean override){
        this.override = override;
    }
    @Override
    public void execute(Player player, Object... args) {
        if(player == null) return;
        // The first argument must be the TransitionTool. An empty args array fails here, and so
        // does an argument of another type.
        TransitionTool transitionTool = (TransitionTool) args[0];
        // With no destination given, the player is teleported in place once the screen has faded.
        Location location = args.length > 1 ? (Location) args[1] : player.getLocation();
        DTools3 plugin = DTools3.getPlugin(DTools3.class);
        PersistentDataContainer pdc = player.getPersistentDataContainer();
        pdc.set(transitionTool.getKey(), PersistentDataType.STRING, "exist");
        // The delay is in server ticks, and the location is fixed now, not when the task runs.
        plugin.getServer().getScheduler().runTaskLater(plugin, () -> {
            player.teleport(location);
        }, transitionTool.getToolConfig().getFadeIn());
    }

    @Override
    public TransitionType getType() {
        return TransitionType.TELEPORT;
    }

    public boolean isOverride() {
        return override;
    }
}
