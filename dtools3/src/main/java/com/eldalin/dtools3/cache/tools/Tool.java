/*
 * Abstract base for a named tool whose subclasses run it for a set of players, optionally with an
 * option string and a ToolExecutor. Each tool holds a map of frames keyed by option name, a
 * ToolConfig that supplies the sound and title timings, a default MessageType, an enabled flag and
 * an optional finish callback. The shared helpers deliver sounds, items, boss bars and text. An
 * empty player set means every online player. sendMessageByType swaps in PathParams and then
 * routes the text to a title, subtitle, action bar, chat, scoreboard or boss bar. Each text path
 * replaces %player% for each recipient, and in broadcast mode also %owner%, before running
 * PlaceholderAPI when the plugin reports it is present.
 */
package com.eldalin.dtools3.cache.tools;

import com.eldalin.dtools3.DTools3;
import com.eldalin.dtools3.cache.player.PlayerData;
import com.eldalin.dtools3.files.PathParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.boss.KeyedBossBar;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Consumer;

/**
 * T is the per-option frame type stored in frames; this class only stores and hands it back, and
 * subclasses decide what it holds.
 */
public abstract class Tool<T> {
    /**
     * The keys are the option names that getOptions reports. The map stays unset until setFrames
     * is called, so setFrames must run before getOptions.
     */
    protected Map<String, T> frames;
    protected final String name;
    protected MessageType messageType;
    protected ToolConfig toolConfig;
    protected boolean enabled;
    /**
     * This is optional. When it is unset, executeFinish does nothing.
     */
    private Consumer<FrameTool> finishConsumer;
    public Tool(String name, boolean enabled, ToolConfig toolConfig, MessageType messageType){
        this.name = name;
        this.enabled = enabled;
        this.toolConfig = toolConfig;
        this.messageType = messageType;
    }

    /**
     * The player-set convention for subclasses comes from the helpers below, where an empty set
     * stands for all online players.
     */
    public abstract void execute(Set<Player> players);
    public abstract void execute(Set<Player> players, String option);
    /**
     * ToolExecutor.execute calls this overload and passes along its own toolExecutor argument,
     * which is null when the two-argument overload was used.
     */
    public abstract void execute(Set<Player> players, String option, ToolExecutor toolExecutor);
    public void setFinishConsumer(Consumer<FrameTool> finishConsumer){
        this.finishConsumer = finishConsumer;
    }

    /**
     * This hands the finished FrameTool to whichever consumer was last registered through
     * setFinishConsumer.
     */
    public void executeFinish(FrameTool frameTool) {
        if (finishConsumer == null) return;
        finishConsumer.accept(frameTool);
    }

    public List<String> getOptions(){
        // This returns a fresh list, so the caller can change it without touching frames. The
        // order follows the map's iteration order.
        return new ArrayList<>(frames.keySet());
    }

    public String getName(){
        return this.name;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * The ToolConfig holds the sound, the title fade timings and the animation's max ticks.
     */
    public ToolConfig getToolConfig() {
        return toolConfig;
    }

    public MessageType getMessageType() {
        return messageType;
    }

    /**
     * This uses the sound configured in ToolConfig. A null or empty sound name makes the overload
     * do nothing.
     */
    public void playSound(Set<Player> players){
        playSound(players, toolConfig.getSound());
    }

    /**
     * The actual display is delegated to each player's PlayerData. A null or empty set falls back
     * to every online player.
     */
    public void showBossBar(DTools3 plugin, Set<Player> players){
        if(players == null || players.isEmpty()){
            for (Player player : Bukkit.getOnlinePlayers()) {
                PlayerData playerData = plugin.getPlayerDataManager().getPlayerData(player);
                playerData.showBossBar(plugin);
            }
            return;
        }
        for (Player player : players) {
            PlayerData playerData = plugin.getPlayerDataManager().getPlayerData(player);
            playerData.showBossBar(plugin);
        }
    }

    public void playSound(Location location){
        playSound(location, toolConfig.getSound());
    }

    /**
     * The sound plays in the location's world at volume 1 and pitch 1, so it is heard around that
     * spot. A missing sound, location or world returns without doing anything.
     */
    public void playSound(Location location, String sound){
        if(sound == null || sound.isEmpty()) return;
        if(location == null) return;
        if(location.getWorld() == null) return;
        location.getWorld().playSound(location, sound, 1, 1);
    }

    /**
     * Each player hears the sound at their own position, so distance between players does not
     * matter. A null or empty set targets every online player.
     */
    public void playSound(Set<Player> players, String sound){
        if(sound == null || sound.isEmpty()) return;
        if(players == null || players.isEmpty()){
            for (Player player : Bukkit.getOnlinePlayers()) {
                player.playSound(player.getLocation(), sound, 1, 1);
            }
            return;
        }
        for (Player player : players) {
            player.playSound(player.getLocation(), sound, 1, 1);
        }
    }

    /**
     * Air or null items are ignored. addItem's leftover result is discarded, so anything that does
     * not fit in a full inventory is lost. Each player gets a copy, as addItem may shrink the stack
     * it is given.
     */
    public void giveItem(Set<Player> players, ItemStack itemStack){
        if(itemStack == null || itemStack.getType().isAir()) return;
        if(players == null || players.isEmpty()){
            for (Player player : Bukkit.getOnlinePlayers()) {
                player.getInventory().addItem(itemStack.clone());
            }
            return;
        }
        for (Player player : players) {
            player.getInventory().addItem(itemStack.clone());
        }
    }

    public void sendMessageByType(DTools3 plugin, Set<Player> players, MessageType messageType, String message, boolean broadcast, PathParams... pathParams){
        // Each replacement is a literal, non-regex replace of every occurrence, applied in the
        // given order, so a later param also sees the text produced by earlier ones. For example,
        // a param "%time%" with value "5" turns "Ends in %time%" into "Ends in 5".
        for(PathParams pathParam : pathParams){
            message = message.replace(pathParam.getParam(), pathParam.getValue());
        }
        // The broadcast flag is only passed on to the action bar, chat, scoreboard and boss bar
        // branches. Titles always go to the given players, or to all online players when the set
        // is empty.
        switch (messageType){
            case TITLE:
                // The subtitle is passed as null here, so sendTitle sends the title without a
                // subtitle.
                sendTitle(plugin, players, message, null, toolConfig.getFadeIn(), toolConfig.getStay(), toolConfig.getFadeOut());
                break;
            case SUBTITLE:
                // An empty title with the message as subtitle makes only the lower line appear.
                sendTitle(plugin, players, "", message, toolConfig.getFadeIn(), toolConfig.getStay(), toolConfig.getFadeOut());
                break;
            case ACTION_BAR:
                sendActionBar(plugin, players, message, broadcast);
                break;
            case CHAT:
                sendMessage(plugin, players, message, broadcast);
                break;
            case SCOREBOARD:
                sendScoreboard(plugin, players, message, broadcast);
                break;
            case BOSS_BAR:
                sendBossBar(plugin, players, message, broadcast);
                break;
        }
    }

    public void sendMessageByType(DTools3 plugin, Set<Player> players, String message, boolean broadcast){
        // This uses the tool's default messageType and passes no PathParams.
        sendMessageByType(plugin, players, this.messageType, message, broadcast);
    }

    /**
     * Every line goes to chat through sendMessage, whatever this tool's messageType is. A null or
     * empty list sends nothing.
     */
    public void sendMessages(DTools3 plugin, Set<Player> players, List<String> message, boolean broadcast, PathParams... pathParams){
        if(message == null || message.isEmpty()) return;
        for(String msg : message){
            for(PathParams pathParam : pathParams){
                msg = msg.replace(pathParam.getParam(), pathParam.getValue());
            }
            sendMessage(plugin, players, msg, broadcast);
        }
    }

    public void sendMessage(DTools3 plugin, Set<Player> players, String message, boolean broadcast){
        if(broadcast){
            // This builds the %owner% text by joining the given players' names with ", ", adding
            // the separator only while i is below size-1. For players A, B and C, i values 0 and 1
            // add a comma and 2 does not, which gives "A, B, C".
            StringBuilder playerName = new StringBuilder();
            int i = 0;
            for(Player player : players){
                playerName.append(player.getName()).append(i < players.size()-1 ? ", ":"");
                i++;
            }
            // In broadcast mode every online player receives the text, not only the given players.
            // The given players only feed the %owner% names.
            for(Player player : Bukkit.getOnlinePlayers()) {
                // %player% and %owner% are replaced before PlaceholderAPI runs, so its
                // placeholders resolve against each recipient.
                String msgPlaceholder = plugin.existPlaceholderAPI() ? plugin.getPlaceholderAPI().setPlaceholders(player, message.replace("%player%", player.getName()).replace("%owner%", playerName.toString())) : message.replace("%player%", player.getName()).replace("%owner%", playerName.toString());
                player.sendMessage(msgPlaceholder);
            }
            return;
        }
        // The players set must not be null here, because isEmpty is called on it directly.
        if(players.isEmpty()){
            for(Player player : Bukkit.getOnlinePlayers()) {
                String msgPlaceholder = plugin.existPlaceholderAPI() ? plugin.getPlaceholderAPI().setPlaceholders(player, message.replace("%player%", player.getName())) : message.replace("%player%", player.getName());
                player.sendMessage(msgPlaceholder);
            }
            return;
        }
        for(Player player : players){
            String msgPlaceholder = plugin.existPlaceholderAPI() ? plugin.getPlaceholderAPI().setPlaceholders(player, message.replace("%player%", player.getName())) : message.replace("%player%", player.getName());
            player.sendMessage(msgPlaceholder);
        }
    }

    /**
     * There is no broadcast mode here. Timings are in ticks, as Bukkit's Player.sendTitle expects,
     * and they come from ToolConfig through sendMessageByType.
     */
    private void sendTitle(DTools3 plugin, Set<Player> players, String title, String subtitle, int fadeIn, int stay, int fadeOut){
        if(players.isEmpty()){
            for(Player player : Bukkit.getOnlinePlayers()) {
                String titlePlaceholder = plugin.existPlaceholderAPI() ? plugin.getPlaceholderAPI().setPlaceholders(player, title.replace("%player%", player.getName())) : title.replace("%player%", player.getName());
                // Without this check, calling replace on the null subtitle that a TITLE message
                // passes in would throw.
                if(subtitle != null) {
                    String subtitlePlaceholder = plugin.existPlaceholderAPI() ? plugin.getPlaceholderAPI().setPlaceholders(player, subtitle.replace("%player%", player.getName())) : subtitle.replace("%player%", player.getName());
                    player.sendTitle(titlePlaceholder, subtitlePlaceholder, fadeIn, stay, fadeOut);
                }else{
                    player.sendTitle(titlePlaceholder, null, fadeIn, stay, fadeOut);
                }
            }
            return;
        }
        for(Player player : players){
            String titlePlaceholder = plugin.existPlaceholderAPI() ? plugin.getPlaceholderAPI().setPlaceholders(player, title.replace("%player%", player.getName())) : title.replace("%player%", player.getName());
            if(subtitle != null) {
                String subtitlePlaceholder = plugin.existPlaceholderAPI() ? plugin.getPlaceholderAPI().setPlaceholders(player, subtitle.replace("%player%", player.getName())) : subtitle.replace("%player%", player.getName());
                player.sendTitle(titlePlaceholder, subtitlePlaceholder, fadeIn, stay, fadeOut);
            }else{
                player.sendTitle(titlePlaceholder, null, fadeIn, stay, fadeOut);
            }
        }
    }

    /**
     * The recipient rules and placeholder handling match sendMessage. The only difference is that
     * the text is turned into components with fromLegacyText and sent to the action bar through
     * the Spigot API.
     */
    private void sendActionBar(DTools3 plugin, Set<Player> players, String message, boolean broadcast){
        if(broadcast){
            StringBuilder playerName = new StringBuilder();
            int i = 0;
            for(Player player : players){
                playerName.append(player.getName()).append(i < players.size()-1 ? ", ":"");
                i++;
            }
            for(Player player : Bukkit.getOnlinePlayers()) {
                String msgPlaceholder = plugin.existPlaceholderAPI() ? plugin.getPlaceholderAPI().setPlaceholders(player, message.replace("%player%", player.getName()).replace("%owner%", playerName.toString())) : message.replace("%player%", player.getName()).replace("%owner%", playerName.toString());
                player.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(msgPlaceholder));
            }
            return;
        }
        if(players.isEmpty()){
            for(Player player : Bukkit.getOnlinePlayers()) {
                String msgPlaceholder = plugin.existPlaceholderAPI() ? plugin.getPlaceholderAPI().setPlaceholders(player, message.replace("%player%", player.getName())) : message.replace("%player%", player.getName());
                player.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(msgPlaceholder));
            }
            return;
        }
        for(Player player : players){
            String msgPlaceholder = plugin.existPlaceholderAPI() ? plugin.getPlaceholderAPI().setPlaceholders(player, message.replace("%player%", player.getName())) : message.replace("%player%", player.getName());
            player.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(msgPlaceholder));
        }
    }

    /**
     * The recipient rules match sendMessage. Each recipient's resolved text goes to
     * PlayerData.createFastBoard instead of chat.
     */
    public void sendScoreboard(DTools3 plugin, Set<Player> players, String message, boolean broadcast){
        if(broadcast){
            StringBuilder playerName = new StringBuilder();
            int i = 0;
            for(Player player : players){
                playerName.append(player.getName()).append(i < players.size()-1 ? ", ":"");
                i++;
            }
            for(Player player : Bukkit.getOnlinePlayers()) {
                String msgPlaceholder = plugin.existPlaceholderAPI() ? plugin.getPlaceholderAPI().setPlaceholders(player, message.replace("%player%", player.getName()).replace("%owner%", playerName.toString())) : message.replace("%player%", player.getName()).replace("%owner%", playerName.toString());
                PlayerData playerData = plugin.getPlayerDataManager().getPlayerData(player);
                playerData.createFastBoard(msgPlaceholder);
            }
            return;
        }
        if(players.isEmpty()){
            for(Player player : Bukkit.getOnlinePlayers()) {
                String msgPlaceholder = plugin.existPlaceholderAPI() ? plugin.getPlaceholderAPI().setPlaceholders(player, message.replace("%player%", player.getName())) : message.replace("%player%", player.getName());
                PlayerData playerData = plugin.getPlayerDataManager().getPlayerData(player);
                playerData.createFastBoard(msgPlaceholder);
            }
            return;
        }
        for(Player player : players){
            String msgPlaceholder = plugin.existPlaceholderAPI() ? plugin.getPlaceholderAPI().setPlaceholders(player, message.replace("%player%", player.getName())) : message.replace("%player%", player.getName());
            PlayerData playerData = plugin.getPlayerDataManager().getPlayerData(player);
            playerData.createFastBoard(msgPlaceholder);
        }
    }

    /**
     * Every branch retitles the same keyed boss bar, found through plugin.getBossBarContent().
     * Because of that, the title left on the bar is the text resolved for the last player in the
     * loop.
     */
    public void sendBossBar(DTools3 plugin, Set<Player> players, String message, boolean broadcast){
        if(broadcast){
            StringBuilder playerName = new StringBuilder();
            int i = 0;
            for(Player player : players){
                playerName.append(player.getName()).append(i < players.size()-1 ? ", ":"");
                i++;
            }
            for(Player player : Bukkit.getOnlinePlayers()) {
                String msgPlaceholder = plugin.existPlaceholderAPI() ? plugin.getPlaceholderAPI().setPlaceholders(player, message.replace("%player%", player.getName()).replace("%owner%", playerName.toString())) : message.replace("%player%", player.getName()).replace("%owner%", playerName.toString());
                // The bar is looked up again for each player, so it must already be registered
                // under that key when this runs.
                KeyedBossBar contentBar = Bukkit.getBossBar(plugin.getBossBarContent());
                contentBar.setTitle(msgPlaceholder);
            }
            return;
        }
        if(players.isEmpty()){
            for(Player player : Bukkit.getOnlinePlayers()) {
                String msgPlaceholder = plugin.existPlaceholderAPI() ? plugin.getPlaceholderAPI().setPlaceholders(player, message.replace("%player%", player.getName())) : message.replace("%player%", player.getName());
                KeyedBossBar contentBar = Bukkit.getBossBar(plugin.getBossBarContent());
                contentBar.setTitle(msgPlaceholder);
            }
            return;
        }
        for(Player player : players){
            String msgPlaceholder = plugin.existPlaceholderAPI() ? plugin.getPlaceholderAPI().setPlaceholders(player, message.replace("%player%", player.getName())) : message.replace("%player%", player.getName());
            KeyedBossBar contentBar = Bukkit.getBossBar(plugin.getBossBarContent());
            contentBar.setTitle(msgPlaceholder);
        }
    }

    public void setFrames(Map<String, T> frames) {
        // The map is stored as given, so later changes by the caller show up in getOptions and
        // getFrames.
        this.frames = frames;
    }

    public Map<String, T> getFrames() {
        return frames;
    }
}
