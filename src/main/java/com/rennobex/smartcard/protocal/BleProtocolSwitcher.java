package com.rennobex.smartcard.protocal;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Frames exchanged with the Bluetooth reader/OBU, inside the link packets of BleEngine.
 * <pre>
 * request : channel(1) seq(1) count(1) { length(2, big-endian) apdu }*
 * response: channel(1) status(1) count(1) { length(2, big-endian) rapdu }*
 * </pre>
 * channel A1 is the card in the reader (PICC), A2 the OBU's ESAM, A0 the device itself (the seq
 * byte then holds a device operation and no APDU follows). Status 0 is success, EE means the card
 * was pulled out; any other value is a device error.
 */
public class BleProtocolSwitcher {

    public static final byte CHANNEL_DEVICE = (byte) 0xA0;
    public static final byte CHANNEL_PICC = (byte) 0xA1;
    public static final byte CHANNEL_ESAM = (byte) 0xA2;

    /**
     * status 0 on success; param1 a packed request; paramArr the APDU responses of an unpacked
     * frame.
     */
    public static class ResultInfo {
        public byte status;
        public byte[] param1;
        public ArrayList<byte[]> paramArr = new ArrayList<byte[]>();
    }

    public static ResultInfo getPiccChannel(int seq, ArrayList<CommandAPDU> commands) {
        return pack(CHANNEL_PICC, seq, commands);
    }

    public static ResultInfo getEsamChannel(int seq, ArrayList<CommandAPDU> commands) {
        return pack(CHANNEL_ESAM, seq, commands);
    }

    /**
     * A request for one of the device's own operations (reset, version, battery, identity).
     */
    public static ResultInfo getDeviceChannel(int operation) {
        ResultInfo info = new ResultInfo();
        info.param1 = new byte[]{CHANNEL_DEVICE, (byte) operation, 0};
        return info;
    }

    private static ResultInfo pack(byte channel, int seq, List<CommandAPDU> commands) {
        ResultInfo info = new ResultInfo();
        if (commands == null || commands.isEmpty() || commands.size() > 255) {
            info.status = 1;
            return info;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(channel);
        out.write(seq);
        out.write(commands.size());
        for (CommandAPDU command : commands) {
            byte[] apdu = command.getBytes();
            out.write(apdu.length >> 8);
            out.write(apdu.length);
            out.write(apdu, 0, apdu.length);
        }
        info.param1 = out.toByteArray();
        return info;
    }

    public static ResultInfo piccChannelRespUnpack(byte[] frame) {
        return unpack(CHANNEL_PICC, frame);
    }

    public static ResultInfo esamChannelRespUnpack(byte[] frame) {
        return unpack(CHANNEL_ESAM, frame);
    }

    public static ResultInfo deviceChannelRespUnpack(byte[] frame) {
        return unpack(CHANNEL_DEVICE, frame);
    }

    /**
     * Null when the frame is short, of another channel, or its lengths do not add up.
     */
    private static ResultInfo unpack(byte channel, byte[] frame) {
        if (frame == null || frame.length < 3 || frame[0] != channel) {
            return null;
        }
        ResultInfo info = new ResultInfo();
        info.status = frame[1];
        int count = frame[2] & 0xFF;
        int pos = 3;
        for (int i = 0; i < count; i++) {
            if (pos + 2 > frame.length) {
                return null;
            }
            int length = ((frame[pos] & 0xFF) << 8) | (frame[pos + 1] & 0xFF);
            pos += 2;
            if (pos + length > frame.length) {
                return null;
            }
            byte[] item = new byte[length];
            System.arraycopy(frame, pos, item, 0, length);
            info.paramArr.add(item);
            pos += length;
        }
        return pos == frame.length ? info : null;
    }

    /**
     * The last response APDU in a response frame of any channel; empty when there is none.
     */
    public static byte[] getFinalApduResponse(byte[] frame) {
        ResultInfo info = frame == null || frame.length < 1 ? null : unpack(frame[0], frame);
        if (info == null || info.paramArr.isEmpty()) {
            return new byte[0];
        }
        return info.paramArr.get(info.paramArr.size() - 1);
    }
}
