/*
 * Unchecked exception with an optional message, so callers need not declare it.
 */
package app.image.options;

public class ImageException extends RuntimeException {

    public ImageException() {
    }

    public ImageException(String message) {
        super(message);
    }
}
