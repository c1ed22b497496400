/*
 * Routes Bukkit player events to the plugin's tools, which are fetched by string key ("states",
 * "player", "death", "items", "transitions") from the tool manager on every event and cast to
 * their concrete types. Each handler returns early when its tool, or the frame it needs, is not
 * registered. Join and quit run status JOIN/LEAVE and load or save player data through the
 * plugin's SQL layer, and lethal damage is turned into death-tool and lives-tool actions. Item
 * handlers read an item id string from the item's persistent data container under the item tool's
 * key, then look up an ItemFrame whose item type flags decide whether executeItem runs. Shared
 * state between handlers lives outside this class: the player data cache, a teleport marker in the
 * player's persistent data, and the player's luck attribute base value.
 */
package com.eldalin.dtools3.listeners;

import com.eldalin.dtools3.DTools3;
import com.eldalin.dtools3.cache.player.PlayerData;
import com.eldalin.dtools3.cache.tools.Tool;
import com.eldalin.dtools3.cache.tools.basic.Status;
import com.eldalin.dtools3.cache.tools.basic.StatusType;
import com.eldalin.dtools3.cache.tools.basic.variants.WaterOxygenFrame;
import com.eldalin.dtools3.cache.tools.basic.variants.ZombificationFrame;
import com.eldalin.dtools3.cache.tools.items.ItemFrame;
import com.eldalin.dtools3.cache.tools.items.ItemTool;
import com.eldalin.dtools3.cache.tools.player.PlayerTool;
import com.eldalin.dtools3.cache.tools.player.PlayerType;
import com.eldalin.dtools3.cache.tools.player.types.PlayerLossFinalLifeAction;
import com.eldalin.dtools3.cache.tools.transitions.TransitionFrame;
import com.eldalin.dtools3.cache.tools.transitions.TransitionTool;
import com.eldalin.dtools3.cache.tools.transitions.TransitionType;
import com.eldalin.dtools3.cache.tools.transitions.types.TeleportTransition;
import com.google.common.collect.Sets;

import org.bukkit.Material;
import org.bukkit.Statistic;
import org.bukkit.attribute.Attribute;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Zombie;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityAirChangeEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityPotionEffectEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.potion.PotionEffectType;

/**
 * Holds no state of its own besides the plugin reference, so registrations and frame changes in
 * the tool manager show up on the next event.
 */
public class PlayerListener implements Listener {

    /**
     * Source of the tool manager, the SQL access object and the player data manager used by every
     * handler.
     */
    private final DTools3 plugin;

    public PlayerListener(DTools3 plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        if(!plugin.getToolManager().getTools().containsKey("states")) return;
        Player player = event.getPlayer();
        Status status = (Status) plugin.getToolManager().getTool("states");
        status.execute(Sets.newHashSet(player), StatusType.JOIN);
        event.setJoinMessage(null);
        plugin.getSql().loadPlayerAsync(player).thenAccept(playerData -> {
            // The revived flag is cleared before the tool checks, so it is reset even when no
            // player tool or REVIVE frame exists and the revive action is then skipped.
            if(!playerData.isRevived()) return;
            playerData.setRevived(false);
            if(!plugin.getToolManager().getTools().containsKey("player")) return;
            PlayerTool playerTool = (PlayerTool) plugin.getToolManager().getTool("player");
            if(playerTool.getPlayerFrame(PlayerType.REVIVE) == null) return;
            playerTool.executeByType(Sets.newHashSet(player), PlayerType.REVIVE);
        });
    }

    @EventHandler
    public void onPlayerPreLogin(AsyncPlayerPreLoginEvent event) {
        if(!plugin.getToolManager().getTools().containsKey("player")) return;
        PlayerTool playerTool = (PlayerTool) plugin.getToolManager().getTool("player");
        if(playerTool.getPlayerFrame(PlayerType.LIVES) == null) return;
        if(playerTool.getPlayerFrame(PlayerType.LOSS_FINAL_LIFE) == null) return;
        PlayerLossFinalLifeAction playerLossFinalLifeAction = (PlayerLossFinalLifeAction) playerTool.getPlayerFrame(PlayerType.LOSS_FINAL_LIFE).getPlayerAction();
        int lives = plugin.getSql().playerLives(event.getUniqueId());
        // -1 lets the player in, and so does any positive count. Zero or any other negative count
        // kicks with the configured message, e.g. lives 0 or -2 is refused while 3 or -1 is
        // allowed.
        if(lives == -1) return;
        if(lives > 0) return;
        event.disallow(AsyncPlayerPreLoginEvent.Result.KICK_OTHER, playerLossFinalLifeAction.getMessage());
    }

    @EventHandler
    public void onPlayerLeave(PlayerQuitEvent event) {
        if(!plugin.getToolManager().getTools().containsKey("states")) return;
        Player player = event.getPlayer();
        Status status = (Status) plugin.getToolManager().getTool("states");
        status.execute(Sets.newHashSet(player), StatusType.LEAVE);
        event.setQuitMessage(null);
        PlayerData playerData = plugin.getPlayerDataManager().getPlayerData(player);
        // The cached entry is removed only after the save completes, so it still exists while the
        // async write reads it.
        plugin.getSql().savePlayerAsync(playerData).thenAccept(v -> plugin.getPlayerDataManager().removePlayerData(player));
    }

    @EventHandler
    public void onPlayerDamage(EntityDamageByEntityEvent event) {
        if(!(event.getEntity() instanceof Player)) return;
        Player player = (Player) event.getEntity();
        if(player.getHealth() > event.getFinalDamage()) return;
        if(plugin.getToolManager().getTools().containsKey("death")) {
            // With a totem in either hand this returns before both tool branches. The totem death
            // action and lives handling are then left to the EntityDamageEvent handler below,
            // which also receives this event.
            if(player.getInventory().getItemInMainHand().getType() == Material.TOTEM_OF_UNDYING
                    || player.getInventory().getItemInOffHand().getType() == Material.TOTEM_OF_UNDYING) return;
            Tool<?> death = plugin.getToolManager().getTool("death");
            // The cause name, e.g. "ENTITY_ATTACK", is passed as the death tool's selector. The
            // DEATHS statistic is raised by one and the hit's base damage is zeroed after the tool
            // has run.
            death.execute(Sets.newHashSet(player), event.getCause().name());
            player.setStatistic(Statistic.DEATHS, player.getStatistic(Statistic.DEATHS) + 1);
            event.setDamage(0);
        }
        // Runs whether or not a death tool exists. It passes the cause name and the player tool
        // itself to the LOSS_LIFE action.
        if(plugin.getToolManager().getTools().containsKey("player")) {
            PlayerTool playerTool = (PlayerTool) plugin.getToolManager().getTool("player");
            if(playerTool.getPlayerFrame(PlayerType.LIVES) == null) return;
            if(playerTool.getPlayerFrame(PlayerType.LOSS_LIFE) == null) return;
            playerTool.executeByType(Sets.newHashSet(player), PlayerType.LOSS_LIFE, event.getCause().name(), playerTool);
        }
    }

    /**
     * Bukkit also delivers EntityDamageByEntityEvent to handlers of its parent type
     * EntityDamageEvent. A lethal entity hit therefore reaches both this handler and the one
     * above; here it gets only the totem branch, and the handler above does the rest.
     */
    @EventHandler
    public void onPlayerDamage(EntityDamageEvent event) {
        if(!(event.getEntity() instanceof Player)) return;
        Player player = (Player) event.getEntity();
        if(player.getHealth() > event.getFinalDamage()) return;
        if(plugin.getToolManager().getTools().containsKey("death")) {
            // The totem case runs for every lethal hit, from entities too, and it ends with a
            // return. The hit's damage and the DEATHS statistic are left unchanged here, and no
            // life is taken.
            Tool<?> death = plugin.getToolManager().getTool("death");
            if(player.getInventory().getItemInMainHand().getType() == Material.TOTEM_OF_UNDYING
                    || player.getInventory().getItemInOffHand().getType() == Material.TOTEM_OF_UNDYING) {
                // The "items" tool is null when it is not registered; no totem then carries an id.
                ItemTool itemTool = (ItemTool) plugin.getToolManager().getTool("items");
                // The main hand is checked first, so when both hands hold totems the main-hand
                // totem's id is used.
                ItemStack itemStack = player.getInventory().getItemInMainHand().getType() == Material.TOTEM_OF_UNDYING ? player.getInventory().getItemInMainHand() : player.getInventory().getItemInOffHand();
                if(itemStack.getType().isAir()) return;
                if(itemStack.getType() != Material.TOTEM_OF_UNDYING) return;
                ItemMeta itemMeta = itemStack.getItemMeta();
                PersistentDataContainer persistentDataContainer = itemMeta.getPersistentDataContainer();
                // An untagged totem, or any totem when no item tool is registered, selects the
                // plain "TOTEM" death action.
                if(itemTool == null || !persistentDataContainer.has(itemTool.getItemKey(), PersistentDataType.STRING)) {
                    death.execute(Sets.newHashSet(player), "TOTEM");
                    return;
                }
                String itemId = persistentDataContainer.get(itemTool.getItemKey(), PersistentDataType.STRING);
                if(itemId == null) {
                    death.execute(Sets.newHashSet(player), "TOTEM");
                    return;
                }
                // A tagged totem selects a per-item action, e.g. id "phoenix" gives the selector
                // "TOTEM_phoenix".
                death.execute(Sets.newHashSet(player), "TOTEM_" + itemId);
                return;
            }
            // Entity hits were already given the death action and the DEATHS increment by the
            // other handler, so this return keeps them from running twice.
            if(event instanceof EntityDamageByEntityEvent) return;
            death.execute(Sets.newHashSet(player), event.getCause().name());
            player.setStatistic(Statistic.DEATHS, player.getStatistic(Statistic.DEATHS) + 1);
            event.setDamage(0);
        }
        // Only non-entity causes such as FALL or DROWNING take a life here. Entity causes took
        // theirs in the other handler, so each lethal hit reaches LOSS_LIFE once.
        if(!(event instanceof EntityDamageByEntityEvent) && plugin.getToolManager().getTools().containsKey("player")) {
            PlayerTool playerTool = (PlayerTool) plugin.getToolManager().getTool("player");
            if(playerTool.getPlayerFrame(PlayerType.LIVES) == null) return;
            if(playerTool.getPlayerFrame(PlayerType.LOSS_LIFE) == null) return;
            playerTool.executeByType(Sets.newHashSet(player), PlayerType.LOSS_LIFE, event.getCause().name(), playerTool);
        }
    }

    @EventHandler
    public void onPlayerConsume(PlayerItemConsumeEvent event) {
        if(!plugin.getToolManager().getTools().containsKey("items")) return;
        ItemTool itemTool = (ItemTool) plugin.getToolManager().getTool("items");
        ItemStack itemStack = event.getItem();
        if(itemStack.getType().isAir()) return;
        ItemMeta itemMeta = itemStack.getItemMeta();
        PersistentDataContainer persistentDataContainer = itemMeta.getPersistentDataContainer();
        if(!persistentDataContainer.has(itemTool.getItemKey(), PersistentDataType.STRING)) return;
        String itemId = persistentDataContainer.get(itemTool.getItemKey(), PersistentDataType.STRING);
        if(itemId == null) return;
        Player player = event.getPlayer();
        ItemFrame itemFrame = itemTool.getFrames().get(itemId);
        if(itemFrame == null) return;
        if(!itemFrame.getItemType().isInteractConsume()) return;
        itemTool.executeItem(Sets.newHashSet(player), itemId, itemStack);
    }

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
        if(!plugin.getToolManager().getTools().containsKey("items")) return;
        ItemTool itemTool = (ItemTool) plugin.getToolManager().getTool("items");
        ItemStack itemStack = event.getItem();
        if(itemStack == null) return;
        ItemMeta itemMeta = itemStack.getItemMeta();
        PersistentDataContainer persistentDataContainer = itemMeta.getPersistentDataContainer();
        if(!persistentDataContainer.has(itemTool.getItemKey(), PersistentDataType.STRING)) return;
        String itemId = persistentDataContainer.get(itemTool.getItemKey(), PersistentDataType.STRING);
        if(itemId == null) return;
        Player player = event.getPlayer();
        ItemFrame itemFrame = itemTool.getFrames().get(itemId);
        if(itemFrame == null) return;
        // In this case the handler returns without running the action. The action then runs
        // through onPlayerConsume once the item is actually eaten. At food below 20 the flow falls
        // through to the right-click branch instead.
        if(itemFrame.isBypassFood()) {
            // Lower a full food bar so the consumable item can still be eaten
            if ((event.getAction() == Action.RIGHT_CLICK_BLOCK || event.getAction() == Action.RIGHT_CLICK_AIR) && itemFrame.getItemType().isInteractConsume() && player.getFoodLevel() == 20) {
                player.setFoodLevel(19);
                return;
            }
        }
        if(event.getAction() == Action.RIGHT_CLICK_BLOCK || event.getAction() == Action.RIGHT_CLICK_AIR) {
            if(!itemFrame.getItemType().isInteractRight()) return;
            itemTool.executeItem(Sets.newHashSet(player), itemId, itemStack);
            return;
        }
        if(event.getAction() == Action.LEFT_CLICK_AIR || event.getAction() == Action.LEFT_CLICK_BLOCK) {
            if(!itemFrame.getItemType().isInteractLeft()) return;
            itemTool.executeItem(Sets.newHashSet(player), itemId, itemStack);
        }
    }

    @EventHandler
    public void onPlayerInteractEntity(PlayerInteractEntityEvent event) {
        if(!plugin.getToolManager().getTools().containsKey("items")) return;
        Entity entity = event.getRightClicked();
        if(!(entity instanceof Player)) return;
        ItemTool itemTool = (ItemTool) plugin.getToolManager().getTool("items");
        Player player = event.getPlayer();
        ItemStack itemStack = player.getInventory().getItem(event.getHand());
        if(itemStack == null || itemStack.getType().isAir()) return;
        ItemMeta itemMeta = itemStack.getItemMeta();
        if(itemMeta == null) return;
        PersistentDataContainer persistentDataContainer = itemMeta.getPersistentDataContainer();
        if(itemStack.getType().isAir()) return;
        if(!persistentDataContainer.has(itemTool.getItemKey(), PersistentDataType.STRING)) return;
        Player target = (Player) entity;
        String itemId = persistentDataContainer.get(itemTool.getItemKey(), PersistentDataType.STRING);
        if(itemId == null) return;
        ItemFrame itemFrame = itemTool.getFrames().get(itemId);
        if(itemFrame == null) return;
        if(!itemFrame.getItemType().isInteractRightEntity()) return;
        // The clicked player is passed as an extra argument so the item action can target it.
        itemTool.executeItem(Sets.newHashSet(player), itemId, itemStack, target);
    }

    @EventHandler
    public void onPlayerAttackEntities(EntityDamageByEntityEvent event) {
        if(!(event.getDamager() instanceof Player)) {
            if(!(event.getDamager() instanceof Zombie)) return;
            if(!(event.getEntity() instanceof Player)) return;
            Player player = (Player) event.getEntity();
            if(!plugin.getToolManager().getTools().containsKey("states")) return;
            Status status = (Status) plugin.getToolManager().getTool("states");
            if(status.getStatusFrameByType(StatusType.ZOMBIFICATION) == null) return;
            // While the player has LUCK, applyEffect is not called again. onPotionEffect below
            // uses LUCK as the zombification timer.
            if(player.hasPotionEffect(PotionEffectType.LUCK)) return;
            ZombificationFrame zombificationFrame = (ZombificationFrame) status.getStatusFrameByType(StatusType.ZOMBIFICATION);
            zombificationFrame.applyEffect(player);
            return;
        }
        Player player = (Player) event.getDamager();
        if(!plugin.getToolManager().getTools().containsKey("items")) return;
        ItemTool itemTool = (ItemTool) plugin.getToolManager().getTool("items");
        ItemStack itemStack = player.getInventory().getItemInMainHand();
        if(itemStack.getType().isAir()) return;
        ItemMeta itemMeta = itemStack.getItemMeta();
        PersistentDataContainer persistentDataContainer = itemMeta.getPersistentDataContainer();
        if(!persistentDataContainer.has(itemTool.getItemKey(), PersistentDataType.STRING)) return;
        String itemId = persistentDataContainer.get(itemTool.getItemKey(), PersistentDataType.STRING);
        if(itemId == null) return;
        ItemFrame itemFrame = itemTool.getFrames().get(itemId);
        if(itemFrame == null) return;
        if(!itemFrame.getItemType().isAttack()) return;
        // Passes the victim's type and the damager's type. Past the check above, the damager's
        // type is always PLAYER.
        itemTool.executeItem(Sets.newHashSet(player), itemId, itemStack, event.getEntityType(), event.getDamager().getType());
    }

    @EventHandler
    public void onFoodLevelChange(FoodLevelChangeEvent event) {
        if(!(event.getEntity() instanceof Player)) return;
        Player player = (Player) event.getEntity();
        if(!plugin.getToolManager().getTools().containsKey("items")) return;
        ItemTool itemTool = (ItemTool) plugin.getToolManager().getTool("items");
        ItemStack itemStack = player.getInventory().getItemInMainHand();
        if(itemStack.getType().isAir()) return;
        ItemMeta itemMeta = itemStack.getItemMeta();
        PersistentDataContainer persistentDataContainer = itemMeta.getPersistentDataContainer();
        if(!persistentDataContainer.has(itemTool.getItemKey(), PersistentDataType.STRING)) return;
        event.setCancelled(true);
    }

    @EventHandler
    public void onPotionEffect(EntityPotionEffectEvent event) {
        if(!(event.getEntity() instanceof Player)) return;
        Player player = (Player) event.getEntity();
        if(plugin.getToolManager().getTools().containsKey("states")) {
            Status status = (Status) plugin.getToolManager().getTool("states");
            if (status.getStatusFrameByType(StatusType.SUN) != null) {
                if (event.getModifiedType().equals(PotionEffectType.UNLUCK) && event.getCause() == EntityPotionEffectEvent.Cause.PLUGIN) {
                    player.getAttribute(Attribute.GENERIC_LUCK).setBaseValue(1F);
                    return;
                }
                if (event.getModifiedType().equals(PotionEffectType.UNLUCK) && event.getCause() == EntityPotionEffectEvent.Cause.EXPIRATION) {
                    player.getAttribute(Attribute.GENERIC_LUCK).setBaseValue(0F);
                    return;
                }
            }
            if (status.getStatusFrameByType(StatusType.ZOMBIFICATION) != null) {
                if (event.getModifiedType().equals(PotionEffectType.LUCK) && event.getCause() == EntityPotionEffectEvent.Cause.PLUGIN) {
                    // A plugin-caused LUCK change sets luck to -1. When LUCK later expires, the
                    // player is killed and luck is reset to 0.
                    player.getAttribute(Attribute.GENERIC_LUCK).setBaseValue(-1F);
                    return;
                }
                if (event.getModifiedType().equals(PotionEffectType.LUCK) && event.getCause() == EntityPotionEffectEvent.Cause.EXPIRATION) {
                    // Damage covers base max health plus absorption, e.g. 20 + 4 = 24. Current
                    // health modifiers beyond the base value are not counted.
                    double damage = player.getAttribute(Attribute.GENERIC_MAX_HEALTH).getBaseValue() + player.getAbsorptionAmount();
                    player.damage(damage);
                    player.getAttribute(Attribute.GENERIC_LUCK).setBaseValue(0F);
                    return;
                }
            }
        }
        // Cancels potion effects gained from eating when the eaten item carries the tag. Only
        // edible stacks count, and the off hand is checked only when the main hand is not edible.
        // For example, untagged bread in the main hand with a tagged item in the off hand ends at
        // the tag check and nothing is cancelled.
        if(event.getCause() != EntityPotionEffectEvent.Cause.FOOD) return;
        if(!plugin.getToolManager().getTools().containsKey("items")) return;
        ItemTool itemTool = (ItemTool) plugin.getToolManager().getTool("items");
        ItemStack itemStack = player.getInventory().getItemInMainHand();
        if(itemStack.getType().isAir() || !itemStack.getType().isEdible()) {
            itemStack = player.getInventory().getItemInOffHand();
            if(itemStack.getType().isAir() || !itemStack.getType().isEdible()) return;
        }
        ItemMeta itemMeta = itemStack.getItemMeta();
        PersistentDataContainer persistentDataContainer = itemMeta.getPersistentDataContainer();
        if(!persistentDataContainer.has(itemTool.getItemKey(), PersistentDataType.STRING)) return;
        event.setCancelled(true);
    }

    @EventHandler(ignoreCancelled = true)
    public void onPlayerTeleport(PlayerTeleportEvent event) {
        if(!plugin.getToolManager().getTools().containsKey("transitions")) return;
        TransitionTool transitionTool = (TransitionTool) plugin.getToolManager().getTool("transitions");
        Player player = event.getPlayer();
        if(player.getPersistentDataContainer().has(transitionTool.getKey(), PersistentDataType.STRING)) {
            player.getPersistentDataContainer().remove(transitionTool.getKey());
            return;
        }
        TransitionFrame transitionFrame = transitionTool.getFrameByType(TransitionType.TELEPORT);
        if(transitionFrame == null) return;
        TeleportTransition teleportTransition = (TeleportTransition) transitionFrame.getTransitionModel();
        // Only an overriding TeleportTransition takes over. In that case the transition runs with
        // the original destination and the vanilla teleport is cancelled.
        if(!teleportTransition.isOverride()) return;
        transitionTool.executeTransition(Sets.newHashSet(event.getPlayer()), transitionFrame.getName(), transitionTool, event.getTo());
        event.setCancelled(true);
    }

    @EventHandler
    public void onWater(EntityAirChangeEvent event) {
        if(!(event.getEntity() instanceof Player)) return;
        Player player = (Player) event.getEntity();
        if(!plugin.getToolManager().getTools().containsKey("states")) return;
        Status status = (Status) plugin.getToolManager().getTool("states");
        if(status.getStatusFrameByType(StatusType.WATER_OXYGEN) == null) return;
        WaterOxygenFrame waterOxygenFrame = (WaterOxygenFrame) status.getStatusFrameByType(StatusType.WATER_OXYGEN);
        if(!waterOxygenFrame.isActive()) return;
        if(!waterOxygenFrame.playerIsInWater(player)) return;
        if(event.getAmount() < player.getRemainingAir()) return;
        int minimum = -20;
        if(event.getAmount() >= minimum && event.getAmount() <= 0) return;
        event.setCancelled(true);
    }

    @EventHandler
    public void onBlockPlace(BlockPlaceEvent event) {
        if(!plugin.getToolManager().getTools().containsKey("states")) return;
        Status status = (Status) plugin.getToolManager().getTool("states");
        if(status.getStatusFrameByType(StatusType.WATER_OXYGEN) == null) return;
        WaterOxygenFrame waterOxygenFrame = (WaterOxygenFrame) status.getStatusFrameByType(StatusType.WATER_OXYGEN);
        Block block = event.getBlock();
        BlockState blockReplaced = event.getBlockReplacedState();
        Player player = event.getPlayer();
        Material blockType = block.getType();

        if(!blockType.name().contains("TORCH") && !blockType.name().contains("LANTERN")) return;
        if(blockReplaced.getType() != Material.WATER) return;
        if(!waterOxygenFrame.playerIsInWater(player)) return;
        event.setCancelled(true);
    }
}
