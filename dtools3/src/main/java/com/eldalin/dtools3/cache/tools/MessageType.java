/*
 * Channels through which a message can be shown to players.
 */
package com.eldalin.dtools3.cache.tools;

public enum MessageType {
    TITLE,
    SUBTITLE,
    ACTION_BAR,
    CHAT,
    SCOREBOARD,
    BOSS_BAR
}
