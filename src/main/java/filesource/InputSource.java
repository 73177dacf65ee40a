/*
 * Contract for something that opens a byte stream and reports its size.
 */
package filesource;

import java.io.IOException;
import java.io.InputStream;

public interface InputSource {
    InputStream openStream() throws IOException;

    long size();
}
