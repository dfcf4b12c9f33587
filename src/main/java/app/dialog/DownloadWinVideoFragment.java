/*
 * Downloads a single URL into a save directory behind a dialog the user cannot close, showing
 * whole-percent progress on a ring bar. setDownloadParams supplies the URL, file name and
 * directory and must be called before onCreate, which subscribes an Observable that runs
 * downloadInBackground. downloadFile makes one blocking OkHttp call and copies the body to disk,
 * sending progress through ProgressHandler. Its boolean result becomes either completion or an
 * error, which the observer turns into onComplete3 or onCancel before dismissing.
 */
package app.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.ui.widgets.view.RingProgressBar;

import logging.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import app.util.FileUtils;
import app.network.RxSchedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadWinVideoFragment extends DialogFragment {
    // ui
    private RingProgressBar progressBar;
    private Handler progressHandler;
    // data
    private String savePath;
    private String fileName;
    private String url;
    private Call downloadCall;
    private Disposable downloadDisposable;
    private OkHttpClient httpClient;
    private File downloadedFile = null;
    private DownloadCallback callback;
    /**
     * The last percent sent, so a progress message goes out only when the whole percent changes.
     */
    private float lastProgress = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        requireDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        setCancelable(false);
        View view = inflater.inflate(R.layout.windialog_downloadvideo, null);
        progressBar = view.findViewById(R.id.progress_bar);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the download starts, which may send progress before the view exists.
        progressHandler = new ProgressHandler(this);
        // The Disposable is kept so onDestroy can stop this download when the dialog goes away.
        Observable.<String>create(this::downloadInBackground)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        downloadDisposable = d;
                    }

                    // No value is ever emitted. Only completion and error matter.
                    @Override
                    public void onNext(String value) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            callback.onCancel();
                        }
                        Logger.log(String.valueOf(e));
                        // The callback above has already run even when the dialog is not visible
                        // and so is not dismissed here.
                        if (isVisible()) {
                            dismiss();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (callback != null){
                            callback.onComplete3();
                        }
                        if (isVisible()) {
                            dismiss();
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending progress messages are dropped first so none reach the ring bar after destroy.
        // Then the subscription and the blocking request are stopped.
        progressHandler.removeCallbacksAndMessages(null);
        if (downloadDisposable != null) {
            downloadDisposable.dispose();
        }
        if (downloadCall != null) {
            downloadCall.cancel();
        }
    }

    private void downloadInBackground(ObservableEmitter<String> e) {
        // A failed download is reported as an error, so onComplete3 fires only for a saved file.
        if (!downloadFile(url, fileName)) {
            // tryOnError does not pass the error to the global Rx error handler when the
            // subscription is already disposed, as it is after onDestroy.
            e.tryOnError(new IOException("download failed: " + url));
            return;
        }
        e.onComplete();
    }

    /**
     * Returns true once the body is fully written. Returns false for an unsuccessful status, a
     * null body, a copy error, or an IOException from the request, including a cancelled Call.
     */
    public boolean downloadFile(String url, String fileNameString) {
        if (httpClient == null) {
            httpClient = new OkHttpClient();
        }
        Request request = new Request.Builder()
                .url(url)
                .build();

        try {
            // 执行下载，同步请求
            downloadCall = httpClient.newCall(request);
            Response response = downloadCall.execute();
            // 请求失败
            if (!response.isSuccessful()) {
                // Closing releases the connection held by the unread body.
                response.close();
                return false;
            }
            ResponseBody responseBody = response.body();
            if (responseBody == null) {
                //下载失败
                Message message = Message.obtain();
                // what = 1 carries a text that ProgressHandler only logs.
                message.what = 1;
                message.obj = getResources().getString(R.string.dash_download_error);
                progressHandler.sendMessage(message);
                return false;
            }
            byte[] buffer = new byte[2048];
            InputStream inputStream = null;
            FileOutputStream fileOutputStream = null;
            try {
                int readLen;
                long totalSize = 0;
                int progress = 0;
                // 下载
                inputStream = responseBody.byteStream();
                // A length of -1 means the size is unknown, and progress then stays at 0.
                long totalLength = responseBody.contentLength();

                // 创建文件
                downloadedFile = FileUtils.createFile(fileNameString, savePath);
                fileOutputStream = new FileOutputStream(downloadedFile);
                while ((readLen = inputStream.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, readLen);
                    totalSize += readLen;
                    // Example: 5000 bytes in 2048-byte reads give 40, 81 and 100 percent. Each is
                    // sent because it differs from the last.
                    progress = totalLength > 0 ? (int) ((1.0f * totalSize / totalLength) * 100) : 0;
                    if (lastProgress != progress) {
                        Message message = Message.obtain();
                        message.what = 2;
                        message.obj = progress;
                        progressHandler.sendMessage(message);
                        lastProgress = progress;
                    }
                }
                fileOutputStream.flush();
            } catch (Exception e) {
                e.printStackTrace();
                // The partial file is deleted only if its stream was opened, that is, only if the
                // file was created and opened without error.
                if (fileOutputStream != null) {
                    FileUtils.deleteRecursively(downloadedFile);
                }
                return false;
            } finally {
                // Both streams are closed whether or not the copy succeeded. An error while
                // closing is only printed.
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return true;
        } catch (IOException e) {
            // Failures before the copy, such as a refused connection or a cancelled Call, end here
            // with false.
            e.printStackTrace();
            return false;
        }
    }

    public void setDownloadParams(String url, String fileName, String savePath) {
        this.url = url;
        this.fileName = fileName;
        this.savePath = savePath;
    }

    public void setCallback(DownloadCallback callback) {
        this.callback = callback;
    }

    /**
     * onComplete3 fires once the file is saved. onCancel fires when the download fails.
     */
    public interface DownloadCallback {
        void onComplete3();

        void onCancel();
    }

    /**
     * Static with a weak reference, so queued messages do not keep the fragment alive. It runs on
     * the Looper of the thread that creates it in onCreate.
     */
    public static class ProgressHandler extends Handler {
        WeakReference<DownloadWinVideoFragment> activityRef;

        ProgressHandler(DownloadWinVideoFragment activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    String ss = (String) msg.obj;
                    Logger.log(ss);
                    break;
                case 2:
                    int progress = (int) msg.obj;
                    activityRef.get().progressBar.setProgress(progress);
                    break;
            }
        }
    }
}
