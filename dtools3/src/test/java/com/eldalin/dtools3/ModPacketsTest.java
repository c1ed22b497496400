/*
 * Checks the plugin-message payloads a client mod receives on the dtools3:messages channel when
 * mod features are switched on. bytes() rebuilds each expected payload field by field, so a change
 * to any field's width or order breaks the match. The first byte tells the payloads apart, as the
 * assertions show: 2 arrives on join, 0 carries the objective and 1 the sidebar. A negative second
 * field hides the objective or the sidebar.
 */
package com.eldalin.dtools3;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.junit.jupiter.api.Test;

import standin.StandinPlayer;

/** With mod-features on, the CONFIG, OBJECTIVE and SIDEBAR payloads on channel dtools3:messages. */
class ModPacketsTest extends PluginTest {
    private static final String CHANNEL = "dtools3:messages";

    @Override
    protected void beforeEnable() throws IOException {
        // Written before the enable so the plugin finds these options when it starts.
        writeFile("config.yml", "mod-features: true\nmod-features-options:\n  mission-menu: false\n  sidebar: true\n  info_sidebar: true\n");
    }

    /** Big-endian bytes as the client mod reads them; strings as one-byte VarInt length + UTF-8 (short strings only). */
    private static byte[] bytes(Object... parts) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        for(Object part : parts) {
            // The wrapper type picks the width: Byte writes 1 byte, Short 2, Integer 4 and Long 8.
            // So a bare literal such as 1 becomes four bytes, and it must be cast to (byte)
            // wherever the payload has a single byte.
            if(part instanceof Byte b) out.writeByte(b);
            else if(part instanceof Short s) out.writeShort(s);
            else if(part instanceof Integer i) out.writeInt(i);
            else if(part instanceof Long l) out.writeLong(l);
            else {
                // Any other part is cast to String, so a part of another type fails with
                // ClassCastException. The one-byte length only matches a VarInt for UTF-8 lengths
                // up to 127.
                byte[] utf = ((String) part).getBytes(StandardCharsets.UTF_8);
                out.writeByte(utf.length);
                out.write(utf);
            }
        }
        return bytes.toByteArray();
    }

    @Test
    void configOnJoinThenObjectiveAndSidebarWhileAnObjectiveRuns() throws IOException {
        // Eleven players end up online, one more than the ten entries the sidebar is expected to
        // carry.
        for(int i = 0; i < 10; i++) join("Player" + i);
        StandinPlayer steve = join("Steve");
        steve.setOp(true);
        server.advance(5);
        assertArrayEquals(bytes((byte) 2, (byte) 1, (byte) 1, (byte) 0), steve.getPluginMessages(CHANNEL).get(0));
        steve.clearReceived();
        steve.performCommand("dtools3 objective kills");
        server.advance(1);
        LivingEntity zombie = (LivingEntity) server.getWorld().spawnEntity(steve.getLocation(), EntityType.ZOMBIE);
        // Exactly two packets must have arrived by the time of the kill: the objective and the
        // first sidebar.
        zombie.damage(100, steve);
        List<byte[]> packets = steve.getPluginMessages(CHANNEL);
        assertEquals(2, packets.size());
        assertArrayEquals(bytes((byte) 0, (short) 60, 0x55FF55, "\uE103", "Mata zombis", (byte) 1, "Zombis: 0/5"), packets.get(0));
        // Ten of the eleven players, most points first.
        byte[] first = bytes((byte) 1, (byte) 10, steve.getUniqueId().getMostSignificantBits(), steve.getUniqueId().getLeastSignificantBits(), "Steve", 1);
        // Only the prefix is compared. Steve leads with one point, and the order of the other nine
        // entries is not fixed by the test.
        assertArrayEquals(first, Arrays.copyOf(packets.get(1), first.length));
        assertTrue(server.getErrors().isEmpty(), server.getErrors().toString());
    }

    @Test
    void theEndHidesTheObjectiveAndTheSidebar() throws IOException {
        StandinPlayer steve = join("Steve");
        steve.setOp(true);
        steve.performCommand("dtools3 objective kills");
        server.advance(5);
        steve.performCommand("dtools3 objective kills end");
        server.advance(5 * 20 + 1);
        List<byte[]> packets = steve.getPluginMessages(CHANNEL);
        // After the end command plus five seconds and one tick, the second-to-last packet hides
        // the objective and the last one hides the sidebar.
        assertArrayEquals(bytes((byte) 0, (short) -1), packets.get(packets.size() - 2));
        assertArrayEquals(bytes((byte) 1, (byte) -1), packets.get(packets.size() - 1));
    }
}
