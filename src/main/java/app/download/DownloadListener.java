/*
 * Download callbacks: `onProgress` receives a percentage, then success or failure.
 */
package app.download;

public interface DownloadListener {
    void onProgress(int currentLength);

    void onSuccess();

    /**
     * 失败
     */
    void onFailure();
}
