/*
 * Holds slot machine frames by name. Running one spawns that frame's machine at a player and runs
 * the frame's commands. Both keys are created once per tool in the plugin's namespace.
 * keySlotMachine tags spawned stands, and keyTempOwnerSlotMachine is the lock that
 * SlotMachineFrame.drawItemReward sets during a spin.
 */
package com.eldalin.dtools3.cache.tools.smachine;

import com.eldalin.dtools3.DTools3;
import com.eldalin.dtools3.cache.tools.MessageType;
import com.eldalin.dtools3.cache.tools.Tool;
import com.eldalin.dtools3.cache.tools.ToolConfig;
import com.eldalin.dtools3.cache.tools.ToolExecutor;

import java.util.Set;

import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;

public class SlotMachineTool extends Tool<SlotMachineFrame> {
    private final NamespacedKey keySlotMachine;
    private final NamespacedKey keyTempOwnerSlotMachine;

    public SlotMachineTool(String name, boolean enabled, ToolConfig toolConfig, MessageType messageType, DTools3 plugin) {
        super(name, enabled, toolConfig, messageType);
        this.keySlotMachine = new NamespacedKey(plugin, "slot_machine");
        this.keyTempOwnerSlotMachine = new NamespacedKey(plugin, "owner_slot_machine");
    }

    @Override
    public void execute(Set<Player> players) {
        // Without a frame name, the frame called default is used.
        execute(players, "default");
    }

    @Override
    public void execute(Set<Player> players, String frameName) {
        execute(players, frameName, null);
    }

    @Override
    public void execute(Set<Player> players, String frameName, ToolExecutor toolExecutor) {
        SlotMachineFrame slotMachineFrame = frames.get(frameName);
        // An unknown frame name does nothing.
        if(slotMachineFrame == null) return;
        DTools3 plugin = DTools3.getPlugin(DTools3.class);
        // The machine spawns at the first player the set yields; an empty set throws
        // NoSuchElementException.
        slotMachineFrame.spawnSlotMachine(plugin, keySlotMachine, players.iterator().next());
        slotMachineFrame.executeCommands(players);
        // A caller's executor only enables the frame's own executor, which is the one run; the
        // passed one is never called.
        if(toolExecutor == null) return;
        if(slotMachineFrame.getToolExecutor() != null)
            slotMachineFrame.getToolExecutor().execute(plugin, players);
    }

    public NamespacedKey getKeySlotMachine() {
        return keySlotMachine;
    }

    public NamespacedKey getKeyTempOwnerSlotMachine() {
        return keyTempOwnerSlotMachine;
    }

}
