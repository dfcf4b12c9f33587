/*
 * Shows a device's photos full-screen, one per page, and lets the user download or delete the
 * photo on screen. Every page, the download and delete requests, and the "n / total" hint all read
 * the static list PhotoPresenter.devices, indexed by the position field. initViews reads the start
 * index from the intent and builds the pager, and onPageSelected keeps position matching the page
 * in view. A delete goes to the camera over HTTP; on success the index is returned to the caller
 * and the screen closes, and on failure the screen stays open.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.mstar;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.ui.widgets.view.BanViewPager;
import cn.com.privemex.base.activity.BaseCompatActivity;

import app.album3.PhotoPresenter;
import app.camera.api.CameraApi;
import app.dialog.DownloadWinVideoFragment;
import app.network.RetrofitHelper;
import app.network.RxSchedulers;
import app.util.CalveRelLog;
import app.util.ToastUtils;

import com.gyf.barlibrary.ImmersionBar;

import photo.PhotoPagerAdapter;

/**
 * 图片浏览
 */
public class MstarCameraImageBrowseActivity extends BaseCompatActivity {
    @BindView(R.id.viewPager)
    BanViewPager mViewPager;
    @BindView(R.id.image_hint)
    TextView mHint;
    @BindView(R.id.image_down)
    TextView mDown;
    @BindView(R.id.image_del)
    TextView mDel;
    /**
     * Index into PhotoPresenter.devices of the photo on screen; download and delete both act on
     * this entry, so it must track the visible page.
     */
    private int position;

    private PhotoPagerAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera_pic;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        Intent intent = getIntent();
        if (null != intent) {
            // Falls back to 0 when the extra is absent, so the first photo is shown.
            position = intent.getIntExtra("arg_key_file_browse_file_pos", 0);
        }

        mViewPager.setNoScroll(true);
        // Runs before setupViewPager and needs devices to be non-empty and position to be in
        // range, otherwise get throws IndexOutOfBoundsException.
        Log.e("photo", PhotoPresenter.devices.get(position).getStrUrlPath());
        setupViewPager();

    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_bg_ijk_video)
                .init();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            // Called after finish so that the given pair of animations is used for this screen's
            // exit.
            overridePendingTransition(R.anim.activity_finish_trans_in, R.anim.activity_finish_trans_out);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.image_down, R.id.image_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_down:
                DownloadWinVideoFragment fragment = new DownloadWinVideoFragment();
                // Passes the photo's URL path, its file name and the "Photo" label for the entry
                // currently at position.
                fragment.setDownloadParams(
                        PhotoPresenter.devices.get(position).getStrUrlPath(),
                        PhotoPresenter.devices.get(position).getStrFileName(), "Photo");
                fragment.setCallback(new DownloadWinVideoFragment.DownloadCallback() {
                    @Override
                    public void onCancel() {
                        ToastUtils.showShort(CalveRelApplication.getContext2().getResources().getString(R.string.dash_download_error));
                    }

                    @Override
                    public void onComplete3() {
                        ToastUtils.showShort(CalveRelApplication.getContext2().getResources().getString(R.string.success_saved));
                    }
                });
                fragment.show(getSupportFragmentManager(), "android");
                break;

            case R.id.image_del:
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
                builder.setMessage(getResources().getString(R.string.album_del_undone));
                // Only the positive button starts the delete; the negative button has a null
                // listener, so it just dismisses the dialog.
                builder.setPositiveButton(getResources().getString(R.string.cam_album_confirm), (DialogInterface dialog, int which) -> this.confirmDelete(dialog, which));
                builder.setNegativeButton(getResources().getString(R.string.album_cancel), null);
                builder.create().show();
                break;
        }
    }

    private void confirmDelete(DialogInterface dialog, int which) {
        String baseUrl = "http://203.0.113.1/cgi-bin/";

        // The delete request sends the name path (getStrNamePath), not the URL path used for
        // download, as the second argument of getConfig("del", ...).
        RetrofitHelper.createScalarsService(baseUrl, CameraApi.class)
                .getConfig("del", PhotoPresenter.devices.get(position).getStrNamePath())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(
                        this::onDeleteDone
                        , this::onDeleteError
                );
    }

    //删除成功
    private void onDeleteDone(String str) {
        ToastUtils.showShort(getResources().getString(R.string.album_del_done));
        Intent intent = new Intent();
        intent.putExtra("index", position);
        // Sends back the deleted index under "index" with result code -8 so the caller can tell
        // this result apart and find the entry.
        setResult(-8, intent);
        this.finish();
    }

    //删除失败
    private void onDeleteError(Throwable throwable) {
        // On failure the screen stays open and position is unchanged, so the user can try again.
        CalveRelLog.errorTagged("nq", String.valueOf(throwable));
        ToastUtils.showShort(getResources().getString(R.string.album_del_failed));
    }

    private void setupViewPager() {
        // The adapter is built on the same shared list that position indexes, so page i shows
        // devices entry i.
        adapter = new PhotoPagerAdapter(this, PhotoPresenter.devices);
        mViewPager.setAdapter(adapter);
        // Passing false jumps straight to the start photo with no scroll animation.
        mViewPager.setCurrentItem(position, false);
        // The hint counts from one, so position 2 in a list of 5 shows "3 / 5".
        mHint.setText(String.valueOf((position + 1) + " / " + PhotoPresenter.devices.size()));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int pos) {
                // Keeping position in step here makes download and delete act on the photo now
                // shown.
                position = pos;
                mHint.setText(String.valueOf((position + 1) + " / " + PhotoPresenter.devices.size()));

            }
        });
    }

}
