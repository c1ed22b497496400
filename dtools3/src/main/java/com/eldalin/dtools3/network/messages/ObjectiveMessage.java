/*
 * Encodes an objective packet from five positional arguments, or a short deactivation packet that
 * carries only the type id and a time of -1.
 */
package com.eldalin.dtools3.network.messages;

import com.eldalin.dtools3.DTools3;
import com.eldalin.dtools3.network.constants.MessageType;

import java.util.List;

public class ObjectiveMessage extends ModMessage{

    public ObjectiveMessage(DTools3 plugin) {
        super(plugin, MessageType.OBJECTIVE);
    }

    @Override
    public byte[] sendMessage(Object... args) {
        // Any other argument count gives null. The arguments must be title, icon, message lines,
        // time and colour in that order, or the casts below fail.
        if(args.length != 5) return null;
        String title = (String) args[0];
        String icon = (String) args[1];
        List<String> message = (List<String>) args[2];
        int time = (int) args[3];
        int color = (int) args[4];

        FriendlyByteBuf buf = new FriendlyByteBuf();
        buf.writeByte(messageType.getId());
        // Field order on the wire (time, colour, icon, title) differs from the argument order.
        buf.writeShort(time);
        buf.writeInt(color);
        buf.writeUtf(icon);
        buf.writeUtf(title);
        // The line count comes before the lines so the reader knows how many strings follow.
        buf.writeByte(message.size());
        for(String msg : message){
            buf.writeUtf(msg);
        }
        return buf.array();
    }

    @Override
    public byte[] deactivateMessage() {
        FriendlyByteBuf buf = new FriendlyByteBuf();
        buf.writeByte(messageType.getId());
        // -1 in the slot where a normal packet carries its time marks deactivation.
        buf.writeShort(-1);
        return buf.array();
    }
}
