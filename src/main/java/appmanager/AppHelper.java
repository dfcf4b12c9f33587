package appmanager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the activities that are alive (BaseCompatActivity registers each in onCreate and
 * unregisters it in onDestroy), so the app can close them all at once.
 */
public class AppHelper {

    private static final AppHelper instance = new AppHelper();

    private final List<Activity> activities = new ArrayList<>();

    public static AppHelper getInstance() {
        return instance;
    }

    public synchronized void register(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public synchronized void unregister(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes every registered activity, newest first.
     */
    public static void exitApp() {
        List<Activity> open;
        synchronized (instance) {
            open = new ArrayList<>(instance.activities);
            instance.activities.clear();
        }
        for (int i = open.size() - 1; i >= 0; i--) {
            open.get(i).finish();
        }
    }
}
