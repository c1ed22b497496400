package com.eldalin.dtools3.cache.tools.objectives;

import com.eldalin.dtools3.DTools3;
import com.eldalin.dtools3.cache.player.PlayerData;
import com.eldalin.dtools3.cache.tools.FrameTool;
import com.eldalin.dtools3.cache.tools.items.ItemTool;
import com.eldalin.dtools3.cache.tools.objectives.others.ObjectiveInformation;
import com.eldalin.dtools3.cache.tools.objectives.others.ObjectiveState;
import com.eldalin.dtools3.cache.tools.objectives.others.ObjectiveType;
import com.eldalin.dtools3.files.PathParams;
import com.eldalin.dtools3.network.constants.MessageType;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

/**
 * Represents a frame for a goal tool in the DTools3 plugin
 */
public abstract class ObjectiveFrame extends FrameTool {
    /**
     * The type of the goal
     */
    private ObjectiveType objectiveType;
    /**
     * The current state of the goal
     */
    protected ObjectiveState objectiveState;
    /**
     * The current score of the goal
     */
    protected int currentObjective;
    /**
     * The score required to achieve the goal
     */
    protected final int goalObjective;
    /**
     * The duration of the goal in seconds
     */
    protected int timeDuration;
    /**
     * The remaining time in seconds
     */
    protected int currentTime;
    /**
     * The type of sidebar to be used
     */
    protected int sidebarType;
    /**
     * Flag indicating whether the sidebar should be hidden automatically at the end of the goal
     */
    protected boolean sidebarHideAutomatically;
    /**
     * The time to wait before hiding the sidebar, in seconds
     */
    protected int waitToHide;
    /**
     * Flag indicating whether the goal is currently active
     */
    protected boolean active;
    /**
     * Additional data associated to the goal
     */
    protected String data;

    /**
     * Creates a new goal frame with the given parameters
     * @param name The name of the goal
     * @param objectiveType The type of goal
     * @param goalObjective The score required to achieve the goal
     * @param timeDuration The duration of the goal in seconds
     * @param sidebarType The type of sidebar to be used
     * @param waitToHide The time to wait before hiding the sidebar, in seconds
     * @param sidebarHideAutomatically Flag indicating whether the sidebar should be hidden automatically at the end of the goal
     * @param data Additional data associated to the goal, used by hasMatchData
     */
    public ObjectiveFrame(String name, ObjectiveType objectiveType, int goalObjective, int timeDuration, int sidebarType, int waitToHide, boolean sidebarHideAutomatically, String data) {
        // Both display names are passed as "same" and both remaining arguments as null; their
        // meaning lies in FrameTool.
        super(name, "same", "same", null, null);
        this.objectiveType = objectiveType;
        this.currentObjective = 0;
        this.goalObjective = goalObjective;
        this.timeDuration = timeDuration;
        // The countdown starts full, so currentTime equals timeDuration until the timer task first
        // ticks.
        this.currentTime = timeDuration;
        this.sidebarType = sidebarType;
        this.waitToHide = waitToHide;
        this.sidebarHideAutomatically = sidebarHideAutomatically;
        this.data = data;
        this.active = false;
        // A new goal starts in RESUME but inactive, so increasePlayerObjective already counts
        // points before any timer runs.
        this.objectiveState = ObjectiveState.RESUME;
    }

    /**
     * Gets the type of this goal
     * @return The type of this goal
     */
    public ObjectiveType getObjectiveType() { return objectiveType; }

    /**
     * Gets the current state of this goal
     * @return The current state of this goal
     */
    public ObjectiveState getObjectiveState() { return objectiveState; }

    /**
     * Sets the type of this goal
     * @param objectiveType The type of this goal
     */
    public void setObjectiveType(ObjectiveType objectiveType) {
        this.objectiveType = objectiveType;
    }

    /**
     * Gets the current score of this goal
     * @return The current score of this goal
     */
    public int getCurrentObjective() {
        return currentObjective;
    }

    /**
     * Gets the score required to achieve this goal
     * @return The score required to achieve this goal
     */
    public int getGoalObjective() {
        return goalObjective;
    }

    /**
     * Gets the duration of this goal in seconds
     * @return The duration of this goal in seconds
     */
    public int getTimeDuration() {
        return timeDuration;
    }

    /**
     * Increases the current score of this goal by one
     */
    public void increaseObjective() {
        // There is no upper bound, so the score can pass goalObjective; hasReachedGoal uses >= for
        // that reason.
        this.currentObjective++;
    }

    /**
     * Decreases the current score of this goal by one
     */
    public void decreaseObjective() {
        // There is no lower bound, so the score can go negative, for example 0 then -1 after one
        // decrease.
        this.currentObjective--;
    }

    /**
     * Resets the current score of this goal to zero
     */
    public void resetObjective() {
        this.currentObjective = 0;
    }

    /**
     * Decreases the current time of this goal by one second
     */
    public void decreaseTime() {
        // There is no floor here; the timer task stops calling this once currentTime reaches 0.
        this.currentTime--;
    }

    /**
     * Resets the current time of this goal to the initial duration
     */
    public void resetTime() {
        this.currentTime = timeDuration;
    }

    /**
     * Gets the type of sidebar used for this goal
     * @return The type of sidebar used for this goal
     */
    public int getSidebarType() {
        return sidebarType;
    }

    /**
     * Sets the type of sidebar to use for this goal
     * @param sidebarType The type of sidebar to use for this goal
     */
    public void setSidebarType(int sidebarType) {
        this.sidebarType = sidebarType;
    }

    /**
     * Sets the active state of the objective
     * @param active True if the objective is active, false otherwise
     */
    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * Checks if this goal is currently active
     * @return True if this goal is active, false otherwise
     */
    public boolean isActive() {
        return active;
    }

    /**
     * Sends messages to players indicating the current goal progress
     * @param plugin Plugin instance
     * @param objectiveInformation The information to display
     */
    protected void objectivesInterface(DTools3 plugin, ObjectiveInformation objectiveInformation) {
        // Nothing is sent unless mod features are on, and nothing is sent when the info, its title
        // or its message is missing.
        if(!plugin.isModFeatures()) return;
        if(objectiveInformation == null) return;
        if(objectiveInformation.getTitle() == null) return;
        if(objectiveInformation.getMessage() == null) return;
        // The %current% and %goal% placeholders are filled with the shared goal score, not with
        // one player's points.
        plugin.getMessagesHandler().sendMessage(MessageType.OBJECTIVE, objectiveInformation.getTitle(),
                objectiveInformation.getIcon(), objectiveInformation.getMessageParsed(PathParams.from("%current%", String.valueOf(currentObjective)), PathParams.from("%goal%", String.valueOf(goalObjective))),
                currentTime, objectiveInformation.getColor());
    }

    /**
     * Checks if the current score of this goal is greater than or equal to the initial goal
     * @return True if the current score is greater than or equal to the initial goal, false otherwise
     */
    public boolean hasReachedGoal() {
        return currentObjective >= goalObjective;
    }

    /**
     * Increases the objective score of a player and updates the current objective score and sidebar display
     * @param plugin The plugin instance
     * @param player The player whose objective score is to be increased
     */
    public void increasePlayerObjective(DTools3 plugin, Player player) {
        PlayerData playerData = plugin.getPlayerDataManager().getPlayerData(player);
        if(playerData == null) return;
        // Points are only added while the goal is in RESUME, so PAUSE and the end states ignore
        // new progress.
        if(objectiveState != ObjectiveState.RESUME) return;
        playerData.increaseObjectivePoints();
        increaseObjective();
        if(plugin.isModFeatures()) plugin.getMessagesHandler().sendMessage(MessageType.SIDEBAR, sidebarType);
    }

    /**
     * Decreases the objective score of a player and updates the current objective score and sidebar display
     * @param plugin The plugin instance
     * @param player The player whose objective score is to be decreased
     */
    public void decreasePlayerObjective(DTools3 plugin, Player player) {
        // Unlike the increase, this is not limited to the RESUME state, so points can drop while
        // paused or after the goal ends.
        PlayerData playerData = plugin.getPlayerDataManager().getPlayerData(player);
        if(playerData == null) return;
        playerData.decreaseObjectivePoints();
        decreaseObjective();
        if(plugin.isModFeatures()) plugin.getMessagesHandler().sendMessage(MessageType.SIDEBAR, sidebarType);
    }

    /**
     * Resets the objective score of all players and the current objective score
     * @param plugin The plugin instance
     */
    protected void resetPlayersObjective(DTools3 plugin) {
        // This resets every known player, not only the ones who took part, and then clears the
        // shared score.
        for(PlayerData playerData : plugin.getPlayerDataManager().getPlayers().values()) {
            if(playerData == null) continue;
            playerData.resetObjectivePoints();
        }
        this.resetObjective();
    }

    /**
     * Returns the data associated to this objective
     * @return The data associated to this objective
     */
    public String getData() {
        return data;
    }

    /**
     * Checks if the given entity matches the data associated to this objective or if there is no data
     * @param entity The entity to check
     * @return True if the entity matches the data or if there is no data, false otherwise
     */
    public boolean hasMatchData(Entity entity) {
        if(entity == null) return false;
        // A null, empty or "ALL" data value matches any entity; otherwise the entity type name is
        // compared ignoring case.
        if(data == null || data.isEmpty()) return true;
        if(data.equalsIgnoreCase("ALL")) return true;
        return data.equalsIgnoreCase(entity.getType().name());
    }

    /**
     * Checks if the given item stack matches the data associated with this objective or has no data.
     * If no data is associated with this objective, returns true.
     * @param item the item stack to check
     * @return true if the item stack matches the data associated with this objective or has no data, false otherwise
     */
    public boolean hasMatchData(ItemStack item) {
        if(item == null) return false;
        if(data == null || data.isEmpty()) return true;
        if(data.equalsIgnoreCase("ALL")) return true;
        // An item that carries the plugin's own item key is matched by that stored id and never
        // falls back to its material name.
        ItemMeta itemMeta = item.getItemMeta();
        if(itemMeta != null) {
            // The plugin is looked up statically, and the "items" tool is assumed to be an
            // ItemTool; any other type throws ClassCastException.
            DTools3 plugin = DTools3.getPlugin(DTools3.class);
            PersistentDataContainer pdc = itemMeta.getPersistentDataContainer();
            ItemTool itemTool = (ItemTool) plugin.getToolManager().getTool("items");
            if(pdc.has(itemTool.getItemKey(), PersistentDataType.STRING)) {
                return data.equalsIgnoreCase(pdc.get(itemTool.getItemKey(), PersistentDataType.STRING));
            }
        }
        // Items without meta or without the key are matched by material name ignoring case, for
        // example data "diamond" matches DIAMOND.
        return data.equalsIgnoreCase(item.getType().name());
    }

    /**
     * Checks if the given block matches the data associated to this objective or if there is no data
     * @param block The block to check
     * @return True if the block matches the data or if there is no data, false otherwise
     */
    public boolean hasMatchData(Block block) {
        if(block == null) return false;
        // The rules are the same as for entities: no data or "ALL" matches any block, otherwise
        // the block type name is compared.
        if(data == null || data.isEmpty()) return true;
        if(data.equalsIgnoreCase("ALL")) return true;
        return data.equalsIgnoreCase(block.getType().name());
    }
}
