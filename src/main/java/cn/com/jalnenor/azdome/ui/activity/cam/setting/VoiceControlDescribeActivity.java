/*
 * Shows a list of option entries passed in by the caller and marks the entry whose position
 * matches a value saved under the command number. initData reads the entry list and the command
 * from the intent, then sets the title. It builds one NovaCamRecyItemBean per entry and hands the
 * rows to VoiceControlAdapter in a vertical RecyclerView. The back row only closes the screen.
 * initData writes to all three bound views, so binding has to happen before it runs.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.calverel.adapter.VoiceControlAdapter;
import app.util.PrefsHelper;

import butterknife.BindView;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamRecyItemBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamSettingItemBean;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class VoiceControlDescribeActivity extends BaseCompatActivity {

    @BindView(R.id.rv)
    RecyclerView rv_recycler;
    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;
    @BindView(R.id.hi_setting_text)
    TextView hi_setting_text;

        /**
         * Entries from the intent extra "NovaSetting". The field is not set when there is no
         * intent, and initData loops over it without a check, so callers have to supply it.
         */
        private List<NovaCamSettingItemBean> settingItems;
    /**
     * Command number from "NovaSetting_cmd", with 0 as the default. It picks the title and is the
     * preferences key for the saved selection.
     */
    private int cmd;
    private PrefsHelper settingStore;
    /**
     * Row models shared with the adapter. The list is cleared before it is refilled, so running
     * initData again does not duplicate rows.
     */
    private List<NovaCamRecyItemBean> recyItems = new ArrayList<>();
    private VoiceControlAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_voice_control_describe_setting;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
}

    private void updateTitle(){
         // these two commands show the voice control description as title
            if (cmd == -1000 || cmd == 6814){
                hi_setting_text.setText(R.string.settings_voice_control_describe);
            }else {
                // Any other command shows its own number as the title. For example, the intent
                // default of 0 shows "0".
                hi_setting_text.setText(String.valueOf(cmd));
         }
     }
     @Override
    protected void initData() {
        super.initData();
        // Holds the selected position for each command, keyed by the command number as a string.
        settingStore = new PrefsHelper(this, true);
        if (getIntent() != null) {
            settingItems = (List<NovaCamSettingItemBean>) getIntent().getSerializableExtra("NovaSetting");
            cmd = getIntent().getIntExtra("NovaSetting_cmd", 0);
        }
        updateTitle();

        recyItems.clear();

       // The saved value is a position in settingItems stored as text. A missing key falls back to
       // "1", which marks the second entry. A stored value that is not a number makes parseInt
       // throw NumberFormatException.
       int selected= Integer.parseInt(settingStore.getString(String.valueOf(cmd), "1"));
        for (int i = 0; i < settingItems.size(); i++){
            String index = settingItems.get(i).getIndex();
            String id = settingItems.get(i).getId();
            // Only the entry whose position equals selected is flagged. If selected is out of
            // range (for example 1 with a single entry), no row is flagged.
            NovaCamRecyItemBean item = new NovaCamRecyItemBean(index,id, selected==i);
            recyItems.add(item);
        }

        rv_recycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new VoiceControlAdapter(recyItems);
        rv_recycler.setAdapter(adapter);
        // The back row only finishes the activity, so nothing is saved from this screen.
        ijk_back.setOnClickListener(this :: onBackClick);
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(false)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
