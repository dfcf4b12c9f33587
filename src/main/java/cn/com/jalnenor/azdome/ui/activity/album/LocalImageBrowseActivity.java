/*
 * Pages through the images in CalveRelApplication.previewFiles, starting at the one the caller
 * picked, and lets the user delete the current one or open it in EditImageActivity. The caller
 * passes an index into CalveRelApplication.localFiles; initViews finds the preview entry with the
 * same path and uses its index instead. From then on the page listener keeps position, filePath
 * and the title in step with the page shown, and delete and share both act on previewFiles at
 * position.
 */
package cn.com.jalnenor.azdome.ui.activity.album;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.ui.widgets.view.BanViewPager;
import cn.com.jalnenor.lddialog.DialogController;
import cn.com.jalnenor.lddialog.LDDialog;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.gyf.barlibrary.ImmersionBar;

import app.calverel.adapter.PicturePagerAdapter;

import rxbus.RxBus;

import app.util.FileUtils;

import app.util.CalveRelLog;

/**
 * 查看大图
 */

public class LocalImageBrowseActivity extends BaseCompatActivity{
    @BindView(R.id.viewPager)
    BanViewPager mViewPager;
    @BindView(R.id.local_file_name)
    TextView mLocalName;
    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;

    /**
     * Arrives as an index into localFiles and is remapped to an index into previewFiles. From then
     * on it follows the page shown.
     */
    private int position;
    private String filePath;
    private String fileName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_imagebrowse;
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .statusBarColor(R.color.ic_bg_ijk_video)
                .init();
    }

    /**
     *  初始化视图
     */
    @Override
    protected void initViews(Bundle savedInstanceState){
        //获取消息内容
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            // Without extras, position stays 0 and filePath and fileName stay null.
            position = bundle.getInt("arg_key_file_browse_sele");
            filePath = bundle.getString("arg_key_file_browse_local");
            fileName = bundle.getString("arg_key_file_browse_name");

        }

        CalveRelLog.debugTagged("dbg 图片地址", filePath);

        //匹配选中图片
        for (int i = 0; i < CalveRelApplication.previewFiles.size(); i++){
            if (CalveRelApplication.previewFiles.get(i).getFilePath().equals(CalveRelApplication.localFiles.get(position).getPath())){
                position = i;
            }
        }
        initViewPager();
    }

    private void initViewPager(){
        PicturePagerAdapter adapter = new PicturePagerAdapter(this, CalveRelApplication.previewFiles);
        mViewPager.setAdapter(adapter);
        // Passing false jumps to the page without a scroll animation.
        mViewPager.setCurrentItem(position, false);
        // fileName sets only the first title; later titles come from previewFiles on page change.
        if (fileName != null){
            mLocalName.setText(fileName);
        }
        mViewPager.setNoScroll(false);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Written on every page change, so delete and share read the index of the page on
                // screen.
                LocalImageBrowseActivity.this.position = position;
                filePath = CalveRelApplication.previewFiles.get(position).getFilePath();
                mLocalName.setText(CalveRelApplication.previewFiles.get(position).getFileName());
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @OnClick({R.id.ijk_back, R.id.local_file_del, R.id.local_file_share})
    public void onViewClicked(View view){
        switch (view.getId()){
            case R.id.ijk_back:
                finish();
                break;
            case R.id.local_file_del:
                String msg = getResources().getString(R.string.album_del_confirm);
                String now = getResources().getString(R.string.cam_album_confirm);
                String later = getResources().getString(R.string.album_cancel);
                new LDDialog.LDDialogBuilder(this)
                        .setWidthScale(0.65f)
                        .setMessage(msg)
                        .setPositiveButton(now, controller -> deleteCurrentFile(controller))
                        .setNegativeButton(later, controller -> controller.dismiss())
                        .show();
                break;
            case R.id.local_file_share:
                Bundle mSavedInstanceState = new Bundle();
                // The key must match the one EditImageActivity reads in loadImageFromIntent.
                mSavedInstanceState.putString("arg_key_image_browse_url",
                        CalveRelApplication.previewFiles.get(position).getFilePath());
                openActivityWithBundle(EditImageActivity.class, mSavedInstanceState);
                break;
        }
    }

    private void deleteCurrentFile(DialogController controller) {
        // After the file is removed through FileUtils, 6 is posted on code 10008 before this
        // activity closes; MainActivity's rxBusEvent ignores 6, and previewFiles is left as it is
        // here.
        String deleteFilePath = CalveRelApplication.previewFiles.get(position).getFilePath();
        FileUtils.deleteFile(this, FileUtils.toRemotePath(deleteFilePath));
        RxBus.getDefault().post(10008, 6);
        finish();
        // Called right after finish so the closing uses these animations instead of the default
        // ones.
        overridePendingTransition(R.anim.activity_finish_trans_in, R.anim.activity_finish_trans_out);
        controller.dismiss();
    }
}
