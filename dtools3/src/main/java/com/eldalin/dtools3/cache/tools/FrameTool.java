/*
 * Base for a named animation step with start and end frames, plus the commands, messages and
 * optional boss bar tied to it. A FrameRunnable reaches the parent Tool through getToolParent, so
 * setToolParent must be called before the frame plays. An empty player set stands for every online
 * player, both when commands run and when the boss bar is shown. Sending messages is left to the
 * parent Tool.
 */
package com.eldalin.dtools3.cache.tools;

import com.eldalin.dtools3.DTools3;

import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;

public abstract class FrameTool {
    protected final String name;
    protected final String startFrame;
    protected final String endFrame;
    protected final List<String> commands;
    protected final List<String> messages;
    private ToolExecutor toolExecutor;
    private String toolExecutorUnknown;
    protected Tool<?> toolParent;
    private BossBar bossBar;

    public FrameTool(String name, String startFrame, String endFrame, List<String> commands, List<String> messages) {
        this(name, startFrame, endFrame, commands, messages, null);
    }

    public FrameTool(String name, String startFrame, String endFrame, List<String> commands, List<String> messages, String bossBar) {
        this.name = name;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
        this.commands = commands;
        this.messages = messages;
        // Without a title no bar is created, and the boss bar methods below then return at once.
        if(bossBar == null) return;
        // The bar starts with the given text as its title, yellow and solid.
        this.bossBar = Bukkit.createBossBar(bossBar, BarColor.YELLOW, BarStyle.SOLID);
        this.bossBar.setVisible(true);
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

    public void executeCommands(Set<Player> players) {
        executeCommands(players, commands);
    }

    /**
     * Each command runs once per target player, after %player% is replaced with that player's
     * name. A "[player] " prefix runs it as the player, a "[console] " prefix runs it from the
     * console sender, and anything else also runs as the player. For two players, "[console] say
     * %player%" therefore dispatches two console commands. Dispatching goes through the Bukkit
     * API, which expects the main server thread.
     */
    public void executeCommands(Set<Player> players, List<String> commands) {
        if (commands == null || commands.isEmpty()) return;
        DTools3 plugin = DTools3.getPlugin(DTools3.class);
        // The loop below repeats the same per-player logic for everyone online.
        if (players.isEmpty()) {
            for (Player player : Bukkit.getOnlinePlayers()) {
                for (String command : commands) {
                    command = command.replace("%player%", player.getName());
                    if(command.startsWith("[player] ")) {
                        String realCommand = command.replace("[player] ", "");
                        player.performCommand(realCommand);
                    } else if(command.startsWith("[console] ")) {
                        String realCommand = command.replace("[console] ", "");
                        plugin.getServer().dispatchCommand(plugin.getServer().getConsoleSender(), realCommand);
                    }else player.performCommand(command);
                }
            }
            return;
        }
        for (Player player : players) {
            for (String command : commands) {
                command = command.replace("%player%", player.getName());
                if(command.startsWith("[player] ")) {
                    String realCommand = command.replace("[player] ", "");
                    player.performCommand(realCommand);
                } else if(command.startsWith("[console] ")) {
                    String realCommand = command.replace("[console] ", "");
                    plugin.getServer().dispatchCommand(plugin.getServer().getConsoleSender(), realCommand);
                }else player.performCommand(command);
            }
        }
    }

    /**
     * The tool argument receives this frame's messages; the frame's own parent is not used here.
     */
    public void sendMessages(DTools3 plugin, Tool<?> tool, Set<Player> players, boolean broadcast) {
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

    public void setToolExecutorUnknown(String toolExecutor) {
        this.toolExecutorUnknown = toolExecutor;
    }

    public void showBossBar(DTools3 plugin, Set<Player> players) {
        if(bossBar == null) return;
        if (players.isEmpty()) {
            for(Player player : Bukkit.getOnlinePlayers()) {
                bossBar.addPlayer(player);
            }
            return;
        }
        for(Player player : players) {
            bossBar.addPlayer(player);
        }
    }

    /**
     * Bukkit accepts progress only from 0.0 to 1.0 and throws IllegalArgumentException otherwise.
     */
    public void updateBossBar(String title, double progress) {
        if(bossBar == null) return;
        bossBar.setTitle(title);
        bossBar.setProgress(progress);
    }

    /**
     * Removes every player from the bar but keeps the bar, so showBossBar can add players again.
     */
    public void clearBossBar(DTools3 plugin) {
        if(bossBar == null) return;
        bossBar.removeAll();
    }
}
