// Stand-in for DKVideoPlayer (com.dueeeke.videoplayer) IjkVideoView: not served by any registry.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A video view that decodes nothing: start() reports preparing (1), then prepared (2) and
 * playing (3); pause reports 4; stopPlayback and release report idle (0). It never reports an
 * error (-1) or completion (5), which the screens answer by rebuilding or restarting the player.
 * The playback position is the time spent playing.
 */
public class IjkVideoView extends FrameLayout {
    /** Receives an edit mark as "mm:ss" (this build's own addition). */
    public interface OnVideoEditListener {
        void onVideoEdit(String time);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<OnVideoViewStateChangeListener> listeners = new ArrayList<>();
    private PlayerConfig playerConfig;
    private BaseVideoController controller;
    private OnVideoEditListener videoEditListener;
    private String url;
    private int screenScale;
    private int playState;
    private long playedMs;
    private long playingSince;

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayerConfig(PlayerConfig playerConfig) {
        this.playerConfig = playerConfig;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The scale is only stored: no picture is drawn here, while DKVideoPlayer applies it to the
     * shape of its render view.
     */
    public void setScreenScale(int screenScale) {
        this.screenScale = screenScale;
    }

    public void setVideoController(BaseVideoController videoController) {
        if (controller != null) {
            removeView(controller);
        }
        controller = videoController;
        if (controller != null) {
            controller.setMediaPlayer(this);
            addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void setVideoEdit(OnVideoEditListener listener) {
        this.videoEditListener = listener;
    }

    /** Called by the controller's mark button. */
    public void markEditTime() {
        if (videoEditListener != null) {
            long seconds = getCurrentPosition() / 1000;
            videoEditListener.onVideoEdit(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
        }
    }

    public void addOnVideoViewStateChangeListener(OnVideoViewStateChangeListener listener) {
        listeners.add(listener);
    }

    public void removeOnVideoViewStateChangeListener(OnVideoViewStateChangeListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        if (url == null || playState == 1 || playState == 2 || playState == 3) {
            return;
        }
        if (playState == 4) {
            setPlayState(3);
            return;
        }
        setPlayState(1);
        handler.post(() -> setPlayState(2));
        handler.post(() -> setPlayState(3));
    }

    public void refresh() {
        handler.removeCallbacksAndMessages(null);
        playedMs = 0;
        setPlayState(0);
        start();
    }

    public void pause() {
        if (playState == 3) {
            setPlayState(4);
        }
    }

    public void stopPlayback() {
        handler.removeCallbacksAndMessages(null);
        if (playState != 0) {
            setPlayState(0);
        }
        playedMs = 0;
    }

    public void release() {
        stopPlayback();
    }

    /**
     * Counts the uptime spent in play state 3 instead of asking a decoder, as DKVideoPlayer does;
     * the value grows while playing and stops on pause, so 2.5 s of playing followed by a pause
     * gives 2500.
     */
    public long getCurrentPosition() {
        return playState == 3 ? playedMs + SystemClock.uptimeMillis() - playingSince : playedMs;
    }

    /**
     * Always {0, 0} here because nothing is decoded; DKVideoPlayer gives the video's width and
     * height.
     */
    public int[] getVideoSize() {
        return new int[]{0, 0};
    }

    private void setPlayState(int state) {
        if (playState == 3) {
            playedMs += SystemClock.uptimeMillis() - playingSince;
        }
        if (state == 3) {
            playingSince = SystemClock.uptimeMillis();
        }
        playState = state;
        for (OnVideoViewStateChangeListener listener : new ArrayList<>(listeners)) {
            listener.onPlayStateChanged(state);
        }
    }
}
