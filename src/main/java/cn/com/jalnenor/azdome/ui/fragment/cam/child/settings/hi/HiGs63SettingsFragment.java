/*
 * Adjusts the shared settings screen to the firmware string in AppConfig.firmwareVersion. It fills
 * the resolution and reduction labels by using values stored in AppConfig.PlaybackState as indexes
 * into string arrays. For firmware starting with "GS63E-Xblitz", it also asks the camera for
 * REC_SPLIT_TIME through ApiClient. When that reply parses, the result is matched against the
 * duration list to fill the duration label. parseValue turns the reply's variable assignments into
 * a map and returns its "value" entry.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi;

import android.os.Bundle;
import android.view.View;

import app.net.ApiClient;
import app.net.BaseObserver;
import app.config.AppConfig;
import app.util.ToastUtils;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.global.CalveRelApplication;

import com.kongzue.dialog.v3.TipDialog;

import util.TextParser;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class HiGs63SettingsFragment extends BaseZaldaTiaFragment {


    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        if (AppConfig.firmwareVersion.startsWith("GS63E-Xblitz")) {
            // videoWidth is used directly as an index into resolutionOptions, so it must lie
            // inside that array or this line throws.
            hi_resolution_get.setText(AppConfig.PlaybackState.resolutionOptions[AppConfig.PlaybackState.videoWidth]);
            ApiClient mApiClient = new ApiClient();
            // The reply arrives asynchronously, so the duration label is filled only later, inside
            // handleValue, and not by the time initView returns.
            mApiClient.setHisnetValue("REC_SPLIT_TIME", new BaseObserver<String>() {
                @Override
                protected void handleValue(String value) {
                    // A reply with no "value" assignment gives null and leaves the duration label
                    // and any open TipDialog untouched.
                    if (parseValue(value) != null) {
                        List<String> hiDurationList = Arrays.asList(CalveRelApplication.getContext2().getResources()
                                .getStringArray(R.array.hi_duration_list_en));
                        // This is a linear search and the first equal entry wins. If no entry
                        // matches, the label is not set and TipDialog is not dismissed.
                        for (int i = 0; hiDurationList.size() > i; i++) {
                            if (hiDurationList.get(i).equals(parseValue(value))) {
                                // The matched list index is what gets stored. For example, if the
                                // reply equals the third entry, batteryLevel becomes 2.
                                AppConfig.PlaybackState.batteryLevel = i;
                                hi_duration_get.setText(hiDurationList.get(i));
                                TipDialog.dismiss();
                                break;
                            }
                        }
                    }
                }

                @Override
                protected void handleError(Throwable e) {
                    ToastUtils.showLongRes(R.string.dash_setting_error);
                }
            });

        } else if (AppConfig.firmwareVersion.startsWith("M06P-ZX")) {
            // In this branch the resolution label is not set by this class at all.
            hi_monitor_set.setVisibility(view.GONE);
        } else {
            hi_resolution_get.setText(Arrays.asList(getResources().getStringArray(R.array.hi_resolution_gs63t_default))
                    .get(AppConfig.PlaybackState.videoWidth));
        }
        // This runs for every firmware branch, and volume must be a valid index into
        // hi_reduction_list_t.
        hi_reduction_get.setText(Arrays.asList(getResources().getStringArray(R.array.hi_reduction_list_t))
                .get(AppConfig.PlaybackState.volume));
        // contains matches the string anywhere in the version, whereas the first branch requires
        // it as a prefix.
        if (AppConfig.firmwareVersion.contains("GS63E-Xblitz")) {
            mOsd.setVisibility(view.GONE);
        }
    }

    /**
     * The reply is parsed into a fresh TreeMap on every call, and handleValue calls this twice per
     * reply.
     */
    private String parseValue(String value) {
        Map<String, String> varMap = new TreeMap<String, String>();
        TextParser.parseVarAssignments(value, varMap);
        return varMap.get("value");
    }
}
