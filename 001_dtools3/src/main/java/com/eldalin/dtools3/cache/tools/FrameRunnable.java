/*
 * Plays an animation by sending one Unicode character per frame, walking code points from start to
 * end inclusive on an asynchronous timer that starts as soon as the object is built. Once the
 * range is used up, it schedules the frame tool's messages and commands onto the main thread,
 * followed by the parent tool's finish consumer and any chained tool executors. It then cancels
 * itself.
 */
package com.eldalin.dtools3.cache.tools;

import com.eldalin.dtools3.DTools3;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class FrameRunnable extends BukkitRunnable {
    private final int endPoint;
    private int codePoint;
    private int ticks;
    private final FrameTool frameTool;
    private final Set<Player> players;
    private final DTools3 plugin;
    private final boolean broadcast;
    private final ToolExecutor toolExecutor;

    public FrameRunnable(DTools3 plugin, Set<Player> players, FrameTool frameTool, int startPoint, int endPoint, boolean broadcast, ToolExecutor toolExecutor){
        this.plugin = plugin;
        this.players = players;
        this.frameTool = frameTool;
        this.endPoint = endPoint;
        this.codePoint = startPoint;
        this.broadcast = broadcast;
        this.toolExecutor = toolExecutor;
        // A delay of 0 and a period of 1 tick mean run is called every server tick until cancel.
        runTaskTimerAsynchronously(plugin, 0L, 1L);
    }

    public FrameRunnable(DTools3 plugin, Set<Player> players, FrameTool frameTool, int startPoint, int endPoint, boolean broadcast){
        this(plugin, players, frameTool, startPoint, endPoint, broadcast, null);
    }

    @Override
    public void run() {
        if(codePoint > endPoint){
            // Animation finished: run the follow-up actions on the main thread
            new BukkitRunnable(){
                @Override
                public void run() {
                    frameTool.sendMessages(plugin, frameTool.getToolParent(), players, broadcast);
                    frameTool.executeCommands(players);
                    frameTool.getToolParent().executeFinish(frameTool);
                    if(frameTool.getToolExecutor() != null)
                        frameTool.getToolExecutor().execute(plugin, players);
                    if(toolExecutor != null)
                        toolExecutor.execute(plugin, players);
                }
            }.runTask(plugin);
            // Cancelling right after runTask stops the next tick from scheduling the follow-up a
            // second time; the already scheduled main-thread task still runs.
            cancel();
            return;
        }
        // Each frame is a single code point, shown every maxTicks ticks
        if(ticks >= frameTool.getToolParent().getToolConfig().getMaxTicks()){
            // With maxTicks 2 the counter climbs 0, 1, 2 before a frame is sent, so one character
            // goes out every third tick. With start 100 and end 102, three characters are sent.
            // Character.toChars throws on an invalid code point.
            String unicodeChar = new String(Character.toChars(codePoint));
            // When broadcasting, the empty set makes the send reach every online player.
            frameTool.getToolParent().sendMessageByType(plugin, broadcast ? new HashSet<>() : players, unicodeChar, false);
            codePoint++;
            ticks = 0;
        }else{
            ticks++;
        }
    }
}
