/*
 * Holds the settings of one death effect: death type, game mode, and the broadcast and
 * forced-respawn flags. The inherited sendMessages path is turned into a no-op here. Messages go
 * out only through sendMessagesStart, which sends every message and can repeat one of them as an
 * action bar.
 */
package com.eldalin.dtools3.cache.tools.death;

import com.eldalin.dtools3.DTools3;
import com.eldalin.dtools3.cache.tools.FrameTool;
import com.eldalin.dtools3.cache.tools.MessageType;
import com.eldalin.dtools3.cache.tools.Tool;

import java.util.List;
import java.util.Set;

import org.bukkit.GameMode;
import org.bukkit.entity.Player;

public class DeathFrame extends FrameTool {
    private final boolean messageBroadcast;
    private final String deathType;
    private final GameMode gameMode;
    private final boolean animationBroadcast;
    private final boolean forceRespawn;
    /**
     * One-based index into messages of the line that is also shown as an action bar. Values
     * outside 1..size mean no action bar.
     */
    private final int lineMessage;

    public DeathFrame(String name, String startFrame, String endFrame, List<String> commands, List<String> messages, boolean messageBroadcast, String deathType, GameMode gameMode, int lineMessage, boolean animationBroadcast, boolean forceRespawn) {
        super(name, startFrame, endFrame, commands, messages);
        this.messageBroadcast = messageBroadcast;
        this.deathType = deathType;
        this.gameMode = gameMode;
        this.lineMessage = lineMessage;
        this.animationBroadcast = animationBroadcast;
        this.forceRespawn = forceRespawn;
    }

    public String getDeathType() {
        return deathType;
    }

    public boolean isMessageBroadcast() {
        return messageBroadcast;
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public int getLineMessage() {
        return lineMessage;
    }

    /**
     * Left empty so that generic message sending does nothing for death frames; Death calls
     * sendMessagesStart instead.
     */
    @Override
    public void sendMessages(DTools3 plugin, Tool<?> tool, Set<Player> players, boolean broadcast) {
    }

    public void sendMessagesStart(DTools3 plugin, Tool<?> tool, Set<Player> players, boolean broadcast) {
        tool.sendMessages(plugin, players, messages, broadcast);
        // With three messages, lineMessage 2 also sends messages.get(1) as an action bar, while 0
        // or 4 sends only the normal messages.
        if(lineMessage < 1 || lineMessage > messages.size()) return;
        tool.sendMessageByType(plugin, players, MessageType.ACTION_BAR, messages.get(lineMessage - 1), broadcast);
    }

    public boolean isAnimationBroadcast() {
        return animationBroadcast;
    }

    public boolean isForceRespawn() {
        return forceRespawn;
    }
}
