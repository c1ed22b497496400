/*
 * Builds the config packet: the message type id byte, then three boolean flags from the plugin
 * config (sidebar, objective sidebar, mission menu) in a fixed order that the reader must follow.
 */
package com.eldalin.dtools3.network.messages;

import com.eldalin.dtools3.DTools3;
import com.eldalin.dtools3.network.constants.MessageType;

public class ConfigMessage extends ModMessage{

    public ConfigMessage(DTools3 plugin) {
        super(plugin, MessageType.CONFIG);
    }

    @Override
    public byte[] sendMessage(Object... args) {
        FriendlyByteBuf buf = new FriendlyByteBuf();
        buf.writeByte(messageType.getId());
        buf.writeBoolean(plugin.getConfigMod().isSidebar());
        buf.writeBoolean(plugin.getConfigMod().isObjectiveSidebar());
        buf.writeBoolean(plugin.getConfigMod().isMissionMenu());
        return buf.array();
    }

    @Override
    public byte[] deactivateMessage() {
        // Config has no deactivation packet, so callers get null and must handle it.
        return null;
    }
}
