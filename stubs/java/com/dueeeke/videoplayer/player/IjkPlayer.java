// Stand-in for DKVideoPlayer (com.dueeeke.videoplayer) IjkPlayer: not served by any registry.
package com.dueeeke.videoplayer.player;

import android.content.Context;

/** The ijkplayer decoder; keeps the app's configuration value (this build's own addition). */
public class IjkPlayer extends AbstractPlayer {
    private int videoConfiguration;

    public IjkPlayer(Context context) {
    }

    public void setVideoConfiguration(int videoConfiguration) {
        this.videoConfiguration = videoConfiguration;
    }
}
