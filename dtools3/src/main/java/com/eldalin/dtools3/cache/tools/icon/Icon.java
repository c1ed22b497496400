/*
 * Tool that sends a frame's single decoded icon character to players, built with a default
 * ToolConfig and CHAT messages. The execute overloads fall through with a fixed default key and no
 * executor. A missing key does nothing, and the executor runs after the message is sent.
 */
package com.eldalin.dtools3.cache.tools.icon;

import com.eldalin.dtools3.DTools3;
import com.eldalin.dtools3.cache.tools.MessageType;
import com.eldalin.dtools3.cache.tools.Tool;
import com.eldalin.dtools3.cache.tools.ToolConfig;
import com.eldalin.dtools3.cache.tools.ToolExecutor;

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
    public void execute(Set<Player> players, String key) {
        execute(players, key, null);
    }

    @Override
    public void execute(Set<Player> players, String key, ToolExecutor toolExecutor) {
        IconFrame iconFrame = frames.get(key);
        if(iconFrame == null) return;
        DTools3 plugin = DTools3.getPlugin(DTools3.class);
        sendMessage(plugin, players, iconFrame.getIconUnicode(), false);
        if(toolExecutor == null) return;
        toolExecutor.execute(plugin, players);
    }
}
