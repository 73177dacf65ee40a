/*
 * Wraps a response body so download progress can be reported. Length and media type are delegated
 * unchanged, and the source is wrapped so each read adds to a running byte total and, when the
 * length is known, sends a percentage to the listener. The buffered source is built once and
 * cached.
 */
package app.download;

import java.io.IOException;

import com.ralvano.etc2mobile.util.LogUtil;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody extends ResponseBody {

    private ResponseBody responseBody;
    private DownloadListener listener;
    private BufferedSource bufferedSource;

    public ProgressResponseBody(ResponseBody responseBody, DownloadListener listener) {
        super();
        this.responseBody = responseBody;
        this.listener = listener;
    }

    private Source wrapSource(Source source) {
        return new ForwardingSource(source) {
            long totalRead = 0;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesReaded = super.read(sink, byteCount);
                // End of stream returns -1, which is counted as zero so the total is not reduced.
                totalRead += bytesReaded != -1 ? bytesReaded : 0;
                LogUtil.error("contentLength：" + contentLength() + " - bytesReaded：" + totalRead);
                // progress in percent is only known when the server reports a length
                if (listener != null && contentLength() > 0) {
                    // The multiplication happens in long before dividing: 2048 bytes of 4096 gives
                    // 2048*100/4096 = 50. The same percent can be reported again on later reads.
                    int progress = (int) (totalRead * 100 / contentLength());
                    listener.onProgress(progress);
                }
                return bytesReaded;
            }
        };
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public BufferedSource source() {
        // Caching keeps one wrapped source, so `totalRead` accumulates across every caller of
        // `source()`.
        if (null == bufferedSource) {
            bufferedSource = Okio.buffer(wrapSource(responseBody.source()));
        }
        return bufferedSource;
    }
}
