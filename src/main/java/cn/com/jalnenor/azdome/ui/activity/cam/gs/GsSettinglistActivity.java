/*
 * Shows a single-choice list of setting options and sends the chosen one right away. initData
 * reads the setting command, title and current value from the Intent. It builds one
 * GsResolutionBean per entry in GsSettingsFragment.options and marks the entry whose ID matches
 * the current value, ignoring case; initViews then feeds that list to a ResolutionAdapter. Each
 * selection updates the current value and display text and passes the command, position and value
 * to SettingSwitchSender. Leaving by the back key or back view returns resolutionText under
 * "arg_key_hi_setting_result" with result code 1.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.gs;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.model.bean.gs.GsResolutionBean;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.gs.GsSettingsFragment;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.gyf.barlibrary.ImmersionBar;

import app.settings.ui.ResolutionAdapter;
import app.util.CalveRelLog;
import setting.SettingSwitchSender;

import java.util.ArrayList;
import java.util.List;

public class GsSettinglistActivity extends BaseCompatActivity{
    @BindView(R.id.hi_setting_text)
    TextView hi_setting_text;
    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;
    @BindView(R.id.rv)
    RecyclerView rv;
    ResolutionAdapter adapter;
    private String resolutionText;
    private SettingSwitchSender settingSender = new SettingSwitchSender();
    /**
     * Raw option ID of the current selection; it starts as the value extra.
     */
    private String currentValue;
    /**
     * Command identifier passed to every send; it defaults to 0 when the extra is absent.
     */
    private int settingCmd;
    private ArrayList<GsResolutionBean> resolutions = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hi_resolution_setting;
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent != null) {
            settingCmd = intent.getIntExtra("arg_key_hi_setting_cmd", 0);
            hi_setting_text.setText(intent.getStringExtra("arg_key_hi_setting"));
            currentValue = intent.getStringExtra("arg_key_hi_setting_value");

            // Until a selection is made, the result returned is this raw value rather than a
            // display text.
            resolutionText = intent.getStringExtra("arg_key_hi_setting_value");
        }
        //初始化数据
        for (int i = 0; i < GsSettingsFragment.options.size(); i++) {
            resolutions.add(new GsResolutionBean(getApplicationContext(),
                    GsSettingsFragment.options.get(i).getId(),
                    GsSettingsFragment.options.get(i).getId().toLowerCase().equals(currentValue.toLowerCase())));
        }

        //返回值
        ijk_back.setOnClickListener(this::onBackClicked);
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)//状态栏字体是深色
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        if (i == 4) {
            finishWithResult(this.resolutionText);
            // Finishes with the latest display text; returning false leaves the key event
            // unconsumed.
            return false;
        }
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new ResolutionAdapter(this.resolutions);
        rv.setAdapter(adapter);
        adapter.setListener((adapter, view, position) -> {
            onResolutionSelected(adapter, view, position);
        });
    }

    /**
     * @Desc TODO(点击退出)
     */
    private void onBackClicked(View view) {
        finishWithResult(this.resolutionText);
    }

    /**
     * @Desc TODO(选择分辨率触发事件)
     */
    private void onResolutionSelected(List adapter, View view, int i) {
        // Logs the previous value before it is replaced.
        CalveRelLog.debugFormat(currentValue);
        currentValue = ((GsResolutionBean) adapter.get(i)).getResolution();
        resolutionText = ((GsResolutionBean) adapter.get(i)).getResolutionText();
        // The row position is sent with the value, so tapping the third row sends index 2.
        settingSender.send(settingCmd, i, currentValue, false);
    }

    private void finishWithResult(String str) {
        Intent intent = new Intent();
        intent.putExtra("arg_key_hi_setting_result", str);
        setResult(1, intent);
        finish();
    }
}
