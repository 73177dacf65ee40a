/*
 * Encrypts and decrypts with Triple DES (DESede) under a text key that padKey24 turns into 24
 * bytes. encrypt outputs Base64 without line breaks, then URL-encodes it; decrypt undoes those
 * layers in reverse order before deciphering. Both print any exception and return null instead of
 * throwing.
 */
package app.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import android.util.Base64;

// DES加密工具类
public class TripleDesUtils {

    public static byte[] padKey24(String key) throws UnsupportedEncodingException {
        // The key's UTF-8 bytes are copied into 24 bytes. A shorter key is zero-filled, so a
        // 16-byte key leaves bytes 16..23 zero, and a longer key is cut at 24.
        byte keys[]=new byte[24];
        byte[] srcKeys = key.getBytes("UTF-8");
        if (keys.length > srcKeys.length) {
            System.arraycopy(srcKeys, 0, keys, 0, srcKeys.length);
        } else {
            System.arraycopy(srcKeys, 0, keys, 0, keys.length);
        }

        return keys;
    }

    //解密
    public static String decrypt(String src, String key)  {
        String code = null;
        try {
            // URL decoding runs before Base64 decoding, the reverse of encrypt's last two steps.
            byte[] encrypted = Base64.decode(URLDecoder.decode(src), Base64.DEFAULT);
            SecretKeySpec k = new SecretKeySpec(padKey24(key), "DESede");
            Cipher cipher = Cipher.getInstance("DESede");
            cipher.init(Cipher.DECRYPT_MODE, k);

            byte[] dest = cipher.doFinal(encrypted);

            // The plaintext bytes become text using the platform default charset.
            code = new String(dest);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        ChineseTextUtils.isNullOrEmpty(code);
        return code;
    }

    public static String encrypt(byte[] outString, String key) {
        try {
            SecretKeySpec k = new SecretKeySpec(padKey24(key), "DESede");
            Cipher cipher = Cipher.getInstance("DESede");
            cipher.init(Cipher.ENCRYPT_MODE, k);
            byte[] result = cipher.doFinal(outString);

            // URL encoding turns the Base64 characters '+', '/' and '=' into percent escapes;
            // removeNewlines then drops any CR or LF.
            return removeNewlines(URLEncoder.encode(Base64.encodeToString(result, Base64.NO_WRAP)));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    public static String removeNewlines(String inStr) {
        // Copies every character except CR and LF into a new string, one at a time.
        StringBuffer tempStr = new StringBuffer();
        for (int i = 0; i < inStr.length(); i++) {
            char c = inStr.charAt(i);
            if ((c != '\n') && (c != '\r')) {
                CharSequence s = inStr.subSequence(i, i + 1);
                tempStr.append(s);
            }
        }
        return new String(tempStr);
    }
}
