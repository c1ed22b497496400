/*
 * Contract for a message kind: encode a packet from arguments, or encode a deactivation packet.
 */
package com.eldalin.dtools3.network.messages.interfaces;

import com.eldalin.dtools3.network.constants.MessageType;

public interface IModMessage {
    byte[] sendMessage(Object... args);
    byte[] deactivateMessage();

    MessageType getMessageType();
}
