/*
 * Declares a fluent builder whose controller and Uri setters return the builder for chaining.
 */
package drawee;

import android.net.Uri;

import javax.annotation.Nullable;

public interface ControllerBuilder {
    ControllerBuilder setController(@Nullable ImageController controller);
    ImageController getController();
    ControllerBuilder setUri(Uri uri);
}
