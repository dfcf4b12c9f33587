// Stand-in for DKVideoPlayer (com.dueeeke.videoplayer) PlayerConfig: not served by any registry.
package com.dueeeke.videoplayer.player;

/** The video view's settings: surface type, auto rotation and decoder. */
public class PlayerConfig {
    public final boolean usingSurfaceView;
    public final boolean autoRotate;
    /**
     * The video view here keeps the config but never runs this decoder, while DKVideoPlayer plays
     * through it.
     */
    public final AbstractPlayer mAbstractPlayer;

    private PlayerConfig(Builder builder) {
        usingSurfaceView = builder.usingSurfaceView;
        autoRotate = builder.autoRotate;
        mAbstractPlayer = builder.abstractPlayer;
    }

    public static final class Builder {
        private boolean usingSurfaceView;
        private boolean autoRotate;
        private AbstractPlayer abstractPlayer;

        public Builder usingSurfaceView() {
            usingSurfaceView = true;
            return this;
        }

        public Builder autoRotate() {
            autoRotate = true;
            return this;
        }

        public Builder setCustomMediaPlayer(AbstractPlayer abstractPlayer) {
            this.abstractPlayer = abstractPlayer;
            return this;
        }

        public PlayerConfig build() {
            return new PlayerConfig(this);
        }
    }
}
