/*
 * Counts a player's remaining lives, and decrements stop at zero: starting from 1, one
 * decreaseLives call returns true and leaves 0, and the next returns false.
 */
package com.eldalin.dtools3.cache.player.lives;

public class Lives {
    private int currentLives;

    public Lives(int lives){
        this.currentLives = lives;
    }

    public int getCurrentLives() {
        return currentLives;
    }

    public void setCurrentLives(int currentLives) {
        this.currentLives = currentLives;
    }

    public boolean decreaseLives(){
        if(currentLives <= 0) return false;
        this.currentLives--;
        return true;
    }

    public void increaseLives(){
        this.currentLives++;
    }

    public boolean isLive(){
        return currentLives > 0;
    }
}
