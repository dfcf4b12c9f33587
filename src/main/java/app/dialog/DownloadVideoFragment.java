/*
 * Downloads a list of remote files one by one into a save directory, behind a dialog that only its
 * own cancel control lets the user close. onCreate subscribes an Observable whose emitter runs
 * downloadAllFiles. For each file it emits an "index/total" label and calls downloadFile, which
 * fetches the file with a blocking OkHttp call and sends whole-percent progress through
 * ProgressHandler to the ring bar. setDownloadData must be called before onCreate, because the
 * loop reads dataFiles as soon as it is subscribed. The cancel control and onDestroy stop the work
 * through the shared cancelled flag, the Disposable and the current Call.
 */
package app.dialog;

import util.DisplayFormatUtil;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.DataFile;
import cn.com.jalnenor.azdome.ui.widgets.view.RingProgressBar;

import app.settings.ui.CameraPhotoAdapter;

import logging.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import app.util.FileUtils;
import app.util.ToastUtils;
import app.network.RxSchedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.net.SocketException;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadVideoFragment extends DialogFragment {
    // ui
    private TextView progressText;
    private RingProgressBar progressBar;
    private Handler progressHandler;
    // data
    private List<DataFile> dataFiles;
    private String savePath;
    /**
     * Checked only between files. Setting it lets the file in progress run on unless its Call is
     * also cancelled.
     */
    private boolean cancelled = false;
    /**
     * Holds the Call of the file being fetched. It is replaced for each file, so cancelling it
     * affects only the current request.
     */
    private Call downloadCall;
    private OkHttpClient httpClient;
    private Disposable disposable;
    /**
     * The last file created for writing. It is not reset between files, and onError, the cancel
     * control and the cleanup paths delete whatever it points at.
     */
    private File downloadedFile = null;
    private DownloadCallback callback;
    private CameraPhotoAdapter downloadListener;
    /**
     * The last percent sent to the handler, so a message goes out only when the whole percent
     * changes. It carries over from one file to the next.
     */
    private float lastProgress = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fully transparent window background lets only the inflated layout show.
        requireDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        // The back key and outside touches cannot close the dialog. The user stops the download
        // through the certain view instead.
        setCancelable(false);
        View view = inflater.inflate(R.layout.fragmentdialog_downloadvideo, null);
        view.setKeepScreenOn(true);
        progressText = view.findViewById(R.id.tv_progress);
        progressBar = view.findViewById(R.id.progress_bar);
        LinearLayout certain = view.findViewById(R.id.certain);
        certain.setOnClickListener(v -> onCancelClicked(v));
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressHandler = new ProgressHandler(this);
        // Subscribing here starts the download as soon as the fragment is created. onSubscribe
        // keeps the Disposable that the cancel control and onDestroy dispose.
        Observable.<String>create(e -> downloadAllFiles(e)).compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(String value) {
                        // Shows the counter label, for example "2/5" while the second of five
                        // files downloads.
                        progressText.setText(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the most recently created file is deleted on an error. Files that
                        // already finished stay on disk.
                        FileUtils.deleteRecursively(downloadedFile);
                        Logger.log(String.valueOf(e));
                    }

                    @Override
                    public void onComplete() {
                        // No file is being written any more, so the in-progress path stored during
                        // the download is removed.
                        CalveRelApplication.commManager.remove("arg_key_calverel_setting_video_down");
                        if (callback != null) {
                            callback.onComplete2();
                        }
                        // DialogFragment.dismiss can throw IllegalStateException once the host
                        // state is saved. The visibility check and the catch keep a late
                        // completion from crashing.
                        try {
                            if (isVisible()) {
                                dismiss();
                            }
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The order matters. Disposing stops events reaching the observer, cancelled stops the
        // loop before the next file, cancelling the Call breaks the blocking request, and clearing
        // the handler drops queued progress messages so none touch the view after destroy.
        if (disposable != null) {
            disposable.dispose();
        }
        cancelled = true;
        if (downloadCall != null) {
            downloadCall.cancel();
        }
        progressHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 下载列表中的数据
     */
    private void downloadAllFiles(ObservableEmitter<String> e) {
        // Files are fetched strictly in list order. A failed file is skipped and the loop moves on
        // to the next one.
        Logger.log(String.valueOf(dataFiles.size()));
        int index = 0;
        for (DataFile d : dataFiles) {
            Logger.log(d.getmRemoteRawUrl());
            // Checked before the counter moves, so the label counts only files that were actually
            // started.
            if (cancelled) {
                break;
            }
            index++;
            e.onNext(index + "/" + dataFiles.size());
            boolean success = downloadFile(d.getmRemoteRawUrl(), d.getmFileName());
            // The adapter is told only about files whose download returned true.
            if (success && downloadListener != null) {
                downloadListener.refreshFileIconAsync(d.getmFileName(), true);
            }
        }
        // After a cancel from the dialog the subscription is already disposed, so this completion
        // never reaches the observer.
        e.onComplete();
    }

    /**
     * 采用OKHttp同步下载单个文件到保存目录
     *
     * @param url 文件地址
     * @param fileNameString 保存的文件名
     * @return 请求失败或连接异常时返回 false
     */
    private boolean downloadFile(String url, String fileNameString) {
        // One client is created on first use and reused for every file.
        if (httpClient == null) {
            httpClient = new OkHttpClient();
        }
        Request request = new Request.Builder()
                .url(url)
                .build();

        try {
            // 执行下载，同步请求
            downloadCall = httpClient.newCall(request);
            // execute blocks until the response headers arrive. A cancel from another thread makes
            // it throw an IOException.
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
                message.what = 1;
                message.obj = getResources().getString(R.string.dash_download_error);
                progressHandler.sendMessage(message);
                return false;
            }

            // Bytes are copied in 2 KB chunks.
            byte[] buffer = new byte[2048];
            InputStream inputStream = null;
            FileOutputStream fileOutputStream = null;
            try {
                int readLen;
                long totalSize = 0;
                int progress = 0;
                // 下载
                inputStream = response.body().byteStream();
                // contentLength is -1 when the server sends no length, which keeps progress at 0
                // below.
                long totalLength = response.body().contentLength();

                // 创建文件
                downloadedFile = FileUtils.createFile(fileNameString, savePath);
                fileOutputStream = new FileOutputStream(downloadedFile);
                // The path of the file being written stays under this key until completion or
                // cancel removes it.
                CalveRelApplication.commManager.putString2("arg_key_calverel_setting_video_down", downloadedFile.getPath());
                while ((readLen = inputStream.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, readLen);
                    totalSize += readLen;
                    // Example: for 10000 bytes read in 2048-byte chunks the percents are 20, 40,
                    // 61, 81 and 100. A message is sent for each, because each differs from the
                    // one before.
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
                if (e instanceof SocketException) {
                    // A socket error ends the loop in downloadAllFiles at the next file; its
                    // completion is still delivered, which closes the dialog.
                    cancelled = true;
                }
                e.printStackTrace();
                // The stream is non-null only if this download created its file. When creating the
                // file itself failed, an older file held in downloadedFile is not deleted.
                if (fileOutputStream != null) {
                    FileUtils.deleteRecursively(downloadedFile);
                }
                return false;
            } finally {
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

                // This block runs after success and failure alike. The scan request goes out for
                // whatever downloadedFile points at.
                if (downloadedFile != null) {
                    CalveRelApplication.getContext2().sendBroadcast(
                            new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                                    Uri.fromFile(downloadedFile)));
                }

                // The match is case-insensitive over the whole URL, so any URL containing "file"
                // or "emer" in any case is checked.
                if (downloadedFile != null && (url.toUpperCase().contains("FILE") || url.toUpperCase().contains("EMER"))){ //过滤 远程和紧急
                    String mmss = DisplayFormatUtil.getMediaDuration(String.valueOf(downloadedFile));
                    // A file whose duration reads as empty or "00:00" is deleted, yet the method
                    // still returns true below.
                    if ("".equals(mmss) || "00:00".equals(mmss)) {
                        FileUtils.deleteRecursively(downloadedFile);
                    }
                }
            }
            return true;
        } catch (IOException e) {
            // Only a ConnectException shows the toast and removes the file. Other IO errors just
            // return false.
            if (e instanceof ConnectException) {
                ToastUtils.showShortRes(R.string.dialog_activity_content);
                if (downloadedFile != null) {
                    FileUtils.deleteRecursively(downloadedFile);
                }
            }
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Disposing first means onComplete, with its onComplete2 and dismiss, never runs. This method
     * calls onCancel and dismiss itself instead, after stopping the request and deleting the
     * partial file.
     */
    private void onCancelClicked(View v) {
        disposable.dispose();
        cancelled = true;
        if (downloadCall != null) {
            downloadCall.cancel();
        }
        if (downloadedFile != null) {
            FileUtils.deleteRecursively(downloadedFile);
        }
        if (callback != null) {
            callback.onCancel();
        }
        CalveRelApplication.commManager.remove("arg_key_calverel_setting_video_down");
        dismiss();
    }

    public void setDownloadData(List<DataFile> downloadData, String savePath) {
        this.dataFiles = downloadData;
        this.savePath = savePath;
    }

    public void setDownloadListener(CameraPhotoAdapter downloadListener) {
        this.downloadListener = downloadListener;
    }

    public void setCallback(DownloadCallback callback) {
        this.callback = callback;
    }

    /**
     * Static with a weak reference, so queued messages do not hold on to the fragment. Created in
     * onCreate, it handles messages on that thread's Looper.
     */
    public static class ProgressHandler extends Handler {
        WeakReference<DownloadVideoFragment> activityRef;

        ProgressHandler(DownloadVideoFragment activity) {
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
                    // The percent was boxed as an Integer when sent and is unboxed here for the
                    // ring bar.
                    int progress = (int) msg.obj;
                    activityRef.get().progressBar.setProgress(progress);
                    break;
            }
        }
    }

    /**
     * onComplete2 is called when the list finishes or the loop stops after a socket error.
     * onCancel is called only from the cancel control.
     */
    public interface DownloadCallback {
        void onComplete2();

        void onCancel();
    }
}
