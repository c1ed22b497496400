/*
 * Sends one icon character from a named frame to players, then runs an optional follow-up
 * executor. The constructor fixes a new ToolConfig and MessageType.CHAT. The shorter execute calls
 * default to a fixed frame name and no executor.
 */
package com.eldalin.dtools3.cache.icon;

import com.eldalin.dtools3.DTools3;
import com.eldalin.dtools3.cache.MessageType;
import com.eldalin.dtools3.cache.Tool;
import com.eldalin.dtools3.cache.ToolConfig;
import com.eldalin.dtools3.cache.ToolExecutor;

import java.util.Set;

import org.bukkit.entity.Player;

public class Icon extends Tool<IconFrame> {

    public Icon(String name, boolean enabled) {
        super(name, enabled, new ToolConfig(), MessageType.CHAT);
    }

    @Override
    public void execute(Set<Player> players) {
        execute(players, "little-roulette");
    }

    @Override
    public void execute(Set<Player> players, String frameName) {
        execute(players, frameName, null);
    }

    @Override
    public void execute(Set<Player> players, String frameName, ToolExecutor toolExecutor) {
        IconFrame frame = frames.get(frameName);
        // Unknown frame names are ignored without any message.
        if (frame == null) return;
        DTools3 plugin = DTools3.getPlugin(DTools3.class);
        sendMessage(plugin, players, frame.getIconUnicode(), false);
        if (toolExecutor == null) return;
        toolExecutor.execute(plugin, players);
    }
}
