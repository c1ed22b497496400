package com.eldalin.dtools3.cache.tools.icon;

import com.eldalin.dtools3.cache.tools.FrameTool;

public class IconFrame extends FrameTool {
    private final String iconUnicode;

    public IconFrame(String name, String icon) {
        // The end frame is empty and there are no commands or messages, so only the glyph is used.
        super(name, icon, "", null, null);
        // the icon is a hex code point after a two-character prefix
        int unicode = Integer.parseInt(icon.substring(2), 16);
        this.iconUnicode = new String(Character.toChars(unicode));
    }

    public String getIconUnicode() {
        return iconUnicode;
    }
}
