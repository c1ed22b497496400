/*
 * Places a slot machine in the world and runs one paid spin on it. spawnSlotMachine puts an
 * invisible, invulnerable armor stand at a player, tags it with this frame's name and attaches the
 * machine's model. drawItemReward draws a slot and plays its animation, then pays out after the
 * slot's wait time. The temporary owner key on the entity locks it from the click until the
 * delayed payout ends, so a second click during a spin returns early.
 */
package com.eldalin.dtools3.cache.tools.smachine;

import com.eldalin.dtools3.DTools3;
import com.eldalin.dtools3.cache.smachine.SlotM;
import com.eldalin.dtools3.cache.smachine.SlotMachine;
import com.eldalin.dtools3.cache.tools.FrameTool;
import com.eldalin.dtools3.cache.tools.items.types.ItemModel;
import com.eldalin.dtools3.files.PathParams;
import com.google.common.collect.Sets;

import java.util.List;
import java.util.Set;

import org.bukkit.NamespacedKey;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;

public class SlotMachineFrame extends FrameTool {
    private final SlotMachine slotMachine;
    /**
     * Passed to sendMessages with the reward messages.
     */
    private final boolean messageBroadcast;
    /**
     * Multiplies the unit facing vector of the machine to give the dropped reward's speed.
     */
    private final double force;

    public SlotMachineFrame(String name, String startFrame, String endFrame, List<String> commands, List<String> messages, SlotMachine slotMachine, boolean messageBroadcast, double force) {
        super(name, startFrame, endFrame, commands, messages);
        this.slotMachine = slotMachine;
        this.messageBroadcast = messageBroadcast;
        this.force = force;
    }

    public SlotMachine getSlotMachine() {
        return slotMachine;
    }

    public void spawnSlotMachine(DTools3 plugin, NamespacedKey key, Player target) {
        ArmorStand armorStand = target.getWorld().spawn(target.getLocation(), ArmorStand.class);
        armorStand.setInvulnerable(true);
        armorStand.setInvisible(true);
        armorStand.setAI(false);
        armorStand.setCollidable(true);
        armorStand.setSilent(true);
        armorStand.getPersistentDataContainer().set(key, PersistentDataType.STRING, name);
        plugin.getSlotMachineModel().spawnModel(armorStand, slotMachine.getModelId());
    }

    public void drawItemReward(DTools3 plugin, NamespacedKey tempOwnerKey, LivingEntity livingEntity, Player clicker, ItemStack itemHand) {
        SlotM slot = slotMachine.getSlotByProbability();
        // A spin already holds the lock, so nothing is consumed.
        if(livingEntity.getPersistentDataContainer().has(tempOwnerKey, PersistentDataType.STRING))
            return;
        // Also refuses while the model's animation is still playing on this entity.
        if(plugin.getSlotMachineModel().hasAnimation(livingEntity.getUniqueId(), slotMachine.getModelId()))
            return;
        // The held item is reduced only after both guards pass.
        ItemModel.reduceItem(itemHand);
        // Commands and messages of the payout target only the clicker.
        Set<Player> players = Sets.newHashSet(clicker);
        toolParent.playSound(livingEntity.getLocation());
        plugin.getSlotMachineModel().playAnimation(livingEntity.getUniqueId(), slotMachine.getModelId(), slot.getAnimation());
        // Takes the lock with the clicker's UUID; it is removed at the end of the delayed task.
        livingEntity.getPersistentDataContainer().set(tempOwnerKey, PersistentDataType.STRING, clicker.getUniqueId().toString());
        // The payout is scheduled only when a tool is registered under slot_machines.
        if(plugin.getToolManager().getTools().get("slot_machines") == null)
            return;
        // The delay is the wait time in seconds times 20 ticks, truncated by the cast: 2.5 gives
        // 50 ticks and 1.03 gives 20.
        plugin.getServer().getScheduler().runTaskLater(plugin, () -> {
            toolParent.playSound(livingEntity.getLocation(), slot.getSound());
            if(slot.getCommandsReward() != null && !slot.getCommandsReward().isEmpty())
                executeCommands(players, slot.getCommandsReward());
            ItemStack item = slot.getItemReward();
            if(item != null) {
                Item droppedItem = clicker.getWorld().dropItem(livingEntity.getEyeLocation(), item);
                // An owned Item can be picked up only by its owner, here the clicker.
                droppedItem.setOwner(clicker.getUniqueId());
                droppedItem.setVelocity(livingEntity.getLocation().getDirection().multiply(force));
                // Messages are sent only for an item reward, with %amount% from the stack size and
                // %name% from the slot.
                toolParent.sendMessages(plugin, players, messages, messageBroadcast, PathParams.from("%amount%", String.valueOf(item.getAmount())), PathParams.from("%name%", slot.getName()));
            }
            // Releases the lock whether or not any reward was given.
            livingEntity.getPersistentDataContainer().remove(tempOwnerKey);
        }, (long) (slot.getWaitTime() * 20.0));
    }
}
