package com.eldalin.dtools3.cache.tools.objectives;

import com.eldalin.dtools3.DTools3;
import com.eldalin.dtools3.cache.tools.MessageType;
import com.eldalin.dtools3.cache.tools.Tool;
import com.eldalin.dtools3.cache.tools.ToolConfig;
import com.eldalin.dtools3.cache.tools.ToolExecutor;
import com.eldalin.dtools3.cache.tools.objectives.others.ObjectiveStateFrame;
import com.eldalin.dtools3.cache.tools.objectives.others.ObjectiveType;

import java.util.Set;

import org.bukkit.entity.Player;

/**
 * Objective tool
 */
public class ObjectiveTool extends Tool<ObjectiveStateFrame> {
    /**
     * Creates a new Goal Tool with the given parameters
     *
     * @param name        Name of the objective tool
     * @param enabled     Whether the objective tool is enabled or not
     * @param toolConfig  Configuration object for the objective tool
     * @param messageType Message type for the objective tool
     */
    public ObjectiveTool(String name, boolean enabled, ToolConfig toolConfig, MessageType messageType) {
        super(name, enabled, toolConfig, messageType);
    }

    /**
     * Executes the objective tool on the given set of players
     *
     * @param players Set of players to execute the objective tool on
     */
    @Override
    public void execute(Set<Player> players) {
        // An empty id makes the frame lookup return nothing unless a frame is registered under "",
        // so this call usually does nothing.
        execute(players, "");
    }

    /**
     * Executes the objective tool on the given set of players with the objective id
     *
     * @param players Set of players to execute the objective tool on
     * @param objectiveId objective id
     */
    @Override
    public void execute(Set<Player> players, String objectiveId) {
        execute(players, objectiveId, null);
    }

    /**
     * If no frame has the type, nothing happens, as with an unknown id.
     */
    public void execute(Set<Player> players, ObjectiveType objectiveType) {
        ObjectiveFrame objectiveFrame = getObjectiveByType(objectiveType);
        if (objectiveFrame == null) return;
        execute(players, objectiveFrame.getName());
    }

    /**
     * Executes the objective tool choose by the given frame id
     *
     * @param players  Set of players to execute the objective tool on
     * @param objectiveId Goal Frame Identifier
     */
    @Override
    public void execute(Set<Player> players, String objectiveId, ToolExecutor toolExecutor) {
        // An unknown id returns quietly, with no executor run and no state change.
        ObjectiveStateFrame objectiveFrame = frames.get(objectiveId);
        if (objectiveFrame == null) return;
        DTools3 plugin = DTools3.getPlugin(DTools3.class);
        // The frame's own executor runs first, then the caller's executor, and only then is the
        // goal resumed or started.
        if(objectiveFrame.getToolExecutor() != null)
            objectiveFrame.getToolExecutor().execute(plugin, players);
        if(toolExecutor != null)
            toolExecutor.execute(plugin, players);
        objectiveFrame.resume(plugin, players);
    }

    /**
     * Returns the goal frame with the given id
     *
     * @param objectiveId The id of the goal frame to retrieve
     * @return The goal frame with the given id
     */
    public ObjectiveFrame getObjectiveById(String objectiveId) {
        return frames.get(objectiveId);
    }

    /**
     * Returns the first goal frame found with the given type, or null if no such frame was found
     *
     * @param objectiveType The type of the goal frame to retrieve
     * @return The first goal frame found with the given type, or null if no such frame was found
     */
    public ObjectiveFrame getObjectiveByType(ObjectiveType objectiveType) {
        // Frame iteration order decides which frame is first when several share a type.
        for (ObjectiveFrame objectiveFrame : frames.values()) {
            if (objectiveFrame.getObjectiveType().equals(objectiveType)) {
                return objectiveFrame;
            }
        }
        return null;
    }

    /**
     * Returns the first active goal frame found, or null if no active goal frames were found
     *
     * @return The first active goal frame found, or null if no active goal frames were found
     */
    public ObjectiveFrame getObjectiveActive() {
        // Only the first active frame is returned, even if several goals run at once.
        for (ObjectiveFrame objectiveFrame : frames.values()) {
            if (!objectiveFrame.isActive()) continue;
            return objectiveFrame;
        }
        return null;
    }
}
