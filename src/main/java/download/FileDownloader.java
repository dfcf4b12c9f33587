/*
 * Fetches a URL with one shared OkHttp client into the file dir/name. The body is streamed to disk
 * on OkHttp's callback thread, and progress, success or error is posted to the listener through a
 * Handler on the main looper. download and cancel are synchronized on the class and share
 * currentCall, so starting a download first cancels the one before it. On any failure the target
 * file is deleted.
 */
package download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads one file at a time into a folder, reporting progress to a DownloadListener on the main
 * thread. A failed or cancelled download leaves no partial file behind.
 */
public class FileDownloader {
    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static Call currentCall;

    public static synchronized void download(String url, String dir, String name, DownloadListener listener) {
        File folder = new File(dir);
        // The folder is created if it is missing, so the FileOutputStream below can open the
        // target inside it.
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File target = new File(folder, name);
        cancel();
        currentCall = client.newCall(new Request.Builder().url(url).build());
        currentCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                target.delete();
                mainHandler.post(() -> listener.onError(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    // A non-2xx reply or a missing body becomes an IOException, so the catch below
                    // deletes the file and reports the error. For example, a 404 reply gives the
                    // message HTTP 404.
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("HTTP " + response.code());
                    }
                    long total = body.contentLength();
                    long current = 0;
                    int lastProgress = -1;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target)) {
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                            current += read;
                            // Progress is posted only when the whole percent changes. A
                            // 1,000,000-byte file read in 8192-byte chunks takes 123 reads but
                            // posts 101 times, once for each value from 0 to 100. When the length
                            // is unknown (-1), progress stays at 0.
                            int progress = total > 0 ? (int) (current * 100 / total) : 0;
                            if (progress != lastProgress) {
                                lastProgress = progress;
                                // The count is copied into an effectively final local, so the
                                // posted lambda reports this read's total and not a later value of
                                // current.
                                long done = current;
                                mainHandler.post(() -> listener.onProgress(progress, done, total));
                            }
                        }
                    }
                    // This runs only after both streams are closed, so the listener receives a
                    // complete file.
                    mainHandler.post(() -> listener.onSuccess(target));
                } catch (IOException e) {
                    target.delete();
                    mainHandler.post(() -> listener.onError(e));
                }
            }
        });
    }

    /**
     * Stops the running download; its listener gets onError.
     */
    public static synchronized void cancel() {
        if (currentCall != null) {
            currentCall.cancel();
            currentCall = null;
        }
    }
}
