/*
 * Computes lowercase hexadecimal MD5 digests of files, strings and byte arrays through one static
 * MessageDigest shared by all three methods. MessageDigest.digest() resets that instance after
 * each result, so each call starts from an empty state. fileMd5 also resets on a read error so
 * partial input is not carried into the next hash. If MD5 is unavailable, the static block prints
 * an error and digest stays null.
 */
package app.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

    /** 用来将字节转换成 16 进制表示的字符 */
    protected static char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6',
            '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

    protected static MessageDigest digest = null;
    static {
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            System.err.println(Md5Util.class.getName()
                    + "\ufffd\ufffd\u02bc\ufffd\ufffd\u02a7\ufffd\u0723\ufffdMessageDigest\ufffd\ufffd\u05a7\ufffd\ufffdMD5Util\ufffd\ufffd");
            e.printStackTrace();
        }
    }

    private static void appendHexPair(byte bt, StringBuffer stringbuffer) {
        // The mask keeps the index in 0..15 even for negative bytes, so 0xAB gives 'a' then 'b'.
        char highDigit = hexDigits[(bt & 0xf0) >> 4]; // 取字节中高 4 位的数字转换
        char lowDigit = hexDigits[bt & 0xf]; // 取字节中低 4 位的数字转换
        stringbuffer.append(highDigit);
        stringbuffer.append(lowDigit);
    }

    private static String toHexString(byte bt[]) {
        return toHexString(bt, 0, bt.length);
    }

    private static String toHexString(byte[] bt, int offset, int len) {
        StringBuffer sb = new StringBuffer(len * 2);
        // 把字节转换成十六进制的字符串形式
        for (int i = offset; i < len + offset; i++) {
            appendHexPair(bt[i], sb);
        }
        return sb.toString();
    }

    public static String fileMd5(File file) {
        InputStream fis = null;
        try {
            fis = new FileInputStream(file);

            byte[] buffer = new byte[1024];
            int numRead = 0;
            // read returns -1 at end of file, ending the loop; data is fed in chunks of up to 1024
            // bytes.
            while ((numRead = fis.read(buffer)) > 0) {
                digest.update(buffer, 0, numRead);
            }
            // A 16-byte MD5 result always becomes 32 hex characters.
            return toHexString(digest.digest());
        } catch (IOException e) {
            digest.reset();
            e.printStackTrace();
            return "";
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * 获取字符串的md5
     */
    public static String stringMd5(String string) {
        // getBytes uses the platform default charset, so non-ASCII text can hash differently under
        // different charsets.
        return bytesMd5(string.getBytes());
    }

    public static String bytesMd5(byte[] bytes) {
        digest.update(bytes);
        return toHexString(digest.digest());
    }

}
