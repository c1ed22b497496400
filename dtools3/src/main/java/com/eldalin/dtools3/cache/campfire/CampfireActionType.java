/*
 * Lists the actions a campfire can perform when used.
 */
package com.eldalin.dtools3.cache.campfire;

public enum CampfireActionType {
    OPEN_MENU
}
