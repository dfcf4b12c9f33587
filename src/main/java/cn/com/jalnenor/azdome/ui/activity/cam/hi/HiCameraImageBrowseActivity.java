/*
 * Shows the photos in the shared PhotoAlbumPresenter.deviceList one page at a time, starting at
 * the position passed in the launching intent, with an "n / total" counter. currentPos is the
 * state that ties the pieces together: the page listener updates it, and the download and delete
 * actions both read deviceList at that index. Delete asks for confirmation, sends a delete request
 * for that entry to the camera, and on success returns the position to the caller and closes.
 * Download opens a dialog fragment. The download button is hidden when a file with the starting
 * photo's name already exists in the local Photo folder.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.hi;

import android.content.Intent;
import android.os.Bundle;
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

import com.gyf.barlibrary.ImmersionBar;

import app.album2.PhotoAlbumPresenter;
import app.camera.api.CameraApi;
import app.dialog.DownloadWinVideoFragment;
import app.network.RetrofitHelper;
import app.network.RxSchedulers;
import brasalix.ui.PhotoPagerAdapter;
import app.util.CalveRelLog;
import app.util.FileUtils;
import app.util.ToastUtils;

public class HiCameraImageBrowseActivity extends BaseCompatActivity {
    @BindView(R.id.viewPager)
    BanViewPager mViewPager;
    @BindView(R.id.image_hint)
    TextView mHint;
    @BindView(R.id.image_down)
    TextView mDown;
    @BindView(R.id.image_del)
    TextView mDel;

    private PhotoPagerAdapter adapter;
    private int currentPos;

    /**
     * Called only after the camera accepts the delete. Result code -8 with the "index" extra hands
     * the deleted position back to the caller, then the screen closes. The reply string itself is
     * not inspected.
     */
    private void onDeleteSuccess(String s) {
        ToastUtils.showShort(getResources().getString(R.string.album_del_done));
        Intent intent=new Intent();
        intent.putExtra("index",currentPos);
        setResult(-8,intent);
        finish();
    }

    /**
     * A failed delete keeps the screen open on the same photo, so the user can retry.
     */
    private void onDeleteError(Throwable throwable) {
        CalveRelLog.debugTagged("nq",throwable+"");
        ToastUtils.showShort(getResources().getString(R.string.album_del_failed));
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
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK:
                finish();
                // overridePendingTransition must follow finish() so the animation applies to this
                // closing transition.
                overridePendingTransition(R.anim.activity_finish_trans_in, R.anim.activity_finish_trans_out);
                return false;
            default:break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.image_down, R.id.image_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_down:
                DownloadWinVideoFragment downloadVideo = new DownloadWinVideoFragment();
                // The download takes its URL path and file name from the current entry, and
                // "Photo" as the category. Delete instead sends getStrNamePath, so each entry must
                // carry all three values.
                downloadVideo.setDownloadParams(PhotoAlbumPresenter.deviceList.get(currentPos).getStrUrlPath(),PhotoAlbumPresenter.deviceList.get(currentPos).getStrFileName(),"Photo");
                downloadVideo.setCallback(new DownloadWinVideoFragment.DownloadCallback() {
                    @Override
                    public void onCancel() {
                        ToastUtils.showShort(CalveRelApplication.getContext2().getResources().getString(R.string.dash_download_error));
                    }

                    @Override
                    public void onComplete3() {
                        ToastUtils.showShort(CalveRelApplication.getContext2().getResources().getString(R.string.success_saved));
                    }
                });
                downloadVideo.show(getSupportFragmentManager(),"android");
                break;
            case R.id.image_del:
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
                builder.setMessage(getResources().getString(R.string.album_del_undone));
                builder.setPositiveButton(getResources().getString(R.string.cam_album_confirm),(dialog, which) -> {
                    // The request goes to the camera's fixed CGI base URL. The delete runs only
                    // when the positive button is pressed, never on dialog creation.
                    RetrofitHelper.createScalarsService("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class).deleteFile(PhotoAlbumPresenter.deviceList.get(currentPos).getStrNamePath())
                            .compose(RxSchedulers.applySchedulers())
                            .subscribe(s -> onDeleteSuccess(s),throwable -> onDeleteError(throwable));
                });
                // A null listener still closes the dialog when pressed, because AlertDialog
                // buttons dismiss it by default, and nothing is sent.
                builder.setNegativeButton(getResources().getString(R.string.album_cancel),null);
                builder.create().show();
                break;
            default:
                break;
        }
    }

    private void initViewPager() {
        adapter = new PhotoPagerAdapter(this, PhotoAlbumPresenter.deviceList);
        mViewPager.setAdapter(adapter);
        // The pager jumps to the start position without animation. The counter is then set by hand
        // because the listener is added only afterwards and does not fire for this jump.
        mViewPager.setCurrentItem(currentPos, false);
        // Addition binds left to right, so currentPos + 1 is computed as an int before any string
        // is joined. For example, position 2 of 5 shows "3 / 5".
        mHint.setText(currentPos + 1 + " / " + PhotoAlbumPresenter.deviceList.size());
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // The only place currentPos changes after startup, so download and delete always
                // act on the page last selected.
                currentPos = i;
                mHint.setText(currentPos + 1 + " / " + PhotoAlbumPresenter.deviceList.size());
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera_pic;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            // If the extra is absent, the browser opens at the first photo.
            currentPos = intent.getIntExtra("arg_key_file_browse_file_pos", 0);
        }

        mViewPager.setNoScroll(true);

        // This get() requires currentPos to be a valid index. An empty list or an out-of-range
        // extra throws here, before the pager is built.
        CalveRelLog.debugTagged("photo",PhotoAlbumPresenter.deviceList.get(currentPos).getStrUrlPath());

        initViewPager();

        // The existence check runs once, for the starting photo only. Later page changes do not
        // update the download button.
        boolean exists =FileUtils.fileExists("/storage/emulated/0/Android/data/cn.com.arpha.vision/files/Download/Lingdu/Photo/"
                +PhotoAlbumPresenter.deviceList.get(currentPos).getStrFileName());
        mDown.setVisibility(exists?View.GONE:View.VISIBLE);
    }
}
