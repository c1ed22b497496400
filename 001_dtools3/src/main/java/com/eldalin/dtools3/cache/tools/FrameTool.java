/*
 * Describes one animation of a tool: its name, start and end frame strings, and the commands and
 * chat messages to fire when it ends. FrameRunnable reads the parent Tool for timing and sending,
 * so setToolParent must be called before the animation runs. The optional ToolExecutor chains
 * another tool afterwards.
 */
package com.eldalin.dtools3.cache.tools;

import com.eldalin.dtools3.DTools3;

import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public abstract class FrameTool {
    protected final String name;
    protected final String startFrame;
    protected final String endFrame;
    protected final List<String> commands;
    protected final List<String> messages;
    private ToolExecutor toolExecutor;
    private String toolExecutorUnknown;
    /**
     * Parent tool that supplies timing, message type and the finish consumer.
     */
    protected Tool<?> toolParent;

    public FrameTool(String name, String startFrame, String endFrame, List<String> commands, List<String> messages){
        this.name = name;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
        this.commands = commands;
        this.messages = messages;
    }

    public String getName() {
        return name;
    }

    public String getStartFrame() {
        return startFrame;
    }

    public String getEndFrame() {
        return endFrame;
    }

    public List<String> getMessages() {
        return messages;
    }

    public List<String> getCommands() {
        return commands;
    }

    public void executeCommands(Set<Player> players){
        executeCommands(players, commands);
    }

    // Commands prefixed with "[console] " run as console, others as the player
    public void executeCommands(Set<Player> players, List<String> commands){
        // An empty command list returns before anything runs; an empty player set targets every
        // online player instead.
        if(commands.isEmpty()) return;
        DTools3 plugin = DTools3.getPlugin(DTools3.class);
        if(players.isEmpty()){
            for(Player player : Bukkit.getOnlinePlayers()){
                for(String command : commands){
                    // Each command is rebuilt per player with %player% filled in, so a console
                    // command runs once for each target player: with three players it is
                    // dispatched three times, each time with a different name.
                    command = command.replace("%player%", player.getName());
                    // Both prefixed and unprefixed commands end up run by the player; the prefix
                    // is only stripped.
                    if(command.startsWith("[player] ")){
                        String realCommand = command.replace("[player] ", "");
                        player.performCommand(realCommand);
                    } else if(command.startsWith("[console] ")){
                        String realCommand = command.replace("[console] ", "");
                        plugin.getServer().dispatchCommand(plugin.getServer().getConsoleSender(), realCommand);
                    } else {
                        player.performCommand(command);
                    }
                }
            }
            return;
        }
        // Same handling as above, limited to the given players.
        for(Player player : players){
            for(String command : commands){
                command = command.replace("%player%", player.getName());
                if(command.startsWith("[player] ")){
                    String realCommand = command.replace("[player] ", "");
                    player.performCommand(realCommand);
                } else if(command.startsWith("[console] ")){
                    String realCommand = command.replace("[console] ", "");
                    plugin.getServer().dispatchCommand(plugin.getServer().getConsoleSender(), realCommand);
                } else {
                    player.performCommand(command);
                }
            }
        }
    }

    public void sendMessages(DTools3 plugin, Tool<?> tool, Set<Player> players, boolean broadcast){
        // Messages go through the given tool's sendMessages, so each line is sent as chat
        // regardless of the tool's message type.
        tool.sendMessages(plugin, players, messages, broadcast);
    }

    public void setToolParent(Tool<?> toolParent) {
        this.toolParent = toolParent;
    }

    public Tool<?> getToolParent() {
        return toolParent;
    }

    public ToolExecutor getToolExecutor() {
        return toolExecutor;
    }

    public void setToolExecutor(ToolExecutor toolExecutor) {
        this.toolExecutor = toolExecutor;
    }

    public String getToolExecutorUnknown() {
        return toolExecutorUnknown;
    }

    public void setToolExecutorUnknown(String toolExecutorUnknown) {
        this.toolExecutorUnknown = toolExecutorUnknown;
    }
}
