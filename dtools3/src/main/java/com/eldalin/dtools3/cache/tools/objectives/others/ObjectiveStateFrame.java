package com.eldalin.dtools3.cache.tools.objectives.others;

import com.eldalin.dtools3.DTools3;
import com.eldalin.dtools3.network.constants.MessageType;

import java.util.Map;
import java.util.Set;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Represents a frame for a goal tool in the DTools3 plugin with various state control methods
 */
public class ObjectiveStateFrame extends ObjectiveTask {
    /**
     * The information of the goal for each state
     */
    private final Map<ObjectiveState, ObjectiveInformation> objectivesInfo;

    /**
     * The map should hold an entry for every state that is reached, because the state-change code
     * reads commands from it without a null check.
     */
    public ObjectiveStateFrame(String name, ObjectiveType objectiveType, int goalObjective, int timeDuration, int sidebarType, int waitToHide, boolean sidebarHideAutomatically, String data, Map<ObjectiveState, ObjectiveInformation> objectivesInfo) {
        super(name, objectiveType, goalObjective, timeDuration, sidebarType, waitToHide, sidebarHideAutomatically, data);
        this.objectivesInfo = objectivesInfo;
    }

    /**
     * Returns the map of goal states and their corresponding object information
     * @return The map of goal states and their corresponding object information
     */
    public Map<ObjectiveState, ObjectiveInformation> getObjectivesInfo() { return objectivesInfo; }

    /**
     * Returns the object information corresponding to the current state of the goal
     * @return The object information corresponding to the current state of the goal
     */
    public ObjectiveInformation getObjectiveInfoByState() {
        return objectivesInfo.get(objectiveState);
    }

    /**
     * Activates the current goal and executes the corresponding commands for the current state
     * @param plugin The DTools3 plugin object
     * @param players The set of players to execute the commands for
     */
    public void activate(DTools3 plugin, Set<Player> players) {
        setActive(true);
        // The commands come from the current state, which is RESUME when this is called from
        // resume.
        executeCommands(players, getObjectiveInfoByState().getCommands());
        this.task = new BukkitRunnable() {
            public void run() {
                // While not in RESUME the task keeps running each tick but does nothing, so a
                // pause freezes the countdown.
                if(objectiveState != ObjectiveState.RESUME) return;
                // The goal is checked before the time, so reaching the score on the last second
                // counts as a win.
                if(hasReachedGoal()) {
                    forceEnd(plugin, players, true, false);
                    return;
                }
                // With timeDuration 30 the message shows 30 down to 1, then the tick after 1 ends
                // with a loss.
                if(currentTime == 0) {
                    forceEnd(plugin, players, false, false);
                    return;
                }
                objectivesInterface(plugin, getObjectiveInfoByState());
                decreaseTime();
            }
        }.runTaskTimer(plugin, 0L, 20L);
    }

    /**
     * Resumes the goal from the current state, activating it if it is not already active
     * @param plugin The DTools3 plugin object
     * @param players The set of players to execute the commands for
     */
    public void resume(DTools3 plugin, Set<Player> players) {
        // The state is set before the active check, so resuming an already active goal only lifts
        // a pause.
        this.objectiveState = ObjectiveState.RESUME;
        if(this.active) return;
        activate(plugin, players);
    }

    /**
     * Pauses the goal, executing the corresponding commands for the current state
     * @param plugin The DTools3 plugin object
     * @param players The set of players to execute the commands for
     */
    public void pause(DTools3 plugin, Set<Player> players) {
        if(!this.active) return;
        changeState(plugin, players, ObjectiveState.PAUSE);
    }

    /**
     * Ends the goal forcefully.
     * @param plugin the plugin instance
     * @param players the set of players participating in the goal
     * @param win whether the players have won the goal or not
     * @param force whether the goal should be forced to end or not
     */
    public void forceEnd(DTools3 plugin, Set<Player> players, boolean win, boolean force) {
        if(!this.active) return;
        // The countdown is set to -2 so that the currentTime == 0 check cannot fire again during
        // the hide delay.
        currentTime = -2;
        // The force flag takes priority over win: a forced end always becomes END.
        changeState(plugin, players, force ? ObjectiveState.END : (win ? ObjectiveState.WIN : ObjectiveState.LOSS));
        // Cleanup waits waitToHide seconds, for example 5 gives 100 ticks, so the end message
        // stays visible first.
        plugin.getServer().getScheduler().runTaskLaterAsynchronously(plugin, () -> {
            if(plugin.isModFeatures()) {
                plugin.getMessagesHandler().deactivateMessage(MessageType.OBJECTIVE);
                if (sidebarHideAutomatically) {
                    plugin.getMessagesHandler().deactivateMessage(MessageType.SIDEBAR);
                }
            }
            this.resetPlayersObjective(plugin);
            resetTime();
            // The frame stays active until this delay ends, so resume during the wait will not
            // start a second timer.
            setActive(false);
            if(task != null) task.cancel();
            task = null;
        }, 20L * waitToHide);
    }

    /**
     * Changes the state of the goal and executes the corresponding commands and sends a notification to the players.
     * @param plugin the plugin instance
     * @param players the set of players participating in the goal
     * @param objectiveState the new state of the goal
     */
    private void changeState(DTools3 plugin, Set<Player> players, ObjectiveState objectiveState) {
        // The state is stored first so that getObjectiveInfoByState reads the info for the new
        // state.
        this.objectiveState = objectiveState;
        ObjectiveInformation objectiveInformation = getObjectiveInfoByState();
        executeCommands(players, objectiveInformation.getCommands());
        objectivesInterface(plugin, objectiveInformation);
    }
}
