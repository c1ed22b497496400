package com.eldalin.dtools3.commands;

import com.eldalin.dtools3.DTools3;
import com.eldalin.dtools3.cache.player.PlayerData;
import com.eldalin.dtools3.files.PathParams;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * /lives: shows the sender their own current lives, in the same form as %dtools3_player_lives%.
 */
public class LivesCommand implements CommandExecutor {
    private final DTools3 plugin;

    public LivesCommand(DTools3 plugin){
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // The console has no lives, so it is turned away silently.
        if(!(sender instanceof Player)) return true;
        // Any arguments after the command are ignored; it always reports on the sender.
        Player player = (Player) sender;
        PlayerData playerData = plugin.getPlayerDataManager().getPlayerData(player);
        // %lives% is the current count, not the maximum from the LIVES frame.
        plugin.sendMessage(player, "lives.show", PathParams.from("%lives%", String.valueOf(playerData.getLives().getCurrentLives())));
        return true;
    }
}
