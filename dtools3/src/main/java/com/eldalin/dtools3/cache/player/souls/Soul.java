/*
 * Tracks whether a player still has a soul, starting with one. The int form maps true to 1 and
 * false to 0, and setSoulState treats any value other than 1, such as 2, as false.
 */
package com.eldalin.dtools3.cache.player.souls;

import org.bukkit.entity.Player;

public class Soul {
    private final Player player;
    private boolean isSoul;

    public Soul(Player player){
        this.player = player;
        this.isSoul = true;
    }

    public Player getPlayer() {
        return player;
    }

    public boolean isSoul() {
        return isSoul;
    }

    public int getSoulState(){
        return isSoul ? 1 : 0;
    }

    public void setSoulState(int soulState) {
        this.isSoul = soulState == 1;
    }

    public void setSoul(boolean soul) {
        isSoul = soul;
    }

    public void lossSoul(){
        setSoul(false);
    }

    public void recoverSoul(){
        setSoul(true);
    }
}
