package com.rennobex.smartcard.protocal;

import com.rennobex.smartcard.util.Hex;

/**
 * A response APDU: data followed by the status word SW1 SW2. getBytes gives both.
 */
public class ResponseAPDU {

    private final byte[] apdu;

    /**
     * The command this answers, when the protocol layer attaches it.
     */
    private byte[] command;

    public ResponseAPDU(byte[] apdu) {
        this.apdu = apdu.clone();
    }

    public byte[] getBytes() {
        return apdu.clone();
    }

    public int getSW1() {
        return apdu.length < 2 ? 0 : apdu[apdu.length - 2] & 0xFF;
    }

    public int getSW2() {
        return apdu.length < 2 ? 0 : apdu[apdu.length - 1] & 0xFF;
    }

    public int getSW() {
        return (getSW1() << 8) | getSW2();
    }

    public byte[] getCommand() {
        return command;
    }

    public void setCommand(byte[] command) {
        this.command = command;
    }

    @Override
    public String toString() {
        return "ResponseAPDU: " + Hex.toHexString(apdu) + ", SW=" + Integer.toHexString(getSW());
    }
}
