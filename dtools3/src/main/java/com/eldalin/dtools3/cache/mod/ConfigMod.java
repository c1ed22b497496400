/*
 * Holds three feature switches (mission menu, sidebar, objective sidebar) that start false and are
 * read through getters.
 */
package com.eldalin.dtools3.cache.mod;

public class ConfigMod {
    private boolean missionMenu;
    private boolean sidebar;
    private boolean objectiveSidebar;

    public boolean isMissionMenu() {
        return missionMenu;
    }

    public boolean isSidebar() {
        return sidebar;
    }

    public boolean isObjectiveSidebar() {
        return objectiveSidebar;
    }

    /**
     * Sets all three switches at once; there is no setter for a single switch.
     */
    public void featuresEnabled(boolean missionMenu, boolean sidebar, boolean objectiveSidebar) {
        this.missionMenu = missionMenu;
        this.sidebar = sidebar;
        this.objectiveSidebar = objectiveSidebar;
    }
}
