package jnistub;

/**
 * Stand-in for the native library liblwscJni.so (not available): the two keys that
 * com.ralvano.etc2mobile.jni.NativeUtils reads from it. The app encrypts request fields with
 * them (DES takes the first 8 bytes, wider ciphers up to 24); the server stand-in decrypts with
 * the same values. A host binds NativeUtils' native methods to these (see the README).
 */
public final class LwscJni {

    private LwscJni() {
    }

    public static String getKey() {
        return "lwsc-standin-key-0000001";
    }

    public static String getSecretKey() {
        return "lwsc-standin-secret-0001";
    }
}
