/*
 * Groups the craft frames under one tool; its execute methods do nothing, since each CraftFrame
 * registers its own recipe when it is built.
 */
package com.eldalin.dtools3.cache.tools.crafts;

import com.eldalin.dtools3.cache.tools.MessageType;
import com.eldalin.dtools3.cache.tools.Tool;
import com.eldalin.dtools3.cache.tools.ToolConfig;
import com.eldalin.dtools3.cache.tools.ToolExecutor;

import java.util.Set;

import org.bukkit.entity.Player;

public class CraftTool extends Tool<CraftFrame> {
    public CraftTool(String name, boolean enable, ToolConfig toolConfig, MessageType messageType) {
        super(name, enable, toolConfig, messageType);
    }

    /**
     * All three overloads are empty, so running this tool has no effect on players.
     */
    @Override
    public void execute(Set<Player> players) {

    }

    @Override
    public void execute(Set<Player> players, String frameName) {

    }

    @Override
    public void execute(Set<Player> players, String frameName, ToolExecutor toolExecutor) {

    }
}
