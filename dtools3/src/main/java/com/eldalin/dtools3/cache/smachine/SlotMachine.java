/*
 * Groups a model's slots by id and draws one of them at random, weighted by each slot's
 * probability.
 */
package com.eldalin.dtools3.cache.smachine;

import java.util.HashMap;
import java.util.Map;

public class SlotMachine {
    private final String modelId;
    private final String animationIdle;
    private final Map<String, SlotM> slots;
    private String itemRequiredId;

    public SlotMachine(String modelId, String animationIdle, String itemRequiredId) {
        this.modelId = modelId;
        this.animationIdle = animationIdle;
        this.itemRequiredId = itemRequiredId;
        this.slots = new HashMap<>();
    }

    public String getModelId() {
        return modelId;
    }

    public String getAnimationIdle() {
        return animationIdle;
    }

    public Map<String, SlotM> getSlots() {
        return slots;
    }

    /**
     * A slot whose id is already present replaces the earlier one.
     */
    public void addSlot(SlotM slotM) {
        slots.put(slotM.getId(), slotM);
    }

    public SlotM getSlot(String id) {
        return slots.get(id);
    }

    /**
     * Draws a point in [0, sum) and subtracts the weights in map order until the point goes below
     * zero; with weights 1 then 3, a point of 2.5 ends on the second slot.
     */
    public SlotM getSlotByProbability() {
        double sum = 0.0;
        for (SlotM slot : slots.values()) {
            sum = sum + slot.getProbability();
        }
        double random = Math.random() * sum;
        for (SlotM slot : slots.values()) {
            random -= slot.getProbability();
            if (random < 0) {
                return slot;
            }
        }
        // Reached when all weights are zero, because the point then never drops below zero.
        return slots.values().iterator().next();
    }

    public String getItemRequiredId() {
        return itemRequiredId;
    }
}
