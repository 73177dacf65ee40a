/*
 * Encrypts text with DES/CBC/PKCS5Padding under a fixed IV and returns uppercase hex, and decrypts
 * such hex back to text. The first argument's bytes form the key (DESKeySpec takes the first eight
 * and rejects fewer) and the second is the text processed. A null second argument returns null.
 * Any exception, such as a short key, odd-length hex or a padding error from a wrong key, is
 * printed and the second argument comes back unchanged.
 */
package app.util;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DesHexCipher {

  private static String toHex(byte[] bytes) {
    StringBuilder builder = new StringBuilder();
    for (int i = 0; bytes != null && i < bytes.length; i++) {
      String address = Integer.toHexString(bytes[i] & 0xFF);
      if (address.length() == 1) {
        builder.append('0');
      }
      builder.append(address);
    }
    return builder.toString().toUpperCase();
  }

  @SuppressWarnings("deprecation")
  public static String decrypt(String data, String keyData) {
    if (keyData == null) return null;
    try {
      DESKeySpec dks = new DESKeySpec(data.getBytes());
      SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
      SecretKey key = keyFactory.generateSecret(dks);
      Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
      IvParameterSpec iv = new IvParameterSpec("12345678".getBytes());
      cipher.init(Cipher.DECRYPT_MODE, key, iv);
      // Hex is turned into raw bytes before decryption; new String uses the platform default
      // charset, as does the getBytes call in encrypt.
      byte[] bytes = hexToBytes(keyData.getBytes());
      return new String(cipher.doFinal(bytes));
    } catch (Exception e) {
      e.printStackTrace();
      return keyData;
    }
  }

  @SuppressWarnings("deprecation")
  public static String encrypt(String data, String keyData) {
    if (keyData == null) return null;
    try {
      DESKeySpec dks = new DESKeySpec(data.getBytes());
      SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
      SecretKey key = keyFactory.generateSecret(dks);
      Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
      IvParameterSpec iv = new IvParameterSpec("12345678".getBytes());
      cipher.init(Cipher.ENCRYPT_MODE, key, iv);
      byte[] bytes = cipher.doFinal(keyData.getBytes());
      return toHex(bytes).toUpperCase();
    } catch (Exception e) {
      e.printStackTrace();
      return keyData;
    }
  }

  private static byte[] hexToBytes(byte[] bytes) {
    // Two characters make one byte, so odd-length input cannot be paired and is rejected.
    if (bytes.length % 2 != 0) throw new IllegalArgumentException();
    byte[] b = new byte[bytes.length / 2];
    for (int i = 0; i < bytes.length; i += 2) {
      String item = new String(bytes, i, 2);
      b[i / 2] = (byte) Integer.parseInt(item, 16);
    }
    return b;
  }
}
