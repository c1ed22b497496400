/*
 * Tool over EntityFrameTool frames, built from the same name, enabled flag, config and message
 * type as other tools. All three execute overloads have empty bodies, so calling any of them
 * changes nothing for the given players.
 */
package com.eldalin.dtools3.cache.tools.entities;

import com.eldalin.dtools3.cache.tools.MessageType;
import com.eldalin.dtools3.cache.tools.Tool;
import com.eldalin.dtools3.cache.tools.ToolConfig;
import com.eldalin.dtools3.cache.tools.ToolExecutor;

import java.util.Set;

import org.bukkit.entity.Player;

public class EntityTool extends Tool<EntityFrameTool> {
    public EntityTool(String name, boolean enabled, ToolConfig toolConfig, MessageType messageType) {
        super(name, enabled, toolConfig, messageType);
    }

    @Override
    public void execute(Set<Player> players) {

    }

    @Override
    public void execute(Set<Player> players, String value) {

    }

    @Override
    public void execute(Set<Player> players, String value, ToolExecutor toolExecutor) {

    }
}
