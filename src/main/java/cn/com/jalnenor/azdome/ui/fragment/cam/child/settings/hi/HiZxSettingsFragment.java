/*
 * Hides the monitor row and fills the reduction label from hi_reduction_list_t at index volume.
 * The resolution list it uses depends on whether the firmware string contains "W2-K4".
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi;

import android.os.Bundle;
import android.view.View;

import app.config.AppConfig;

import cn.com.arpha.vision.R;

import java.util.Arrays;

public class HiZxSettingsFragment extends BaseZaldaTiaFragment {
    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        hi_monitor_set.setVisibility(view.GONE);
        hi_reduction_get.setText(Arrays.asList(getResources().getStringArray(R.array.hi_reduction_list_t))
                .get(AppConfig.PlaybackState.volume));
        // With "W2-K4" the K4 resolution list is used; every other firmware falls back to the ZX
        // list. In both cases the same videoWidth index is used and must be in range for that
        // list.
        if (AppConfig.firmwareVersion.contains("W2-K4")) {
            hi_resolution_get.setText(Arrays.asList(getResources().getStringArray(R.array.hi_resolution_list_s_k4))
                    .get(AppConfig.PlaybackState.videoWidth));
        } else {
            hi_resolution_get.setText(Arrays.asList(getResources().getStringArray(R.array.hi_resolution_list_s_zx))
                    .get(AppConfig.PlaybackState.videoWidth));
        }
    }
}
