package com.eldalin.dtools3;

import static org.junit.jupiter.api.Assertions.assertEquals;

import me.clip.placeholderapi.PlaceholderAPI;

import org.junit.jupiter.api.Test;

import standin.StandinPlayer;

/** PlaceholderAPI filling %dtools3_...% with the player's lives and soul, icon glyphs and state on/off. */
class PlaceholdersTest extends PluginTest {

    @Test
    void placeholdersShowLivesSoulIconsAndStates() {
        StandinPlayer steve = join("Steve");
        steve.setOp(true);
        steve.performCommand("dtools3 states sun");
        // A fresh player has 3 lives and a soul. Only the state switched on by the command reads
        // true.
        assertEquals("3 true \uE101 true false", PlaceholderAPI.setPlaceholders(steve,
                "%dtools3_player_lives% %dtools3_player_has_soul% %dtools3_icon_heart% %dtools3_states_sun% %dtools3_states_eternal-fire%"));
    }

    @Test
    void keysWithUnderscoresUnknownKeysAndOfflinePlayers() {
        StandinPlayer steve = join("Steve");
        // A key after an underscore is read from the braces; an unknown key gives an empty text.
        assertEquals("\uE105|false||", PlaceholderAPI.setPlaceholders(steve, "%dtools3_icon_x_{coin}%|%dtools3_states_x_{sun}%|%dtools3_icon_nothing%|%dtools3_states_nothing%"));
        server.quit(steve);
        // Once the player is offline, player placeholders stay as typed, while icon placeholders
        // still fill.
        assertEquals("%dtools3_player_lives% \uE102", PlaceholderAPI.setPlaceholders(steve, "%dtools3_player_lives% %dtools3_icon_soul%"));
    }
}
