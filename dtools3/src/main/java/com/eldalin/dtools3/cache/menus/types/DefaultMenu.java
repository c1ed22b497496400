/*
 * Plain menu with nothing beyond InventoryParent: clicks go to the buttons in their slots, and
 * opening or closing does nothing. getType reports DEFAULT.
 */
package com.eldalin.dtools3.cache.menus.types;

import com.eldalin.dtools3.cache.menus.InventoryParent;
import com.eldalin.dtools3.cache.menus.buttons.InventoryButton;

import java.util.Map;

public class DefaultMenu extends InventoryParent {
    public DefaultMenu(String title, String defaultSubtitle, String playerSubtitle, int rows) {
        super(title, defaultSubtitle, playerSubtitle, rows);
    }

    public DefaultMenu(String title, String defaultSubtitle, String playerSubtitle, int rows, Map<Integer, InventoryButton> buttons) {
        super(title, defaultSubtitle, playerSubtitle, rows, buttons);
    }

    @Override
    public MenuType getType() {
        return MenuType.DEFAULT;
    }
}
