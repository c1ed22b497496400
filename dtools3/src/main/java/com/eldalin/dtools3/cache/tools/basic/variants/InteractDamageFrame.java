/*
 * A toggleable status frame that, while on, deals a fixed amount of damage to a player when given
 * a material that matches its configured material text. Status finds the frame for a material
 * through hasMaterial, which ignores the on state; applyEffect checks both. Switching on and off
 * sends the on or off messages and runs the matching commands.
 */
package com.eldalin.dtools3.cache.tools.basic.variants;

import com.eldalin.dtools3.DTools3;
import com.eldalin.dtools3.cache.tools.basic.StatusFrame;
import com.eldalin.dtools3.cache.tools.basic.StatusType;

import java.util.List;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.entity.Player;

public class InteractDamageFrame extends StatusFrame implements StateVariant {

    private final List<String> offMessages;
    private final List<String> offCommands;
    private final String interactMaterial;
    private final double damage;

    public InteractDamageFrame(String frameName, String startFrame, String endFrame, List<String> commands, List<String> messages,
                               StatusType statusType, List<String> offMessages, List<String> offCommands, String interactMaterial, double damage, boolean active) {
        super(frameName, startFrame, endFrame, commands, messages, statusType, active);
        this.offMessages = offMessages;
        this.offCommands = offCommands;
        this.interactMaterial = interactMaterial;
        this.damage = damage;
    }

    @Override
    public void toggleActive() {
        this.active = !this.active;
    }

    @Override
    public boolean isActive() {
        return active;
    }

    public void applyEffect(Player player, Material material) {
        if (!active) return;
        if(!hasMaterial(material)) return;
        player.damage(damage);
    }

    @Override
    public void activate(DTools3 plugin, Set<Player> players) {
        sendMessages(plugin, getToolParent(), players, true);
        executeCommands(players);
    }

    @Override
    public void deactivate(DTools3 plugin, Set<Player> players) {
        getToolParent().sendMessages(plugin, players, offMessages, true);
        executeCommands(players, offCommands);
    }

    /**
     * A material matches when its name equals the text in any case, or ends with the text exactly
     * as written: "_SWORD" matches DIAMOND_SWORD, "stone" matches STONE, but "_sword" matches no
     * sword.
     */
    public boolean hasMaterial(Material material) {
        return interactMaterial.equalsIgnoreCase(material.name())
                || material.name().endsWith(interactMaterial);
    }

    public String getInteractMaterial() {
        return interactMaterial;
    }

    public double getDamage() {
        return damage;
    }
}
