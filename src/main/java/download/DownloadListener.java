package download;

import java.io.File;

/**
 * Callbacks of FileDownloader, on the main thread.
 */
public interface DownloadListener {
    void onError(Throwable e);

    /**
     * progress in percent; current and total in bytes (total is -1 when the server sends no
     * length).
     */
    void onProgress(int progress, long current, long total);

    void onSuccess(File file);
}
