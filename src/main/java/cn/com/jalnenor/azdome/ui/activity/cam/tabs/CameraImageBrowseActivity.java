/*
 * Pages through the camera's recorded files held in CalveRelApplication.recordFiles, starting at
 * the position given in the intent, and shows an "n / total" counter. The download button opens
 * DownloadWinVideoFragment for the current file. The delete button asks for confirmation, then
 * sends a request through CameraApi with the file's path. On success it returns the deleted index
 * to the caller with result code -8 and closes. currentPos is the shared state: it is set from the
 * intent, updated on page changes and read by both the download and delete paths.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.tabs;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import app.camera.api.CameraApi;
import app.calverel.adapter.PhotoPagerAdapter;
import app.dialog.DownloadWinVideoFragment;
import app.network.RetrofitHelper;
import app.network.RxSchedulers;
import app.util.CalveRelLog;
import app.util.ToastUtils;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.ui.widgets.view.BanViewPager;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.gyf.barlibrary.ImmersionBar;

/**
 * desc: 简单的照片预览
 */

public class CameraImageBrowseActivity extends BaseCompatActivity {

    @BindView(R.id.viewPager)
    BanViewPager mViewPager;
    @BindView(R.id.image_hint)
    TextView mHint;
    @BindView(R.id.image_down)
    TextView mDown;
    @BindView(R.id.image_del)
    TextView mDel;

    private PhotoPagerAdapter pagerAdapter;
    /**
     * Index into CalveRelApplication.recordFiles of the page on screen. Download and delete both
     * act on this entry.
     */
    private int currentPos;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera_pic;
    }

    /**
     * Builds a CameraApi service for the camera and calls getCamListCmd with the current file's
     * path. RxSchedulers.applySchedulers sets the threading, and the outcome goes to
     * onDeleteSuccess or onDeleteError.
     */
    private void deleteImage(DialogInterface dialog, int which) {
        String url = "http://192.168.1.254";
        RetrofitHelper
                .createXmlService(url, CameraApi.class)
                .getCamListCmd(1, 4003, CalveRelApplication.recordFiles.get(currentPos).getFilePath())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(
                        camListCmdBean -> onDeleteSuccess(camListCmdBean),
                        throwable -> onDeleteError(throwable)
                );
    }

    /**
     * Logs the throwable under tag "nq" and shows a failure toast. The screen stays open on the
     * same page.
     */
    private void onDeleteError(Throwable throwable) {
        CalveRelLog.errorTagged("nq", String.valueOf(throwable));
        ToastUtils.showShort(getResources().getString(R.string.album_del_failed));
    }

    /**
     * The response bean is not inspected, so any successful emission counts as a deletion. The
     * caller receives the position in extra "index" with result code -8. recordFiles itself is not
     * changed here.
     */
    private void onDeleteSuccess(CamListCmdBean camListCmdBean) {
        ToastUtils.showShort(getResources().getString(R.string.album_del_done));
        Intent intent = new Intent();
        intent.putExtra("index", currentPos);
        setResult(-8, intent);
        finish();
    }

    private void initViewPager(){
        // The adapter is given the same recordFiles list, so its size is both the page count and
        // the total in the counter.
        pagerAdapter = new PhotoPagerAdapter(this, CalveRelApplication.recordFiles);
        // Save and delete actions raised from inside a page go to onViewClicked by looking up the
        // bottom buttons. They then take exactly the same path as tapping those buttons.
        pagerAdapter.setListener(new PhotoPagerAdapter.OnFileActionListener() {
            @Override
            public void onSave(String url, String name) {
                onViewClicked(findViewById(R.id.image_down));
            }

            @Override
            public void onDelete(String name) {
                onViewClicked(findViewById(R.id.image_del));
            }
        });
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setCurrentItem(currentPos,false);
        // The counter is 1-based. For example, position 0 of 5 files shows "1 / 5".
        mHint.setText( (currentPos  + 1 + " / "+CalveRelApplication.recordFiles.size()) );

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps currentPos in step with the visible page, so download and delete act on
                // the file being shown.
                currentPos = position;
                mHint.setText((currentPos  + 1 + " / "+CalveRelApplication.recordFiles.size()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        ImmersionBar.with(this).statusBarDarkFont(false)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_bg_ijk_video)
                .init();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes with the custom exit animation and returns false without passing
        // the event to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.activity_finish_trans_in, R.anim.activity_finish_trans_out);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.image_down, R.id.image_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Passes the current file's URL and name with type "Photo" to the dialog. Cancel shows
            // the download-error toast and completion shows the saved toast, both using the
            // application context's resources.
            case R.id.image_down:
                DownloadWinVideoFragment downloadDialog = new DownloadWinVideoFragment();
                downloadDialog.setDownloadParams(
                                CalveRelApplication.recordFiles.get(currentPos).getFileUrl(),
                        CalveRelApplication.recordFiles.get(currentPos).getFileName(), "Photo");
                downloadDialog.setCallback(new DownloadWinVideoFragment.DownloadCallback() {
                    @Override
                    public void onCancel() {
                        ToastUtils.showShort(CalveRelApplication.getContext2().getResources().getString(R.string.dash_download_error));
                    }

                    @Override
                    public void onComplete3() {
                        ToastUtils.showShort(CalveRelApplication.getContext2().getResources().getString(R.string.success_saved));
                    }
                });
                downloadDialog.show(getSupportFragmentManager(), "android");
                break;
            case R.id.image_del:
                // Deleting needs confirmation. Only the positive button calls deleteImage, and the
                // negative button has no listener, so it just closes the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(getResources().getString(R.string.album_del_undone));
                builder.setPositiveButton(getResources().getString(R.string.cam_album_confirm), (dialog, which) -> {
                    deleteImage(dialog, which);
                });
                builder.setNegativeButton(getResources().getString(R.string.album_cancel), null);
                builder.create().show();
                break;
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            // The start page comes from "arg_key_file_browse_file_pos", defaulting to 0. It must
            // be a valid index into recordFiles, because the counter and both actions read that
            // entry.
            currentPos = intent.getIntExtra("arg_key_file_browse_file_pos", 0);
        }
        mViewPager.setNoScroll(true);
        // Runs after currentPos is read, because initViewPager uses it for the start page and the
        // counter.
        initViewPager();
    }

}
