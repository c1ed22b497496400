/*
 * Picks how sendMessageByType shows text: title, subtitle, action bar or chat.
 */
package com.eldalin.dtools3.cache.tools;

public enum MessageType {
    TITLE, SUBTITLE, ACTION_BAR, CHAT
}
