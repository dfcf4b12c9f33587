/*
 * Lets the user pick several flag values for one camera setting and sends their sum to the camera
 * when leaving the screen. initData reads the items, the preselected flags, the command number and
 * the title from the intent and fills the list; initViews needs the adapter made there, so it must
 * run after initData. Item clicks toggle flags in selectedList; the back button or back key either
 * closes at once or sends the sum, and only a successful reply stores the value, shows a toast and
 * closes with the command as result.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.setting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamRecyItemBean;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.gyf.barlibrary.ImmersionBar;

import app.calverel.adapter.MultiChoiceAdapter;
import app.camera.api.CameraApi;
import app.net.ApiClient;
import app.network.RetrofitHelper;
import app.network.RxSchedulers;
import app.util.PrefsHelper;
import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class NovaSettingMultiSelectListActivity extends BaseCompatActivity {


    @BindView(R.id.rv)
    RecyclerView rv_recycler;

    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;

    @BindView(R.id.hi_setting_text)
    TextView hi_setting_text;

    /**
     * Collects the request's disposable; onDestroy disposes it.
     */
    private ApiClient subscriptions = new ApiClient();

    private PrefsHelper prefs;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hi_resolution_setting;
    }


    private List<NovaCamRecyItemBean> adasList = new ArrayList<>();

    private String title;
    /**
     * Command id of the setting, 0 when the extra is absent; it is both the preference key and the
     * result extra.
     */
    private int cmd;


    /**
     * Flag values now chosen; toggling never adds a value already present, and initData replaces
     * this list with the one from the intent.
     */
    private List<Integer> selectedList = new ArrayList<>();
    /**
     * Whether the camera's value held a flag when the screen opened, so that clearing them all is sent.
     */
    private boolean hadSelection;

    private MultiChoiceAdapter adapter;

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true)
                .fitsSystemWindows(true)//使用该属性,必须指定状态栏颜色
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }


    /**
     * Returns the command id as a string under itemCmd with RESULT_OK, so the caller learns which
     * setting changed, then closes.
     */
    private void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("itemCmd", String.valueOf(cmd));
        setResult(RESULT_OK, intent);
        finish();
    }

    // Toggles the clicked item's flag value in the selection; the sum of the selection is sent as the setting value.
    private void toggleSelection(List adasList, View view, int i) {

        // mIndex must parse as an int or this throws; values other than the five flags fall
        // through and change nothing.
        int index = Integer.parseInt(((NovaCamRecyItemBean) adasList.get(i)).getmIndex());
        switch (index) {
            case 4:

                if (selectedList.contains(4)) {
                    // A boxed Integer makes remove drop the value 4 rather than the element at
                    // position 4, which remove(int) would do.
                    Integer flag = new Integer("4");
                    selectedList.remove(flag);
                } else {
                    selectedList.add(4);
                }
                break;
            case 8:

                if (selectedList.contains(8)) {
                    Integer flag = new Integer("8");
                    selectedList.remove(flag);
                } else {
                    selectedList.add(8);
                }
                break;
            case 16:

                if (selectedList.contains(16)) {
                    Integer flag = new Integer("16");
                    selectedList.remove(flag);
                } else {
                    selectedList.add(16);
                }
                break;
            case 64:

                if (selectedList.contains(64)) {
                    Integer flag = new Integer("64");
                    selectedList.remove(flag);
                } else {
                    selectedList.add(64);
                }
                break;
            case 128:
                if (selectedList.contains(128)) {
                    Integer flag = new Integer("128");
                    selectedList.remove(flag);
                } else {
                    selectedList.add(128);
                }
                break;

        }

    }


    private void saveSettingResult(int status, CamListCmdBean reply) {


        // Stores the sent sum as a string under the command id; for example flags 4 and 16 store
        // "20".
        prefs.putString2(String.valueOf(cmd), String.valueOf(status));

        ToastUtils.showShortRes(R.string.dash_setting_toast);

        finishWithResult();

    }


    @SuppressLint("CheckResult")
    private void requestSettings(int status) {

        //请求命令效果回显
        CameraApi cameraApi = RetrofitHelper
                .createXmlService("http://192.168.1.254", CameraApi.class);

        // On success the value is saved and the screen closes; on failure only an error toast
        // shows and the screen stays open, so leaving again resends the value.
        subscriptions.addDisposable(cameraApi
                .getCamListPar(1, cmd, status)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(reply -> saveSettingResult(status, reply), NovaSettingMultiSelectListActivity::showError));




    }

    @Override
    protected void initData() {
        super.initData();
        prefs = new PrefsHelper(this, true);
        if (getIntent() != null) {
            // SelectADASList must be present, since a null list makes the isEmpty call below
            // throw.
            adasList = (List<NovaCamRecyItemBean>) getIntent().getSerializableExtra("CustomADASList");
            selectedList = (List<Integer>) getIntent().getSerializableExtra("SelectADASList");
            hadSelection = !selectedList.isEmpty();
            cmd = getIntent().getIntExtra("CustomCmd", 0);
            title = getIntent().getStringExtra("CustomTitle");
        }

        // An empty or missing title keeps the layout's own text.
        if (!TextUtils.isEmpty(title)) {

            hi_setting_text.setText(title);

        }

        rv_recycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new MultiChoiceAdapter(adasList);
        rv_recycler.setAdapter(adapter);

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        adapter.setListener((list, view, i) -> toggleSelection(list, view, i));

        ijk_back.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                // No request is made only when nothing was chosen at open and none is chosen now;
                // opening with 8 and clearing it sends 0 so the camera drops the flag.
                if (selectedList.size() == 0 && !hadSelection) {
                    finishWithResult();
                } else {
                    int sum = 0;
                    // When each flag appears once, the flags are distinct powers of two and the
                    // sum equals their bitwise OR: 4 and 64 give 68.
                    for (int i = 0; i < selectedList.size(); i++) {
                        sum = sum + selectedList.get(i);
                    }
                    requestSettings(sum);
                }
            }


        });

    }

    /**
     * Static, so it holds no activity reference; the throwable itself is not shown to the user.
     */
    private static void showError(Throwable throwable) {
        ToastUtils.showShortRes(R.string.dash_setting_error);
    }


    public void refreshView() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (subscriptions != null) {
            subscriptions.dispose();
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and handled like the on-screen back button: with no selection
        // before or now it closes at once, otherwise it closes only after the camera accepts the
        // value.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (selectedList.size() == 0 && !hadSelection) {
                finishWithResult();
            } else {
                int sum = 0;
                for (int i = 0; i < selectedList.size(); i++) {
                    sum = sum + selectedList.get(i);
                }
                requestSettings(sum);
            }
            // Without returning true the default back handling would close the screen before the
            // camera replies.
            return true;
        }
        // Other keys keep their default handling.
        return super.onKeyDown(keyCode, event);
    }

}
