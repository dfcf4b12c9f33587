/*
 * Shows one image file, lets the user preview colour filters on it, then saves and shares the
 * result. The path arrives in the intent extras; the file is decoded once into originalBitmap for
 * filtering and separately loaded into the PhotoView by Glide for display. Picking a filter from
 * the horizontal list renders originalBitmap through it and sets isSaved, which later decides
 * whether save writes a new filtered JPG or shares the untouched file. Save runs the file write on
 * a new thread and posts the share step back to the main thread, while setEditMode swaps the
 * toolbar between the browsing and filter-picking layouts.
 */
package cn.com.jalnenor.azdome.ui.activity.album;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.constant.retouch.MagicFilterType;
import cn.com.jalnenor.lddialog.DialogController;
import cn.com.jalnenor.lddialog.LDDialog;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.github.chrisbanes.photoview.PhotoView;
import com.gyf.barlibrary.ImmersionBar;

import filter.FilterAdapter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import jp.co.cyberagent.android.gpuimage.GPUImage;

import app.media.BitmapSaver;
import app.media.MagicFilterHelper;
import app.util.FileUtils;
import app.util.ToastUtils;
import util.AppVersionHelper;

import share.ShareHelper;

import com.bumptech.glide.Glide;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.request.target.Target;

public class EditImageActivity extends BaseCompatActivity {

    @BindView(R.id.pv_pic)
    PhotoView imageView;
    @BindView(R.id.pb_pic_browse)
    ProgressBar pbPicBrowse;
    @BindView(R.id.filter_listView)
    RecyclerView mFilterListView;
    @BindView(R.id.edit_tool)
    LinearLayout mEditTool;
    @BindView(R.id.edit_cancel)
    RelativeLayout mEditCancel;
    @BindView(R.id.edit_save)
    RelativeLayout mEditSave;
    @BindView(R.id.edit_close)
    RelativeLayout mEditClose;
    @BindView(R.id.edit_complete)
    RelativeLayout mEditComplete;

    private Bitmap originalBitmap;
    private String imagePath;
    private GPUImage gpuImage;
    private MagicFilterType filterType;
    private FilterAdapter filterAdapter;
    /**
     * Becomes true once any filter is picked, NONE included, and nothing here sets it back to
     * false; saveFilteredImage and shareImage branch on it.
     */
    private Boolean isSaved = false;
    /**
     * Bound to the main looper so the background save thread can hand shareImage back to the UI
     * thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private final MagicFilterType[] filterTypes = new MagicFilterType[]{
            MagicFilterType.NONE,
            MagicFilterType.FAIRYTALE,
            MagicFilterType.SUNRISE,
            MagicFilterType.SUNSET,
            MagicFilterType.HEALTHY,
            MagicFilterType.SWEETS,
            MagicFilterType.ROMANCE,
            MagicFilterType.SAKURA,
            MagicFilterType.WARM,
            MagicFilterType.ANTIQUE
    };

    /**
     * Each pick filters originalBitmap, not the image on screen, so filters replace rather than
     * stack; choosing SUNSET and then WARM shows only WARM.
     */
    private FilterAdapter.FilterSelectListener filterSelectListener = new FilterAdapter.FilterSelectListener() {
        @Override
        public void onFilterSelected(MagicFilterType filterType) {
            isSaved = true;
            EditImageActivity.this.filterType = filterType;
            imageView.setImageBitmap(MagicFilterHelper.applyFilter(EditImageActivity.this,
                    gpuImage,
                    originalBitmap,
                    filterType
            ));
        }
    };




    /**
     * Builds a 13-character name, a random number followed by the date as yyyyMMdd. nextDouble
     * lies in [0,1), so times 90000 gives [0,90000), the int cast gives 0 to 89999 and adding
     * 10000 gives 10000 to 99999, always five digits; a draw of 0.5 gives 55000 followed by the
     * eight date digits.
     */
    public static String generateFileName() {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String date = sdf.format(new Date());

        Random random = new Random();

        int randomNumber = (int)(random.nextDouble() * 90000) + 10000;

        return randomNumber + date;
    }

    /**
     * The list scrolls sideways, and every selection in it reaches filterSelectListener.
     */
    private void initFilterList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mFilterListView.setLayoutManager(layoutManager);
        filterAdapter = new FilterAdapter(this, filterTypes);
        mFilterListView.setAdapter(filterAdapter);
        filterAdapter.setFilterSelectListener(filterSelectListener);
    }

    /**
     * With no extras, imagePath and originalBitmap stay null and Glide is still asked to load.
     * BitmapFactory.decodeFile returns null when the file cannot be decoded.
     */
    private void loadImageFromIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            imagePath = bundle.getString("arg_key_image_browse_url");
            originalBitmap = BitmapFactory.decodeFile(imagePath);
        }
        loadImageWithGlide();
    }

    /**
     * Because both listener callbacks return false, Glide still delivers the result to imageView
     * itself; the listener only adds hiding the progress bar whichever way loading ends.
     */
    private void loadImageWithGlide() {
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .override(Integer.MIN_VALUE)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH);

        Glide.with(context)
                .load(imagePath)
                .apply(options)
                .listener(new RequestListener<Drawable>() {

                    // Both callbacks hide the progress bar and return false.
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean firstResource) {
                        pbPicBrowse.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean firstResource) {
                        pbPicBrowse.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(imageView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_image;
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .statusBarColor(R.color.ic_bg_ijk_video)
                .init();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        loadImageFromIntent();
        initFilterList();
    }

    /**
     * Cancel and complete both return to the toolbar layout without undoing the chosen filter;
     * filter opens the picker, title does nothing and crop only shows a toast.
     */
    @OnClick({R.id.edit_title, R.id.edit_cancel, R.id.edit_save, R.id.edit_close, R.id.edit_complete, R.id.edit_filter, R.id.edit_crop})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.edit_title:
                break;
            case R.id.edit_cancel:
                setEditMode(true);
                break;
            case R.id.edit_save:
                saveInBackground();
                break;
            case R.id.edit_close:
                // Confirm finishes the activity and dismisses the dialog; cancel only dismisses
                // it.
                new LDDialog.LDDialogBuilder(this)
                        .setMessage(getResources().getString(R.string.dialog_eixt_content))
                        .setPositiveButton(getResources().getString(R.string.dialog_activity_confirm),
                                controller -> finishAndDismiss(controller))
                        .setNegativeButton(getResources().getString(R.string.dialog_activity_cancel),
                                controller -> controller.dismiss())
                        .show();
                break;
            case R.id.edit_complete:
                setEditMode(true);
                break;
            case R.id.edit_filter:
                setEditMode(false);
                break;
            case R.id.edit_crop:
                ToastUtils.showShort("开发中...");
                break;
        }
    }

    private void finishAndDismiss(DialogController controller) {
        finish();
        controller.dismiss();
    }

    private void shareImage(String path) {
        pbPicBrowse.setVisibility(View.GONE);
        if (isSaved) {
            ToastUtils.showShort("图片已保存到" + FileUtils.rootPath + "/Lingdu/Photo/");
        }
        new ShareHelper.Builder(EditImageActivity.this)
                .setContentType("image/*")
                .setShareFileUri(AppVersionHelper.getFileUri(context, new File(isSaved ?
                        path : imagePath)))
                .setTitle("Share Image")
                .build()
                .shareBySystem();
    }

    /**
     * Runs on the thread started by saveInBackground. When isSaved is true, the chosen filter is
     * applied again to originalBitmap and written to rootPath/Lingdu/Photo/ under a fresh name;
     * otherwise nothing is written and filePath stays null.
     */
    private void saveFilteredImage() {
        String filterImageName = generateFileName() + ".JPG";
        String filePath = null;
        if (isSaved) {
            BitmapSaver.saveBitmap(
                    MagicFilterHelper.applyFilter(this, gpuImage, originalBitmap, filterType),
                    new File(FileUtils.rootPath + "/Lingdu/Photo/", filterImageName)
            );
            filePath = new File(FileUtils.rootPath + "/Lingdu/Photo/", filterImageName).getAbsolutePath();
        }

        // Copied into a final local because the lambda cannot capture the reassigned filePath.
        String finalFilePath = filePath;
        // Posted to the main-looper handler because shareImage changes views; it runs only after
        // the save call above has returned, since both steps happen on this thread in order.
        handler.postDelayed(() -> shareImage(finalFilePath), 500);
    }


    /**
     * true is the browsing layout, with toolbar, close and save visible and filter list, cancel
     * and complete hidden; false reverses each one, except that the toolbar becomes INVISIBLE and
     * so keeps its space.
     */
    private void setEditMode(boolean isEdit) {
        mEditTool.setVisibility(isEdit ? View.VISIBLE : View.INVISIBLE);
        mFilterListView.setVisibility(isEdit ? View.GONE : View.VISIBLE);
        mEditCancel.setVisibility(isEdit ? View.GONE : View.VISIBLE);
        mEditComplete.setVisibility(isEdit ? View.GONE : View.VISIBLE);
        mEditClose.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        mEditSave.setVisibility(!isEdit ? View.GONE : View.VISIBLE);

    }

    private void saveInBackground() {
        // Keeps the bitmap filtering and the file write off the main thread.
        new Thread(() -> saveFilteredImage()).start();
    }
}
