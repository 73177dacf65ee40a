/*
 * Creates a timestamped .apk file in the app's external downloads directory and downloads a URL
 * into it. `download` builds a one-off OkHttp client whose interceptor wraps every response body
 * in `ProgressResponseBody`, so percent progress goes to the listener as the body is read.
 * Retrofit enqueues the GET and hands the response to a new thread, which copies the body into the
 * file and then reports success or failure to the same listener.
 */
package app.download;

import android.os.Environment;

import androidx.annotation.NonNull;

import com.ralvano.etc2mobile.LeSuTongApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;

import app.util.DebugLog;
import com.ralvano.etc2mobile.util.LogUtil;

public class ApkDownloader {

    public static File createApkFile() {
        File externalFilesDir = LeSuTongApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // The name comes from the current time in milliseconds, so two calls within the same
        // millisecond resolve to the same file.
        File apkFile = new File(externalFilesDir, "hbetc_" + new Date().getTime() + ".apk");
        if (!apkFile.exists()) {
            try {
                // If the file appears between the exists check and here, `createNewFile` returns
                // false; the existing file is returned either way, and an IOException is only
                // logged.
                if (apkFile.createNewFile()) {
                    DebugLog.error("文件创建成功");
                } else {
                    DebugLog.error("文件已存在！");
                }
            } catch (IOException e) {
                DebugLog.error(e.getMessage());
            }
        }
        return apkFile;
    }


    /**
     * Progress callbacks fire only while the wrapped body is consumed, which happens during the
     * copy loop in `saveResponseBody`, not here.
     */
    private static Response interceptDownload(final DownloadListener listener, Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        return response.newBuilder().body(new ProgressResponseBody(
                response.body(), listener)).build();
    }

    /**
     * Any exception inside the try, including a null body for an unsuccessful Retrofit response,
     * ends in `onFailure`. Streams are closed in finally whatever the outcome.
     */
    private static void saveResponseBody(ResponseBody body, File file,
                                         DownloadListener listener) {
        InputStream byteStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            byteStream = body.byteStream();
            fileOutputStream = new FileOutputStream(file);
            // 缓存
            byte[] buf = new byte[2048];
            int len;
            while ((len = byteStream.read(buf)) != -1) {
                fileOutputStream.write(buf, 0, len);
            }

            fileOutputStream.flush();

            // Runs on the worker thread started in `download` and before the streams close, so
            // listeners must not assume the main thread.
            listener.onSuccess();
        } catch (Exception e) {
            listener.onFailure();
        } finally {
            try {
                if (byteStream != null)
                    byteStream.close();
                if (fileOutputStream != null)
                    fileOutputStream.close();
            } catch (IOException e) {
                LogUtil.errorWithTag("saveFile", e.getMessage());
            }
        }
    }

    public static void download(final File file, String fileUrl, final DownloadListener listener) {
        // A new client is built per call so the interceptor can capture this call's listener.
        Interceptor interceptor = chain -> interceptDownload(listener, chain);
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(interceptor).build();
        // Retrofit requires a base URL; the absolute fileUrl passed via @Url is what gets requested
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://203.0.113.10/")
                .client(client)
                .build();
        Call<ResponseBody> apkDownloader = retrofit.create(DownloadApi.class)
                .downloadFile(fileUrl);
        apkDownloader.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call,
                                   @NonNull final retrofit2.Response<ResponseBody> response) {
                // Retrofit on Android delivers `onResponse` on the main thread, so the blocking
                // file copy is moved to its own thread.
                new Thread(() -> saveResponse(response, file, listener)).start();

            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                LogUtil.error("onFailure");
                // Only transport-level failures arrive here; HTTP error statuses go through
                // `onResponse` and fail later in `saveResponseBody`.
                listener.onFailure();
            }
        });
    }

    private static void saveResponse(final retrofit2.Response<ResponseBody> response, File file,
                                     DownloadListener listener) {
        saveResponseBody(response.body(), file, listener);
    }

}
