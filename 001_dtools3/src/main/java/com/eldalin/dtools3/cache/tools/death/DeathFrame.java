/*
 * Holds a death frame's settings and sends its messages when the death starts. The settings are
 * the death type, the game mode, whether messages and animation are broadcast, and which message
 * line also goes to the action bar. Death calls sendMessagesStart. The inherited sendMessages is
 * overridden to do nothing, so messages go out only through that start path.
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
    /**
     * 1-based index into messages of the line repeated on the action bar; values outside 1 to the
     * list size turn that off.
     */
    private final int lineMessage;

    public DeathFrame(String name, String startFrame, String endFrame, List<String> commands, List<String> messages,
                      boolean messageBroadcast, String deathType, GameMode gameMode, int lineMessage, boolean animationBroadcast) {
        super(name, startFrame, endFrame, commands, messages);
        this.messageBroadcast = messageBroadcast;
        this.deathType = deathType;
        this.gameMode = gameMode;
        this.lineMessage = lineMessage;
        this.animationBroadcast = animationBroadcast;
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

    @Override
    public void sendMessages(DTools3 plugin, Tool<?> tool, Set<Player> players, boolean broadcast) {

    }

    public void sendMessagesStart(DTools3 plugin, Tool<?> tool, Set<Player> players, boolean broadcast) {
        tool.sendMessages(plugin, players, messages, broadcast);
        // With lineMessage 2 and three messages, messages.get(1) is also sent as an action bar; 0
        // or 4 sends none.
        if(lineMessage < 1 || lineMessage > messages.size()) return;
        tool.sendMessageByType(plugin, players, MessageType.ACTION_BAR, messages.get(lineMessage - 1), broadcast);
    }

    public boolean isAnimationBroadcast() {
        return animationBroadcast;
    }
}
