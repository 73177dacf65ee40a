/*
 * Routes NativeHXUtils' two static key getters to PacteraJni's methods of the same names, so calls
 * return what those give instead of entering native code.
 */
package jnistub;

import com.ralvano.etc2mobile.jni.NativeHXUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Host binding: NativeHXUtils' native methods answer from the libpacteraJni stand-in. */
@Implements(NativeHXUtils.class)
public class ShadowNativeHXUtils {

    @Implementation
    public static String getHXSecretKeyTest() {
        return PacteraJni.getHXSecretKeyTest();
    }

    @Implementation
    public static String getHXSecretKeyProduct() {
        return PacteraJni.getHXSecretKeyProduct();
    }
}
