// Stand-in for the StreamEvents PlayerData: the player a stream event is run for. Written from
// DTools3's calls only.
package com.eldalin.streamevents.api.cache;

import org.bukkit.entity.Player;

public class PlayerData {
    private final Player player;

    public PlayerData(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }
}
