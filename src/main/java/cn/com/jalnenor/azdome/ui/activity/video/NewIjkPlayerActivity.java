/*
 * Plays one dashcam video, either a file on the camera (deviceType 0, streamed or taken from a
 * downloaded copy) or a file on the phone (deviceType 1, with a map view driven by MapHelper).
 * readIntentArgs fills the URL, name and folder fields, initViews picks an Ijk or Exo player and
 * startPlayback binds the URL and the state listener. The listener retries once with Ijk after an
 * error and restarts on state 117. Toolbar buttons share, download, or delete the video; a
 * deletion on the camera goes through one of several HTTP APIs chosen by AppConfig.retryCount. Two
 * seek marks from the player controller open a trim dialog whose confirm button runs
 * VideoProcessor.
 */
package cn.com.jalnenor.azdome.ui.activity.video;

import android.annotation.SuppressLint;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.camera.api.CameraApi;
import app.config.AppConfig;
import app.media.VideoProcessor;
import app.network.RetrofitHelper;
import app.network.RxSchedulers;
import app.util.AppUtils;
import app.util.CalveRelLog;
import app.util.FileUtils;
import app.util.ToastUtils;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.ui.widgets.TextImageView;
import cn.com.jalnenor.lddialog.DialogController;
import cn.com.jalnenor.lddialog.LDDialog;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;
import com.dueeeke.videoplayer.player.ExoMediaPlayer;
import com.dueeeke.videoplayer.player.IjkPlayer;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.gyf.barlibrary.ImmersionBar;
import com.kongzue.dialog.v3.TipDialog;
import com.mapbox.mapboxsdk.LibraryLoader;
import com.mapbox.mapboxsdk.Mapbox;
import com.mapbox.mapboxsdk.maps.MapView;

import callback.ActivityCallback;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import share.ShareHelper;

import download.DownloadListener;
import download.FileDownloader;

import rxbus.RxBus;

import util.AppVersionHelper;
import util.FileNameUtil;

import map.MapHelper;
import app.dialog.LoadingDialog;

public class NewIjkPlayerActivity extends BaseCompatActivity {
    public static int deviceType = 0;
    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;
    @BindView(R.id.ijk_share)
    RelativeLayout ijk_share;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.video_view)
    IjkVideoView videoView;
    @BindView(R.id.video_viewtext)
    TextView tvPathName;
    @BindView(R.id.video_viewdown)
    TextImageView videoViewdown;
    @BindView(R.id.video_mapbox)
    MapView mBoxMapView;
    @BindView(R.id.video_down)
    RelativeLayout video_down;
    @BindView(R.id.video_del)
    RelativeLayout mVideoDel;

    /**
     * Read only from the deviceType 1 extras; it stays 0 for camera files, which sends sharing
     * down the direct-share branch.
     */
    private int videoTime;
    private String videoUrl;
    /**
     * Path of the video as the camera knows it; the camera delete requests in deleteVideo send
     * this value, not videoUrl.
     */
    private String localFile;
    /**
     * Folder where a camera video is downloaded; the full local path is always downloadDir +
     * fileTitle.
     */
    private String downloadDir;
    private Handler handler = new Handler();
    private String fileName;
    private String fileTitle;
    /**
     * Position of this video in the caller's list, returned as "index" with result code -8 after a
     * deletion so the caller can drop that entry.
     */
    private int filePos;
    private LoadingDialog loadingDialog;

    /**
     * Trim marks set by onSeekTime; null means not yet marked, and both go back to null after a
     * trim succeeds or is cancelled.
     */
    private String startTime = null;
    private String endTime = null;
    private String timeFormat = "StartTime：%s \n EndTime: %s";
    private boolean isVideoSettings = false;
    private boolean isEmergency = false;
    private boolean firstBind = true;
    private boolean isActivityVisible = true;
    /**
     * Becomes false when onPause cancels a running download, so that onRestart can report the
     * failure once and then reset it.
     */
    private boolean downloadNotCancelled = true;
    /**
     * Allows one Ijk retry per error; it is reset to true each time playback reaches state 3, so
     * one retry is possible again after every successful start.
     */
    private boolean isVisibleDialog = true;
    private VideoProcessor cutter;
    private MapHelper mapHelper;

    /**
     * Reacts to play-state codes from the video view: 3 starts or resumes the map, -1 tears down
     * and may retry with Ijk, 117 releases and restarts with the current config.
     */
    private OnVideoViewStateChangeListener stateListener = new OnVideoViewStateChangeListener() {
        @Override
        public void onPlayerStateChanged(int playerState) {
        }

        @Override
        public void onPlayStateChanged(int playState) {
            CalveRelLog.debugTagged("ltnq playState", String.valueOf(playState));
            // The cases have no break and fall through, so each block re-checks playState to make
            // sure only the matching branch runs.
            switch (playState) {
                case 3:
                    if (playState == 3) {
                        isVisibleDialog = true;
                        if (deviceType == 1) {
                            // The MapHelper is created on the first play of a local video and
                            // reused afterwards; the error branch nulls it, so after a retry a new
                            // one is built.
                            if (mapHelper == null) {
                                mapHelper = new MapHelper(videoUrl);
                                mapHelper.start(NewIjkPlayerActivity.this, mBoxMapView,videoView);
                            }else {
                                mapHelper.resume();
                            }
                        }
                    }
                case -1:
                    if (playState == -1) {
                        if (mapHelper != null) {
                            mapHelper.release();
                            mapHelper = null;
                        }
                        TipDialog.dismiss();
                        isActivityVisible = false;
                        // Releasing before setupIjkPlayer gives the new player config a fresh
                        // video view state to bind to.
                        videoView.release();
                        // Retry once with the Ijk player after a playback error
                        if (isVisibleDialog) {
                            setupIjkPlayer();
                            isVisibleDialog = false;
                        }
                    }
                case 117:
                    if (playState == 117) {
                        isActivityVisible = false;
                        // Plays the same URL again with the player config already set, without
                        // changing player type.
                        videoView.release();
                        startPlayback();
                    }
            }
        }
    };

    /**
     * Mapbox has to be initialized with the access token and a native library loader before a
     * MapView is used; doing it here keeps that setup next to the layout that holds video_mapbox.
     */
    @Override
    public int getLayoutId() {
        //初始化LibraryLoader
        LibraryLoader.setLibraryLoader(new LibraryLoader() {
            @Override
            public void load(String libName) {
                System.loadLibrary(libName);
            }
        });
        Mapbox.getInstance(this, getString(R.string.access_token));
        return R.layout.activity_new_ijkplayer;
    }

    /**
     * Fills videoUrl, fileName, deviceType and the other intent fields that initViews and
     * startPlayback read later.
     */
    @Override
    protected void initData() {
        super.initData();
        RxBus.getInstance().register(this);
        readIntentArgs();
        // A camera video already downloaded to downloadDir + fileTitle gets its download button
        // greyed with mask_color.
        if (FileUtils.fileExists(downloadDir + fileTitle)) {
            videoViewdown.setTextColor(getResources().getColor(R.color.mask_color));
        }
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    /**
     * Removes the state listener before releasing the view, so the release cannot trigger the -1
     * or 117 branches on a closing screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getInstance().unregister(this);
        videoView.removeOnVideoViewStateChangeListener(stateListener);
        releaseVideoView();
    }

    /**
     * Builds an Ijk player with configuration 10087 and replays through startPlayback; it is used
     * both for .MOV files and as the retry after a playback error.
     */
    private void setupIjkPlayer() {
        IjkPlayer player = new IjkPlayer(this);
        player.setVideoConfiguration(10087);
        videoView.setPlayerConfig(new PlayerConfig.Builder().autoRotate()
                .setCustomMediaPlayer(player)
                .build());
        startPlayback();
    }

    /**
     * Default player for every URL that is not .MOV; a failure here leads to the Ijk retry in the
     * state listener.
     */
    private void setupExoPlayer() {
        ExoMediaPlayer player = new ExoMediaPlayer(this);
        videoView.setPlayerConfig(new PlayerConfig.Builder().autoRotate()
                .setCustomMediaPlayer(player)
                .build());
        startPlayback();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 点击了返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (videoView != null) {
                releaseVideoView();
            }
            finish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // loadingDialog is built in initViews, so it must already exist here; a showing dialog
        // means a download is running, and leaving the screen cancels it.
        if (loadingDialog.isShowing()) {
            FileDownloader.cancel();
            loadingDialog.dismiss();
            downloadNotCancelled = false;
        }

        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (!downloadNotCancelled) {
            ToastUtils.showShortRes(R.string.album_download_failed);
            downloadNotCancelled = true;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (videoView != null) {
            // Resumes the video after onPause paused it; the null check covers the case where no
            // view was bound.
            videoView.start();
        }
    }

    @Override
    @SuppressLint("CheckResult")
    protected void initViews(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        videoView.setKeepScreenOn(true);

        // For camera videos from the "Ro" folder the delete button is hidden whatever retryCount
        // holds.
        if (deviceType == 0 && fileName.equals("Ro")) {
            switch (AppConfig.retryCount) {
                case 3:
                case 2:
                    mVideoDel.setVisibility(View.GONE);
                    break;
                default:
                    mVideoDel.setVisibility(View.GONE);
            }
        }

        // One progress dialog is reused for every download; its callback is tied to this activity.
        loadingDialog = new LoadingDialog.LoadingDialogBuilder(this)
                .setStyle(LoadingDialog.STYLE_PROGRESS)
                .setCancelable(true)
                .build();

        loadingDialog.setCallback(new ActivityCallback(NewIjkPlayerActivity.this));

        // Chooses by extension in the URL: "clip.MOV" or "clip.mov" goes to Ijk, "clip.mp4" goes
        // to Exo.
        if (videoUrl.contains(".MOV") || videoUrl.contains(".mov")) {
            setupIjkPlayer();
        } else {
            setupExoPlayer();
        }

        initCutListener();
    }

    @OnClick({ // 添加控件 ID
            R.id.ijk_back,
            R.id.ijk_share,
            R.id.video_down,
            R.id.video_del,
    })
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.ijk_back://返回
                finish();
                break;
            case R.id.ijk_share://分享
                videoView.pause();
                // Short videos are passed straight to the system share chooser as a content URI;
                // longer ones open VideoShareActivity with the same path.
                if (videoTime < 15) {
                    new ShareHelper.ShareBuilder(this)
                            .setType("video/*")
                            .setStream(AppVersionHelper.getUriForFile(context, new File(videoUrl)))
                            .setChooserTitle(getResources().getString(R.string.settings_video_settings))
                            .setNewTask(true)
                            .build()
                            .start();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("arg_key_file_browse_url", videoUrl);
                    openActivityWithIntent(VideoShareActivity.class, intent);
                }
                break;
            case R.id.video_del://删除
                showDeleteDialog();
                break;
            case R.id.video_down://下载
                downloadVideo();
                break;
        }
    }

    /**
     * The intent carries the device type and then different extras: camera entries give a URL,
     * folder name, camera path, title and list position, local entries give a path and duration in
     * a Bundle.
     */
    private void readIntentArgs() {
        Intent fromIntent = getIntent();
        Bundle bundle = getIntent().getExtras();
        if (fromIntent != null) {
            deviceType = fromIntent.getIntExtra("arg_key_device", 0);
            switch (deviceType) {
                case 0:
                    videoUrl = fromIntent.getStringExtra("arg_key_file_browse_url");
                    fileName = fromIntent.getStringExtra("arg_key_file_browse_file");
                    localFile = fromIntent.getStringExtra("arg_key_file_browse_local_file");
                    fileTitle = fromIntent.getStringExtra("arg_key_file_browse_name");
                    filePos = fromIntent.getIntExtra("arg_key_file_browse_file_pos", 0);
                    // Any URL that contains "EMER" in any letter case marks the video as an
                    // emergency recording.
                    if (videoUrl.toUpperCase().contains("EMER")) {
                        isEmergency = true;
                    }
                    // For example fileName "Movie" gives ".../Download/Lingdu/Movie/", where the album looks.
                    // fileTitle is appended to this path later.
                    downloadDir = AppUtils.getAppContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/Lingdu/" + fileName + "/";
                    tvPathName.setText(FileNameUtil.extractFileName(videoUrl));
                    mBoxMapView.setVisibility(View.GONE);
                    break;
                case 1:
                    if (bundle != null) {
                        videoUrl = bundle.getString("arg_key_file_browse_local");
                        fileName = fromIntent.getStringExtra("arg_key_file_browse_file");
                        videoTime = bundle.getInt("arg_key_file_browse_videotime");
                    }
                    video_down.setVisibility(View.GONE);
                    ijk_share.setVisibility(View.VISIBLE);
                    tvPathName.setText(FileNameUtil.extractFileName(videoUrl));
                    mBoxMapView.setVisibility(View.VISIBLE);
                    // Show a hint when the internet cannot be reached
                    Observable.create(e -> checkNetwork(e)).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe((msg) -> showToast(msg));
                    break;
            }
        }
    }

    /**
     * Always sets the URL, starts playback and attaches the controller last, so the controller set
     * at the end is the one that stays on the view.
     */
    private void startPlayback() {
        StandardVideoController controller = new StandardVideoController(this);
        videoView.setVideoController(new StandardVideoController(this));
        // setupIjkPlayer calls this again on a retry; the flag keeps the state listener from being
        // added twice, which would make each state event run twice.
        if (firstBind) {
            videoView.addOnVideoViewStateChangeListener(stateListener);
            firstBind = false;
        }
        CalveRelLog.debugTagged("ltnq videourl", videoUrl);
        switch (deviceType) {
            case 0:
                // A downloaded copy is played in place of the camera URL, so a file saved through
                // the download button plays without the camera connection.
                if (FileUtils.fileExists(downloadDir + fileTitle)) {
                    videoView.setUrl("file://" + downloadDir + fileTitle);
                    videoView.start();
                    controller.setVideoEdit(true);
                } else {
                    videoView.setUrl(videoUrl);
                    videoView.start();
                    controller.setVideoEdit(true);
                }
                break;
            case 1:
                videoView.setVideoController(controller);
                videoView.setUrl("file://" + videoUrl);
                videoView.start();
                // Local videos cannot be trimmed, so the edit button on the controller is turned
                // off.
                controller.setVideoEdit(false);
                break;
        }
        videoView.setVideoController(controller);
        // Applied after every bind, so a retried player keeps the same scaling as the first one.
        videoView.setScreenScale(3);
    }

    /**
     * Order matters: pause, stop, then release frees the player after playback has ended; calling
     * it on a view already released does no harm as far as this class checks.
     */
    private void releaseVideoView() {
        if (videoView != null) {
            videoView.pause();
            videoView.stopPlayback();
            videoView.release();
        }
    }

    /**
     * Camera videos ask the camera to delete the file over HTTP; local videos are deleted on the
     * phone with a different confirmation text.
     */
    private void showDeleteDialog() {
        switch (deviceType) {
            case 0:
                new LDDialog.LDDialogBuilder(this)
                        .setWidthScale(0.65f)
                        .setMessage(getResources().getString(R.string.album_del_undone))
                        .setPositiveButton(getResources().getString(R.string.cam_album_confirm), (dialog) -> deleteVideo(dialog))
                        .setNegativeButton(getResources().getString(R.string.album_cancel), DialogController::dismiss).show();
                break;
            case 1:
                new LDDialog.LDDialogBuilder(this)
                        .setWidthScale(0.65f)
                        .setMessage(getResources().getString(R.string.album_del_confirm))
                        .setPositiveButton(getResources().getString(R.string.cam_album_confirm), (dialog) -> deleteLocalFile(dialog))
                        .setNegativeButton(getResources().getString(R.string.album_cancel), DialogController::dismiss).show();
                break;
        }
    }

    /**
     * Nothing is fetched when the target file exists; otherwise the pending path is stored under
     * "arg_key_calverel_setting_video_down" until the download succeeds or fails.
     */
    private void downloadVideo() {
        if (!FileUtils.fileExists(downloadDir + fileTitle)) {
            downloadNotCancelled = true;
            CalveRelApplication.commManager.putString2("arg_key_calverel_setting_video_down",
                    downloadDir + fileTitle);
            loadingDialog.showProgress(0, R.string.main_loading, true);
            FileDownloader.download(videoUrl, downloadDir, fileTitle, new DownloadListener() {
                @Override
                public void onError(Throwable e) {
                    CalveRelApplication.commManager.remove("arg_key_calverel_setting_video_down");
                    loadingDialog.dismiss();
                }

                @Override
                public void onProgress(int progress, long current, long total) {
                    // progress is shown as received; on success the dialog is set to 100 and
                    // closed 2000 ms later.
                    loadingDialog.showProgress(progress, R.string.Downloading, true);

                }

                @Override
                public void onSuccess(File file) {
                    CalveRelApplication.commManager.remove("arg_key_calverel_setting_video_down");
                    loadingDialog.showProgress(100, R.string.album_download_saved, true);
                    handler.postDelayed(() -> dismissLoading(), 2000);
                    // The file stays in downloadDir for offline replay and a copy is also written
                    // to the shared video collection.
                    saveToGallery(file, file.getName());
                }

                private void dismissLoading() {
                    loadingDialog.dismiss();
                }
            });
        } else {
            ToastUtils.showShort(getResources().getString(R.string.album_file_exist));
        }
    }

    // Copies the downloaded video into the shared video collection
    private void saveToGallery(File source, String displayName) {
        ContentResolver resolver = getContentResolver();
        ContentValues values = new ContentValues();
        Uri target;
        // From Android Q the row is placed under Movies/RoadVideos and marked pending, so other
        // apps do not see a half-written file.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put("relative_path", "Movies/RoadVideos");
            values.put("title", displayName);
            values.put("_display_name", displayName);
            values.put("mime_type", "video/mp4");
            // date_added is stored in seconds, millis divided by 1000, while datetaken stays in
            // milliseconds as the MediaStore columns expect.
            values.put("date_added", System.currentTimeMillis() / 1000L);
            values.put("datetaken", System.currentTimeMillis());
            values.put("is_pending", 1);
            target = resolver.insert(MediaStore.Video.Media.getContentUri("external_primary"), values);
        } else {
            values.put("title", displayName);
            values.put("_display_name", displayName);
            values.put("mime_type", "video/mp4");
            values.put("date_added", System.currentTimeMillis() / 1000L);
            target = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        }
        try {
            ParcelFileDescriptor pfd = resolver.openFileDescriptor(target, "w");
            FileOutputStream out = new FileOutputStream(pfd.getFileDescriptor());
            FileInputStream in = new FileInputStream(source);
            byte[] buffer = new byte[8192];
            int len;
            // read returns -1 at the end of the file, so the loop copies 8192-byte chunks until
            // then; the streams are closed only when the copy finishes without throwing.
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            out.close();
            in.close();
            pfd.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Clearing is_pending runs after the try block, so the entry is published even when the
        // copy threw.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.clear();
            values.put("is_pending", 0);
            resolver.update(target, values, null, null);
        }
    }

    /**
     * The processor works on videoUrl, not on a downloaded copy; the controller's edit button
     * feeds mark times into onSeekTime.
     */
    private void initCutListener() {
        cutter = new VideoProcessor.VideoProcessorBuilder(this)
                .setPath(videoUrl).build();
        cutter.setCallback(new VideoProcessor.ProcessCallback() {
            @Override
            public void onSuccess(String dest) {
                ToastUtils.showShort(dest);
                // A successful trim clears both marks so the next two seek events start a new
                // range.
                startTime = null;
                endTime = null;
                videoView.start();
            }

            @Override
            public void onCancel() {
                // Cancelling stops the running ffmpeg job instead of waiting for it.
                RxFFmpegInvoke.getInstance().exit();
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort(msg);
            }
        });

        videoView.setVideoEdit(this::onSeekTime);
    }

    private void showCutDialog(String start, String end) {
        new LDDialog.LDDialogBuilder(this)
                .setWidthScale(0.65f)
                .setTitle(getResources().getString(R.string.video_ijk_edittitle))
                .setMessage(String.format(getResources().getString(R.string.video_ijk_edittitle_starttime), start) + "\n"
                        + String.format(getResources().getString(R.string.video_ijk_edittitle_endtime), end))
                .setWidthScale(0.8f)
                .setPositiveButton(getResources().getString(R.string.cam_album_confirm),
                        (dialog) -> cutVideo(start, end, dialog))
                .setNegativeButton(getResources().getString(R.string.album_cancel), (dialog) -> cancelCut(dialog)).show();
    }

    /**
     * Output goes to the Movie folder when fileName contains "Movie", and to the Ro folder for any
     * other name.
     */
    private void cutVideo(String start, String end, DialogController dialog) {
        videoView.pause();
        String path = fileName.contains("Movie") ?
                FileUtils.rootPath + "/Lingdu/Movie/"
                : FileUtils.rootPath + "/Lingdu/Ro/";
        // ffmpeg writes into the folder but does not create it
        new File(path).mkdirs();
        cutter.trimToPath(path, start, end);
        dialog.dismiss();
    }

    /**
     * Clearing both marks lets the user mark a new range after cancelling.
     */
    private void cancelCut(DialogController dialog) {
        startTime = null;
        endTime = null;
        dialog.dismiss();
    }

    /**
     * Emits the warning when the device has no connection or a DNS lookup fails, and always
     * completes so the subscription ends.
     */
    private static void checkNetwork(ObservableEmitter e) {
        if (!com.blankj.utilcode.util.NetworkUtils.isConnected() || !com.blankj.utilcode.util.NetworkUtils.isAvailableByDns("www.baidu.com")) {
            String msg = "当前不能访问互联网，请切换到可用的网络";
            e.onNext(msg);
        }
        e.onComplete();
    }

    /**
     * Receives the untyped item from the network-check Observable, which only ever emits a String.
     */
    private static void showToast(Object msg) {
        ToastUtils.showShort((String) msg);
    }

    /**
     * Camera deletion through the "del" config call; it stops playback, then returns result -8
     * with the list index and closes the screen.
     */
    private void onDeleteSucceeded(String s) {
        CalveRelLog.errorTagged("nq", String.valueOf(s));

        videoView.pause();
        videoView.stopPlayback();
        ToastUtils.showShort(getResources().getString(R.string.album_del_done));
        Intent intent = new Intent();
        intent.putExtra("index", filePos);
        setResult(-8, intent);
        finish();
    }

    private void onDeleteFailed(Throwable e) {
        CalveRelLog.errorTagged("nq", String.valueOf(e));

        ToastUtils.showShort(getResources().getString(R.string.album_del_failed));
    }

    /**
     * Same result as onDeleteSucceeded for the other "del" endpoint, except that playback was
     * already stopped in deleteVideo.
     */
    private void onRemoteDeleteSucceeded(String s) {
        CalveRelLog.error(String.valueOf(s));
        ToastUtils.showShort(getResources().getString(R.string.album_del_done));
        Intent intent = new Intent();
        intent.putExtra("index", filePos);
        setResult(-8, intent);
        finish();
    }

    private void onRemoteDeleteFailed(Throwable e) {
        CalveRelLog.error(String.valueOf(e));

        ToastUtils.showShort(getResources().getString(R.string.album_del_failed));
    }

    /**
     * The value of AppConfig.retryCount picks which camera API handles the delete; any value other
     * than 1, 2, 3 or 5 sends no request, yet the dialog is still dismissed.
     */
    private void deleteVideo(DialogController dialog) {
        videoView.pause();
        videoView.stopPlayback();

        switch (AppConfig.retryCount) {
            case 1:
                RetrofitHelper
                        .createScalarsService("http://192.168.0.1/cgi-bin/hisnet/",
                                CameraApi.class)
                        .deleteFile(localFile)
                        .compose(RxSchedulers.applySchedulers())
                        .subscribe(
                                (s) -> onHisnetDeleteSucceeded(s),
                                (e) -> onHisnetDeleteFailed(e));
                break;
            case 2:
                // This camera takes an XML command with code 4003 and the camera path; the reply
                // is parsed into CamListCmdBean.
                RetrofitHelper
                        .createXmlService("http://192.168.1.254",
                                CameraApi.class)
                        .getCamListCmd(1, 4003, localFile)
                        .compose(RxSchedulers.applySchedulers())
                        .subscribe(
                                (bo) -> onCamDeleteSucceeded(bo),
                                (e) -> onCamDeleteFailed(e));
                break;
            case 3:
                RetrofitHelper
                        .createScalarsService("http://192.72.1.1/cgi-bin/",
                                CameraApi.class)
                        .getConfig("del", localFile)
                        .compose(RxSchedulers.applySchedulers())
                        .subscribe(
                                (s) -> onDeleteSucceeded(s),
                                (e) -> onDeleteFailed(e));
                break;
            case 5:
                RetrofitHelper
                        .createScalarsService("http://192.168.1.1/cgi-bin/",
                                CameraApi.class)
                        .getConfig("del", localFile)
                        .compose(RxSchedulers.applySchedulers())
                        .subscribe(
                                (s) -> onRemoteDeleteSucceeded(s),
                                (e) -> onRemoteDeleteFailed(e));
                break;
        }
        dialog.dismiss();
    }

    /**
     * Deletes the phone copy at the path that FileUtils.toRemotePath derives from videoUrl, posts
     * bus event 10008 with 6 and closes without a result code.
     */
    private void deleteLocalFile(DialogController dialog) {
        FileUtils.deleteFile(this, FileUtils.toRemotePath(videoUrl));
        RxBus.getInstance().post(10008, 6);
        dialog.dismiss();
        finish();
    }

    /**
     * Success for the deleteFile API; like the other camera callbacks it sends the list index back
     * with code -8.
     */
    private void onHisnetDeleteSucceeded(String s) {
        CalveRelLog.errorTagged("nq", String.valueOf(s));

        ToastUtils.showShort(getResources().getString(R.string.album_del_done));
        Intent intent = new Intent();
        intent.putExtra("index", filePos);
        setResult(-8, intent);
        finish();
    }

    private void onHisnetDeleteFailed(Throwable e) {
        CalveRelLog.errorTagged("nq", String.valueOf(e));

        ToastUtils.showShort(getResources().getString(R.string.album_del_failed));
    }

    /**
     * The parsed reply is only logged; any reply that arrives without an error counts as a
     * successful delete.
     */
    private void onCamDeleteSucceeded(CamListCmdBean bean) {
        CalveRelLog.errorTagged("ltnq", String.valueOf(bean));

        ToastUtils.showShort(getResources().getString(R.string.album_del_done));
        Intent intent = new Intent();
        intent.putExtra("index", filePos);
        setResult(-8, intent);
        finish();
    }

    private void onCamDeleteFailed(Throwable e) {
        CalveRelLog.errorTagged("ltnq", String.valueOf(e));

        ToastUtils.showShort(getResources().getString(R.string.album_del_failed));
    }

    /**
     * Playback position in ms when the first mark was set, used to put the two marks in order.
     */
    private int seekBaseMs = 0;

    /**
     * The first call sets the start mark and the second sets the end mark; later calls do nothing
     * until a trim succeeds or is cancelled. Each time gets an hour field in front, so "01:23"
     * becomes "00:01:23".
     */
    private void onSeekTime(String time) {
        CalveRelLog.debugTagged("ltnq seek", time);

        if (startTime == null) {
            startTime = "00:" + time;
            seekBaseMs = (int) videoView.getCurrentPosition();
        } else if (endTime == null) {
            endTime = "00:" + time;
            // Marks set backwards are swapped: a first mark at 40000 ms and a second at 10000 ms
            // give 40000 > 10000, so the dialog gets the second mark as start.
            if (seekBaseMs < (int) videoView.getCurrentPosition()) {
                showCutDialog(startTime, endTime);
            } else {
                showCutDialog(endTime, startTime);
            }

        }
    }
}
