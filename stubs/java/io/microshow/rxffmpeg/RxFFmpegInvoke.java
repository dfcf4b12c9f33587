// Stand-in for RxFFmpeg (io.microshow.rxffmpeg) RxFFmpegInvoke: not served by any registry.
package io.microshow.rxffmpeg;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs an ffmpeg command line ("ffmpeg", "-y", "-i", ...) with the system's ffmpeg binary. Progress
 * comes from ffmpeg's "Duration:" and "time=" output; exit() stops the running command, which the
 * subscriber sees as onCancel. Results are delivered on the main thread.
 */
public class RxFFmpegInvoke {
    private static final Pattern TIME = Pattern.compile("(?:Duration: |time=)(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");
    private static final RxFFmpegInvoke instance = new RxFFmpegInvoke();
    private Process process;
    private boolean cancelled;
    private boolean debug;

    /** What the stream ends with when exit() stopped the command. */
    static class CancelledException extends Exception {
        CancelledException() {
            super("cancel");
        }
    }

    public static RxFFmpegInvoke getInstance() {
        return instance;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public Flowable<RxFFmpegProgress> runCommandRxJava(String[] command) {
        return Flowable.<RxFFmpegProgress>create(emitter -> {
            Process started;
            synchronized (this) {
                cancelled = false;
                ProcessBuilder builder = new ProcessBuilder(Arrays.asList(command)).redirectErrorStream(true);
                // ffmpeg is no Java process: it reaches http:// inputs through the proxy the JVM is told to use
                if (System.getProperty("socksProxyHost") != null) {
                    builder.environment().put("http_proxy", "http://" + System.getProperty("socksProxyHost")
                            + ":" + System.getProperty("socksProxyPort", "1080"));
                }
                started = builder.start();
                process = started;
            }
            long durationMicros = 0;
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(started.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (debug) {
                        System.out.println("RxFFmpeg: " + line);
                    }
                    Matcher matcher = TIME.matcher(line);
                    if (!matcher.find()) {
                        continue;
                    }
                    long micros = (Long.parseLong(matcher.group(1)) * 3600 + Long.parseLong(matcher.group(2)) * 60) * 1_000_000L
                            + (long) (Double.parseDouble(matcher.group(3)) * 1_000_000L);
                    if (line.contains("Duration: ")) {
                        durationMicros = micros;
                    } else if (durationMicros > 0) {
                        emitter.onNext(new RxFFmpegProgress((int) Math.min(100, micros * 100 / durationMicros), micros));
                    }
                }
            }
            int exitCode = started.waitFor();
            synchronized (this) {
                process = null;
            }
            if (cancelled) {
                emitter.onError(new CancelledException());
            } else if (exitCode != 0) {
                emitter.onError(new Exception("ffmpeg exited with code " + exitCode));
            } else {
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public synchronized void exit() {
        if (process != null) {
            cancelled = true;
            process.destroy();
        }
    }
}
