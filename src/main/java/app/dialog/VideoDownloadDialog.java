/*
 * Shows a dialog that downloads a list of remote files one after another and shows their progress.
 * onCreate subscribes to an Observable whose source is downloadAll, with threads chosen by
 * RxSchedulers. downloadAll emits "n/total" strings that appear in statusText and calls
 * downloadFile for each entry. downloadFile streams each HTTP body to a local file and posts
 * percent messages through ProgressHandler to the ring bar, then registers the file with the media
 * store. The cancelled flag, httpCall and currentFile are shared between the download loop and the
 * cancel and destroy paths, which stop the loop between files and abort the running request.
 */
package app.dialog;

import util.DisplayFormatUtil;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.DataFile;
import cn.com.jalnenor.azdome.ui.widgets.view.RingProgressBar;

import logging.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileInputStream;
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

import app.network.RxSchedulers;
import app.util.CalveRelLog;
import app.util.FileUtils;
import app.util.ToastUtils;
import album.AlbumState;

public class VideoDownloadDialog extends DialogFragment {

    private TextView percentText;
    private RingProgressBar progressBar;
    private TextView statusText;
    /**
     * downloadAll checks this before each file. Cancel, destroy or a SocketException sets it, so
     * the batch stops only between files, never inside one.
     */
    private boolean cancelled = false;
    private List<DataFile> files;
    private String folderName;
    private Disposable disposable;
    private Handler progressHandler;
    private OkHttpClient httpClient;
    private Call httpCall;
    /**
     * The file now being written, or the last one written. The error, cancel and
     * connection-failure paths delete whatever it points to.
     */
    private File currentFile = null;
    private AlbumState progressListener;
    private DownloadCallback callback;
    /**
     * The last percent that was posted. A message is sent only when the integer percent changes.
     * The value is not reset between files, so a new file's first message comes once its percent
     * differs from the previous file's final value.
     */
    private float lastProgress = 0;

    /**
     * Applies worker messages on the looper of the thread that built it. what 2 carries an Integer
     * percent for the ring bar and text, and what 1 carries a string that is only logged.
     */
    public static class ProgressHandler extends Handler {
        WeakReference<VideoDownloadDialog> activityRef;

        ProgressHandler(VideoDownloadDialog activity){
            activityRef = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 2:
                    // The obj is the autoboxed int that downloadFile posts.
                    int progress = (int) msg.obj;
                    activityRef.get().progressBar.setProgress(progress);
                    activityRef.get().percentText.setText(progress+"%");
                    break;
                case 1:
                    Logger.log((String) msg.obj);
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, so messages are handled on that thread's looper. It has to exist
        // before the source starts posting to it.
        progressHandler = new ProgressHandler(this);

        VideoDownloadDialog dialog =this;
        // The batch starts as soon as the fragment is created. downloadAll runs as the
        // Observable's source, so its emissions drive the observer below.
        Observable.<String>create(emitter -> dialog.downloadAll(emitter))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so that cancelling can stop further events reaching this observer.
                        disposable = d;
                    }

                    @Override
                    public void onNext(String o) {
                        statusText.setText(o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Removes the partly written file when the stream fails.
                        FileUtils.deleteRecursively(currentFile);
                        Logger.log(String.valueOf(e));
                    }

                    @Override
                    public void onComplete() {
                        // Clears the shared key under which downloadFile stored the path of the
                        // file in progress.
                        CalveRelApplication.commManager.remove("arg_key_calverel_setting_video_down");
                        if (callback != null) {
                            callback.onFinish();
                        }
                        try {
                            // dismiss throws IllegalStateException once the host has saved its
                            // state. That case is caught and printed rather than crashing the
                            // completion path.
                            if(dialog.isVisible()){
                                dialog.dismiss();
                            }
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        requireDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back presses and outside taps cannot close the dialog. The button wired to
        // onCancelClicked is the only way for the user to stop the batch.
        setCancelable(false);
        View root = inflater.inflate(R.layout.fragmentdialog_downloadvideo, null);
        root.setKeepScreenOn(true); //prevent power save enter sleep mode
        statusText = root.findViewById(R.id.tv_progress);
        progressBar = root.findViewById(R.id.progress_bar);
        percentText = root.findViewById(R.id.progress_text);

        root.findViewById(R.id.certain).setOnClickListener(this::onCancelClicked);

        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroying the fragment disposes the subscription, stops the loop before the next file
        // and aborts the running request. It then drops queued progress messages so none are
        // handled after the views are gone.
        if (disposable != null) {
            disposable.dispose();
        }
        cancelled = true;
        if (httpCall != null) {
            httpCall.cancel();
        }
        progressHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Must be called before onCreate, because downloadAll reads files without a null check.
     * folderName is passed to FileUtils.createFile for each file.
     */
    public void setDownloadList(List<DataFile> files, String folderName){
        this.files = files;
        this.folderName = folderName;
    }

    /**
     * Told the file name for each file that downloaded without an exception.
     */
    public void setProgressListener(AlbumState progressListener){
        this.progressListener = progressListener;
    }

    public void setCallback(DownloadCallback callback){
        this.callback = callback;
    }

    /**
     * Downloads one URL into folderName. Returns false when the response check fails, the body is
     * missing or an IOException occurs. Returns true once the body was handled without an
     * exception.
     */
    private boolean downloadFile(String url, String filename) {
        // One client is created lazily and reused for every file in the batch.
        if(httpClient == null){
            httpClient = new OkHttpClient();
        }
        Request client = new Request.Builder()
                .url(url)
                .build();
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            // The call is stored before the blocking execute, so cancel and destroy can abort it
            // while the download thread waits.
            httpCall = httpClient.newCall(client);
            Response call = httpCall.execute();

            if(call.isSuccessful()){

                if(call.body()==null){
                    Message msg = Message.obtain();
                    msg.what = 1;
                    msg.obj = getResources().getString(R.string.dash_download_error);
                    progressHandler.sendMessage(msg);
                    return false;
                }

                //the call response body is a input stream.
                //use a buffer to catch the whole response body.
                byte[] buffer = new byte[2048];
                int len;
                //the bytes of file stream.
                long fsize = 0;
                try {
                    inputStream = call.body().byteStream();
                    // contentLength returns -1 when the length is unknown. In that case the
                    // computed progress stays at 0.
                    long Dsize = call.body().contentLength();

                    //create the local file
                    currentFile = FileUtils.createFile(filename, folderName);
                    //write the file
                    outputStream = new FileOutputStream(currentFile);
                    //store the path of the file being downloaded
                    CalveRelApplication.commManager.putString2("arg_key_calverel_setting_video_down", currentFile.getPath());
                    while ((len = inputStream.read(buffer)) != -1) {
                        //use the buffer to write the file
                        outputStream.write(buffer, 0, len);
                        fsize += len;
                        // For 512000 of 2048000 bytes: 512000 / 2048000 * 100 = 25. Float division
                        // keeps the fraction before the int cast truncates it.
                        int curProgress = Dsize > 0 ? (int) (fsize * 1.0f / Dsize * 100) : 0;
                        if( lastProgress != curProgress) {
                            Message msg = Message.obtain();
                            msg.what = 2;
                            msg.obj = curProgress;
                            progressHandler.sendMessage(msg);
                            lastProgress = curProgress;
                        }
                    }
                    //刷新此缓冲的输出流
                    outputStream.flush();
                    // Only paths containing upper-case MP4 are copied into the video collection.
                    // Any other file is decoded as a bitmap, inserted as an image and then
                    // announced with a media-scan broadcast.
                    if(currentFile.getAbsolutePath().contains("MP4")){
                        saveToMediaStore(currentFile, currentFile.getName());
                    } else {
                        MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), BitmapFactory.decodeFile(currentFile.getAbsolutePath()), currentFile.getName(), null);
                        //通知图库更新
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        Uri uri = Uri.fromFile(currentFile);
                        intent.setData(uri);
                        getActivity().sendBroadcast(intent);
                    }

                } catch (Exception e) {
                    // A broken connection ends the batch at the next file; completion still reaches
                    // the observer, which closes the dialog.
                    if (e instanceof SocketException) {
                        cancelled = true;
                    }
                    e.printStackTrace();
                    // Any exception returns false, so the progress listener is not told about this
                    // file.
                    return false;
                } finally {
                    try {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                        if (outputStream != null) {
                            outputStream.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Runs in finally after the streams are closed, whether the copy succeeded or
                    // failed.
                    CalveRelApplication.getContext2().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(currentFile)));
                    // For URLs containing FILE or EMER in any letter case, a file whose measured
                    // duration is empty or 00:00 is deleted.
                    if (url.toUpperCase().contains("FILE") || url.toUpperCase().contains("EMER")) {
                        String duration = DisplayFormatUtil.getMediaDuration(String.valueOf(currentFile));
                        if ("".equals(duration) || "00:00".equals(duration)) {
                            FileUtils.deleteRecursively(currentFile);
                        }
                    }
                }

                // Reached only when the copy finished without an exception.
                return true;
            }
            // A non-2xx response ends here and falls through to return false.
            call.close();

        }catch (IOException e){

            // Only a ConnectException shows a toast and removes the current file. Other
            // IOExceptions are just printed before returning false.
            if (e instanceof ConnectException) {
                ToastUtils.showShortRes(R.string.dialog_activity_content);
                if (currentFile != null)
                    FileUtils.deleteRecursively(currentFile);
            }
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Emits a 1-based count such as "2/5" before each file. After the loop ends, whether it ran
     * every file or broke early on cancelled, it completes. Once the subscription has been
     * disposed, that completion no longer reaches the observer.
     */
    private void downloadAll(ObservableEmitter<String> e){
        Logger.log(String.valueOf(files.size()));
        int count = 0;
        for (DataFile file : files) {
            Logger.log(file.getmRemoteRawUrl());
            if (cancelled) {
                break;
            }
            ++count;
            e.onNext(count+"/"+files.size());
            boolean isSuccess = downloadFile(file.getmRemoteRawUrl(),file.getmFileName());
            // Files that failed are not reported to the listener at all.
            if (isSuccess && progressListener!= null){
                progressListener.updateFileState(file.getmFileName(),true);
            }
        }

        e.onComplete();
    }

    /**
     * Copies a finished video into the shared video collection through a content URI, then deletes
     * the row again if the copy throws.
     */
    private void saveToMediaStore(File sourceFile, String fileName){
        ContentResolver resolver = getActivity().getContentResolver();
        Uri videoUri = null;
        ContentValues videoValues = new ContentValues();
        // On Android 10 and later, the row is placed under a relative Movies path with IS_PENDING
        // set to 1 while it is written. Older versions insert into the external video table
        // without a relative path or pending flag.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // 保存到Movies文件夹
            videoValues.put(MediaStore.Video.Media.RELATIVE_PATH, "Movies/kacam");
            // 视频的标题
            videoValues.put(MediaStore.Video.Media.TITLE, fileName);
            // 文件名
            videoValues.put(MediaStore.Video.Media.DISPLAY_NAME, fileName);
            videoValues.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
            // 视频的添加时间
            videoValues.put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
            videoValues.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis());
            //标记正在处理中
            videoValues.put(MediaStore.Video.Media.IS_PENDING,1);
            videoUri = resolver.insert(MediaStore.Video.Media.getContentUri(
                    MediaStore.VOLUME_EXTERNAL_PRIMARY), videoValues);;
        }else {
            videoValues.put(MediaStore.Video.Media.TITLE, fileName);
            // 文件名
            videoValues.put(MediaStore.Video.Media.DISPLAY_NAME, fileName);
            videoValues.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
            // 视频的添加时间
            videoValues.put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis() / 1000);

            videoUri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoValues);
        }
        FileOutputStream outputStream = null;
        FileInputStream inputStream = null;
        ParcelFileDescriptor pfd = null;
        try {
            pfd = resolver.openFileDescriptor(videoUri, "w");
            outputStream = new FileOutputStream(pfd.getFileDescriptor());
            inputStream = new FileInputStream(sourceFile);
            byte[] buff = new byte[8192];
            int len;
            while ((len = inputStream.read(buff)) > 0) {
                outputStream.write(buff, 0, len);
            }

            outputStream.close();
            inputStream.close();
            pfd.close();
        } catch (Exception e) {
            e.printStackTrace();
            // The half-written row is removed and the method returns before IS_PENDING is cleared.
            if (videoUri != null) {
                resolver.delete(videoUri, null, null);
            }
            return;
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
                if (pfd != null) {
                    pfd.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // IS_PENDING is cleared only after a successful copy, so the row becomes visible then.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            videoValues.clear();
            videoValues.put(MediaStore.Video.Media.IS_PENDING,0);
            resolver.update(videoUri,videoValues,null,null);
        }
    }

    /**
     * Disposing first stops onNext and onComplete from reaching the observer, so onFinish is not
     * called after a cancel. Next, the loop flag is set, the request is aborted and the partial
     * file is deleted. Only then does onCancel reach the callback.
     */
    private void onCancelClicked(View view) {
        disposable.dispose();
        cancelled = true;
        if (httpCall != null) {
            httpCall.cancel();
        }
        if (currentFile != null){
            FileUtils.deleteRecursively(currentFile);
        }
        if (callback != null) {
            callback.onCancel();
        }
        CalveRelApplication.commManager.remove("arg_key_calverel_setting_video_down");
        dismiss();
    }

    /**
     * onFinish comes from normal completion and onCancel from the cancel button. Because cancel
     * disposes first, onFinish does not follow onCancel.
     */
    public interface DownloadCallback {
        void onCancel();

        void onFinish();
    }
}
