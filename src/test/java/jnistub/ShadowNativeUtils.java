package jnistub;

import com.ralvano.etc2mobile.jni.NativeUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Host binding: NativeUtils' native methods answer from the liblwscJni stand-in. */
@Implements(NativeUtils.class)
public class ShadowNativeUtils {

    @Implementation
    public static String getKey() {
        return LwscJni.getKey();
    }

    @Implementation
    public static String getSecretKey() {
        return LwscJni.getSecretKey();
    }
}
