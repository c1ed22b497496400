package com.eldalin.dtools3.network.messages;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Writes a payload in the encoding a Minecraft client mod reads it with: numbers big-endian,
 * text as a VarInt byte length then its UTF-8 bytes, a UUID as its two longs.
 */
public class FriendlyByteBuf {
    /**
     * The stream only grows and is never reset, so one instance builds one payload.
     */
    private final ByteArrayOutputStream bytes;

    public FriendlyByteBuf() {
        this.bytes = new ByteArrayOutputStream();
    }

    /**
     * Keeps only the low 8 bits, so -1 is written as 0xFF and 256 as 0.
     */
    public void writeByte(int value) {
        bytes.write(value);
    }

    public void writeBoolean(boolean value) {
        writeByte(value ? 1 : 0);
    }

    /**
     * Keeps only the low 16 bits, so values above 32767 wrap.
     */
    public void writeShort(int value) {
        // The high byte goes first, so 0x1234 writes 0x12 then 0x34.
        writeByte(value >>> 8);
        writeByte(value);
    }

    public void writeInt(int value) {
        writeByte(value >>> 24);
        writeByte(value >>> 16);
        writeByte(value >>> 8);
        writeByte(value);
    }

    private void writeLong(long value) {
        // The high half goes first, keeping the long big-endian across eight bytes.
        writeInt((int) (value >>> 32));
        writeInt((int) value);
    }

    /**
     * Seven bits a byte, lowest group first, the high bit set on every byte but the last; a
     * negative value takes five bytes.
     */
    private void writeVarInt(int value) {
        // The unsigned shift lets a negative value end after five bytes, where a signed shift
        // would never reach zero. For example, 300 writes 0xAC then 0x02.
        while((value & ~0x7F) != 0) {
            writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        writeByte(value);
    }

    /**
     * The length is the count of UTF-8 bytes, not of characters.
     */
    public void writeUtf(String value) {
        byte[] utf = value.getBytes(StandardCharsets.UTF_8);
        writeVarInt(utf.length);
        // The raw bytes go straight to the stream. An empty string writes only the single length
        // byte 0.
        bytes.write(utf, 0, utf.length);
    }

    /**
     * Most significant long first, then the least significant one.
     */
    public void writeUUID(UUID value) {
        writeLong(value.getMostSignificantBits());
        writeLong(value.getLeastSignificantBits());
    }

    /**
     * A copy of exactly the bytes written so far.
     */
    public byte[] array() {
        return bytes.toByteArray();
    }
}
