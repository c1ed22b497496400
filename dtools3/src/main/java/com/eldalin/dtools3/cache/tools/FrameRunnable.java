/*
 * Plays a frame animation by sending one character per step, for every code point from startPoint
 * to endPoint inclusive, and then runs the frame tool's end sequence. The runnable schedules
 * itself on construction and runs asynchronously every tick. The finish work (commands, messages,
 * the parent's executeFinish and the executor chain) goes back to the main server thread through
 * runTask. At the same time, FastBoards and boss bars are cleared for every cached player.
 */
package com.eldalin.dtools3.cache.tools;

import com.eldalin.dtools3.DTools3;
import com.eldalin.dtools3.cache.player.PlayerData;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class FrameRunnable extends BukkitRunnable {

    private final FrameTool frameTool;
    private final Set<Player> players;
    private final boolean broadcast;
    private final ToolExecutor toolExecutor ;
    private final int endPoint;
    private final DTools3 plugin;
    private int codePoint;
    private final boolean replaceMessagesWithToolExecutor;
    private int ticks;

    public FrameRunnable(DTools3 plugin, Set<Player> players, FrameTool frameTool, int startPoint, int endPoint, boolean broadcast, ToolExecutor toolExecutor) {
        this(plugin, players, frameTool, startPoint, endPoint, broadcast, toolExecutor, false);
    }

    public FrameRunnable(DTools3 plugin, Set<Player> players, FrameTool frameTool, int startPoint, int endPoint, boolean broadcast, ToolExecutor toolExecutor, boolean replaceMessagesWithToolExecutor) {
        this.plugin = plugin;
        this.players = players;
        this.frameTool = frameTool;
        this.endPoint = endPoint;
        this.codePoint = startPoint;
        this.broadcast = broadcast;
        this.toolExecutor = toolExecutor;
        this.replaceMessagesWithToolExecutor = replaceMessagesWithToolExecutor;
        runTaskTimerAsynchronously(plugin, 0, 1); // Repeticion de ejecion de codigo cada un tick
    }

    @Override
    public void run() {
        if (codePoint > endPoint) { // finaliza el runnable si llega al punto final
            new BukkitRunnable() {
                @Override
                public void run() {
                    frameTool.executeCommands(players);
                    // Messages are skipped only when replacement is on and either executor carries
                    // a message.
                    if(!replaceMessagesWithToolExecutor || ((frameTool.getToolExecutor() == null || frameTool.getToolExecutor().getMessage() == null) && (toolExecutor == null || toolExecutor.getMessage() == null)))
                        frameTool.sendMessages(plugin, frameTool.getToolParent(), players, broadcast);
                    frameTool.getToolParent().executeFinish(frameTool);
                    // The frame's own executor runs first and gets the passed one as its
                    // follow-up; the passed one runs alone only when the frame has none.
                    if(frameTool.getToolExecutor() != null) {
                        frameTool.getToolExecutor().execute(plugin, players, toolExecutor);
                    } else if(toolExecutor != null) {
                        toolExecutor.execute(plugin, players, null);
                    }
                }
            }.runTask(plugin);
            for(PlayerData playerData : plugin.getPlayerDataManager().getPlayers().values()) {
                playerData.deleteFastBoard();
                playerData.hideBossBar(plugin);
            }
            cancel();
            return;
        }

        // Each character lasts maxTicks + 1 runs: with maxTicks 2, ticks goes 0, 1, 2 and the
        // character is sent on the third run.
        if(ticks >= frameTool.getToolParent().getToolConfig().getMaxTicks()) {
            // codePoint is a Unicode code point, so one value can become two chars.
            String character = new String(Character.toChars(codePoint));
            // When broadcasting, an empty set is passed in place of the target players.
            frameTool.getToolParent().sendMessageByType(plugin, broadcast ? new HashSet<>() : players, character, false);

            codePoint++;
            ticks = 0;
        } else ticks++;
    }
}
