/*
 * Shared base for outgoing messages. It holds the owning plugin and the message type, whose id
 * each subclass writes as the first byte of its packet.
 */
package com.eldalin.dtools3.network.messages;

import com.eldalin.dtools3.DTools3;
import com.eldalin.dtools3.network.constants.MessageType;
import com.eldalin.dtools3.network.messages.interfaces.IModMessage;

public abstract class ModMessage implements IModMessage {
    protected MessageType messageType;
    protected DTools3 plugin;

    public ModMessage(DTools3 plugin, MessageType messageType){
        this.plugin = plugin;
        this.messageType = messageType;
    }

    @Override
    public MessageType getMessageType() {
        return messageType;
    }
}
