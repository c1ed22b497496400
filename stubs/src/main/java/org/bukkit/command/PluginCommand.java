// Stand-in for the Bukkit/Paper server API: a command a plug-in declares in plugin.yml.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public final class PluginCommand extends Command {
    private final Plugin owningPlugin;
    private CommandExecutor executor;
    private TabCompleter completer;

    public PluginCommand(String name, Plugin owner, String description, String usage, List<String> aliases) {
        super(name, description, usage, aliases);
        // No executor is set here, so execute fails and shows usage until setExecutor; Bukkit
        // makes the owning plugin the executor.
        this.owningPlugin = owner;
    }

    /** Runs the executor; a false answer sends the usage, as on a server. */
    @Override
    public boolean execute(CommandSender sender, String commandLabel, String[] args) {
        if(!owningPlugin.isEnabled()) {
            throw new CommandException("Cannot execute command '" + commandLabel + "' in plugin " + owningPlugin.getName() + " - plugin is disabled.");
        }
        if(!testPermissionSilent(sender)) {
            // Fixed text; Bukkit sends the command's own permission message when one is set.
            sender.sendMessage("\u00A7cI'm sorry, but you do not have permission to perform this command.");
            return true;
        }
        boolean success;
        try {
            success = executor != null && executor.onCommand(sender, this, commandLabel, args);
        } catch(Throwable ex) {
            throw new CommandException("Unhandled exception executing command '" + commandLabel + "' in plugin " + owningPlugin.getName(), ex);
        }
        if(!success && usageMessage != null && !usageMessage.isEmpty()) {
            for(String line : usageMessage.replace("<command>", commandLabel).split("\n")) {
                sender.sendMessage(line);
            }
        }
        return success;
    }

    /** Asks the completer; with none, or a null answer, player names are offered, as on a server. */
    @Override
    public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
        List<String> completions = null;
        try {
            if(completer != null) completions = completer.onTabComplete(sender, this, alias, args);
            else if(executor instanceof TabCompleter) completions = ((TabCompleter) executor).onTabComplete(sender, this, alias, args);
        } catch(Throwable ex) {
            throw new CommandException("Unhandled exception during tab completion for command '/" + alias + "' in plugin " + owningPlugin.getName(), ex);
        }
        if(completions == null) {
            // Bukkit gives an empty list for no arguments; here every online player matches.
            String last = args.length == 0 ? "" : args[args.length - 1].toLowerCase();
            completions = new ArrayList<>();
            for(Player player : owningPlugin.getServer().getOnlinePlayers()) {
                if(player.getName().toLowerCase().startsWith(last)) completions.add(player.getName());
            }
        }
        return completions;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public void setTabCompleter(TabCompleter completer) {
        this.completer = completer;
    }

    public Plugin getPlugin() {
        return owningPlugin;
    }
}
