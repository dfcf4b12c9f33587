// Stand-in for DKVideoPlayer (com.dueeeke.videoplayer) AbstractPlayer: not served by any registry.
package com.dueeeke.videoplayer.player;

/** A decoder behind the video view; the stand-in decodes nothing. */
public abstract class AbstractPlayer {
}
