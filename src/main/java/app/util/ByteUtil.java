/*
 * Reads the first two bytes as a little-endian 16-bit short.
 */
package app.util;

public class ByteUtil {
    public static short bytesToShort(byte[] bytes) {
        short v=(short) (((bytes[0] & 0xFF )|bytes[1]<<8 &0xFF00)&0xFFFF);
        return v;
    }
}
