package app.util;

/**
 * Byte order conversions for card responses.
 */
public class ByteConverter {

    /**
     * Reads the first two bytes as an unsigned little-endian number: {0x34, 0x12} gives 0x1234.
     */
    public static int bytesToShort(byte[] bytes) {
        return (bytes[0] & 0xFF) | ((bytes[1] & 0xFF) << 8);
    }
}
