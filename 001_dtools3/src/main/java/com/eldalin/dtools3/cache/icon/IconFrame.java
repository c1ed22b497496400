/*
 * Stores an icon frame whose code, a two-character prefix followed by hex digits, is turned into
 * its character once at construction.
 */
package com.eldalin.dtools3.cache.icon;

import com.eldalin.dtools3.cache.FrameTool;

public class IconFrame extends FrameTool {
    private final String iconUnicode;

    public IconFrame(String frameKey, String icon) {
        super(frameKey, icon, "", null, null);
        int codePoint = Integer.parseInt(icon.substring(2), 16);
        // Character.toChars returns a surrogate pair for code points above 0xFFFF.
        this.iconUnicode = new String(Character.toChars(codePoint));
    }

    public String getIconUnicode() {
        return iconUnicode;
    }
}
