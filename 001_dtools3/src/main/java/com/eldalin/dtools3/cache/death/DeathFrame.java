/*
 * Holds the settings of one death reaction: the cause it matches, the game mode to apply, whether
 * messages and the animation are broadcast, and which message line is repeated on the action bar.
 */
package com.eldalin.dtools3.cache.death;

import com.eldalin.dtools3.DTools3;
import com.eldalin.dtools3.cache.FrameTool;
import com.eldalin.dtools3.cache.MessageType;
import com.eldalin.dtools3.cache.Tool;

import java.util.List;
import java.util.Set;

import org.bukkit.GameMode;
import org.bukkit.entity.Player;

public class DeathFrame extends FrameTool {
    private final boolean messageBroadcast;
    private final String deathType;
    private final GameMode gameMode;
    private final boolean animationBroadcast;
    private final int lineMessage;

    public DeathFrame(String name, String frameStart, String frameEnd, List<String> commands, List<String> messages, boolean messageBroadcast, String deathType, GameMode gameMode, int lineMessage, boolean animationBroadcast) {
        super(name, frameStart, frameEnd, commands, messages);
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

    /**
     * The inherited message hook sends nothing for death frames; Death sends their messages
     * through sendMessagesStart instead.
     */
    @Override
    public void sendMessages(DTools3 plugin, Tool<?> tool, Set<Player> players, boolean broadcast) {

    }

    public void sendMessagesStart(DTools3 plugin, Tool<?> tool, Set<Player> players, boolean broadcast) {
        tool.sendMessages(plugin, players, messages, broadcast);
        // lineMessage is 1-based. With three messages, a value of 2 repeats messages.get(1) on the
        // action bar, while 0 or 4 sends only the full list.
        if (lineMessage < 1 || lineMessage > messages.size()) return;
        tool.sendMessageByType(plugin, players, MessageType.ACTION_BAR, messages.get(lineMessage - 1), broadcast);
    }

    public boolean isAnimationBroadcast() {
        return animationBroadcast;
    }
}
