package v4;

import android.app.Activity;

/**
 * Helper that BaseCompatActivity keeps for its activity.
 */
public class ActivityHelper {

    private final Activity activity;

    public ActivityHelper(Activity activity) {
        this.activity = activity;
    }
}
