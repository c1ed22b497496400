/*
 * Routes Bukkit player, damage, interaction, potion, teleport and block-place events to the
 * plugin's tools, each looked up by key from the tool manager and cast to its concrete type.
 * Handlers share no fields beyond the plugin. State passes through the player data cache and
 * database, two metadata marks that handlers here read and then clear, the transition key in a
 * player's persistent data, and the luck effect and luck attribute, which the zombie-hit and
 * potion handlers use together. Join loads player data asynchronously and quit saves it before
 * dropping the cache entry. Death handles lives at once and runs the death tool one tick later,
 * and respawn then uses the stored death location.
 */
package com.eldalin.dtools3.listeners;

import com.eldalin.dtools3.DTools3;
import com.eldalin.dtools3.cache.player.PlayerData;
import com.eldalin.dtools3.cache.tools.Tool;
import com.eldalin.dtools3.cache.tools.basic.Status;
import com.eldalin.dtools3.cache.tools.basic.StatusType;
import com.eldalin.dtools3.cache.tools.basic.variants.EntityShuffleFrame;
import com.eldalin.dtools3.cache.tools.basic.variants.EntityTeleportFrame;
import com.eldalin.dtools3.cache.tools.basic.variants.InteractDamageFrame;
import com.eldalin.dtools3.cache.tools.basic.variants.WaterOxygenFrame;
import com.eldalin.dtools3.cache.tools.basic.variants.ZombificationFrame;
import com.eldalin.dtools3.cache.tools.death.Death;
import com.eldalin.dtools3.cache.tools.death.DeathFrame;
import com.eldalin.dtools3.cache.tools.items.ItemFrame;
import com.eldalin.dtools3.cache.tools.items.ItemTool;
import com.eldalin.dtools3.cache.tools.items.types.FailedTotemItem;
import com.eldalin.dtools3.cache.tools.player.PlayerTool;
import com.eldalin.dtools3.cache.tools.player.PlayerType;
import com.eldalin.dtools3.cache.tools.player.types.PlayerLossFinalLifeAction;
import com.eldalin.dtools3.cache.tools.transitions.TransitionFrame;
import com.eldalin.dtools3.cache.tools.transitions.TransitionTool;
import com.eldalin.dtools3.cache.tools.transitions.TransitionType;
import com.eldalin.dtools3.cache.tools.transitions.types.TeleportTransition;
import com.eldalin.dtools3.network.constants.MessageType;
import com.eldalin.dtools3.utils.Utils;
import com.google.common.collect.Sets;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.attribute.Attribute;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Zombie;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityPotionEffectEvent;
import org.bukkit.event.entity.EntityResurrectEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.potion.PotionEffectType;

/**
 * Bukkit listener that routes player events to the configured tools; each handler returns early,
 * or skips that tool's part, when its tool key ("states", "player", "death", "items",
 * "transitions") is absent from the tool manager, so disabled tools cost nothing.
 */
public class PlayerListener implements Listener {
    /**
     * Single route to the tool manager, SQL layer, player data cache, scheduler and message
     * handler used by every handler.
     */
    private final DTools3 plugin;

    public PlayerListener(DTools3 plugin) {
        this.plugin = plugin;
    }

    /**
     * Runs the JOIN frame before the data load starts; the SQL load and the delayed config message
     * are each started without the handler waiting on them.
     */
    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        final Player player = event.getPlayer();

        // Without a states tool there is no JOIN frame and the join line stays, but the player's
        // data is still loaded.
        if(plugin.getToolManager().getTools().containsKey("states")) {
            Status status = (Status) plugin.getToolManager().getTool("states");
            status.execute(Sets.newHashSet(player), StatusType.JOIN);

            event.setJoinMessage(null);
        }

        //Load PlayerData from database
        plugin.getSql().loadPlayerAsync(player).thenAccept(playerData -> {
            // The revived flag acts as a one-shot marker: it is cleared before any tool check, so
            // it is consumed even when no player tool or REVIVE frame exists, and REVIVE fires at
            // most once per set flag.
            if(!playerData.isRevived()) return;
            playerData.setRevived(false);
            if(!plugin.getToolManager().getTools().containsKey("player")) return;
            PlayerTool playerTool = (PlayerTool) plugin.getToolManager().getTool("player");
            if(playerTool.getPlayerFrame(PlayerType.REVIVE) == null) return;
            playerTool.executeByType(Sets.newHashSet(player), PlayerType.REVIVE);
        });
        // Sent 5 server ticks after join, on an asynchronous scheduler thread rather than the main
        // thread.
        plugin.getServer().getScheduler().runTaskLaterAsynchronously(plugin, () -> {
            //Send config message to players with mod features
            if (plugin.isModFeatures()) {
                plugin.getMessagesHandler().sendMessage(player, MessageType.CONFIG);
            }
        }, 5);
    }

    /**
     * The pre-login event runs off the main thread, so the lives lookup here is a synchronous
     * database call made before the player is on the server. Both the LIVES and LOSS_FINAL_LIFE
     * frames must exist for anyone to be refused.
     */
    @EventHandler
    public void onPlayerPreLogin(AsyncPlayerPreLoginEvent event) {
        if(!plugin.getToolManager().getTools().containsKey("player")) return;
        PlayerTool playerTool = (PlayerTool) plugin.getToolManager().getTool("player");
        if(playerTool.getPlayerFrame(PlayerType.LIVES) == null) return;
        if(playerTool.getPlayerFrame(PlayerType.LOSS_FINAL_LIFE) == null) return;

        PlayerLossFinalLifeAction playerLossFinalLifeAction = (PlayerLossFinalLifeAction) playerTool.getPlayerFrame(PlayerType.LOSS_FINAL_LIFE).getPlayerAction();

        int lives = plugin.getSql().playerLives(event.getUniqueId());

        // A result of -1 lets the player in like a positive count; only 0 or a negative other than
        // -1 refuses the login. For example, lives 0 or -3 kicks with the final-life message,
        // while lives 2 or -1 passes.
        if(lives == -1) return;

        if(lives > 0) return;


        event.disallow(AsyncPlayerPreLoginEvent.Result.KICK_OTHER, playerLossFinalLifeAction.getMessage());
    }

    @EventHandler
    public void onPlayerLeave(PlayerQuitEvent event) {
        final Player player = event.getPlayer();

        // Without a states tool there is no LEAVE frame and the quit line stays, but the player's
        // data is still saved.
        if(plugin.getToolManager().getTools().containsKey("states")) {
            Status status = (Status) plugin.getToolManager().getTool("states");
            status.execute(Sets.newHashSet(player), StatusType.LEAVE);

            event.setQuitMessage(null);
        }

        //Save data to database
        PlayerData playerData = plugin.getPlayerDataManager().getPlayerData(player);
        // Removal from the cache is chained after the save, so the cached data stays in place
        // while it is written and is dropped only once the save future completes normally.
        plugin.getSql().savePlayerAsync(playerData).thenAccept(p -> {
            plugin.getPlayerDataManager().removePlayerData(player);
        });

    }

    /**
     * Only non-lethal hits reach the frames. With 10 health and 4 final damage, both the teleport
     * and shuffle frames run, teleport first. At 10 damage this handler does nothing, which leaves
     * lethal hits to the EntityDamageEvent handler below.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onPlayerDamage(EntityDamageByEntityEvent event) {
        if(event.isCancelled()) return;
        if (!(event.getEntity() instanceof Player)) return;
        final Player player = (Player) event.getEntity();

        if(player.getHealth() > event.getFinalDamage()) {
            if(!plugin.getToolManager().getTools().containsKey("states")) return;
            Status status = (Status) plugin.getToolManager().getTool("states");
            if(status.getStatusFrameByType(StatusType.ENTITY_TELEPORT) != null) {
                EntityTeleportFrame entityTeleportFrame = (EntityTeleportFrame) status.getStatusFrameByType(StatusType.ENTITY_TELEPORT);
                entityTeleportFrame.applyEffect(player, event.getDamager());
            }
            if(status.getStatusFrameByType(StatusType.ENTITY_SHUFFLE) != null) {
                EntityShuffleFrame entityShuffleFrame = (EntityShuffleFrame) status.getStatusFrameByType(StatusType.ENTITY_SHUFFLE);
                entityShuffleFrame.applyEffect(player, event.getDamager());
            }
            return;
        }
    }


    /**
     * Mirror of the check above: it continues only when final damage is at least current health,
     * for example health 6 and damage 6. The event is not cancelled here; this handler only
     * chooses which death or item action runs for the lethal hit.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onPlayerDamage(EntityDamageEvent event) {
        //Handles lethal damage while the player holds a totem
        if(event.isCancelled()) return;
        if (!(event.getEntity() instanceof Player)) return;
        final Player player = (Player) event.getEntity();

        if(player.getHealth() > event.getFinalDamage()) return;

        if(!plugin.getToolManager().getTools().containsKey("death")) return;
        Tool<?> death = plugin.getToolManager().getTool("death");

        // The main hand is checked first, so with totems in both hands the main-hand stack is the
        // one whose id is read.
        if(player.getInventory().getItemInMainHand().getType() == Material.TOTEM_OF_UNDYING
                || player.getInventory().getItemInOffHand().getType() == Material.TOTEM_OF_UNDYING) {
            //Totem
            if(event.getCause().name().equalsIgnoreCase("KILL") || event.getCause().name().equalsIgnoreCase("VOID")) return;

            ItemTool itemTool = (ItemTool) plugin.getToolManager().getTool("items");
            ItemStack itemStack = player.getInventory().getItemInMainHand().getType() == Material.TOTEM_OF_UNDYING ? player.getInventory().getItemInMainHand() : player.getInventory().getItemInOffHand();

            if(itemStack.getType().isAir() || itemStack.getType() != Material.TOTEM_OF_UNDYING) return;
            ItemMeta itemMeta = itemStack.getItemMeta();
            PersistentDataContainer pdc = itemMeta.getPersistentDataContainer();
            // Without an items tool no totem carries an id, so it is a plain totem.
            if (itemTool == null || !pdc.has(itemTool.getItemKey(), PersistentDataType.STRING)) {
                death.execute(Sets.newHashSet(player), "TOTEM");
                return;
            }
            //If the totem has an id, execute the item
            String itemId = pdc.get(itemTool.getItemKey(), PersistentDataType.STRING);
            if(itemId == null) {
                death.execute(Sets.newHashSet(player), "TOTEM");
                return;
            }
            ItemFrame itemFrame = itemTool.getFrames().get(itemId);
            // Items that are not damage-triggered, or whose id has no configured frame, still get a
            // totem death action keyed by id, for example "TOTEM_" plus id.
            if(itemFrame == null || !itemFrame.getItemType().isDamage()) {
                death.execute(Sets.newHashSet(player), "TOTEM_" + itemId);
                return;
            }

            // The boolean from executeItem decides the outcome: true ends the handler, and false
            // falls through to the same id-keyed totem death action. For example, id "phoenix"
            // yields "TOTEM_phoenix" whether the frame is missing, not damage-triggered or returns
            // false.
            if(itemTool.executeItem(Sets.newHashSet(player), itemId, itemStack)) return;

            death.execute(Sets.newHashSet(player), "TOTEM_" + itemId);
        }
    }
    /**
     * Life loss runs synchronously inside the death event, while the death tool waits for the next
     * tick. So for the same cause, the loss-of-life action runs before the death action.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onPlayerDeath(PlayerDeathEvent event) {
        Player player = event.getEntity();
        // The cause is the damage cause enum name, such as "FALL", or "ALL" when no last damage is
        // recorded. The same string is passed to the LOSS_LIFE action and selects the death frame.
        String cause = player.getLastDamageCause() != null ? player.getLastDamageCause().getCause().name() : "ALL";

        if(plugin.getToolManager().getTools().containsKey("player")) {
            PlayerTool playerTool = (PlayerTool) plugin.getToolManager().getTool("player");

            // These returns leave the whole handler, not just this block. When a player tool
            // exists but lacks either frame, no death action is scheduled and the death message is
            // kept.
            if(playerTool.getPlayerFrame(PlayerType.LIVES) == null) return; //If PlayerType.LIVES is null, then the player is not in the lives mode
            if(playerTool.getPlayerFrame(PlayerType.LOSS_LIFE) == null) return;
            playerTool.executeByType(Sets.newHashSet(player), PlayerType.LOSS_LIFE, 1, cause, playerTool);
        }
        //Run 1 tick after death
        plugin.getServer().getScheduler().runTask(plugin, () -> {
            if(plugin.getToolManager().getTools().containsKey("death")) {
                Death death = (Death) plugin.getToolManager().getTool("death");
                death.execute(Sets.newHashSet(player), cause);
            }
        });

        // Null removes the broadcast death message for every death that reaches this point.
        event.setDeathMessage(null);
    }

    /**
     * Acts only for players carrying the "dtools3-temp-death" mark; this listener only reads and
     * clears it. The cause is recomputed the same way as on death, so it selects the same death
     * frame unless the last damage cause changed in between.
     */
    @EventHandler
    public void onPlayerRespawn(PlayerRespawnEvent event) {
        if(!plugin.getToolManager().getTools().containsKey("death")) return;
        Player player = event.getPlayer();

        Death death = (Death) plugin.getToolManager().getTool("death");
        String cause = player.getLastDamageCause() != null ? player.getLastDamageCause().getCause().name() : "ALL";

        //Get on player metadata the death location
        if(!player.hasMetadata("dtools3-temp-death")) return;
        String locationString = player.getMetadata("dtools3-temp-death").get(0).asString();

        Location location = Utils.convertStringToLocation(locationString);

        // Cleared at once, so a later respawn without a fresh mark keeps the normal respawn
        // location.
        player.removeMetadata("dtools3-temp-death", plugin);

        DeathFrame deathFrame = death.getDeathFrameByDeathCause(cause);
        // The game mode comes from the death frame for the cause, and the respawn point is the
        // stored location parsed back from its string form.
        player.setGameMode(deathFrame.getGameMode());
        event.setRespawnLocation(location);

        if(plugin.getToolManager().getTools().containsKey("player")) {
            PlayerData playerData = plugin.getPlayerDataManager().getPlayerData(player);
            // RESPAWN_LIFE runs only while the cached lives data reports the player as live. A
            // player out of lives still gets the frame's game mode and location, but no life
            // action.
            if(!playerData.getLives().isLive()) return;
            PlayerTool playerTool = (PlayerTool) plugin.getToolManager().getTool("player");
            playerTool.executeByType(Sets.newHashSet(player), PlayerType.RESPAWN_LIFE, cause, playerTool);
        }
    }

    /**
     * Runs only for items whose type is flagged for consumption. This handler does not cancel the
     * event, so the consume proceeds after the action.
     */
    @EventHandler
    public void onPlayerConsume(PlayerItemConsumeEvent event) {
        if(!plugin.getToolManager().getTools().containsKey("items")) return;
        ItemTool itemTool = (ItemTool) plugin.getToolManager().getTool("items");
        ItemStack itemStack = event.getItem();
        if(itemStack.getType().isAir()) return;
        ItemMeta itemMeta = itemStack.getItemMeta();
        PersistentDataContainer pdc = itemMeta.getPersistentDataContainer();
        if (!pdc.has(itemTool.getItemKey(), PersistentDataType.STRING)) return;

        String itemId = pdc.get(itemTool.getItemKey(), PersistentDataType.STRING);
        if(itemId == null) return;

        Player player = event.getPlayer();
        ItemFrame itemFrame = itemTool.getFrames().get(itemId);
        if(itemFrame == null) return;
        if(!itemFrame.getItemType().isInteractConsume()) return;

        itemTool.executeItem(Sets.newHashSet(player), itemId, itemStack);
    }

    /**
     * Right-clicks on a block whose material has an interact-damage frame apply that frame to the
     * player; the click itself is not cancelled.
     */
    @EventHandler
    public void onInteractDamage(PlayerInteractEvent event) {
        if(event.getAction() != Action.RIGHT_CLICK_BLOCK) return;
        if(!plugin.getToolManager().getTools().containsKey("states")) return;
        Status states = (Status) plugin.getToolManager().getTool("states");
        Block block = event.getClickedBlock();
        if(block == null) return;
        InteractDamageFrame interactDamageFrame = states.getInteractDamageFrameByMaterial(block.getType());
        if(interactDamageFrame == null) return;
        interactDamageFrame.applyEffect(event.getPlayer(), block.getType());
    }

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
        if(!plugin.getToolManager().getTools().containsKey("items")) return;
        ItemTool itemTool = (ItemTool) plugin.getToolManager().getTool("items");
        ItemStack itemStack = event.getItem();
        if(itemStack == null) return;
        ItemMeta itemMeta = itemStack.getItemMeta();
        if(itemMeta == null) return;
        PersistentDataContainer pdc = itemMeta.getPersistentDataContainer();
        if (!pdc.has(itemTool.getItemKey(), PersistentDataType.STRING)) return;

        String itemId = pdc.get(itemTool.getItemKey(), PersistentDataType.STRING);
        if(itemId == null) return;

        Player player = event.getPlayer();
        ItemFrame itemFrame = itemTool.getFrames().get(itemId);
        if(itemFrame == null) return;
        // The game refuses to start eating at full food (20), so dropping the level to 19 lets the
        // next right-click eat the item. This click returns without running any action, so a full
        // player needs two clicks.
        if(itemFrame.isBypassFood() && (event.getAction() == Action.RIGHT_CLICK_BLOCK || event.getAction() == Action.RIGHT_CLICK_AIR) && itemFrame.getItemType().isInteractConsume()) {
            //Bypass no food
            if(player.getFoodLevel() == 20) {
                //Lower the food level so the item can be eaten
                player.setFoodLevel(19);
                return;
            }
        }
        // Right-clicks run the item and return, so one click never runs both the right and left
        // branches. The left branch is reached only for left-click actions.
        if((event.getAction() == Action.RIGHT_CLICK_BLOCK || event.getAction() == Action.RIGHT_CLICK_AIR) && itemFrame.getItemType().isInteractRight()) {
            itemTool.executeItem(Sets.newHashSet(player), itemId, itemStack);
            return;
        }
        if((event.getAction() == Action.LEFT_CLICK_AIR || event.getAction() == Action.LEFT_CLICK_BLOCK) && itemFrame.getItemType().isInteractLeft()) {
            itemTool.executeItem(Sets.newHashSet(player), itemId, itemStack);
        }
    }

    /**
     * Only player targets count. The stack comes from the hand that made the interaction, so an
     * off-hand interaction reads the off-hand item, and the clicked player is handed to the action
     * as its target.
     */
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
        PersistentDataContainer pdc = itemMeta.getPersistentDataContainer();
        if(itemStack.getType().isAir()) return;
        if (!pdc.has(itemTool.getItemKey(), PersistentDataType.STRING)) return;
        Player target = (Player) entity;
        String itemId = pdc.get(itemTool.getItemKey(), PersistentDataType.STRING);
        if(itemId == null) return;
        ItemFrame itemFrame = itemTool.getFrames().get(itemId);
        if(itemFrame == null) return;
        if(!itemFrame.getItemType().isInteractRightEntity()) return;

        itemTool.executeItem(Sets.newHashSet(player), itemId, itemStack, target);
    }

    /**
     * Two roles share this handler: a zombie hitting a player may start zombification, and a
     * player hitting any entity may trigger an attack-type item in the main hand. It runs at
     * default priority, before the HIGHEST damage handlers above, and does not check cancellation.
     */
    @EventHandler
    public void onPlayerAttackEntities(EntityDamageByEntityEvent event) {
        if(!(event.getDamager() instanceof Player)) {
            if(!(event.getDamager() instanceof Zombie)) return;
            //Damager is a zombie
            if(!(event.getEntity() instanceof Player)) return;
            Player player = (Player) event.getEntity();
            if(!plugin.getToolManager().getTools().containsKey("states")) return;
            Status status = (Status) plugin.getToolManager().getTool("states");
            if(status.getStatusFrameByType(StatusType.ZOMBIFICATION) == null) return;

            // While the player has the luck effect, further zombie hits do not call applyEffect.
            // onPotionEffect turns the natural expiry of a plugin-given luck effect into lethal
            // damage.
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

        PersistentDataContainer pdc = itemMeta.getPersistentDataContainer();
        if (!pdc.has(itemTool.getItemKey(), PersistentDataType.STRING)) return;

        String itemId = pdc.get(itemTool.getItemKey(), PersistentDataType.STRING);
        if(itemId == null) return;

        ItemFrame itemFrame = itemTool.getFrames().get(itemId);
        if(itemFrame == null) return;
        if(!itemFrame.getItemType().isAttack()) return;

        // The victim's entity type and the damager's type, which is always PLAYER on this path,
        // are passed to the attack action.
        itemTool.executeItem(Sets.newHashSet(player), itemId, itemStack, event.getEntityType(), event.getDamager().getType());
    }

    /**
     * The "dtools3-custom-totem" mark is removed before the id lookup, so the next resurrection
     * consumes it even when the id maps to no totem type. Only FailedTotem cancels the
     * resurrection, so the totem does not save the player.
     */
    @EventHandler
    public void onTotemDeath(EntityResurrectEvent event) {
        if (!(event.getEntity() instanceof Player)) return;
        Player player = (Player) event.getEntity();
        if (!player.hasMetadata("dtools3-custom-totem")) return;
        int totemType = player.getMetadata("dtools3-custom-totem").get(0).asInt();
        player.removeMetadata("dtools3-custom-totem", plugin);
        FailedTotemItem.TotemType totem = FailedTotemItem.TotemType.getById(totemType);
        if(totem == null) return;
        if(totem == FailedTotemItem.TotemType.FailedTotem)
            event.setCancelled(true);
    }

    /**
     * Any food change, up or down, is cancelled while the main hand holds an item carrying the
     * item key, whatever its id and whether or not it has a frame. Off-hand items are not checked.
     */
    @EventHandler
    public void onFoodLevelChange(FoodLevelChangeEvent event) {
        if(!(event.getEntity() instanceof Player)) return;
        Player player = (Player) event.getEntity();
        //Keep the food level while holding a custom item in the main hand
        if(!plugin.getToolManager().getTools().containsKey("items")) return;
        ItemTool itemTool = (ItemTool) plugin.getToolManager().getTool("items");
        ItemStack itemStack = player.getInventory().getItemInMainHand();
        if(itemStack.getType().isAir()) return;
        ItemMeta itemMeta = itemStack.getItemMeta();
        PersistentDataContainer pdc = itemMeta.getPersistentDataContainer();
        if (!pdc.has(itemTool.getItemKey(), PersistentDataType.STRING)) return;
        event.setCancelled(true);
    }

    @EventHandler
    public void onPotionEffect(EntityPotionEffectEvent event) {
        if(!(event.getEntity() instanceof Player)) return;
        Player player = (Player) event.getEntity();

        if(plugin.getToolManager().getTools().containsKey("states")) {
            Status status = (Status) plugin.getToolManager().getTool("states");
            // The base value of the luck attribute carries status state. With a SUN frame, a
            // plugin-given unluck effect sets it to 1 and the effect's natural expiry sets it back
            // to 0. With a ZOMBIFICATION frame, a plugin-given luck effect sets it to -1.
            if(status.getStatusFrameByType(StatusType.SUN) != null) {
                if(event.getModifiedType().equals(PotionEffectType.UNLUCK) && event.getCause() == EntityPotionEffectEvent.Cause.PLUGIN) {
                    player.getAttribute(Attribute.GENERIC_LUCK).setBaseValue(1);
                    return;
                } else if(event.getModifiedType().equals(PotionEffectType.UNLUCK) && event.getCause() == EntityPotionEffectEvent.Cause.EXPIRATION) {
                    player.getAttribute(Attribute.GENERIC_LUCK).setBaseValue(0);
                    return;
                }
            }
            if(status.getStatusFrameByType(StatusType.ZOMBIFICATION) != null) {
                if(event.getModifiedType().equals(PotionEffectType.LUCK) && event.getCause() == EntityPotionEffectEvent.Cause.PLUGIN) {
                    player.getAttribute(Attribute.GENERIC_LUCK).setBaseValue(-1);
                    return;
                } else if(event.getModifiedType().equals(PotionEffectType.LUCK) && event.getCause() == EntityPotionEffectEvent.Cause.EXPIRATION) {
                    // The damage is base max health plus absorption so that it covers the whole
                    // pool; for example, 20 base and 4 absorption deals 24. The base value ignores
                    // attribute modifiers. Only natural expiry triggers this; other removal causes
                    // go on to the FOOD check below and return there.
                    double damage = player.getAttribute(Attribute.GENERIC_MAX_HEALTH).getBaseValue()+ player.getAbsorptionAmount();
                    player.damage(damage);
                    player.getAttribute(Attribute.GENERIC_LUCK).setBaseValue(0);
                    return;
                }
            }
        }
        // Food-caused effects from an edible keyed item are cancelled, for example the effects a
        // keyed golden apple would give. The main hand is checked first, and the off hand only
        // when the main hand is empty or not edible.
        if(event.getCause() != EntityPotionEffectEvent.Cause.FOOD) return;

        if(!plugin.getToolManager().getTools().containsKey("items")) return;
        ItemTool itemTool = (ItemTool) plugin.getToolManager().getTool("items");
        ItemStack itemStack = player.getInventory().getItemInMainHand();
        if(itemStack.getType().isAir() || !itemStack.getType().isEdible()) {
            itemStack = player.getInventory().getItemInOffHand();
            if(itemStack.getType().isAir() || !itemStack.getType().isEdible()) return;
        }

        ItemMeta itemMeta = itemStack.getItemMeta();
        PersistentDataContainer pdc = itemMeta.getPersistentDataContainer();
        if (!pdc.has(itemTool.getItemKey(), PersistentDataType.STRING)) return;
        event.setCancelled(true);
    }

    @EventHandler(ignoreCancelled = true)
    public void onPlayerTeleport(PlayerTeleportEvent event) {
        if(!plugin.getToolManager().getTools().containsKey("transitions")) return;
        TransitionTool transitionTool = (TransitionTool) plugin.getToolManager().getTool("transitions");
        TransitionFrame frame = transitionTool.getFrameByType(TransitionType.TELEPORT);
        Player player = event.getPlayer();
        if(frame == null) return;
        TeleportTransition teleportTransition = (TeleportTransition) frame.getTransitionModel();
        // In override mode every teleport becomes the transition. A player carrying the transition
        // key has it removed and the teleport goes ahead once; otherwise the transition runs
        // toward the original destination and the teleport is cancelled. Without override, only
        // players carrying the key get the transition, and their key is kept.
        if(teleportTransition.isOverride()) {
            //Check if the player has the transition key
            if(player.getPersistentDataContainer().has(transitionTool.getKey(), PersistentDataType.STRING)) {
                //If the player has it, remove the transition key
                player.getPersistentDataContainer().remove(transitionTool.getKey());
                return;
            }
            transitionTool.executeTransition(Sets.newHashSet(event.getPlayer()), frame.getName(), transitionTool, event.getTo());
            event.setCancelled(true);
            return;
        }
        //Check if the player has the transition key
        if(!player.getPersistentDataContainer().has(transitionTool.getKey(), PersistentDataType.STRING)) return;
        transitionTool.executeTransition(Sets.newHashSet(event.getPlayer()), frame.getName(), transitionTool, event.getTo());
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
        // Matching by substring covers every material whose name contains TORCH or LANTERN, such
        // as wall, soul and redstone variants. Placement is cancelled only when such a block
        // replaces water and the frame reports the player in water.
        if (!blockType.name().contains("TORCH") && !blockType.name().contains("LANTERN")) return;
        if(blockReplaced.getType() != Material.WATER) return;
        if(!waterOxygenFrame.playerIsInWater(player)) return;

        event.setCancelled(true);
    }

}
