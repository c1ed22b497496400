/*
 * Handles one command and its tab completion for a Bukkit plugin. onCommand switches on the first
 * argument to a subcommand, and most subcommands fetch a tool from the plugin's tool manager by a
 * fixed key. They then check a permission, parse the remaining arguments into ids, target players,
 * amounts or a ToolExecutor, and run the tool's frames for those players. onTabComplete and
 * getPlayArguments suggest values for each argument position of the same subcommands, drawing on
 * the same tool keys, frame ids and online player names.
 */
package com.eldalin.dtools3.commands;

import com.eldalin.dtools3.DTools3;
import com.eldalin.dtools3.cache.player.PlayerData;
import com.eldalin.dtools3.cache.tools.ToolExecutor;
import com.eldalin.dtools3.cache.tools.basic.Status;
import com.eldalin.dtools3.cache.tools.basic.StatusFrame;
import com.eldalin.dtools3.cache.tools.basic.variants.StateVariant;
import com.eldalin.dtools3.cache.tools.items.ItemFrame;
import com.eldalin.dtools3.cache.tools.items.ItemTool;
import com.eldalin.dtools3.cache.tools.objectives.ObjectiveTool;
import com.eldalin.dtools3.cache.tools.objectives.others.ObjectiveStateFrame;
import com.eldalin.dtools3.cache.tools.player.PlayerFrame;
import com.eldalin.dtools3.cache.tools.player.PlayerTool;
import com.eldalin.dtools3.cache.tools.roulette.Roulette;
import com.eldalin.dtools3.cache.tools.roulette.RoulettePartFrame;
import com.eldalin.dtools3.cache.tools.smachine.SlotMachineFrame;
import com.eldalin.dtools3.cache.tools.smachine.SlotMachineTool;
import com.eldalin.dtools3.cache.tools.transitions.TransitionTool;
import com.eldalin.dtools3.files.PathParams;
import com.eldalin.dtools3.utils.Utils;
import com.google.common.collect.Sets;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabExecutor;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

@SuppressWarnings("ALL")
public class MainCommand implements TabExecutor {
    /**
     * Shared by every subcommand for messages, the tool manager, player data, reload and the SQL
     * layer.
     */
    private final DTools3 plugin;

    public MainCommand(DTools3 plugin){
        this.plugin = plugin;
    }

    /**
     * Every path ends in return true, either directly or through the break to the final return.
     * Bukkit therefore never prints the command's configured usage, so each usage hint here comes
     * from plugin.sendMessage.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // With no arguments, only senders holding dtools3.play get the unknown-usage message;
        // everyone else gets nothing.
        if(args.length == 0){
            if(!sender.hasPermission("dtools3.play")) return true;
            plugin.sendMessage(sender, "usages.unknown");
            return true;
        }
        // A switch on a String is case-sensitive, so "PLAY" reaches the default branch and gets
        // the unknown-usage message.
        switch (args[0]){
            case "play":
                if(!sender.hasPermission("dtools3.play")){
                    plugin.sendMessage(sender, "no-permission");
                    return true;
                }
                // After the tool name, the handled counts are 3 (targets), 4 (targets and
                // sub-option) and 6 (targets, sub-option, executor tool and its option). Any other
                // count falls through to the sender-only run further down.
                if(args.length < 2){
                    plugin.sendMessage(sender, "usages.play");
                    return true;
                }
                String tool = args[1];
                if(args.length == 3){
                    String playersArray = args[2];
                    // "*" or any case of "all" is passed on as an empty player set, not as a list
                    // of players.
                    if(playersArray.equals("*")|| playersArray.equalsIgnoreCase("all")){
                        plugin.getToolManager().executeTool(tool, new HashSet<>(), null);
                        return true;
                    }
                    // An empty result from Utils.getPlayers is the only not-found signal used
                    // here.
                    Set<Player> playersSet = Utils.getPlayers(playersArray);
                    if(playersSet.isEmpty()){
                        plugin.sendMessage(sender, "player-not-found");
                        return true;
                    }
                    plugin.getToolManager().executeTool(tool, playersSet, null);
                    return true;
                }
                if(args.length == 4){
                    String playersArray = args[2];
                    String subOption = args[3];
                    if(playersArray.equals("*")|| playersArray.equalsIgnoreCase("all")){
                        plugin.getToolManager().executeTool(tool, new HashSet<>(), subOption);
                        return true;
                    }
                    Set<Player> playersSet = Utils.getPlayers(playersArray);
                    if(playersSet.isEmpty()){
                        plugin.sendMessage(sender, "player-not-found");
                        return true;
                    }
                    plugin.getToolManager().executeTool(tool, playersSet, subOption);
                    return true;
                }
                if(args.length == 6){
                    String playersArray = args[2];
                    String subOption = args[3];
                    String toolExecutorId = args[4];
                    String option = args[5];
                    // The executor's tool id must be a key in the tool manager, and it is checked
                    // before any target is resolved. For example, "/cmd play a all b x y" with no
                    // tool "x" only reports tool-executor-not-found.
                    if(!plugin.getToolManager().getTools().containsKey(toolExecutorId)){
                        plugin.sendMessage(sender, "tool-executor-not-found");
                        return true;
                    }
                    ToolExecutor toolExecutor = new ToolExecutor(toolExecutorId, option);
                    if(playersArray.equals("*")|| playersArray.equalsIgnoreCase("all")){
                        plugin.getToolManager().executeTool(tool, new HashSet<>(), subOption, toolExecutor);
                        return true;
                    }
                    Set<Player> playersSet = Utils.getPlayers(playersArray);
                    if(playersSet.isEmpty()){
                        sender.sendMessage(plugin.getMessage("player-not-found"));
                        return true;
                    }
                    plugin.getToolManager().executeTool(tool, playersSet, subOption, toolExecutor);
                    return true;
                }
                // Reached with 2, 5 or more than 6 arguments. The tool then runs only for a player
                // sender, with a null sub-option, and the console gets no reply.
                if(!(sender instanceof Player)) return true;
                Player player = (Player) sender;
                plugin.getToolManager().executeTool(tool, Collections.singleton(player), null);
                break;
            case "tp":
                // The tool is looked up before the permission check, so without a "transitions"
                // tool the command ends silently, even for senders without permission.
                if(!plugin.getToolManager().getTools().containsKey("transitions")) return true;
                TransitionTool transitions = (TransitionTool) plugin.getToolManager().getTool("transitions");
                if(!sender.hasPermission("dtools3.tp")) {
                    plugin.sendMessage(sender, "no-permission");
                    return true;
                }
                if(args.length < 3){
                    plugin.sendMessage(sender, "usages.tp");
                    return true;
                }
                String playersArray = args[1];
                String target = args[2];
                // A target that names an online player wins, and that player's current location is
                // used. Otherwise the text is handed to Utils.convertStringToLocation. This is
                // computed even when the target is "back", which never uses it.
                Player targetPlayer = Bukkit.getPlayer(target);
                Location locationToTeleport = targetPlayer != null ? targetPlayer.getLocation() : Utils.convertStringToLocation(target);
                if(playersArray.equals("*") || playersArray.equalsIgnoreCase("all")){
                    // The everyone branch walks the player data manager's cache, not
                    // Bukkit.getOnlinePlayers as give does.
                    for(PlayerData playerData : plugin.getPlayerDataManager().getPlayers().values()){
                        // bypassTransition(player, true) is called for each player before either
                        // kind of move, whether "back" or a location.
                        transitions.bypassTransition(playerData.getPlayer(), true);
                        // Any case of "back" sends each player to its saved location through
                        // PlayerData instead of to locationToTeleport.
                        if(target.equalsIgnoreCase("back")){
                            playerData.teleportToSaveLocation(plugin);
                            continue;
                        }
                        playerData.getPlayer().teleport(locationToTeleport);
                    }
                    return true;
                }
                Set<Player> playersSet = Utils.getPlayers(playersArray);
                if(playersSet.isEmpty()){
                    sender.sendMessage(plugin.getMessage("player-not-found"));
                    return true;
                }
                for(Player p : playersSet){
                    if(p == null) continue;
                    // The PlayerData found for p is used without a null check.
                    PlayerData playerData = plugin.getPlayerDataManager().getPlayerData(p);
                    transitions.bypassTransition(p, true);
                    if(target.equalsIgnoreCase("back")){
                        playerData.teleportToSaveLocation(plugin);
                        continue;
                    }
                    p.teleport(locationToTeleport);
                }
                break;
            case "slot_machine":
                // The tool key is "slot_machines" while the subcommand is "slot_machine". Renaming
                // either one alone breaks the lookup.
                if(!plugin.getToolManager().getTools().containsKey("slot_machines")) return true;
                SlotMachineTool slotMachines = (SlotMachineTool) plugin.getToolManager().getTool("slot_machines");
                if(!sender.hasPermission("dtools3.slot_machine")) {
                    plugin.sendMessage(sender, "no-permission");
                    return true;
                }
                if(args.length < 2){
                    plugin.sendMessage(sender, "usages.slot_machine");
                    return true;
                }
                String slotMachineId = args[1];
                // An unknown slot machine id ends the command with no message. The machine is the
                // sender's, so the console gets nothing here.
                SlotMachineFrame slotMachineFrame = slotMachines.getFrames().get(slotMachineId);
                if(slotMachineFrame == null) return true;
                if(!(sender instanceof Player)) return true;
                // Sets.newHashSet gives a one-element mutable set holding the sender.
                slotMachines.execute(Sets.newHashSet((Player) sender), slotMachineId);
                break;
            case "give":
                if(!plugin.getToolManager().getTools().containsKey("items")) return true;
                ItemTool itemTool = (ItemTool) plugin.getToolManager().getTool("items");
                if(!sender.hasPermission("dtools3.items.give")) {
                    plugin.sendMessage(sender, "no-permission");
                    return true;
                }
                if(args.length < 3){
                    plugin.sendMessage(sender, "usages.give");
                    return true;
                }
                String itemId = args[1];
                // target and playersSet were declared in the tp case. All cases share the switch
                // block's scope, so later cases assign these variables rather than redeclare them.
                // Moving or removing the tp case would break this.
                target = args[2];
                String amount = args.length >= 4 ? args[3] : "1";
                // The item id must be an exact key of the items tool's frames.
                if(!itemTool.getFrames().containsKey(itemId)) {
                    plugin.sendMessage(sender, "item-not-found");
                    return true;
                }
                ItemFrame itemFrame = itemTool.getFrames().get(itemId);
                ItemStack itemStack = itemFrame.getItemStack();
                // The amount must parse as an integer, otherwise the usage is sent. It defaults to 1
                // when the fourth argument is absent.
                int amountInt;
                try{
                    amountInt = Integer.parseInt(amount);
                }catch (NumberFormatException exception){
                    plugin.sendMessage(sender, "usages.give");
                    return true;
                }
                // The frame's stack is cloned so setting the amount does not change the configured
                // item. Each recipient's addItem gets a copy of that clone, as addItem may shrink it.
                ItemStack itemStackClone = itemStack.clone();
                // The parsed amount is not range-checked here, so zero or negative values reach
                // setAmount unchanged.
                itemStackClone.setAmount(amountInt);
                if(target.equals("*") || target.equalsIgnoreCase("all")){
                    for(Player p : Bukkit.getOnlinePlayers()){
                        // addItem returns the stacks that did not fit. That return value is not
                        // used here, so a full inventory receives only what fits.
                        p.getInventory().addItem(itemStackClone.clone());
                    }
                    return true;
                }
                playersSet = Utils.getPlayers(target);
                if(playersSet.isEmpty()){
                    sender.sendMessage(plugin.getMessage("player-not-found"));
                    return true;
                }
                for(Player p : playersSet){
                    p.getInventory().addItem(itemStackClone.clone());
                }
                break;
            case "roulette":
                if(!plugin.getToolManager().getTools().containsKey("roulette")) return true;
                Roulette rouletteTool = (Roulette) plugin.getToolManager().getTool("roulette");
                if(!sender.hasPermission("dtools3.roulette")) {
                    plugin.sendMessage(sender, "no-permission");
                    return true;
                }
                if(args.length < 3){
                    plugin.sendMessage(sender, "usages.roulette");
                    return true;
                }
                String rouletteId = args[1];
                target = args[2];

                RoulettePartFrame rouletteFrame = rouletteTool.getFrames().get(rouletteId);
                // An unknown roulette id ends the command with no message.
                if(rouletteFrame == null) return true;
                // The roulette runs for the named targets; "*" and "all" stand for every player.
                boolean everyone = target.equals("*")|| target.equalsIgnoreCase("all");
                // For everyone, playersSet is the empty set and the not-found check below is
                // skipped.
                playersSet = everyone ? new HashSet<>() : Utils.getPlayers(target);
                if(!everyone && playersSet.isEmpty()){
                    sender.sendMessage(plugin.getMessage("player-not-found"));
                    return true;
                }
                ToolExecutor toolExecutor;
                if(args.length >= 4){
                    String toolExecutorId = args[3];
                    // A leading quote marks the rest of the arguments as a message. For example,
                    // the arguments roulette r1 all "Big win!" give args[3] = "\"Big" and args[4]
                    // = "win!\"", and getToolExecutor joins them into the frame colour followed by
                    // "Big win!".
                    if(toolExecutorId.startsWith("\"")){
                        toolExecutor = getToolExecutor(args, rouletteFrame, rouletteId);
                        // The everyone case goes through the tool manager under the "roulette"
                        // key, while named targets call rouletteTool.execute directly with the
                        // resolved set.
                        if(target.equals("*")|| target.equalsIgnoreCase("all")){
                            plugin.getToolManager().executeTool("roulette", new HashSet<>(), rouletteId, toolExecutor);
                            return true;
                        }
                        rouletteTool.execute(playersSet, rouletteId, toolExecutor);
                        return true;
                    }
                    // Reached only when args[3] is not quoted. A tool name needs its option after
                    // it, so "/cmd roulette <id> <target> <tool>" alone gets the usage.
                    if(args.length < 5){
                        plugin.sendMessage(sender, "usages.roulette");
                        return true;
                    }
                    String option = args[4];
                    // As in play, the executor's tool id is checked against the tool manager's
                    // keys before the executor is built.
                    if(!plugin.getToolManager().getTools().containsKey(toolExecutorId)){
                        plugin.sendMessage(sender, "tool-executor-not-found");
                        return true;
                    }
                    toolExecutor = new ToolExecutor(toolExecutorId, option);
                    if(target.equals("*")|| target.equalsIgnoreCase("all")){
                        plugin.getToolManager().executeTool("roulette", new HashSet<>(), rouletteId, toolExecutor);
                        return true;
                    }
                    rouletteTool.execute(playersSet, rouletteId, toolExecutor);
                    return true;
                }
                // Without a fourth argument, the roulette runs directly with playersSet. For "*"
                // or "all" that set is empty, and this path does not go through executeTool.
                rouletteTool.execute(playersSet, rouletteId);
                break;
            case "states":
                if(!plugin.getToolManager().getTools().containsKey("states")) return true;
                Status statesTool = (Status) plugin.getToolManager().getTool("states");
                if(!sender.hasPermission("dtools3.states")) {
                    plugin.sendMessage(sender, "no-permission");
                    return true;
                }
                if(args.length < 2){
                    plugin.sendMessage(sender, "usages.states");
                    return true;
                }
                String stateId = args[1];
                // "show" is matched before the frame lookup, so it always lists states. A state
                // frame whose id is "show" cannot be run from here.
                if(stateId.equals("show")){
                    for(StatusFrame statusFrame : statesTool.getFrames().values()){
                        // Only frames that are StateVariant have an active flag, so any other
                        // StatusFrame is skipped in the listing.
                        if(!(statusFrame instanceof StateVariant)) continue;
                        StateVariant stateVariant = (StateVariant) statusFrame;
                        plugin.sendMessage(sender, "states.show", PathParams.from("%state_id%", statusFrame.getName()), PathParams.from("%state_active%", String.valueOf(stateVariant.isActive())));
                    }
                    return true;
                }
                if(!statesTool.getFrames().containsKey(stateId)) {
                    plugin.sendMessage(sender, "state-not-found");
                    return true;
                }
                // The state runs for the sender alone, so the console gets no reply after a valid
                // id.
                if(!(sender instanceof Player)) return true;
                statesTool.execute(Sets.newHashSet((Player) sender), stateId);
                break;
            case "player":
                if(!plugin.getToolManager().getTools().containsKey("player")) return true;
                PlayerTool playerTool = (PlayerTool) plugin.getToolManager().getTool("player");
                if(!sender.hasPermission("dtools3.player")) {
                    plugin.sendMessage(sender, "no-permission");
                    return true;
                }
                if(args.length < 3){
                    plugin.sendMessage(sender, "usages.player");
                    return true;
                }
                String playerId = args[1];
                target = args[2];
                // The quantity is parsed before the frame lookup, so a non-numeric quantity gets the
                // usage even when the id is unknown.
                int quantity;
                try{
                    quantity = args.length >= 4 ?  Integer.parseInt(args[3]) : 1;
                }catch (NumberFormatException exception){
                    plugin.sendMessage(sender, "usages.player");
                    return true;
                }
                PlayerFrame playerFrame = playerTool.getFrames().get(playerId);
                // An unknown player-frame id ends the command silently.
                if(playerFrame == null) return true;
                // No "*" or "all" branch exists here. The target text goes to Utils.getPlayers as
                // given, even though tab completion offers those two words.
                playersSet = Utils.getPlayers(target);
                if(playersSet.isEmpty()){
                    sender.sendMessage(plugin.getMessage("player-not-found"));
                    return true;
                }
                for(Player p : playersSet){
                    if(p == null) continue;
                    // Each target runs in its own one-element set, and the frame's player type is
                    // passed instead of its id. Two frames with the same type therefore act the
                    // same here, and the quantity is applied once per player.
                    playerTool.executeByType(Sets.newHashSet(p), playerFrame.getPlayerType(), quantity);
                }
                break;
            case "objective":
                if(!plugin.getToolManager().getTools().containsKey("objectives")) return true;
                ObjectiveTool objectiveTool = (ObjectiveTool) plugin.getToolManager().getTool("objectives");
                if(!sender.hasPermission("dtools3.objectives")) {
                    plugin.sendMessage(sender, "no-permission");
                    return true;
                }
                if(args.length < 2){
                    plugin.sendMessage(sender, "usages.objective");
                    return true;
                }
                String objectiveId = args[1];
                // Whatever getObjectiveById returns is cast to ObjectiveStateFrame, so any other
                // non-null frame type throws ClassCastException here.
                ObjectiveStateFrame objectiveFrame = (ObjectiveStateFrame) objectiveTool.getObjectiveById(objectiveId);
                if(objectiveFrame == null) {
                    plugin.sendMessage(sender, "objectives.not-found");
                    return true;
                }
                // A missing action becomes "" and falls through to a plain execute. The match is
                // case-insensitive. The objective runs for the sender, so the console gets nothing.
                if(!(sender instanceof Player)) return true;
                String objectiveAction = args.length >= 3 ? args[2] : "";
                switch (objectiveAction.toLowerCase()){
                    case "resume":
                        objectiveFrame.resume(plugin, Sets.newHashSet((Player) sender));
                        // resume is called first. The "resume" message is sent only if the frame
                        // then reports itself active; otherwise the "active" message is sent.
                        if(objectiveFrame.isActive()) {
                            plugin.sendMessage(sender, "objectives.resume");
                            return true;
                        }
                        plugin.sendMessage(sender, "objectives.active");
                        return true;
                    case "pause":
                        objectiveFrame.pause(plugin, Sets.newHashSet((Player) sender));
                        plugin.sendMessage(sender, "objectives.pause");
                        return true;
                    case "end":
                        objectiveFrame.forceEnd(plugin, Sets.newHashSet((Player) sender), false, true);
                        plugin.sendMessage(sender, "objectives.end");
                        return true;
                }
                // An empty action or any word other than resume, pause or end runs the objective
                // normally for the sender.
                objectiveTool.execute(Sets.newHashSet((Player) sender), objectiveId);
                break;
            case "reload":
                if(!sender.hasPermission("dtools3.reload")) {
                    plugin.sendMessage(sender, "no-permission");
                    return true;
                }
                // The reload finishes before the confirmation message is sent.
                plugin.reload();
                plugin.sendMessage(sender, "reload");
                break;
            case "revive":
            // "revivir" is an alias that tab completion does not offer.
            case "revivir":
                if(!sender.hasPermission("dtools3.revive")) {
                    plugin.sendMessage(sender, "no-permission");
                    return true;
                }
                if(args.length < 2){
                    plugin.sendMessage(sender, "usages.revive");
                    return true;
                }
                String playerName = args[1];
                // The name is resolved to an OfflinePlayer without checking whether that player
                // has joined. Whether the player exists is decided only by the database check
                // below.
                OfflinePlayer offlinePlayer = plugin.getServer().getOfflinePlayer(playerName);
                // onCommand returns before this check completes. The reply is sent from the
                // callback once the future finishes, and nothing here handles an exceptional
                // completion.
                plugin.getSql().checkInfoAsync(offlinePlayer.getUniqueId()).thenAccept((value) -> {
                    if(!value) {
                        plugin.sendMessage(sender, "player-not-found");
                        return;
                    }
                    // The success message is sent right after revivePlayer is called, without
                    // waiting for any result from it.
                    plugin.getSql().revivePlayer(offlinePlayer.getUniqueId());
                    plugin.sendMessage(sender, "souls.revive-player-with-soul", PathParams.from("%player%", playerName));
                });
                break;
            case "test":
                // This case has no permission check and needs a player sender. It echoes the
                // material type of the item in the main hand.
                if(!(sender instanceof Player)) return true;
                Player p = (Player) sender;
                // An empty main hand reports the AIR material.
                p.sendMessage(p.getInventory().getItemInMainHand().getType().toString());
                break;
            default:
                plugin.sendMessage(sender, "usages.unknown");
                break;
        }
        return true;
    }

    /**
     * Builds a roulette executor whose last message is the quoted text. The text starts with the
     * frame colour, then each argument from index 3 is appended with every double quote removed,
     * joined by single spaces and with no trailing space. For example, colour "&6" and arguments
     * "\"Big" and "win!\"" give "&6Big win!". That string is added after the frame's indexed
     * messages, and the executor targets the "roulette" tool with the roulette id as its option.
     */
    private ToolExecutor getToolExecutor(String[] args, RoulettePartFrame rouletteFrame, String rouletteId) {
        StringBuilder messageToSend = new StringBuilder(rouletteFrame.getColor());
        for(int i = 3; i < args.length; i++){
            messageToSend.append(args[i].replace("\"", ""));
            if(i < args.length -1){
                messageToSend.append(" ");
            }
        }
        List<String> messages = rouletteFrame.getMessagesWithIndexStart();
        messages.add(messageToSend.toString());
        ToolExecutor toolExecutor = new ToolExecutor("roulette", rouletteId);
        toolExecutor.setMessage(messages);
        return toolExecutor;
    }

    /**
     * In Bukkit, returning null lets the server suggest online player names, so each null branch
     * here shows names instead of nothing. The returned lists are not narrowed by the text already
     * typed.
     */
    @Override
    public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {
        List<String> list = new ArrayList<>();
        // Covers the first word. Only subcommands the sender has permission for are offered, and
        // "test" and "revivir" are never listed.
        if(args.length <= 1) {
            if(sender.hasPermission("dtools3.play")) {
                list.add("play");
            }
            if(sender.hasPermission("dtools3.reload")) {
                list.add("reload");
            }
            if(sender.hasPermission("dtools3.revive")) {
                list.add("revive");
            }
            if(sender.hasPermission("dtools3.tp")) {
                list.add("tp");
            }
            if(sender.hasPermission("dtools3.slot_machine")) {
                list.add("slot_machine");
            }
            if(sender.hasPermission("dtools3.items.give")) {
                list.add("give");
            }
            if(sender.hasPermission("dtools3.roulette")) {
                list.add("roulette");
            }
            if(sender.hasPermission("dtools3.states")) {
                list.add("states");
            }
            if(sender.hasPermission("dtools3.player")) {
                list.add("player");
            }
            if(sender.hasPermission("dtools3.objectives")) {
                list.add("objective");
            }
            return list;
        }
        String command = args[0];
        switch (command){
            case "reload":
                // reload takes no further arguments, so a permitted sender gets an empty list and
                // anyone else gets the server's name list.
                if(!sender.hasPermission("dtools3.reload")) return null;
                return list;
            case "play":
                return getPlayArguments(list, sender, args);
            case "tp":
                // Positions 2 and 3 both get "*", "all" and the online names, since tp's target
                // may also be a player.
                if(args.length > 3) return null;
                list.add("*");
                list.add("all");
                list.addAll(Bukkit.getOnlinePlayers().stream().map(Player::getName).collect(Collectors.toList()));
                return list;
            case "slot_machine":
                // Only the second position is completed, with the slot machine frame ids.
                if(args.length > 2) return null;
                if(!plugin.getToolManager().getTools().containsKey("slot_machines")) return null;
                SlotMachineTool slotMachines = (SlotMachineTool) plugin.getToolManager().getTool("slot_machines");
                return slotMachines.getFrames().keySet().stream().map(String::valueOf).collect(Collectors.toList());
            case "give":
                // Position 2 gets item ids, position 3 gets targets, and position 4 onward gets
                // the sample amounts 1 and 64.
                if(args.length >= 4){
                    list.add("1");
                    list.add("64");
                    return list;
                }
                if(args.length == 3){
                    list.add("*");
                    list.add("all");
                    list.addAll(Bukkit.getOnlinePlayers().stream().map(Player::getName).collect(Collectors.toList()));
                    return list;
                }
                if(!plugin.getToolManager().getTools().containsKey("items")) return null;
                ItemTool itemTool = (ItemTool) plugin.getToolManager().getTool("items");
                return itemTool.getFrames().keySet().stream().map(String::valueOf).collect(Collectors.toList());
            case "roulette":
                if(!plugin.getToolManager().getTools().containsKey("roulette")) return null;
                if(!sender.hasPermission("dtools3.roulette")) return null;
                // When args[3] starts with a quote, every later position offers only the message
                // placeholder. Unquoted, position 4 offers the placeholder plus all tool keys, and
                // position 5 offers the options of the tool named in args[3]. Position 6 or more
                // with an unquoted args[3] returns the empty list at the end.
                if(args.length >= 4) {
                    if(args[3].startsWith("\"")){
                        list.add("\"<message>\"");
                        return list;
                    }
                    if(args.length == 4){
                        list.add("\"<message>\"");
                        list.addAll(plugin.getToolManager().getTools().keySet());
                        return list;
                    }
                    if(args.length == 5){
                        if(!plugin.getToolManager().getTools().containsKey(args[3])) return null;
                        return plugin.getToolManager().getTool(args[3]).getOptions();
                    }
                }
                if(args.length == 3){
                    list.add("*");
                    list.add("all");
                    list.addAll(Bukkit.getOnlinePlayers().stream().map(Player::getName).collect(Collectors.toList()));
                    return list;
                }
                // The second position takes the roulette tool's options, and the tool's presence
                // was already checked above.
                if(args.length == 2) return plugin.getToolManager().getTool("roulette").getOptions();
                return list;
            case "states":
                if(!plugin.getToolManager().getTools().containsKey("states")) return null;
                if(!sender.hasPermission("dtools3.states")) return null;
                // states takes a single argument, so only position 2 is completed, with "show"
                // first.
                if(args.length > 2) return null;
                list.add("show");
                list.addAll(plugin.getToolManager().getTool("states").getOptions());
                return list;
            case "player":
                if(!plugin.getToolManager().getTools().containsKey("player")) return null;
                if(!sender.hasPermission("dtools3.player")) return null;
                // Position 2 gets player-tool options, position 3 gets targets, and any later
                // position gets the sample quantities.
                if(args.length > 3) {
                    list.add("1");
                    list.add("5");
                    list.add("10");
                    return list;
                }
                if(args.length == 3){
                    list.add("*");
                    list.add("all");
                    list.addAll(Bukkit.getOnlinePlayers().stream().map(Player::getName).collect(Collectors.toList()));
                    return list;
                }
                return plugin.getToolManager().getTool("player").getOptions();
            case "objective":
                if(!plugin.getToolManager().getTools().containsKey("objectives")) return null;
                if(!sender.hasPermission("dtools3.objectives")) return null;
                // Position 2 gets objective options, position 3 gets the three actions, and
                // anything further falls back to the server's name list.
                if(args.length > 3) return null;
                if(args.length == 3) {
                    list.add("resume");
                    list.add("pause");
                    list.add("end");
                    return list;
                }
                return plugin.getToolManager().getTool("objectives").getOptions();
            default:
                return null;
        }
    }

    /**
     * Follows onCommand's play layout. Position 2 and any position past 6 get all tool keys,
     * position 3 gets targets, and position 4 gets the options of the tool in args[1]. Position 5
     * gets tool keys for the executor, and position 6 gets the options of the tool in args[4]. An
     * unknown tool at position 4 or 6 returns null, so the server suggests player names.
     */
    private List<String> getPlayArguments(List<String> list, CommandSender sender, String[] args) {
        if(!sender.hasPermission("dtools3.play")) return null;
        if(args.length == 3){
            list.add("*");
            list.add("all");
            list.addAll(Bukkit.getOnlinePlayers().stream().map(Player::getName).collect(Collectors.toList()));
            return list;
        }
        if(args.length == 4){
            String tool = args[1];
            if(plugin.getToolManager().getTools().containsKey(tool)) return plugin.getToolManager().getTool(tool).getOptions();
            return null;
        }
        if(args.length == 5){
            list.addAll(plugin.getToolManager().getTools().keySet());
            return list;
        }
        if(args.length == 6){
            String tool = args[4];
            if(plugin.getToolManager().getTools().containsKey(tool)) return plugin.getToolManager().getTool(tool).getOptions();
            return null;
        }
        list.addAll(plugin.getToolManager().getTools().keySet());
        return list;
    }
}
