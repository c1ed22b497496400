/*
 * Base for a named, toggleable tool whose frames map associates option names with animation data
 * of type T. Subclasses implement the execute variants, while the shared helpers deliver sounds,
 * items, titles, action bars and chat to a player set, treating an empty set as every online
 * player. Text gets %player% replaced for each receiver and then goes through PlaceholderAPI when
 * the plugin reports it is present. A finish consumer can be registered to react when a frame
 * animation completes.
 */
package com.eldalin.dtools3.cache.tools;

import com.eldalin.dtools3.DTools3;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Consumer;

public abstract class Tool<T> {
    /**
     * Maps option names to frame data; it stays null until setFrames is called, and getOptions
     * needs it set.
     */
    protected Map<String, T> frames;
    protected final String name;
    /**
     * Default type used by the four-argument sendMessageByType, which FrameRunnable calls for each
     * frame.
     */
    protected MessageType messageType;
    protected ToolConfig toolConfig;
    protected boolean enabled;
    /**
     * Optional callback invoked by executeFinish; null means nothing happens on finish.
     */
    private Consumer<FrameTool> finishConsumer;


    public Tool(String name, boolean enabled, ToolConfig toolConfig, MessageType messageType){
        this.name = name;
        this.enabled = enabled;
        this.toolConfig = toolConfig;
        this.messageType = messageType;
    }

    public abstract void execute(Set<Player> players);
    public abstract void execute(Set<Player> players, String option);
    /**
     * The ToolExecutor variant lets a caller chain another tool; ToolExecutor itself calls the
     * two-argument option form.
     */
    public abstract void execute(Set<Player> players, String option, ToolExecutor toolExecutor);
    public void setFinishConsumer(Consumer<FrameTool> finishConsumer) {
        this.finishConsumer = finishConsumer;
    }

    /**
     * FrameRunnable calls this on the main thread once an animation's last frame has gone out,
     * passing the finished frame tool.
     */
    public void executeFinish(FrameTool frameTool){
        if(finishConsumer == null) return;
        finishConsumer.accept(frameTool);
    }
    public List<String> getOptions(){
        // Returns a new list of the option keys, so changing the list leaves the map untouched.
        return new ArrayList<>(frames.keySet());
    }
    public String getName() {
        return name;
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
     * Uses the sound from toolConfig; see the two-argument form for the skip rules.
     */
    public void playSound(Set<Player> players){
        playSound(players, toolConfig.getSound());
    }

    public void playSound(Set<Player> players, String sound){
        // A null or empty sound name skips playback. Otherwise each target hears the sound at
        // their own location with volume 1 and pitch 1, and a null or empty player set means every
        // online player.
        if(sound == null || sound.isEmpty()) return;
        if(players == null || players.isEmpty()){
            for(Player player : Bukkit.getOnlinePlayers()){
                player.playSound(player.getLocation(), sound, 1, 1);
            }
            return;
        }
        for(Player player : players){
            player.playSound(player.getLocation(), sound, 1, 1);
        }
    }

    public void giveItem(Set<Player> players, ItemStack itemStack){
        // Nothing is given for a null or air item; a null or empty player set gives the item to
        // every online player.
        if(itemStack == null || itemStack.getType().isAir()) return;
        if(players == null || players.isEmpty()){
            for(Player player : Bukkit.getOnlinePlayers()){
                player.getInventory().addItem(itemStack);
            }
            return;
        }
        for(Player player : players){
            player.getInventory().addItem(itemStack);
        }
    }

    public void sendMessageByType(DTools3 plugin, Set<Player> players, MessageType messageType, String message, boolean broadcast){
        // Titles and subtitles use the fade-in, stay and fade-out times from toolConfig and ignore
        // broadcast; only action bar and chat honour it.
        switch(messageType){
            case TITLE:
                sendTitle(plugin, players, message, null, toolConfig.getFadeIn(), toolConfig.getStay(), toolConfig.getFadeOut());
                break;
            case SUBTITLE:
                // Subtitle mode sends an empty title line with the message as the subtitle.
                sendTitle(plugin, players, "", message, toolConfig.getFadeIn(), toolConfig.getStay(), toolConfig.getFadeOut());
                break;
            case ACTION_BAR:
                sendActionBar(plugin, players, message, broadcast);
                break;
            case CHAT:
                sendMessage(plugin, players, message, broadcast);
                break;
        }
    }

    /**
     * Uses the tool's own messageType; FrameRunnable sends each frame character through here with
     * broadcast false.
     */
    public void sendMessageByType(DTools3 plugin, Set<Player> players, String message, boolean broadcast){
        sendMessageByType(plugin, players, messageType, message, broadcast);
    }

    public void sendMessages(DTools3 plugin, Set<Player> players, List<String> message, boolean broadcast){
        // Each line is sent as chat on its own, whatever messageType is.
        if(message.isEmpty()) return;
        for(String msg : message){
            sendMessage(plugin, players, msg, broadcast);
        }
    }

    public void sendMessage(DTools3 plugin, Set<Player> players, String message, boolean broadcast){
        // In broadcast mode the player set only names the owners: every online player receives the
        // message, with %owner% replaced by those names.
        if(broadcast){
            StringBuilder playerName = new StringBuilder();
            int i = 0;
            for(Player player : players){
                playerName.append(player.getName());
                // Joins names with a comma except after the last one: players A and B give "A, B".
                playerName.append(i < players.size() - 1 ? ", " : "");
                i++;
            }
            for(Player player : Bukkit.getOnlinePlayers()){
                // Placeholders are replaced before PlaceholderAPI runs, so %player% and %owner%
                // are already filled in when it sees the text.
                String msgPlaceholder = plugin.existPlaceholderAPI() ? plugin.getPlaceholderAPI().setPlaceholders(player, message.replace("%player%", player.getName()).replace("%owner%", playerName.toString())) : message.replace("%player%", player.getName()).replace("%owner%", playerName.toString());
                player.sendMessage(msgPlaceholder);
            }
            return;
        }
        // Outside broadcast, an empty set sends to every online player and %owner% is left as
        // written.
        if(players.isEmpty()){
            for(Player player : Bukkit.getOnlinePlayers()){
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

    private void sendTitle(DTools3 plugin, Set<Player> players, String title, String subtitle, int fadeIn, int stay, int fadeOut){
        if(players.isEmpty()){
            for(Player player : Bukkit.getOnlinePlayers()){
                String titlePlaceholder = plugin.existPlaceholderAPI() ? plugin.getPlaceholderAPI().setPlaceholders(player, title.replace("%player%", player.getName())) : title.replace("%player%", player.getName());
                // A null subtitle is passed through as null rather than being
                // placeholder-processed, which TITLE mode relies on.
                if(subtitle != null){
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
            if(subtitle != null){
                String subtitlePlaceholder = plugin.existPlaceholderAPI() ? plugin.getPlaceholderAPI().setPlaceholders(player, subtitle.replace("%player%", player.getName())) : subtitle.replace("%player%", player.getName());
                player.sendTitle(titlePlaceholder, subtitlePlaceholder, fadeIn, stay, fadeOut);
            }else{
                player.sendTitle(titlePlaceholder, null, fadeIn, stay, fadeOut);
            }
        }
    }

    private void sendActionBar(DTools3 plugin, Set<Player> players, String message, boolean broadcast){
        // Same targeting and %owner% rules as sendMessage, but delivered to the action bar.
        if(broadcast){
            StringBuilder playerName = new StringBuilder();
            int i = 0;
            for(Player player : players){
                playerName.append(player.getName());
                playerName.append(i < players.size() - 1 ? ", " : "");
                i++;
            }
            for(Player player : Bukkit.getOnlinePlayers()){
                String msgPlaceholder = plugin.existPlaceholderAPI() ? plugin.getPlaceholderAPI().setPlaceholders(player, message.replace("%player%", player.getName()).replace("%owner%", playerName.toString())) : message.replace("%player%", player.getName()).replace("%owner%", playerName.toString());
                // fromLegacyText turns the section-sign colour codes into components, since the
                // action bar channel takes components rather than a plain string.
                player.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(msgPlaceholder));
            }
            return;
        }
        if(players.isEmpty()){
            for(Player player : Bukkit.getOnlinePlayers()){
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
     * Replaces the frame map as a whole; the map is stored as given.
     */
    public void setFrames(Map<String, T> frames) {
        this.frames = frames;
    }

    public Map<String, T> getFrames() {
        return frames;
    }
}
