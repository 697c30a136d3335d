package app.util;

import java.io.UnsupportedEncodingException;

import app.prefs.ByteUtil;

/**
 * The frame of the device-management protocol: a 20-byte header, then the body. The header holds
 * the frame length (header included), the command, the protocol version and eight reserved bytes,
 * each number as ByteUtil writes it. A response comes in the same frame; its body is UTF-8 XML.
 */
public final class PacketUtil {
    public static final int HEADER_LENGTH = 20;
    public static final int VERSION = 1;

    private PacketUtil() {
    }

    public static byte[] packPacket(int command, byte[] body) throws java.io.IOException {
        byte[] data = body == null ? new byte[0] : body;
        byte[] packet = new byte[HEADER_LENGTH + data.length];
        System.arraycopy(ByteUtil.intToBytes(packet.length), 0, packet, 0, 4);
        System.arraycopy(ByteUtil.intToBytes(command), 0, packet, 4, 4);
        System.arraycopy(ByteUtil.intToBytes(VERSION), 0, packet, 8, 4);
        System.arraycopy(data, 0, packet, HEADER_LENGTH, data.length);
        return packet;
    }

    /** The body of a frame; a frame shorter than the header has none. */
    public static byte[] unpackPacket(byte[] packet) {
        if (packet == null || packet.length <= HEADER_LENGTH) {
            return new byte[0];
        }
        byte[] body = new byte[packet.length - HEADER_LENGTH];
        System.arraycopy(packet, HEADER_LENGTH, body, 0, body.length);
        return body;
    }

    public static String decodeResponse(byte[] body) {
        try {
            return new String(body, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return new String(body);
        }
    }
}
