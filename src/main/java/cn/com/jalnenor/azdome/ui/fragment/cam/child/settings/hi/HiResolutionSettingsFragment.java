/*
 * Fills the resolution label from hi_resolution_list_kpt at index videoWidth and the reduction
 * label from hi_reduction_list_t at index volume. It then hides the mLdc, mOsd, monitor and
 * reduction rows.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi;

import android.os.Bundle;
import android.view.View;

import app.config.AppConfig;

import cn.com.arpha.vision.R;

import java.util.Arrays;

public class HiResolutionSettingsFragment extends BaseZaldaTiaFragment {

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        // Both lookups throw if the stored index falls outside its string array.
        hi_resolution_get.setText(Arrays.asList(getResources().getStringArray(R.array.hi_resolution_list_kpt))
                .get(AppConfig.PlaybackState.videoWidth));
        mLdc.setVisibility(view.GONE);
        mOsd.setVisibility(view.GONE);
        hi_monitor_set.setVisibility(view.GONE);
        hi_reduction_set.setVisibility(view.GONE);
        hi_reduction_get.setText(Arrays.asList(getResources().getStringArray(R.array.hi_reduction_list_t))
                .get(AppConfig.PlaybackState.volume));
    }
}
