/*
 * Bukkit listener for slot machines placed as armor stands tagged with a string under the slot
 * machine tool's key. Hitting a tagged stand as a player removes it. Right-clicking one with a
 * custom item whose id equals the machine's required item id asks the matching frame to draw a
 * reward. The tagged string is the id used to find the frame, and the item's id comes from the
 * items tool's key.
 */
package com.eldalin.dtools3.listeners;

import com.eldalin.dtools3.DTools3;
import com.eldalin.dtools3.cache.tools.items.ItemTool;
import com.eldalin.dtools3.cache.tools.smachine.SlotMachineFrame;
import com.eldalin.dtools3.cache.tools.smachine.SlotMachineTool;

import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public class SlotMachineListener implements Listener {

    private final DTools3 plugin;

    public SlotMachineListener(DTools3 plugin){
        this.plugin = plugin;
    }

    @EventHandler
    public void onDestroySlotMachine(EntityDamageByEntityEvent event){
        if(!(event.getEntity() instanceof ArmorStand))
            return;

        if(!(event.getDamager() instanceof Player))
            return;

        // The tool is looked up fresh on each hit, so both handlers do nothing while
        // "slot_machines" is not registered.
        if(!plugin.getToolManager().getTools().containsKey("slot_machines"))
            return;

        SlotMachineTool tool = (SlotMachineTool) plugin.getToolManager().getTools().get("slot_machines");

        if(tool == null)
            return;

        LivingEntity armorStand = (LivingEntity) event.getEntity();
        PersistentDataContainer container = armorStand.getPersistentDataContainer();

        if(!container.has(tool.getKeySlotMachine(), PersistentDataType.STRING))
            return;

        // Untagged armor stands are left to normal damage; tagged ones are removed outright on any
        // player hit, whatever the damage.
        armorStand.remove();
    }

    @EventHandler
    public void onInteractSlotMachine(PlayerInteractEntityEvent event){
        if(!(event.getRightClicked() instanceof ArmorStand))
            return;

        if(!plugin.getToolManager().getTools().containsKey("slot_machines"))
            return;

        // Interaction needs both tools: one resolves the machine, the other reads the held item's
        // id.
        if(!plugin.getToolManager().getTools().containsKey("items"))
            return;

        SlotMachineTool tool = (SlotMachineTool) plugin.getToolManager().getTools().get("slot_machines");
        ItemTool itemTool = (ItemTool) plugin.getToolManager().getTools().get("items");

        if(tool == null)
            return;


        ArmorStand armorStand = (ArmorStand) event.getRightClicked();
        PersistentDataContainer container = armorStand.getPersistentDataContainer();

        if(!container.has(tool.getKeySlotMachine(), PersistentDataType.STRING))
            return;

        String slotMachineId = container.get(tool.getKeySlotMachine(), PersistentDataType.STRING);

        SlotMachineFrame frame = tool.getFrames().get(slotMachineId);

        if(frame == null)
            return;

        Player player = event.getPlayer();
        // Reads the stack in the hand used to click, so an off-hand click checks the off-hand
        // item.
        ItemStack item = player.getInventory().getItem(event.getHand());

        if(item == null)
            return;

        ItemMeta meta = item.getItemMeta();

        if(meta == null)
            return;

        container = meta.getPersistentDataContainer();

        if(!container.has(itemTool.getItemKey(), PersistentDataType.STRING))
            return;

        String itemId = container.get(itemTool.getItemKey(), PersistentDataType.STRING);

        if(itemId == null)
            return;

        // Ids compare ignoring case, so "Token" matches a required "token".
        if(!itemId.equalsIgnoreCase(frame.getSlotMachine().getItemRequiredId())){
            return;
        }

        // The frame receives the stand, player and clicked stack plus the temporary-owner key.
        frame.drawItemReward(plugin, tool.getKeyTempOwnerSlotMachine(), armorStand, player, item);

    }

}
