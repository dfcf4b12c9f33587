/*
 * Hides the mLdc, hi_monitor_set and hi_reduction_set rows once the base class has finished
 * setting up the shared settings view.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi;

import android.os.Bundle;
import android.view.View;

public class HiBasicSettingsFragment extends BaseZaldaTiaFragment {
    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        mLdc.setVisibility(view.GONE);
        hi_monitor_set.setVisibility(view.GONE);
        hi_reduction_set.setVisibility(view.GONE);
    }
}
