package map;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.dueeeke.videoplayer.player.IjkVideoView;
import com.mapbox.mapboxsdk.maps.MapView;

import java.util.ArrayList;
import java.util.List;

import cn.com.privemex.gps.GPSInfo;
import cn.com.privemex.gps.LDGPSInvoke;

/**
 * Follows a local video's GPS track on the map while it plays: the track is read from the video
 * file by LDGPSInvoke (one fix a second); every second the fix of the playing second becomes the
 * marker position and is added to the drawn route. A video without a track hides the map.
 */
public class MapHelper {
    private final String path;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<double[]> route = new ArrayList<>();
    private MapView mapView;
    private IjkVideoView videoView;
    private int trackSeconds;
    private double[] marker;

    private final Runnable follow = new Runnable() {
        @Override
        public void run() {
            int second = (int) (videoView.getCurrentPosition() / 1000);
            if (second < trackSeconds) {
                LDGPSInvoke.getInstance().GpsInfoinvoke(second, info -> moveTo(info));
            }
            handler.postDelayed(this, 1000);
        }
    };

    public MapHelper(String path) {
        this.path = path;
    }

    public void start(Activity activity, MapView mapView, IjkVideoView videoView) {
        this.mapView = mapView;
        this.videoView = videoView;
        trackSeconds = LDGPSInvoke.getInstance().videoInfo(path);
        if (trackSeconds <= 0) {
            mapView.setVisibility(View.GONE);
            return;
        }
        mapView.setVisibility(View.VISIBLE);
        resume();
    }

    public void resume() {
        handler.removeCallbacks(follow);
        if (trackSeconds > 0) {
            handler.post(follow);
        }
    }

    public void release() {
        handler.removeCallbacks(follow);
        route.clear();
    }

    /**
     * South and west are negative.
     */
    private void moveTo(GPSInfo info) {
        double latitude = "S".equals(info.getLatitudedirection()) ? -info.getLatitude() : info.getLatitude();
        double longitude = "W".equals(info.getLongitudedirection()) ? -info.getLongitude() : info.getLongitude();
        marker = new double[]{latitude, longitude, info.getAngle()};
        route.add(marker);
        mapView.invalidate();
    }
}
