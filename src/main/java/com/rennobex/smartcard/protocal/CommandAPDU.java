/*
 * Builds the bytes of a short command APDU once, at construction, either from a ready byte array
 * or from its header, data and expected length, and hands out copies.
 */
package com.rennobex.smartcard.protocal;

import java.io.ByteArrayOutputStream;

/**
 * A command APDU in short form: CLA INS P1 P2 [Lc data] [Le]. An Le of 0 is left out, 256 is
 * sent as 00.
 */
public class CommandAPDU {

    private final byte[] apdu;

    public CommandAPDU(byte[] apdu) {
        // Copied, so later changes to the caller's array do not alter the command.
        this.apdu = apdu.clone();
    }

    public CommandAPDU(int cla, int ins, int p1, int p2, int ne) {
        this(cla, ins, p1, p2, null, ne);
    }

    public CommandAPDU(int cla, int ins, int p1, int p2, byte[] data) {
        this(cla, ins, p1, p2, data, 0);
    }

    public CommandAPDU(int cla, int ins, int p1, int p2, byte[] data, int ne) {
        // && binds before ||, so this rejects data over 255 bytes or an ne outside 0..256; null
        // data is allowed.
        if (data != null && data.length > 255 || ne < 0 || ne > 256) {
            throw new IllegalArgumentException("short APDU: data up to 255 bytes, le up to 256.");
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(cla);
        out.write(ins);
        out.write(p1);
        out.write(p2);
        // Empty data is treated like null: no Lc byte is written.
        if (data != null && data.length > 0) {
            out.write(data.length);
            out.write(data, 0, data.length);
        }
        if (ne > 0) {
            // ne 16 writes 10, and ne 256 writes 00.
            out.write(ne == 256 ? 0 : ne);
        }
        this.apdu = out.toByteArray();
    }

    public byte[] getBytes() {
        // Returns a copy, so callers cannot change the stored command.
        return apdu.clone();
    }
}
