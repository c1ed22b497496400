/*
 * Points at another tool by id and option so it can run after an animation. execute looks the id
 * up in the plugin's tool manager and runs that tool with the option for the same players.
 */
package com.eldalin.dtools3.cache.tools;

import com.eldalin.dtools3.DTools3;

import java.util.Set;

import org.bukkit.entity.Player;

public class ToolExecutor {
    private final String toolId;
    private final String toolOption;

    public ToolExecutor(String toolId, String toolOption){
        this.toolId = toolId;
        this.toolOption = toolOption;
    }

    public String getToolId() {
        return toolId;
    }

    public String getToolOption() {
        return toolOption;
    }

    public void execute(DTools3 plugin, Set<Player> players){
        // A null, empty or unregistered id makes execute do nothing.
        if(toolId == null || toolId.isEmpty()) return;
        if(!plugin.getToolManager().getTools().containsKey(toolId)) return;
        plugin.getToolManager().getTool(toolId).execute(players, toolOption);
    }
}
