/*
 * Shows device settings for the connected dashcam and returns to that device's live view on exit.
 * AppConfig.retryCount selects the device family in both initViews and exitSettings: 1 uses Hisnet
 * calls, Hi fragments and LiveHiActivity, 2 Nova, 3 MStar and 5 GS. Any other value loads no
 * fragment and makes back do nothing. Within a family, the fragment is chosen from the AppConfig
 * device name, firmware version or device address. For family 1, APP_SET_PAGE is set to 1 on entry
 * and to 0 on exit after a start query, with the shared loading dialog covering the requests.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.ui.activity.domestic.LiveGSActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.LiveHiActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.LiveMStarActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.LiveNovaActivity;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.gs.GsSettingsFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi.HiBasicSettingsFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi.HiCompactSettingsFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi.HiGs63SettingsFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi.HiResolutionSettingsFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi.ZaldaTiaFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi.HiZxSettingsFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi.NewZaldaTiaFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.mstar.MStarNewSettingsFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.mstar.MstarSettingsFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.nova.NovaSettingsFragment;
import cn.com.privemex.base.activity.BaseCompatActivity;

import app.net.ApiClient;
import app.net.BaseObserver;
import app.config.AppConfig;
import app.util.CalveRelLog;
import app.util.ToastUtils;
import app.ui.holder.CameraSettingsHolder;
import util.DeviceIconResolver;
import app.dialog.LoadingDialog;

public class CameraSettingsActivity extends BaseCompatActivity {
    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;
    @BindView(R.id.tv_title_camera_settings)
    TextView tvTitle;
    @BindView(R.id.iv_back_camera_settings)
    ImageView ivBack;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private LoadingDialog loadingDialog;

    /**
     * Built in the constructor, so it exists before any lifecycle callback can use it.
     */
    private ApiClient settingsPresenter;

    public CameraSettingsActivity() {
        settingsPresenter = new ApiClient();
    }



    /**
     * Sends APP_SET_PAGE=1 without waiting and adds a fragment straight away. Both request
     * callbacks dismiss the dialog that initViews showed, and an error also shows a toast.
     * Fragment choice: a model not recognised by isCalverelModel gets NewZaldaTiaFragment, and a
     * null firmware gets ZaldaTiaFragment. A firmware string in the first group of three cases
     * gets HiZxSettingsFragment, the next three single cases get their own fragments, and anything
     * else gets HiGs63SettingsFragment.
     */
    private void loadSettingsFragment() {

        settingsPresenter.setHisnetParams("APP_SET_PAGE", "1", new BaseObserver<String>() {

            @Override
            protected void handleError(Throwable t) {
                ToastUtils.showLongRes(R.string.dash_setting_error);
                dismissLoadingDialog();
            }

            @Override
            protected void handleValue(String response) {
                dismissLoadingDialog();
            }
        });
        CalveRelLog.debugTagged("ltnq setting", AppConfig.deviceName);
        if (DeviceIconResolver.isCalverelModel(AppConfig.deviceName)) {
            CalveRelLog.debugTagged("ltnq setting", "old");
            CalveRelLog.debugTagged("ltnq setting", AppConfig.firmwareVersion);
            String type = AppConfig.firmwareVersion;
            // Switching on a null String throws NullPointerException, so null is handled before
            // the switch.
            if (type == null) {
                getSupportFragmentManager().beginTransaction().add(R.id.settings_container, new ZaldaTiaFragment()).commit();
            } else {
                switch (type) {
                    case "GS63S-V380":
                    case "GS63S-ZX":
                    case "W2-K4":

                        getSupportFragmentManager().beginTransaction().add(R.id.settings_container, new HiZxSettingsFragment()).commit();
                        break;
                    case "GS63E-KAPTURE":
                        getSupportFragmentManager().beginTransaction().add(R.id.settings_container, new HiResolutionSettingsFragment()).commit();
                        break;
                    case "GS63S-KAPKAM":
                        getSupportFragmentManager().beginTransaction().add(R.id.settings_container, new HiBasicSettingsFragment()).commit();
                        break;
                    case "GS63S-UNIDEN":
                        getSupportFragmentManager().beginTransaction().add(R.id.settings_container, new HiCompactSettingsFragment()).commit();
                        break;
                    default:
                        getSupportFragmentManager().beginTransaction().add(R.id.settings_container, new HiGs63SettingsFragment()).commit();
                        break;
                }
            }
        } else {
            CalveRelLog.debugTagged("ltnq setting", "new");
            getSupportFragmentManager().beginTransaction().add(R.id.settings_container, new NewZaldaTiaFragment()).commit();
        }
    }

    private void loadMstarSettingsFragment() {
        // The constant-first equals lets a null address fall through to MstarSettingsFragment
        // instead of throwing.
        if ("ARPHA_W02".equals(AppConfig.deviceAddress) || "ARPHA_Q01".equals(AppConfig.deviceAddress) || "ARPHA_Q02".equals(AppConfig.deviceAddress)) {
            getSupportFragmentManager().beginTransaction().add(R.id.settings_container, new MStarNewSettingsFragment()).commit();
        } else {
            getSupportFragmentManager().beginTransaction().add(R.id.settings_container, new MstarSettingsFragment()).commit();
        }
    }

    private void loadNovaSettingsFragment() {
        getSupportFragmentManager().beginTransaction().add(R.id.settings_container, new NovaSettingsFragment()).commit();
    }

    /**
     * Leaves settings by opening the live view for the family in AppConfig.retryCount and
     * finishing this activity; for some families this waits for a camera request.
     */
    private void exitSettings() {
        Intent intent;
        switch (AppConfig.retryCount) {
            case 1:
                loadingDialog.show(getResources().getString(R.string.main_loading));
                // Family 1 queries "start" and then clears APP_SET_PAGE. Whichever request fails
                // or succeeds, LiveHiActivity opens with rtspStreamUrl, so a camera error cannot
                // keep the user on this screen.
                settingsPresenter.queryHisnetSingle("start", new BaseObserver<String>() {

                    @Override
                    protected void handleError(Throwable t) {
                        dismissLoadingDialog();
                        CalveRelLog.errorTagged("nq", String.valueOf(t));
                        Intent intent = new Intent();
                        intent.putExtra("arg_key_file_browse_url", AppConfig.Endpoints.rtspStreamUrl);
                        openActivityWithIntent(LiveHiActivity.class, intent);
                        finish();
                    }

                    @Override
                    protected void handleValue(String response) {
                        dismissLoadingDialog();
                        settingsPresenter.setHisnetParams("APP_SET_PAGE", "0", new BaseObserver<String>() {
                            @Override
                            protected void handleError(Throwable t) {
                                CalveRelLog.errorTagged("nq", String.valueOf(t));
                                Intent intent = new Intent();
                                intent.putExtra("arg_key_file_browse_url", AppConfig.Endpoints.rtspStreamUrl);
                                openActivityWithIntent(LiveHiActivity.class, intent);
                                finish();
                            }

                            @Override
                            protected void handleValue(String response) {
                                Intent intent = new Intent();
                                intent.putExtra("arg_key_file_browse_url", AppConfig.Endpoints.rtspStreamUrl);
                                openActivityWithIntent(LiveHiActivity.class, intent);
                                finish();
                            }
                        });


                    }
                });
                break;
            case 2://nova
                // Nova: if audioEnabled is already true, the live view opens at once. Otherwise
                // getCamList(1, 3001, 1) runs first, and its outcome sets audioEnabled to true on
                // success and false on error. LiveNovaActivity opens in both cases.
                if (AppConfig.audioEnabled) {
                    intent = new Intent();
                    intent.putExtra("arg_key_file_browse_url", AppConfig.rtspScheme);
                    openActivityWithIntent(LiveNovaActivity.class, intent);
                    finish();
                } else {
                    loadingDialog.show(getResources().getString(R.string.main_loading));
                    settingsPresenter.getCamList(1, 3001, 1, new BaseObserver<CamListCmdBean>() {
                        @Override
                        protected void handleError(Throwable t) {
                            dismissLoadingDialog();
                            AppConfig.audioEnabled = false;
                            Intent intent = new Intent();
                            intent.putExtra("arg_key_file_browse_url", "http://192.168.1.254:8192");
                            openActivityWithIntent(LiveNovaActivity.class, intent);
                            finish();
                        }

                        @Override
                        protected void handleValue(CamListCmdBean response) {
                            dismissLoadingDialog();
                            AppConfig.audioEnabled = true;
                            Intent intent = new Intent();
                            intent.putExtra("arg_key_file_browse_url", "http://192.168.1.254:8192");
                            openActivityWithIntent(LiveNovaActivity.class, intent);
                            finish();
                        }
                    });
                }
                break;
            case 3://mstar
                // MStar opens its live view with a fixed stream address and needs no request
                // first.
                intent = new Intent();
                intent.putExtra("arg_key_file_browse_url", "rtsp://203.0.113.1/liveRTSP/v1");
                openActivityWithIntent(LiveMStarActivity.class, intent);
                finish();
                break;
            case 5://gs
                openActivityWithIntent(LiveGSActivity.class, new Intent());
                finish();
                break;
            // Unknown families do nothing, so with onKeyDown returning true the back key leaves
            // the screen as it is.
            default:
                break;
        }
    }

    private void loadGsSettingsFragment() {
        getSupportFragmentManager().beginTransaction().add(R.id.settings_container, new GsSettingsFragment()).commit();
    }

    /**
     * Cancelable dialog of style 2 with a CameraSettingsHolder callback. It must exist before
     * initViews case 1 or exitSettings calls show on it.
     */
    public void createLoadingDialog() {
        LoadingDialog.LoadingDialogBuilder builder = new LoadingDialog.LoadingDialogBuilder(this)
                .setStyle(2)
                .setCancelable(true);
        loadingDialog = builder.build();
        loadingDialog.setCallback(new CameraSettingsHolder(this));
    }

    /**
     * Skips dismiss when the dialog is not showing; it needs createLoadingDialog to have run, or
     * loadingDialog is null.
     */
    public void dismissLoadingDialog() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Creates the dialog before anything calls show or dismissLoadingDialog; setToolbarColor
        // needs the bound toolbar.
        createLoadingDialog();
        setToolbarColor();
    }

    @OnClick({R.id.ijk_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ijk_back:

                exitSettings();

                break;

        }
    }

    /**
     * Consumes back so the default handling does not close the activity; exitSettings finishes it
     * only after starting a live view.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitSettings();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera_settings;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        switch (AppConfig.retryCount) {
            case 1:
                // The dialog is shown before the request, whose callbacks dismiss it.
                loadingDialog.show(getResources().getString(R.string.main_loading));
                loadSettingsFragment();
                break;
            case 2:
                loadNovaSettingsFragment();
                break;
            case 3:
                loadMstarSettingsFragment();
                break;
            case 5:
                loadGsSettingsFragment();
                break;
            default:
                break;
        }
    }

    private void setToolbarColor() {
        // Resources.getColor without a theme is deprecated but still returns the colour value for
        // this id.
        toolbar.setBackgroundColor(getResources().getColor(R.color.ic_status_bar));
    }
}
