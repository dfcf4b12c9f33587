// Stand-in for RxFFmpeg (io.microshow.rxffmpeg) RxFFmpegProgress: not served by any registry.
package io.microshow.rxffmpeg;

/** One progress report: percent done and the time reached in the output, in microseconds. */
public class RxFFmpegProgress {
    public final int progress;
    public final long progressTime;

    public RxFFmpegProgress(int progress, long progressTime) {
        this.progress = progress;
        this.progressTime = progressTime;
    }
}
