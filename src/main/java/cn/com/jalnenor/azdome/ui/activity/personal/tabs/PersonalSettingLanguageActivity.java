/*
 * Lists the app languages from a string array and lets the user pick one. initViews builds the
 * list, marks the saved choice and sends row clicks to onLanguageSelected. That method applies the
 * matching locale, saves the row index under the "Language" key and restarts the app's launch
 * activity.
 */
package cn.com.jalnenor.azdome.ui.activity.personal.tabs;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.arpha.vision.R;
import cn.com.privemex.base.activity.BaseCompatActivity;

import app.calverel.adapter.LanguageAdapter;
import app.util.PrefsHelper;

import java.util.List;
import java.util.Arrays;
import java.util.Locale;

/**
 * 语言设置界面
 */
public class PersonalSettingLanguageActivity extends BaseCompatActivity {

    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;
    @BindView(R.id.language_recycler)
    RecyclerView mRecyclerView;

    /**
     * Created in initViews; it holds the chosen row index under the "Language" key.
     */
    private PrefsHelper settingsStore;
    /**
     * Display names in array order, so row positions 0, 1 and 2 must match the English, simplified
     * Chinese and traditional Chinese cases in onLanguageSelected.
     */
    private List<String> languages;



    @OnClick({R.id.ijk_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ijk_back:
                finish();
                break;

        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        this.settingsStore = new PrefsHelper(this, true);
        languages = Arrays.asList(getResources().getStringArray(R.array.app_language_list));
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        LanguageAdapter adapter = new LanguageAdapter(languages);
        // When no value has been saved, row 1 is marked, which onLanguageSelected maps to
        // simplified Chinese.
        adapter.setSelectedPosition(settingsStore.getInt("Language", 1));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        adapter.setOnItemClickListener((view, position) -> onLanguageSelected(adapter, view, position));
    }

    /**
     * Handles a picked row: the position chooses the locale, then the row is highlighted, the
     * index is saved and the app is relaunched.
     */
    private void onLanguageSelected(LanguageAdapter adapter, @SuppressWarnings("unused") View view, int position) {
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration cfg = res.getConfiguration();
        // A position outside 0 to 2 leaves the current locale unchanged, but that position is
        // still highlighted and saved.
        switch (position) {
            case 0:
                cfg.locale = Locale.ENGLISH;
                break;
            case 1:
                cfg.locale = Locale.SIMPLIFIED_CHINESE;
                break;
            case 2:
                cfg.locale = Locale.TRADITIONAL_CHINESE;
                break;
        }
        adapter.setSelectedPosition(position);
        saveLanguage(position);
        // This changes the locale of this process's resources, so screens created after the
        // relaunch load their strings in the new language.
        res.updateConfiguration(cfg, dm);

        // Relaunch the app so the new locale is applied
        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        // The launch intent already carries the new-task flag, so this flag clears the existing
        // task and drops screens still showing the old language.
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(launchIntent);

    }

    private void saveLanguage(int lang) {
        // Writes the index that initViews reads back with getInt the next time the screen opens.
        settingsStore.putInt2("Language", lang);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_setting_language;
    }
}
