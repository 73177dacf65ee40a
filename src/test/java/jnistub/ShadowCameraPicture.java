package jnistub;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;

/**
 * Host binding: the camera's still picture, which the host's camera hands over empty. The picture is a 640x480 JPEG of
 * an even grey scene, given to the JPEG callback after the shutter, as a device's camera does; the rest of the camera is
 * the host's.
 */
@Implements(Camera.class)
public class ShadowCameraPicture extends ShadowCamera {

    @RealObject
    private Camera real;

    @Implementation
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        if (shutter != null) {
            shutter.onShutter();
        }
        Bitmap scene = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        scene.eraseColor(Color.GRAY);
        ByteArrayOutputStream picture = new ByteArrayOutputStream();
        scene.compress(Bitmap.CompressFormat.JPEG, 90, picture);
        if (jpeg != null) {
            jpeg.onPictureTaken(picture.toByteArray(), real);
        }
    }
}
