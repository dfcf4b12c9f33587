package app.ui;

/**
 * Receives the frames VideoProcessor extracts for the trim timeline, one call per frame.
 *
 * @param <T> the frame
 * @param <U> the time between two frames, in milliseconds
 */
public interface FrameCallback<T, U> {
    void onFrame(T frame, U interval);
}
