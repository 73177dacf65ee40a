/*
 * Helpers for hex text exchanged with an OBU label: random space-separated hex bytes, space
 * removal, trimming to the first eight characters, and dropping a two-byte checksum. parseObuInfo
 * slices fixed byte offsets from the label data into the object returned by
 * OBUBaseInfo.getInstanceOBUBaseInfo() and builds a ten-character postSN from the label number and
 * the clock.
 */
package app.util;

import android.text.TextUtils;

import com.ralvano.etc2mobile.data.entity.OBUBaseInfo;

import java.util.Random;

public class ObuParser {

    // Random hex bytes, separated by spaces
    public static String randomHex(int size) {
        Random r = new Random();
        char[] ch = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        StringBuffer s = new StringBuffer();
        // Each pass adds two hex digits and a space follows every byte except the last, so size 3
        // gives something like "3f a0 7c" and size 0 gives "".
        for (int i = 0; i < size; i++) {
            char temp1 = ch[r.nextInt(ch.length)];
            String temp2 = temp1 + "" + ch[r.nextInt(ch.length)];
            s.append(temp2);
            if (i != size - 1) s.append(" ");
        }
        return s.toString();
    }

    public static String removeSpaces(String seed) {
        return seed.replace(" ", "");
    }

    // Keeps the first 8 hex characters of the seed
    public static String truncateSeed(String seed) {
        String ret = "";
        // Null or empty input returns ""; a seed under eight characters after removing spaces is
        // returned whole.
        if (!TextUtils.isEmpty(seed)) {
            ret = seed.replace(" ", "");
            if (ret.length() >= 8) {
                ret = ret.substring(0, 8);
                LxLog.error("\u622a\u53d6\u540e\u7684\u968f\u673a\u6570" + ret.substring(0, 8));
            }
        }
        return ret;
    }

    /**
     * Parses the OBU base info from the hex data read from the label.
     *
     * @param dataText hex data read from the label
     */
    public static OBUBaseInfo parseObuInfo(String dataText) {
        if (!TextUtils.isEmpty(dataText)) {
            // Offsets below count hex characters, two per byte, so byte n (counting from 1) spans
            // characters n*2-2 to n*2.
            dataText = dataText.replace(" ", "");
            // Requires at least 55 hex characters, while the last slice read, byte 27, ends at
            // character 54. Shorter or empty input writes nothing, and the result of
            // getInstanceOBUBaseInfo() is returned as it is.
            if (dataText.length() >= 19 * 2 + 17) {
                // OBU version, byte 10
                OBUBaseInfo.getInstanceOBUBaseInfo().obuVersion = (byte) Integer.parseInt(dataText.substring(9 * 2, 10 * 2), 16);
                DebugLog.errorWithTag("obuVersion\uff1a", OBUBaseInfo.getInstanceOBUBaseInfo().obuVersion + "");
                // label number, bytes 11-18
                OBUBaseInfo.getInstanceOBUBaseInfo().labelNo = dataText.substring(10 * 2, 18 * 2);
                DebugLog.errorWithTag("\u6807\u7b7e\u53f7labelNo\uff1a", OBUBaseInfo.getInstanceOBUBaseInfo().labelNo);
                // tamper flag, byte 27
                OBUBaseInfo.getInstanceOBUBaseInfo().dismantle = dataText.substring(26 * 2, 27 * 2);
                DebugLog.errorWithTag("\u9632\u62c6\u4f4ddismantle\uff1a", OBUBaseInfo.getInstanceOBUBaseInfo().dismantle);
                // postSN: label number followed by the current timestamp
                OBUBaseInfo.getInstanceOBUBaseInfo().postSN = OBUBaseInfo.getInstanceOBUBaseInfo().labelNo + System.currentTimeMillis();
                DebugLog.errorWithTag("postSN\uff1a", OBUBaseInfo.getInstanceOBUBaseInfo().postSN);
                // contract signing date, bytes 19-22
                OBUBaseInfo.getInstanceOBUBaseInfo().labelStartDate = dataText.substring(18 * 2, 22 * 2);
                DebugLog.errorWithTag("\u5408\u540c\u7b7e\u7f72\u65e5\u671flabelStartDate\uff1a", OBUBaseInfo.getInstanceOBUBaseInfo().labelStartDate);
                // contract expiry date, bytes 23-26
                OBUBaseInfo.getInstanceOBUBaseInfo().labelEndDate = dataText.substring(22 * 2, 26 * 2);
                DebugLog.errorWithTag("\u5408\u540c\u8fc7\u671f\u65e5\u671flabelStartDate\uff1a", OBUBaseInfo.getInstanceOBUBaseInfo().labelEndDate);

                // shorten postSN to 10 characters taken at a random offset, starting with '1'
                if (OBUBaseInfo.getInstanceOBUBaseInfo().postSN.length()>=10) {
                    int min = 1;
                    // With 29 characters, max is 19 and index falls in 1..19, so the ten-character
                    // slice ends at most at character 29, the end of the string.
                    int max = OBUBaseInfo.getInstanceOBUBaseInfo().postSN.length()-10;
                    Random random = new Random();
                    int index  = random.nextInt(max) + min;

                    String shortstr = OBUBaseInfo.getInstanceOBUBaseInfo().postSN.substring(index, index+10);
                    char[] charArray=shortstr.toCharArray();
                    charArray[0]='1';
                    // The slice is rebuilt character by character into postSN, so the field ends
                    // up exactly ten characters long.
                    OBUBaseInfo.getInstanceOBUBaseInfo().postSN="";
                    for (char ch:charArray){
                        OBUBaseInfo.getInstanceOBUBaseInfo().postSN+=ch;
                    }

                    DebugLog.errorWithTag("\u6700\u7ec8\u7684postSN\uff1a", OBUBaseInfo.getInstanceOBUBaseInfo().postSN);
                }
            }
        }
        return OBUBaseInfo.getInstanceOBUBaseInfo();
    }

    /**
     * Drops the trailing two-byte checksum.
     */
    public static String stripChecksum(String obuDataText) {
        String verify = null;
        if (!TextUtils.isEmpty(obuDataText)) {
            obuDataText = obuDataText.replace(" ", "");
            // Cuts the last four hex characters; null or empty input returns null. Spaces are
            // removed first, so "0a 1b 2c 3d" becomes "0a1b".
            verify = obuDataText.substring(0, obuDataText.length() - (2 * 2));
        }
        return verify;
    }
}
