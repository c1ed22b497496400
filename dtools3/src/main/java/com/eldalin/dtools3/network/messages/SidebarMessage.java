/*
 * Builds a leaderboard packet of up to ten players from the player data cache, or a deactivation
 * packet that carries -1 as the entry count.
 */
package com.eldalin.dtools3.network.messages;

import com.eldalin.dtools3.DTools3;
import com.eldalin.dtools3.cache.player.PlayerData;
import com.eldalin.dtools3.network.constants.MessageType;

import java.util.List;
import java.util.stream.Collectors;

public class SidebarMessage extends ModMessage{

    public SidebarMessage(DTools3 plugin){
        super(plugin, MessageType.SIDEBAR);
    }

    @Override
    public byte[] sendMessage(Object... args) {
        // args[0] picks the order: 0 uses PlayerData's natural ordering and any other value
        // reverses it. limit(10) keeps the first ten, so 25 cached players yield 10 entries.
        int typeComparator = (int) args[0];
        List<PlayerData> players = plugin.getPlayerDataManager().getPlayers().values().stream().
                sorted((o1, o2) -> typeComparator == 0 ? o1.compareTo(o2) : o2.compareTo(o1)).
                limit(10).collect(Collectors.toList());
        FriendlyByteBuf buf = new FriendlyByteBuf();
        buf.writeByte(messageType.getId());
        // The entry count goes first. Each entry is then UUID, name and objective points, in that
        // order.
        buf.writeByte(players.size());
        for(PlayerData playerData : players){
            buf.writeUUID(playerData.getUniqueId());
            buf.writeUtf(playerData.getPlayerName());
            buf.writeInt(playerData.getObjectivePoints());
        }
        return buf.array();
    }

    @Override
    public byte[] deactivateMessage() {
        FriendlyByteBuf buf = new FriendlyByteBuf();
        buf.writeByte(messageType.getId());
        // -1 in the count slot marks deactivation instead of a list.
        buf.writeByte(-1);
        return buf.array();
    }
}
