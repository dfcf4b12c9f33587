package update;

import android.app.Activity;
import android.os.AsyncTask;

import app.util.ToastUtils;

import cn.com.arpha.vision.R;

/**
 * Update check of the home screen's update card. The app knows no update server, so the installed
 * version is the newest one it can know of; the result is reported to the user with that version
 * name.
 */
public class VersionCheckTask extends AsyncTask<String, Void, String> {
    private final Activity activity;
    private final String versionName;

    public VersionCheckTask(Activity activity, String versionName, String packageName) {
        this.activity = activity;
        this.versionName = versionName;
    }

    @Override
    protected String doInBackground(String... params) {
        return versionName;
    }

    @Override
    protected void onPostExecute(String latestVersion) {
        if (activity.isFinishing()) {
            return;
        }
        ToastUtils.showShort(activity.getResources().getString(R.string.update_latest_version, String.valueOf(latestVersion)));
    }
}
