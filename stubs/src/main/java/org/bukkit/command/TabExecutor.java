// Stand-in for the Bukkit/Paper server API: a command executor that also completes.
package org.bukkit.command;

public interface TabExecutor extends TabCompleter, CommandExecutor {
}
