/*
 * Converts between bytes and standard Base64 text, using the alphabet A–Z, a–z, 0–9, '+' and '/',
 * with '=' as padding. A static initializer fills a 128-entry reverse table and a 64-entry forward
 * table once, and encode and decode only read them. decode removes spaces, tabs, CR and LF,
 * requires a multiple of four characters, and returns null rather than throwing for input it
 * rejects. encode emits four characters per three bytes and pads the last group.
 */
package app.util;

public final class Base642 {
    private static char PAD_CHAR = '=';
    /**
     * Indexed by character code below 128; it holds each alphabet character's 6-bit value and -1
     * for everything else, including '='.
     */
    private static byte[] DECODE_TABLE = new byte[128];
    private static char[] ENCODE_TABLE = new char[64];

    static {
        int i, j;
        // Every entry starts at -1, so only the ranges filled below count as alphabet characters.
        for (i = 0; i < 128; ++i) {
            DECODE_TABLE[i] = -1;
        }
        // Maps 'A'..'Z' to 0..25, 'a'..'z' to 26..51 and '0'..'9' to 52..61; for example, 'a'
        // gives 97 - 97 + 26 = 26 and '0' gives 52.
        for (i = 90/*'Z'*/; i >= 65/*'A'*/; --i) {
            DECODE_TABLE[i] = (byte) (i - 65/*'A'*/);
        }
        for (i = 122/*'z'*/; i >= 97/*'a'*/; --i) {
            DECODE_TABLE[i] = (byte) (i - 97/*'a'*/ + 26);
        }
        for (i = 57/*'9'*/; i >= 48/*'0'*/; --i)  {
            DECODE_TABLE[i] = (byte) (i - 48/*'0'*/ + 52);
        }

        DECODE_TABLE['+'] = 62;
        DECODE_TABLE['/'] = 63;

        // The forward table is the inverse of the decode table, so ENCODE_TABLE[DECODE_TABLE[c]]
        // equals c for each alphabet character c.
        for (i = 0; i <= 25; ++i) {
            ENCODE_TABLE[i] = (char) ('A' + i);
        }
        for (i = 26, j = 0; i <= 51; i++, j++) {
            ENCODE_TABLE[i] = (char) ('a' + j);
        }
        for (i = 52, j = 0; i <= 61; i++, j++) {
            ENCODE_TABLE[i] = (char) ('0' + j);
        }
        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }

    public static byte[] decode(String encData) {
        if (encData == null) {
            return null;
        }
        char[] data = encData.toCharArray();

        // Whitespace is compacted out of the copied char array first, so wrapped input decodes
        // like unwrapped input and only the first len entries matter afterwards.
        int len = stripWhitespace(data);
        if (len % 4 != 0) {
            return null;        // length must be divisible by 4
        }
        int quad = len / 4;


        // Input that is empty or only whitespace decodes to an empty array rather than null.
        if (quad == 0) {
            return new byte[0];
        }
        // Sized as if the last quad held three bytes; it is returned as is only when that quad has
        // no padding, and otherwise a trimmed copy is made.
        byte[] rawData = new byte[3 * quad];
        int index = 0, i = 0;
        // Every quad except the last must be four alphabet characters. The loop leaves i at quad -
        // 1, which the tail code uses as the last quad's position.
        for (i = 0; i < quad - 1; i++) {
            if (!isBase64Char(data[index]))     return null;
            byte b1 = DECODE_TABLE[data[index++]];

            if (!isBase64Char(data[index]))     return null;
            byte b2 = DECODE_TABLE[data[index++]];

            if (!isBase64Char(data[index]))     return null;
            byte b3 = DECODE_TABLE[data[index++]];

            if (!isBase64Char(data[index]))     return null;
            byte b4 = DECODE_TABLE[data[index++]];

            // b1 and the top two bits of b2 form byte one; b2's low four bits and b3's upper four
            // form byte two; b3's low two bits and b4 form byte three.
            rawData[i * 3    ] = (byte) ((b1 << 2) | (b2 >> 4));
            rawData[i * 3 + 1] = (byte) ((b2 & 15) << 4 | ((b3 >> 2) & 15));
            rawData[i * 3 + 2] = (byte) ((b3 << 6) | b4);
        }



        // The last quad's first two characters must be alphabet characters; only the third and
        // fourth may be '='.
        if (!isBase64Char(data[index]))     return null;
        byte b1 = DECODE_TABLE[data[index++]];

        if (!isBase64Char(data[index]))     return null;
        byte b2 = DECODE_TABLE[data[index++]];


        byte[] result = null;

        char t3 = data[index++];
        char t4 = data[index++];

        if (isBase64Char(t3) && isBase64Char(t4)) {
            byte b3 = DECODE_TABLE[t3];
            byte b4 = DECODE_TABLE[t4];

            rawData[i*3] = (byte) (b1 << 2 | b2 >> 4);
            rawData[i*3 + 1] = (byte)(((b2 & 15) << 4) | ((b3 >> 2) & 15));
            rawData[i*3 + 2] = (byte)((b3 << 6) | b4);

            result = rawData;
        } else if (isPadChar(t3) && isPadChar(t4)) {
            // With '==', b2's low four bits would belong to a byte that isn't present, so they
            // must be zero. For example, "TQ==" gives T=19 and Q=16, 16 & 15 is 0, and the one
            // byte is 19<<2 | 16>>4 = 77.
            if ((b2 & 15) != 0) {
                return null;
            }

            byte[] tmp = new byte[i * 3 + 1];
            System.arraycopy(rawData, 0, tmp, 0, i * 3);
            tmp[i*3] = (byte)(b1 << 2 | b2 >> 4);
            result = tmp;
        } else if (isBase64Char(t3) && isPadChar(t4)) {
            byte b3 = DECODE_TABLE[t3];
            if ((b3 & 3) != 0) {
                return null;
            }
            byte[] tmp = new byte[i*3 + 2];
            System.arraycopy(rawData, 0, tmp, 0, i*3);
            tmp[i*3] = (byte) (b1 << 2 | b2 >> 4);
            tmp[i*3+1] = (byte) (((b2 & 15) << 4)|((b3 >> 2) & 15));
            result = tmp;
        }
        // Any other ending, such as '=' followed by an alphabet character, leaves result null.
        return result;
    }
    public static String encode(byte[] rawData) {
        if (rawData == null) {
            return null;
        }
        // Works in bits: each full 24-bit group becomes four characters, and a remainder of 8 or
        // 16 bits adds one padded group. For example, 4 bytes give 32 bits, groupNum 1 and
        // unevenBitsLen 8, so 8 output characters.
        int rawDataLen = 8 * rawData.length;

        if (rawDataLen == 0) {
            return "";
        }

        int unevenBitsLen = rawDataLen % 24;
        int groupNum = rawDataLen / 24;
        int encodeTotalLen = unevenBitsLen != 0 ? groupNum + 1 : groupNum;

        char[] encData = new char[4 * encodeTotalLen];


        for (int i = 0, idx = 0, dataIdx = 0; i < groupNum; i++) {
            byte b1 = rawData[dataIdx++];
            byte b2 = rawData[dataIdx++];
            byte b3 = rawData[dataIdx++];

            byte temp1 = (byte) (b2 & 15);
            byte temp2 = (byte) (b1 & 3);

            // Java's >> copies the sign bit into a negative byte, and the XOR clears those copies.
            // For 0xFF, -1 >> 2 is all ones and ^ 0xc0 leaves 0x3F, which is 63 and a valid index;
            // temp4 and temp5 do the same for shifts of four and six.
            byte temp3 = (byte) ((b1 & 128) == 0 ? b1 >> 2 : (b1 >> 2) ^ 0xc0);
            byte temp4 = (byte) ((b2 & 128) == 0 ? b2 >> 4 : (b2 >> 4) ^ 0xf0);
            byte temp5 = (byte) ((b3 & 128) == 0 ? b3 >> 6 : (b3 >> 6) ^ 0xfc);

            encData[idx++] = ENCODE_TABLE[temp3];
            encData[idx++] = ENCODE_TABLE[temp2 << 4 | temp4];
            encData[idx++] = ENCODE_TABLE[temp1 << 2 | temp5];
            encData[idx++] = ENCODE_TABLE[b3 & 0x3F];
        }

        // form integral number of 6-bit groups
        int group6Idx = 4 * groupNum;
        // With one leftover byte, its top six bits and then its low two bits (moved to the top of
        // a second character) are followed by two '='.
        if (unevenBitsLen == 8) {
            byte b1 = rawData[rawDataLen/8 - 1];
            byte temp1 = (byte) (b1 & 3);
            byte temp2 = (byte) ((b1 & 128) == 0 ? b1 >> 2 : (b1 >> 2) ^ 0xc0);
            encData[group6Idx    ] = ENCODE_TABLE[temp2];
            encData[group6Idx + 1] = ENCODE_TABLE[temp1 << 4];
            encData[group6Idx + 2] = PAD_CHAR;
            encData[group6Idx + 3] = PAD_CHAR;
        }
        else if (unevenBitsLen == 16) {
            // Two leftover bytes give three characters, the last holding b2's low four bits
            // followed by two zero bits, then one '='.
            byte b1 = rawData[rawDataLen/8 - 2];
            byte b2 = rawData[rawDataLen/8 - 1];
            byte temp1 = (byte) (b2 & 15);
            byte temp2 = (byte) (b1 & 3);
            byte temp3 = (byte) ((b1 & 128) == 0 ? b1 >>  2 : (b1 >> 2) ^ 0xc0);
            byte temp4 = (byte) ((b2 & 128) == 0 ? b2 >>  4 : (b2 >> 4) ^ 0xf0);

            encData[group6Idx    ] = ENCODE_TABLE[temp3];
            encData[group6Idx + 1] = ENCODE_TABLE[temp2 << 4 | temp4];
            encData[group6Idx + 2] = ENCODE_TABLE[temp1 << 2];
            encData[group6Idx + 3] = PAD_CHAR;
        }

        return new String(encData);
    }
    private static boolean isBase64Char(char b) {
        // Characters at or above 128 are rejected before the lookup, so the table index stays in
        // bounds.
        return ( b < 128 && DECODE_TABLE[b] != -1) ? true : false;
    }


    private static boolean isPadChar(char b) {
        return b == PAD_CHAR;
    }


    /**
     * Shifts kept characters left over the removed ones in the same array and returns how many
     * were kept; entries past that count are stale.
     */
    private static int stripWhitespace(char[] data) {
        if (data == null) {
            return 0;
        }
        int size = data.length;
        int bytesCopied = 0;

        for (int i = 0; i < size; ++i) {
            if (!isWhitespace(data[i])) {
                data[bytesCopied++] = data[i];
            }
        }
        return bytesCopied;
    }
    private static boolean isWhitespace(char ch) {
        return ch == ' ' || ch == '\r' || ch == '\n' || ch == '\t';
    }
}
