/*
 * Lets the user pick a window of a local video and share it. initViews reads the duration, builds
 * a VideoProcessor whose callback opens the share chooser, and fills the frame strip as thumbnails
 * arrive. It then selects the part starting at 0 and starts playback and the follow loop. startMs
 * and endMs are shared state: selectPart writes them, follow keeps playback inside them every 200
 * ms, and onViewClicked trims exactly that range.
 */
package cn.com.jalnenor.azdome.ui.activity.video;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.media.VideoProcessor;
import app.ui.DimensionUtils;
import app.util.FileUtils;
import app.util.ToastUtils;
import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.ui.widgets.video.ZVideoView;
import cn.com.privemex.base.activity.BaseCompatActivity;
import io.microshow.rxffmpeg.RxFFmpegInvoke;
import share.ShareHelper;
import util.AppVersionHelper;
import util.TimeFormatter;

/**
 * Shares a part of a long local video: the strip shows ten frames of the video; a tap on a frame
 * picks the start of a part of at most 15 s, which plays in a loop. Complete trims that part,
 * compresses it into Lingdu/VideoShare and opens the system share chooser with the result.
 */
public class VideoShareActivity extends BaseCompatActivity {
    private static final long MAX_SHARE_MS = 15_000L;
    private static final int FRAME_COUNT = 10;

    RecyclerView mVideoThumbRecyclerView;
    ImageView mRedProgressIcon;
    ZVideoView mVideoView;
    TextView mVideoShootTipTv;
    RelativeLayout mLinearVideo;
    LinearLayout mSeekBarLayout;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Bitmap> frames = new ArrayList<>();
    private VideoProcessor processor;
    private String videoPath;
    private long durationMs;
    private long startMs;
    private long endMs;

    /**
     * Keeps playback inside the picked part and moves the position mark along the strip.
     */
    private final Runnable follow = new Runnable() {
        @Override
        public void run() {
            int position = mVideoView.getCurrentPosition();
            // Any position outside [startMs, endMs) sends playback back to startMs, which is how
            // the part loops. With durationMs 0 both bounds are 0, so every tick seeks to 0.
            if (position >= endMs || position < startMs) {
                mVideoView.seekTo((int) startMs);
                position = (int) startMs;
            }
            if (durationMs > 0) {
                // Scales the position to the strip width. For example, contentWidth 1000 and
                // position 30000 of 60000 ms gives 500 px. The step is skipped at durationMs 0,
                // where dividing by a zero float would give an infinite or NaN offset.
                mRedProgressIcon.setTranslationX(VideoProcessor.contentWidth * position / (float) durationMs);
            }
            handler.postDelayed(this, 200);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_share;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The path must arrive under this extra, because new File below needs it to be non-null.
        videoPath = getIntent().getStringExtra("arg_key_file_browse_url");
        durationMs = readDuration(videoPath);
        processor = new VideoProcessor.VideoProcessorBuilder(this)
                .setUri(Uri.fromFile(new File(videoPath)))
                .setPath(videoPath)
                .build();
        processor.setCallback(new VideoProcessor.ProcessCallback() {
            @Override
            public void onSuccess(String path) {
                new ShareHelper.ShareBuilder(VideoShareActivity.this)
                        .setType("video/*")
                        .setStream(AppVersionHelper.getUriForFile(context, new File(path)))
                        .setChooserTitle(getResources().getString(R.string.settings_video_settings))
                        .build()
                        .start();
            }

            @Override
            public void onCancel() {
                RxFFmpegInvoke.getInstance().exit();
            }

            @Override
            public void onError(String message) {
                ToastUtils.showShort(message);
            }
        });

        mVideoThumbRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mVideoThumbRecyclerView.setAdapter(new FrameAdapter());
        if (durationMs > 0) {
            // Thumbnails are only sampled when the duration is known. Each frame is appended and
            // announced at its own index, so the strip grows as frames arrive.
            processor.extractThumbnails(FRAME_COUNT, 0, durationMs, (frame, interval) -> {
                frames.add(frame);
                mVideoThumbRecyclerView.getAdapter().notifyItemInserted(frames.size() - 1);
            });
        }
        selectPart(0);

        mVideoView.setVideoPath(videoPath);
        // Playback starts only once the player is prepared, at whatever startMs holds by then.
        mVideoView.setOnPreparedListener(player -> {
            mVideoView.seekTo((int) startMs);
            mVideoView.start();
        });
        handler.post(follow);
    }

    /**
     * The part starting at the frame's time (earlier near the end), at most 15 s long.
     */
    private void selectPart(long fromMs) {
        // For a 60000 ms video, fromMs 20000 gives 20000 to 35000. The last frame's fromMs 60000
        // gives start min(60000, 45000) = 45000 and end 60000. A 10000 ms video clamps start to 0
        // and end to 10000, which is the whole clip.
        startMs = Math.max(0, Math.min(fromMs, durationMs - MAX_SHARE_MS));
        endMs = Math.min(fromMs + MAX_SHARE_MS, durationMs);
        mVideoShootTipTv.setText(String.format(getResources().getString(R.string.video_share_part),
                TimeFormatter.formatHms(startMs / 1000), TimeFormatter.formatHms(endMs / 1000)));
        // When paused, no seek happens here; the next follow tick pulls the position into the new
        // range.
        if (mVideoView.isPlaying()) {
            mVideoView.seekTo((int) startMs);
        }
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.ijk_complete) {
            // Pausing stops the loop while trimming runs. The result comes back through the
            // callback's onSuccess, which shares it.
            mVideoView.pause();
            String outputDir = FileUtils.rootPath + "/Lingdu/VideoShare/";
            // Creates the folder so it exists before trimVideo is given it as the output
            // directory.
            new File(outputDir).mkdirs();
            processor.trimVideo(true, outputDir, startMs, endMs);
        } else if (id == R.id.ijk_back) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // follow reposts itself every 200 ms, so it must be removed first. Otherwise it would keep
        // running on a stopped view and keep the activity alive.
        handler.removeCallbacks(follow);
        mVideoView.stopPlayback();
        super.onDestroy();
    }

    /**
     * Returns 0 when the duration is missing or unparsable, or when setDataSource fails. initViews
     * and follow treat 0 as an unknown duration.
     */
    public static long readDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            // release is wrapped so that a failure there cannot replace the value already being
            // returned.
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing to release
            }
        }
    }

    private class FrameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView frameView = new ImageView(parent.getContext());
            // Each cell is a tenth of contentWidth, so ten frames span the same width that the
            // position mark is scaled to.
            frameView.setLayoutParams(new ViewGroup.LayoutParams(VideoProcessor.contentWidth / FRAME_COUNT,
                    DimensionUtils.dpToPx(50)));
            frameView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return new RecyclerView.ViewHolder(frameView) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((ImageView) holder.itemView).setImageBitmap(frames.get(position));
            // The frame index maps to a time as durationMs * index / 9, so the first frame starts
            // at 0 and the last at durationMs. For example, index 3 of a 60000 ms video gives
            // 20000. The index is read when the click happens.
            holder.itemView.setOnClickListener(v -> selectPart(
                    durationMs * holder.getAdapterPosition() / (FRAME_COUNT - 1)));
        }

        @Override
        public int getItemCount() {
            return frames.size();
        }
    }
}
