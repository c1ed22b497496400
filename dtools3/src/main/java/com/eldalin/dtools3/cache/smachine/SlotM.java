/*
 * Immutable description of one slot machine outcome: its reward item and commands, the weight used
 * to pick it, and the animation, sound and wait time that go with it.
 */
package com.eldalin.dtools3.cache.smachine;

import java.util.List;

import org.bukkit.inventory.ItemStack;

public class SlotM {
    private final String id;
    private final String name;
    private final ItemStack itemReward;
    private final List<String> commandsReward;
    /**
     * A relative weight, not a share: SlotMachine.getSlotByProbability compares it against the sum
     * of all slots' weights, so the values need not add to 1.
     */
    private final double probability;
    private final String animation;
    private final String sound;
    private final double waitTime;

    /**
     * The argument order puts waitTime before sound, unlike the field order.
     */
    public SlotM(String id, String name, ItemStack itemReward, List<String> commandsReward, double probability, String animation, double waitTime, String sound) {
        this.id = id;
        this.name = name;
        this.itemReward = itemReward;
        this.commandsReward = commandsReward;
        this.probability = probability;
        this.animation = animation;
        this.waitTime = waitTime;
        this.sound = sound;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public ItemStack getItemReward() {
        return itemReward;
    }

    public double getProbability() {
        return probability;
    }

    public String getAnimation() {
        return animation;
    }

    public double getWaitTime() {
        return waitTime;
    }

    public String getSound() {
        return sound;
    }

    public List<String> getCommandsReward() {
        return commandsReward;
    }
}
