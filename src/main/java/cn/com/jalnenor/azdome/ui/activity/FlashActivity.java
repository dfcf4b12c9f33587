/*
 * Splash screen that deletes a saved download directory, starts MessageService, asks for storage
 * and location permissions, and then opens DomesticMainActivity after a two-second timer.
 * Permission handling is the gate. If fine location is already granted, initViews requests
 * permissions directly; otherwise it first shows a non-cancelable GPS dialog, and both of its
 * buttons lead to the same request. Only the permission result starts the timer, whether or not
 * the permissions were granted. Pressing back sets the exiting flag, which stops the timer from
 * navigating after the screen has closed.
 */
package cn.com.jalnenor.azdome.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import cb.PermissionRequester;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.service.MessageService;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticMainActivity;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.gyf.barlibrary.BarHide;
import com.gyf.barlibrary.ImmersionBar;
import com.hjq.permissions.XXPermissions;

import app.network.RxSchedulers;
import app.util.AppUtils;
import app.util.FileUtils;
import app.util.PrefsHelper;
import app.util.ToastUtils;
import androidx.core.content.ContextCompat;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class FlashActivity extends BaseCompatActivity {
    @BindView(R.id.flash_img)
    ImageView flash_img;

    /**
     * Number of one-second ticks before leaving the splash. It is used both as the take limit and
     * as the base for remainingSeconds.
     */
    private int countdownSeconds = 2;
    private PrefsHelper settings;
    /**
     * Set only by a back press and read in the timer's onComplete to skip opening the main screen.
     */
    private boolean exiting;

    @Override
    protected int getLayoutId() {
        return (R.layout.activity_flash);
    }

    @Override
    public void onBackPressedSupport() {
        // Set before finish, so a timer that is still running completes without starting
        // DomesticMainActivity.
        this.exiting = true;
        setTransitionEnabled(false);
        finish();
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_HIDE_BAR)
                .init();
    }

    /**
     * Maps a tick index to the seconds left. With countdownSeconds at 2, ticks 0 and 1 give 2 and
     * 1.
     */
    private Long remainingSeconds(final Long seconds) {
        return countdownSeconds - seconds;
    }

    @Override
    protected void initViews(final Bundle savedInstanceState) {
        settings = new PrefsHelper(this, true);
        // The preference holds a path, with "1" as the default when it is unset. A path is deleted
        // only if it differs from "1" and exists, so the default never reaches the file system.
        if (!settings.getString("arg_key_calverel_setting_video_down", "1")
                .equals("1") && FileUtils.fileExists(settings.getString("arg_key_calverel_setting_video_down", "1"))) {
            FileUtils.deleteRecursively(new File(settings.getString("arg_key_calverel_setting_video_down", "1")));
        }


        // The service starts on every launch, before and regardless of the permission outcome.
        startMessageService();

        // If fine location is already granted, the dialog is skipped. Otherwise the dialog
        // explains the need first, and both of its buttons still end in requestPermissions.
        if (XXPermissions.isGranted(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            requestPermissions();
        } else {
            showGpsDialog(this);
        }

        AppUtils.isChinese(this);
        flash_img.setImageDrawable(getResources().getDrawable(R.drawable.splash_english));
    }

    private void checkLocationPermission(){
        if(Build.VERSION.SDK_INT >= 29){
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED){
                showGpsDialog(this);
            }
        }else{
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED){
                showGpsDialog(this);
            }
        }

    }

    private void startDelayedMain() {
        // interval emits 0 after one second and 1 after two, and take(2) then completes. So
        // onComplete fires about two seconds after subscription; the mapped tick values are not
        // used.
        Observable.interval(1, TimeUnit.SECONDS)
                .take(countdownSeconds)
                .map(this::remainingSeconds)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<Long>() {

                    @Override
                    public void onComplete() {
                        // Prevents opening the main screen if back was pressed during the wait.
                        if (!exiting) {
                            openActivity(DomesticMainActivity.class);
                            finish();
                            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }

                    @Override
                    public void onNext(Long seconds) {
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }
                });
    }

    private void startMessageService() {
        Intent startIntent = new Intent(this, MessageService.class);
        startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startService(startIntent);
    }

    private void onPermissionsResult(final Boolean granted) {
        // A denial only shows a toast, and the flow continues to the main screen either way.
        if (!granted)
            ToastUtils.showShort(getResources().getString(R.string.dash_power));
        startDelayedMain();
    }

    @SuppressLint("CheckResult")
    private void requestPermissions() {
        // Request storage and location permissions
        new PermissionRequester(this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_FINE_LOCATION
                )
                .subscribe(this::onPermissionsResult);
    }



    public void showGpsDialog(Context context) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle(context.getResources().getString(R.string.dialog_activity_title));
        alertDialog.setMessage(context.getResources().getString(R.string.dialog_activity_gps_tips));
        alertDialog.setPositiveButton(context.getResources().getString(R.string.dialog_activity_confirm), this::onGpsDialogConfirm);
        alertDialog.setNegativeButton("cancel", this::onGpsDialogCancel);
        // Not cancelable, so the dialog closes only through one of its two buttons, and both
        // request permissions.
        alertDialog.setCancelable(false);
        alertDialog.create().show();
    }

    private void onGpsDialogConfirm(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        requestPermissions();
    }



    /**
     * Cancel leads to the same request as confirm, so declining the explanation does not skip the
     * permission step.
     */
    private void onGpsDialogCancel(final DialogInterface dialog, final int which) {
        requestPermissions();
    }

}
