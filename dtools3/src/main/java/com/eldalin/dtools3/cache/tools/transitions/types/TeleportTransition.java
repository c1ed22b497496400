package com.eldalin.dtools3.cache.tools.transitions.types;

import com.eldalin.dtools3.DTools3;
import com.eldalin.dtools3.cache.player.PlayerData;
import com.eldalin.dtools3.cache.tools.transitions.TransitionTool;
import com.eldalin.dtools3.cache.tools.transitions.TransitionType;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class TeleportTransition implements TransitionModel {
    private final boolean override;

    public TeleportTransition(boolean override) {
        this.override = override;
    }

    /**
     * Expects args[0] to be the TransitionTool and args[1] the target Location; with no location
     * the player is teleported in place. Other arguments cause a cast or index error.
     */
    @Override
    public void execute(Player player, Object... args) {
        if(player == null) return;
        TransitionTool transitionTool = (TransitionTool) args[0];
        Location to = args.length > 1 ? (Location) args[1] : player.getLocation();
        DTools3 plugin = DTools3.getPlugin(DTools3.class);
        PlayerData playerData = plugin.getPlayerDataManager().getPlayerData(player);
        // Location is saved before teleporting so it holds the pre-teleport position.
        playerData.saveLocation(plugin);
        transitionTool.bypassTransition(player, override);
        // Teleport waits for the fade-in time so it happens once the screen has faded.
        plugin.getServer().getScheduler().runTaskLater(plugin, () -> player.teleport(to), transitionTool.getToolConfig().getFadeIn());
    }

    @Override
    public TransitionType getType() {
        return TransitionType.TELEPORT;
    }

    public boolean isOverride() {
        return override;
    }
}
