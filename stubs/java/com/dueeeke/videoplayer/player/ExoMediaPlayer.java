// Stand-in for DKVideoPlayer (com.dueeeke.videoplayer) ExoMediaPlayer: not served by any registry.
package com.dueeeke.videoplayer.player;

import android.content.Context;

/** The ExoPlayer decoder. */
public class ExoMediaPlayer extends AbstractPlayer {
    public ExoMediaPlayer(Context context) {
    }
}
