/*
 * Shows the options of one dash camera setting as a tickable list and forwards a tapped option to
 * DashSettingDispatcher with the setting command from the intent. initData reads the command,
 * title, current value and type from the intent. It then builds one ResolutionBean row per id
 * taken from the static lists in NewZaldaTiaFragment, ticking rows whose id equals the current
 * value. A tap updates selectedValue and selectedText from the tapped bean before dispatching.
 * Back, by key or by the bar button, finishes with result code 1 and selectedText.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.setting;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiSettingListBean;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.ResolutionBean;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi.NewZaldaTiaFragment;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.gyf.barlibrary.ImmersionBar;

import app.dash.setting.DashSettingDispatcher;
import app.util.CalveRelLog;
import brasalix.ui.ResolutionAdapter;

import java.util.ArrayList;
import java.util.List;

public class NewHiSettinglistActivity extends BaseCompatActivity {


    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;
    @BindView(R.id.hi_setting_text)
    TextView hi_setting_text;
    /**
     * Rows handed to the adapter in initViews, filled in initData.
     */
    private ArrayList<ResolutionBean> resolutionList = new ArrayList<>();
    /**
     * Text returned on back; it starts as the passed value and becomes the tapped row's text.
     */
    private String selectedText;
    /**
     * Command from the intent, defaulting to 0. Value 1002 selects the typed bean lists in
     * initData, and the command is passed unchanged to DashSettingDispatcher.
     */
    private int settingCmd;
    /**
     * Id compared with each option id when rows are built; a tap replaces it with the tapped row's
     * resolution value.
     */
    private String selectedValue;
    private String settingType;
    private DashSettingDispatcher settingSender = new DashSettingDispatcher();


    private void finishWithResult(String resultText) {
        Intent data = new Intent();
        data.putExtra("arg_key_hi_setting_result", resultText);
        // Result code 1 and the "arg_key_hi_setting_result" extra carry the text back to the
        // caller.
        setResult(1, data);
        finish();
    }

    private void dispatchItemClick(List list, View view, int position) {
        // Logs the value from before this tap, since the call runs before the reassignment below.
        CalveRelLog.debugTagged("ltnq mIndex", selectedValue);
        selectedValue = ((ResolutionBean) list.get(position)).getResolution();
        selectedText = ((ResolutionBean) list.get(position)).getResolutionText();

        // Sends the command with the tapped position and value; nothing here checks a reply, and
        // selectedText already holds the new text.
        settingSender.dispatchSetting(settingCmd, position, selectedValue, false);
    }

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
            selectedValue = intent.getStringExtra("arg_key_hi_setting_value");
            // Both fields come from the same extra, so back without a tap returns the passed value
            // unchanged.
            selectedText = intent.getStringExtra("arg_key_hi_setting_value");
            settingType = intent.getStringExtra("arg_key_hi_setting_type");
        }
        Log.d("ltnq type", settingType);

        // For command 1002, settingType decides which bean class the elements of
        // NewZaldaTiaFragment.values are cast to. It must match their real type, or
        // ClassCastException is thrown. An unknown type leaves the list empty, and settingType
        // must be non-null here.
        if (settingCmd == 1002) {
            switch (settingType) {
                case "00":
                    //前分辨率
                    for (int i = 0; i < NewZaldaTiaFragment.values.size(); i++) {
                        resolutionList.add(new ResolutionBean(getApplicationContext(),
                                ((HiSettingListBean.MainTopicBean.ItemBean.RecFrontBean) NewZaldaTiaFragment.values.get(i)).getId(),
                                ((HiSettingListBean.MainTopicBean.ItemBean.RecFrontBean) NewZaldaTiaFragment.values.get(i)).getId().equals(selectedValue)));
                    }
                    break;
                case "01":
                    //后分辨率
                    for (int i = 0; i < NewZaldaTiaFragment.values.size(); i++) {
                        resolutionList.add(new ResolutionBean(getApplicationContext(),
                                ((HiSettingListBean.MainTopicBean.ItemBean.RecBackBean) NewZaldaTiaFragment.values.get(i)).getId(),
                                ((HiSettingListBean.MainTopicBean.ItemBean.RecBackBean) NewZaldaTiaFragment.values.get(i)).getId().equals(selectedValue)));
                    }
                    break;
                case "10":
                    //前拍照分辨率
                    for (int i = 0; i < NewZaldaTiaFragment.values.size(); i++) {
                        resolutionList.add(new ResolutionBean(getApplicationContext(),
                                ((HiSettingListBean.MainTopicBean.ItemBean.PhotoFrontBean) NewZaldaTiaFragment.values.get(i)).getId(),
                                ((HiSettingListBean.MainTopicBean.ItemBean.PhotoFrontBean) NewZaldaTiaFragment.values.get(i)).getId().equals(selectedValue)));
                    }
                    break;
                case "11":
                    //后拍照分辨率
                    for (int i = 0; i < NewZaldaTiaFragment.values.size(); i++) {
                        resolutionList.add(new ResolutionBean(getApplicationContext(),
                                ((HiSettingListBean.MainTopicBean.ItemBean.PhotoBackBean) NewZaldaTiaFragment.values.get(i)).getId(),
                                ((HiSettingListBean.MainTopicBean.ItemBean.PhotoBackBean) NewZaldaTiaFragment.values.get(i)).getId().equals(selectedValue)));
                    }
                    break;
                default:
                    break;
            }
        } else {
            // Other commands read NewZaldaTiaFragment.options. A row is ticked when its id
            // equals the passed value.
            for (int i = 0; i < NewZaldaTiaFragment.options.size(); i++) {
                resolutionList.add(new ResolutionBean(getApplicationContext(), NewZaldaTiaFragment.options.get(i).getId(), NewZaldaTiaFragment.options.get(i).getId().equals(selectedValue)));
            }
        }
        // The bar button is wired on every path, including when no rows were built.
        ijk_back.setOnClickListener(this::onBackClicked);
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true).statusBarColor(R.color.ic_toolbar_).init();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == 4) {
            // Key code 4 is KeyEvent.KEYCODE_BACK; the screen finishes with selectedText and the
            // method returns false.
            finishWithResult(selectedText);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        rv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The adapter is local; only its tap listener refers back to this activity.
        ResolutionAdapter adapter = new ResolutionAdapter(resolutionList);
        rv.setAdapter(adapter);
        adapter.setResolutionListener((adapter1, view, position) -> dispatchItemClick(adapter1, view, position));
    }

    private void onBackClicked(View view) {
        // Gives the same result as the back key.
        finishWithResult(selectedText);
    }
}
