/*
 * Cuts a span out of a video with ffmpeg run through RxFFmpeg, optionally re-encodes the result,
 * and pulls evenly spaced thumbnails. A VideoProcessorBuilder holds the source either as a Uri,
 * used by trimVideo and extractThumbnails, or as a path, used by trimToPath; build creates the
 * processor and its progress dialog at once. Each trim names its output t_<timestamp> with an .MOV
 * or .MP4 extension, fills an ffmpeg command template, splits it on spaces and passes it to
 * runFFmpeg. When compression is asked for, that run's finish starts a second run. The last run
 * drives the dialog to completion and calls the ProcessCallback, which setCallback must supply
 * beforehand.
 */
package app.media;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import cn.com.arpha.vision.R;

import app.network.RxSchedulers;
import app.util.CalveRelLog;
import app.util.FileUtils;
import util.DeviceIconResolver;
import util.TimeFormatter;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.dialog.LoadingDialog;
import app.ui.DimensionUtils;
import app.ui.FrameCallback;
import app.ui.ScreenUtils;

public class VideoProcessor {

    /**
     * 视频处理（Trim、Compress）后回调 接口
     */
    public interface ProcessCallback {
        void onSuccess(String path);

        void onCancel();

        void onError(String message);
    }

    /**
     * 屏幕宽度
     */
    private static final int screenWidth = ScreenUtils.getScreenWidth();
    //边距
    public static final int margin = DimensionUtils.dpToPx(35);
    //去掉两侧边距后的宽度
    public static final int contentWidth = screenWidth - margin * 2;
    //缩略图片实际宽度
    private static final int thumbWidth = (screenWidth - margin * 2) / 10;
    // 缩略图片实际高度
    private static final int thumbHeight = DimensionUtils.dpToPx(50);

    /**
     * new Handler() binds to the Looper of the thread that constructs the processor, so that
     * thread needs one. The delayed dialog close after success runs there.
     */
    private Handler handler = new Handler();


    /**
     * Every end-of-run path in runFFmpeg calls this without a null check, so it has to be set
     * before a trim starts.
     */
    private ProcessCallback callback;
    private LoadingDialog progressDialog;

    /**
     * 初始化进度对话框
     */
    private void initEditor() {

        // Replaces any previous dialog. The constructor calls this, so progressDialog is never null
        // afterwards.
        progressDialog = (new LoadingDialog.LoadingDialogBuilder(context))
                .setStyle(LoadingDialog.STYLE_PROGRESS)
                .build();
        progressDialog.setCallback(new EditorListener(this));
    }

    /**
     * 缩略图片提取
     */
    private void extractFrames(int numberOfFrame, long startMs, long stepMs, ObservableEmitter<Bitmap> e) {

        // Any failure, such as setDataSource rejecting the uri, is printed and stops extraction.
        // The emitter gets no onError or onComplete, so subscribers only ever see onNext.
        try {

            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            try {
            mediaMetadataRetriever.setDataSource(this.context, this.builder.uri);

            for (long i = 0; i < numberOfFrame; i++) {
                // 取帧时间单位为微秒
                long frameTime = (stepMs * i + startMs) * 1000;
                // Frame times are in microseconds: with startMs 2000, stepMs 1500 and i = 2 the
                // request is (1500*2 + 2000)*1000 = 5,000,000. OPTION_CLOSEST_SYNC takes the
                // nearest sync frame, so neighbouring thumbnails can show the same picture, and
                // null frames are skipped.
                Bitmap bitmap = mediaMetadataRetriever.getFrameAtTime(frameTime,
                        MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                if (bitmap != null) {
                    Bitmap resize;
                    try {
                        // thumbWidth is a tenth of the width left after two margins and is
                        // computed once at class load. On a 1080 px screen with a 105 px margin it
                        // is (1080 - 210) / 10 = 87. If scaling throws, the unscaled frame is
                        // emitted instead.
                        resize = Bitmap.createScaledBitmap(bitmap, thumbWidth, thumbHeight, false);
                    } catch (Throwable e1) {
                        resize = bitmap;
                        e1.printStackTrace();
                    }
                    e.onNext(resize);
                }
            }
            } finally {
                mediaMetadataRetriever.release();
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 裁剪视频和压缩转换
     *
     * @param isCompress 是否压缩
     * @param start      输出目录
     */
    public void trimVideo(boolean isCompress, String start, long startTime, long endTime) {


        //创建视频处理 输出文件夹
        File file = new File(FileUtils.rootPath,
                "Lingdu" + "/" + "VideoShare");
        if (!file.exists()) {
            file.mkdirs();
        }

        if (!progressDialog.isShowing()) {
            initEditor();
        }
        // outputDir and outputName are stored in fields because the compression step reads them
        // after the trim finishes to find the trimmed file. start is joined to the name with no
        // separator, so it must end with one: "/x/out/" gives "/x/out/t_<timestamp>.MP4".
        outputDir = start;
        /**
         * 剪切时间名字
         */
        String customFormat = "yyyyMMdd_HHmmss";
        SimpleDateFormat sdf = new SimpleDateFormat(customFormat, Locale.getDefault());
        // Names have one-second resolution, so two trims started in the same second get the same
        // name, and -y lets ffmpeg overwrite the first file.
        String yyyyMMddHHmmss = sdf.format(new Date());

        // With no path on the uri nothing runs and no callback is made. A null uri throws
        // NullPointerException here instead.
        if (builder.uri.getPath()==null){
            return;

        }


        //    初始化 ffmpeg  命令
        String CUT_CMD;

        // The .MOV test is case-sensitive and matches anywhere in the path. Those inputs use the
        // command without -acodec copy and never go on to compression, whatever isCompress was.
        if (this.builder.uri.getPath().contains(".MOV")) {

            outputName = ("t_" + yyyyMMddHHmmss + ".MOV");
            CUT_CMD = "ffmpeg -y -ss %s -t %s -i %s -vcodec copy %s";
            isCompress = false;

        } else {
            outputName = ("t_" + yyyyMMddHHmmss + ".MP4");
            CUT_CMD = "ffmpeg -y -ss %s -t %s -i %s -vcodec copy -acodec copy %s";
        }

        String filePath = start + outputName;

        // startTime and endTime are milliseconds, cut to whole seconds before formatting. For
        // example, 65,500 to 130,200 ms gives a start of 65 s and a duration of 64,700 / 1000 = 64
        // s.
        String startText = TimeFormatter.formatHms(startTime / 1000);
        String durationText = TimeFormatter.formatHms((endTime - startTime) / 1000);

        // Arguments fill the placeholders in order: start, duration, input path, output path. The
        // result is split on single spaces, so neither path may contain a space or it would become
        // several arguments.
        String command = String.format(
                CUT_CMD, startText,
                durationText,
                this.builder.uri.getPath(),
                filePath);

        // 分割 ffmpeg 命令
        String[] commands = command.split(" ");

        CalveRelLog.debugTagged("ltnq FFmpeg path", String.format(CUT_CMD,
                startText,
                durationText,
                this.builder.uri.getPath(),
                filePath));
        // 调用 runFFmpeg
        runFFmpeg(isCompress, commands, filePath);
    }

    /**
     * 视频裁剪
     */
    public void trimToPath(String start, String startTime, String endTime) {


        if (!progressDialog.isShowing()) {
            initEditor();
        }
        /**
         * 输出文件命名
         */
        String customFormat = "yyyyMMdd_HHmmss";
        SimpleDateFormat sdf = new SimpleDateFormat(customFormat, Locale.getDefault());
        String yyyyMMddHHmmss = sdf.format(new Date());
        CalveRelLog.debugTagged("ltnq FFmpeg timeStamp", yyyyMMddHHmmss);

        if (builder.path==null){
            return;
        }



        //        ffmpeg 命令
        String CUT_CMD;

        // The extension rule matches trimVideo's, but runFFmpeg always gets false here, so no
        // compression follows.
        if (this.builder.path.contains(".MOV")) {

            outputName = ("t_" + yyyyMMddHHmmss + ".MOV");
            CUT_CMD = "ffmpeg -y -ss %s -t %s -i %s -vcodec copy %s";

        } else {
            outputName = ("t_" + yyyyMMddHHmmss + ".MP4");
            CUT_CMD = "ffmpeg -y -ss %s -t %s -i %s -vcodec copy -acodec copy %s";
        }

        String filePath = start + outputName;
        // -t takes a duration: the time from the start mark to the end mark.
        String durationText = TimeFormatter.formatHms(toSeconds(endTime) - toSeconds(startTime));
        // startTime goes to -ss exactly as given, so it must already be a time text ffmpeg
        // accepts. Only the duration goes through toSeconds: marks 00:01:05 and 00:02:10 give 130
        // - 65 = 65 seconds.
        String command = String.format(
                CUT_CMD, startTime,
                durationText,
                this.builder.path,
                filePath);

        // 分割 ffmpeg 命令
        String[] commands = command.split(" ");

        CalveRelLog.debugTagged("ltnq FFmpeg path", String.format(CUT_CMD,
                startTime,
                durationText,
                this.builder.path,
                filePath));
        // 调用 runFFmpeg
        runFFmpeg(false, commands, filePath);
    }


    /**
     * Seconds of a "hh:mm:ss" mark.
     */
    private static long toSeconds(String mark) {
        long seconds = 0;
        for (String part : mark.split(":")) {
            // Each colon-separated field multiplies the total so far by 60 before adding, so
            // 01:02:03 gives (1*60 + 2)*60 + 3 = 3723, and 1:30 gives 90. Fields are trimmed, but
            // an empty or non-numeric field throws NumberFormatException, which trimToPath does
            // not catch.
            seconds = seconds * 60 + Long.parseLong(part.trim());
        }
        return seconds;
    }

    /**
     * 执行 ffmpeg 命令，需要压缩时完成后再进行压缩
     */
    private void runFFmpeg(boolean isCompress, String[] commands, String filePath) {

        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(commands)
                .subscribeWith(new RxFFmpegSubscriber() {
                    @Override
                    public void onFinish() {

                        // With isCompress set, the trim output at outputDir + outputName is
                        // re-encoded at 4096k and 30 fps with libx264 into a c_<timestamp>.MP4
                        // under the VideoShare folder. The nested run gets false, so its own
                        // onFinish reports success with the compressed path.
                        if (isCompress) {
                            String customFormat1 = "yyyyMMdd_HHmmss";
                            SimpleDateFormat sdf1 = new SimpleDateFormat(customFormat1, Locale.getDefault());
                            String yyyyMMddHHmmss1 = sdf1.format(new Date());
                            String compressName = "c_" + yyyyMMddHHmmss1 + ".MP4";
                            String CUT_CMD = "ffmpeg -y -i %s -b 4096k -r 30 -vcodec libx264 -preset superfast %s";
                            String command = String.format(CUT_CMD, outputDir + outputName,
                                    FileUtils.rootPath + "/Lingdu/VideoShare/" + compressName);

                            String[] commands = command.split(" ");
                            runFFmpeg(false, commands, FileUtils.rootPath + "/Lingdu/VideoShare/" + compressName);
                        } else {

                            // Shows 100% with the completion text and schedules the dialog close
                            // one second later. onSuccess is called at once, while the dialog is
                            // still up.
                            progressDialog.showProgress(100, R.string.video_shoot_edit_complete, true);
                            handler.postDelayed(() -> closeEditor(), 1000);

                            callback.onSuccess(filePath);
                        }
                    }

                    @Override
                    public void onProgress(int progress, long progressTime) {
                        // While a compression run will follow, progress stays at 0 with the
                        // processing text; only the run that ends the chain shows the reported
                        // percentage.
                        if (isCompress) {
                            progressDialog.showProgress(0, R.string.video_shoot_edit_processing, true);
                        } else {
                            if (DeviceIconResolver.isDigits(String.valueOf(progress))) {
                                progressDialog.showProgress(progress, R.string.video_shoot_compress_processing, true);
                            }
                        }
                    }

                    @Override
                    public void onCancel() {
                        CalveRelLog.debugTagged("ltnq onCancel", "已取消");
                        // Cancel and error both dismiss the dialog before the callback.
                        closeEditor();
                        callback.onCancel();
                    }

                    @Override
                    public void onError(String message) {
                        CalveRelLog.debugTagged("ltnq onError", message);
                        closeEditor();
                        callback.onError(message);
                    }

                    // Reads progressDialog when it runs, so the delayed close after success
                    // dismisses whichever dialog the field holds a second later.
                    private void closeEditor() {

                        progressDialog.dismiss();
                    }
                });
    }


    /**
     * builder
     */
    public static final class VideoProcessorBuilder {
        // SET
        private Context context;
        private Uri uri;
        private String path;

        // DEFAULT
        private long frameInterval = 3_000L;
        private int frameCount = 10;

        private long duration = 10 * 1000L;
        private int thumbCount = 10;

        public VideoProcessorBuilder(Context context) {
            this.context = context;
        }

        public VideoProcessorBuilder setUri(Uri uri) {
            this.uri = uri;
            return this;
        }

        public VideoProcessorBuilder setPath(String path) {

            Log.d("ltnq uri ********", path);

            this.path = path;
            return this;
        }

        /**
         * The constructor is private, so outside code gets a VideoProcessor only through build,
         * which hands over this builder itself.
         */
        public VideoProcessor build() {
            return new VideoProcessor(context, this);
        }
    }

    private final String trimWithAudioCmd;
    private final String trimCmd;
    private final String compressCmd;
    private Context context;
    /**
     * Kept by reference and read at each call, so setUri or setPath on the builder after build
     * still changes later trims.
     */
    private VideoProcessorBuilder builder;
    private String outputDir;
    private String outputName;

    private VideoProcessor(Context context, VideoProcessorBuilder builder) {
        trimWithAudioCmd = "ffmpeg -y -ss %s -t %s -i %s -vcodec copy -acodec copy %s";
        trimCmd = "ffmpeg -y -ss %s -t %s -i %s -vcodec copy %s";
        compressCmd = "ffmpeg -y -i %s -b 4096k -r 30 -vcodec libx264 -preset superfast %s";
        this.context = context;
        this.builder = builder;
        if (this.builder == null) {
            this.builder = new VideoProcessor.VideoProcessorBuilder(context);
        }
        initEditor();
    }

    @SuppressLint("CheckResult")
    public void extractThumbnails(int numberOfFrame, long startMs, long endMs, FrameCallback<Bitmap, Integer>
            frameCallback) {


        // Spaces frames so the first is at startMs and the last near endMs: 0 to 9000 ms with 10
        // frames gives a step of 9000 / 9 = 1000. Integer division can fall short, so 0 to 10000
        // with 4 frames gives 3333 and a last frame at 9999. A numberOfFrame of 1 divides by zero
        // and throws ArithmeticException.
        final long timePerPart = (endMs - startMs) / (numberOfFrame - 1);
        Observable<Bitmap> observable = Observable.create(e -> {
            extractFrames(numberOfFrame, startMs, timePerPart, e);
        });
        observable
                .compose(RxSchedulers.applySchedulers())
                .subscribe((Bitmap bitmap) -> {
                    deliverThumbnail(frameCallback, timePerPart, bitmap);
                });
    }

    /**
     * 缩略图片回调
     */
    private static void deliverThumbnail(FrameCallback frameCallback, long timePerPart, final Bitmap bitmap) {
        // Every frame is delivered with the same value, the step in ms cast to int, rather than
        // its own time. A receiver that needs positions must count frames.
        frameCallback.onFrame(bitmap, (int) timePerPart);
    }

    /**
     * The field is read only when a run ends, so a new callback set during a run receives that
     * run's result.
     */
    public void setCallback(ProcessCallback callback) {
        this.callback = callback;
    }
}
