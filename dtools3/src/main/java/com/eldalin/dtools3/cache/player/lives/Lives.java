/*
 * Counts a player's remaining lives; a player is alive only while the count is above zero.
 */
package com.eldalin.dtools3.cache.player.lives;

public class Lives {
    private int currentLives;

    public Lives(int lives) {
        this.currentLives = lives;
    }

    public int getCurrentLives() {
        return currentLives;
    }

    public void setCurrentLives(int currentLives) {
        this.currentLives = currentLives;
    }

    /**
     * Refuses only when the count is already at zero or below; otherwise it subtracts in full, so
     * 2 minus 3 leaves -1 and still returns true.
     */
    public boolean decreaseLives(int lives) {
        if(currentLives <= 0) return false;
        currentLives -= lives;
        return true;
    }

    public boolean decreaseLives() {
        return decreaseLives(1);
    }

    public void increaseLives(int lives) {
        currentLives += lives;
    }

    public void increaseLives() {
        increaseLives(1);
    }

    public boolean isLive() {
        return currentLives > 0;
    }
}
