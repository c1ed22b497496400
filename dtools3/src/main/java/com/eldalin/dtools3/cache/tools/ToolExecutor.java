/*
 * ToolExecutor pairs a tool id with an option and optionally carries message lines, then runs them
 * for players through the plugin's tool manager. When message lines are set, execute sends them as
 * chat through the named tool and does not run the tool itself. Otherwise it looks up the tool and
 * runs it with the option. A blank or unknown id does nothing.
 */
package com.eldalin.dtools3.cache.tools;

import com.eldalin.dtools3.DTools3;

import java.util.List;
import java.util.Set;

import org.bukkit.entity.Player;

public class ToolExecutor {
    private final String toolId;
    private final String toolOption;
    private List<String> message;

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

    /**
     * The toolExecutor argument is passed to the tool as is, not replaced with this.
     */
    public void execute(DTools3 plugin, Set<Player> players, ToolExecutor toolExecutor){
        if(toolId == null || toolId.isEmpty()) return;
        if(message != null && !message.isEmpty()){
            sendMessage(plugin, message, players);
            return;
        }
        // This check keeps getTool from being called for an id the manager does not know.
        if(!plugin.getToolManager().getTools().containsKey(toolId)) return;
        plugin.getToolManager().getTool(toolId).execute(players, toolOption, toolExecutor);
    }

    public void execute(DTools3 plugin, Set<Player> players) {
        execute(plugin, players, null);
    }

    public void sendMessage(DTools3 plugin, List<String> message, Set<Player> players){
        if(toolId == null || toolId.isEmpty()) return;
        if(!plugin.getToolManager().getTools().containsKey(toolId)) return;
        // Lines go out through Tool.sendMessages with broadcast off and no PathParams.
        plugin.getToolManager().getTool(toolId).sendMessages(plugin, players, message, false);
    }

    public void setMessage(List<String> message) {
        this.message = message;
    }

    public List<String> getMessage() {
        return message;
    }
}
