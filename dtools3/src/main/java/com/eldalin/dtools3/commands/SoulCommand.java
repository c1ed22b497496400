package com.eldalin.dtools3.commands;

import com.eldalin.dtools3.DTools3;
import com.eldalin.dtools3.cache.player.PlayerData;
import com.eldalin.dtools3.files.PathParams;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * /soul: shows the sender whether they hold their soul, as "true" or "false" like
 * %dtools3_player_has_soul%.
 */
public class SoulCommand implements CommandExecutor {
    private final DTools3 plugin;

    public SoulCommand(DTools3 plugin){
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // The console has no soul, so it is turned away silently.
        if(!(sender instanceof Player)) return true;
        Player player = (Player) sender;
        PlayerData playerData = plugin.getPlayerDataManager().getPlayerData(player);
        // %soul% becomes the literal "true" or "false" from isSoul(), the same text the
        // placeholder shows.
        plugin.sendMessage(player, "souls.show", PathParams.from("%soul%", String.valueOf(playerData.getSoul().isSoul())));
        // Always true, so Bukkit never prints the usage line, not even for the console.
        return true;
    }
}
