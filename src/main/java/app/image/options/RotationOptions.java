package app.image.options;

public class RotationOptions {

    /**
     * Marks that the image should not be rotated.
     */
    private static final int NO_ROTATION = -2;

    /**
     * The rotation angle is obtained from the image orientation data.
     */
    private static final int ROTATION_USE_EXIF = -1;

    /**
     * 自动旋转
     */
    private static final RotationOptions AUTO_ROTATE =
            new RotationOptions(ROTATION_USE_EXIF, false);

    /**
     * Special rotation option to not rotate the image
     */
    private static final RotationOptions DISABLE_ROTATION =
            new RotationOptions(NO_ROTATION, false);

    /**
     * Rotation option to auto-rotate the image according to the EXIF orientation
     * data, deferred.
     */
    private static final RotationOptions AUTO_ROTATE_ASYNC =
            new RotationOptions(ROTATION_USE_EXIF, true);

    /**
     * rotation angle, including the {@link RotationOptions#ROTATION_USE_EXIF} constant,
     * to mark that the image rotation angle is obtained from EXIF header
     */
    private final int rotationAngle;
    /**
     * Among the three constants only AUTO_ROTATE_ASYNC sets this to true.
     */
    private final boolean deferred;

    /**
     * Private, so the three constants are the only instances that can exist.
     */
    private RotationOptions(final int rotationAngle, final boolean deferred) {
        this.rotationAngle = rotationAngle;
        this.deferred = deferred;
    }

    public static RotationOptions autoRotate() {
        return AUTO_ROTATE;
    }

    public static RotationOptions autoRotateAsync() {
        return AUTO_ROTATE_ASYNC;
    }

    public boolean isDeferred() {
        return deferred;
    }

    /**
     * Gets the rotation angle
     *
     * @return The rotation angle
     * @throws IllegalStateException If the rotation options specify use of the EXIF
     *                               value for the produced image's rotation
     */
    public int getRotationAngle() {
        // An EXIF-based option has no fixed angle; call useExifRotation() first to avoid this
        // exception.
        if (useExifRotation()) {
            throw new IllegalStateException("Rotation is set to use EXIF");
        }
        return rotationAngle;
    }

    public boolean isRotationEnabled() {
        // True for both EXIF instances; only NO_ROTATION (-2) disables rotation.
        return rotationAngle != NO_ROTATION;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof RotationOptions)) {
            return false;
        }
        RotationOptions that = (RotationOptions) o;
        return rotationAngle == that.rotationAngle && deferred == that.deferred;
    }

    public boolean useExifRotation() {
        return rotationAngle == ROTATION_USE_EXIF;
    }

    @Override
    public int hashCode() {
        return com.facebook.common.util.HashCodeUtil.hashCode(rotationAngle, deferred);
    }

    @Override
    public String toString() {
        // For example autoRotateAsync() prints "-1 defer:true".
        return String.format((java.util.Locale) null, "%d defer:%b", rotationAngle, deferred);
    }
}
