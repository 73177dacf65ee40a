package jnistub;

/**
 * Stand-in for the native library libpacteraJni.so (not available): the bank H5 page keys that
 * com.ralvano.etc2mobile.jni.NativeHXUtils reads from it.
 */
public final class PacteraJni {

    private PacteraJni() {
    }

    public static String getHXSecretKeyTest() {
        return "pactera-standin-test-key";
    }

    public static String getHXSecretKeyProduct() {
        return "pactera-standin-prod-key";
    }
}
