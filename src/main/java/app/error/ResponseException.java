/*
 * IOException subclass for failed responses, built from a message, a cause or both, so it is
 * caught wherever IOException is handled.
 */
package app.error;

import java.io.IOException;

public final class ResponseException extends IOException {

	private static final long serialVersionUID = 1L;

	public ResponseException(String message) {
		super(message);
	}

	public ResponseException(String message, Throwable cause) {
		super(message, cause);
	}

	public ResponseException(Throwable cause) {
		super(cause);
	}

}
