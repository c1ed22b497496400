/*
 * Tags that let a menu find a button by its role with getButtonByType.
 */
package com.eldalin.dtools3.cache.menus.buttons;

public enum ButtonType {
    DEFAULT,
    NEXT_PAGE,
    BACK_PAGE,
    REVIVE,
    REVIVE_IMAGE;
}
