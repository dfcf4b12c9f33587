// Stand-in for DKVideoPlayer (com.dueeeke.videoplayer) OnVideoViewStateChangeListener: not served by any registry.
package com.dueeeke.videoplayer.listener;

/**
 * Player states: 10 normal, 11 full screen. Play states: -1 error, 0 idle, 1 preparing,
 * 2 prepared, 3 playing, 4 paused, 5 completed.
 */
public interface OnVideoViewStateChangeListener {
    void onPlayerStateChanged(int playerState);

    void onPlayStateChanged(int playState);
}
