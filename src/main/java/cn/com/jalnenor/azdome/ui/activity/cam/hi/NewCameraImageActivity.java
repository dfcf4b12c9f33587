/*
 * Shows one camera photo from a URL passed in the intent and lets the user save it to a local
 * photo folder or delete it from the camera. initViews reads the intent extras, loads the image
 * with Glide and builds the progress dialog that the download path reuses. onViewClicked handles
 * back, download and delete. Delete asks for confirmation first, then onDeleteConfirmed picks a
 * request by AppConfig.retryCount. Each delete success handler reports the file position with
 * result code -8 and closes the screen, while each failure handler only logs and shows a toast.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.hi;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import app.camera.api.CameraApi;
import app.config.AppConfig;
import app.network.RetrofitHelper;
import app.network.RxSchedulers;
import app.util.CalveRelLog;
import app.util.FileUtils;
import app.util.ToastUtils;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.ui.widgets.TextImageView;
import cn.com.jalnenor.lddialog.DialogController;
import cn.com.jalnenor.lddialog.LDDialog;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.gyf.barlibrary.ImmersionBar;

import java.io.File;

import download.DownloadListener;
import download.FileDownloader;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import app.dialog.LoadingDialog;
import listener.CameraImageListener;
import com.bumptech.glide.Glide;

public class NewCameraImageActivity extends BaseCompatActivity {

    @BindView(R.id.ijk_path_name)
    TextView ijk_path_name;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.img_camera)
    ImageView imageView;
    @BindView(R.id.image_down)
    LinearLayout image_down;
    @BindView(R.id.image_del)
    LinearLayout image_del;

    @BindView(R.id.pb_pic_browse)
    ProgressBar pbPicBrowse;

    @BindView(R.id.image_down_textimage)
    TextImageView imageViewdown;

    /**
     * Sent back unchanged under index after a successful delete.
     */
    private int filePos;
    /**
     * The single source for both the Glide display and the download.
     */
    private String fileUrl;
    private String fileName;
    private String fileNamePath;
    private String storedNamePath;

    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;

    private LoadingDialog progressDialog;

    /**
     * Created while the activity is constructed, so it posts to that thread's looper; the delayed
     * dismiss after a download runs there.
     */
    private Handler handler = new Handler();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera_image;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {


        Intent intent = getIntent();

        if (intent != null) {
            // Missing extras leave filePos at 0 and the string fields null.
            filePos = intent.getIntExtra("arg_key_file_browse_file_pos", 0);
            fileUrl = intent.getStringExtra("arg_key_file_browse_file_url");
            fileName = intent.getStringExtra("arg_key_file_browse_file_name");
            fileNamePath = intent.getStringExtra("arg_key_file_browse_file_name_path");
            // storedNamePath is used only by the retryCount 3 and 5 delete branches; fileNamePath is
            // used by branches 1 and 2.
            storedNamePath = intent.getStringExtra("StrNamePath");
        }

        ijk_path_name.setText(fileName);

        // Checks the same path the download writes to, so an existing local copy recolours the
        // download label with mask_color before any tap.
        if(FileUtils.fileExists(FileUtils.rootPath + "/Lingdu/Photo/"+fileName)){
            imageViewdown.setTextColor(getResources().getColor(R.color.mask_color));
        }

        // The image is center-cropped, cached in memory and on disk, and loaded at high priority,
        // so reopening the same URL can be served from cache.
        RequestOptions options = new RequestOptions().centerCrop().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH);
        CalveRelLog.debugTagged("ltnq", fileUrl);
        Glide
                .with(context)
                .load(fileUrl)
                .apply(options)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets the loader go on with its own failure handling. The
                        // progress bar is hidden here and in onResourceReady.
                        pbPicBrowse.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false here too lets Glide still put the drawable into
                        // imageView; the listener only hides the spinner.
                        pbPicBrowse.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(imageView);


        // 初始化加载进度对话框
        LoadingDialog.LoadingDialogBuilder builder = new LoadingDialog
                .LoadingDialogBuilder(this)
                .setStyle(LoadingDialog.STYLE_PROGRESS)
                .setCancelable(false);
        // The dialog is not cancelable, so during a download only onError or the delayed dismiss
        // after onSuccess closes it.
        progressDialog = builder.build();
        progressDialog.setCallback(new CameraImageListener(this));

    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true) //解决状态栏和布局重叠问题
                .statusBarColor(R.color.white)
                .init();
    }

    @OnClick({R.id.ijk_back,R.id.image_down, R.id.image_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ijk_back:
                finish();
                break;
            case R.id.image_down:


                // An existing file leads to a toast instead of a second download, for example when
                // the label is tapped again after a finished save.
                if (!FileUtils.fileExists(FileUtils.rootPath + "/Lingdu/Photo/" + fileName)) {

                    // 显示下载进度
                    progressDialog.showProgress(0, R.string.main_loading, true);

                    // Writes fileName into the photo folder; progress, success and error all
                    // update the same dialog.
                    FileDownloader.download(
                            fileUrl,
                            FileUtils.rootPath + "/Lingdu/Photo/",
                            fileName,
                            new DownloadListener() {
                                @Override
                                public void onError(Throwable throwable) {
                                    progressDialog.dismiss();
                                    // String.valueOf keeps a null message from failing; in that
                                    // case the toast reads null.
                                    CalveRelLog.errorTagged("nq", String.valueOf(throwable));
                                    ToastUtils.showShort(String.valueOf(throwable.getMessage()));
                                }

                                @Override
                                public void onSuccess(File file) {
                                    // Shows 100 with the saved text and keeps it for 2000 ms
                                    // through handler. It then asks the media scanner to index the
                                    // new file so gallery apps can see it.
                                    progressDialog.showProgress(100, R.string.album_download_saved, true);
                                    handler.postDelayed(() -> dismissProgress(), 2000);
                                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                                }

                                private void dismissProgress() {
                                    progressDialog.dismiss();
                                }

                                @Override
                                public void onProgress(int i, long l, long l1) {

                                    // The first argument feeds showProgress on the same scale as
                                    // the 0 used at start and the 100 used on success.
                                    progressDialog.showProgress(i, R.string.Downloading, true);

                                }
                            }
                    );
                } else {
                    ToastUtils.showShort(getResources().getString(R.string.album_file_exist));
                }
                break;


            case R.id.image_del:


                // Nothing is deleted until the user confirms; the negative button only closes the
                // dialog.
                new LDDialog.LDDialogBuilder(this)
                        .setMessage(getResources().getString(R.string.album_del_undone))
                        .setWidthScale(0.65f)
                        .setPositiveButton(getResources().getString(R.string.cam_album_confirm), this::onDeleteConfirmed)
                        .setNegativeButton(getResources().getString(R.string.album_cancel), DialogController::dismiss)
                        .show();

                break;

            default:
                break;
        }
    }

    private void onDeleteConfirmed(DialogController dialogController) {
        // Each case builds its own service and request. Cases 1 and 2 pass fileNamePath, cases 3
        // and 5 pass storedNamePath, and any other value, 4 included, sends nothing.
        switch (AppConfig.retryCount) {
            case 1: {
                RetrofitHelper.createScalarsService(
                        "http://192.168.0.1/cgi-bin/hisnet/",
                        CameraApi.class)
                        .deleteFile(this.fileNamePath)
                        .compose(RxSchedulers.applySchedulers())
                        .subscribe(this::onHiDeleteSuccess, this::onHiDeleteFailure);
                break;
            }
            case 2: {
                // Case 2 uses the XML service, passes 1 and 4003 along with the path, and receives
                // its reply parsed as CamListCmdBean.
                RetrofitHelper.createXmlService(
                        "http://192.168.1.254",
                        CameraApi.class)
                        .getCamListCmd(1, 4003, this.fileNamePath)
                        .compose(RxSchedulers.applySchedulers())
                        .subscribe(this::onNovaDeleteSuccess, this::onNovaDeleteFailure);
                break;
            }
            case 3: {
                RetrofitHelper.createScalarsService(
                        "http://192.72.1.1/cgi-bin/",
                        CameraApi.class)
                        .getConfig("del",this.storedNamePath)
                        .compose(RxSchedulers.applySchedulers())
                        .subscribe(this::onCamDeleteSuccess, this::onCamDeleteFailure);
                break;
            }
            case 5: {
                RetrofitHelper.createScalarsService(
                        "http://192.168.1.1/cgi-bin/",
                        CameraApi.class)
                        .getConfig("del",this.storedNamePath)
                        .compose(RxSchedulers.applySchedulers())
                        .subscribe(this::onCamDeleteSuccess, this::onCamDeleteFailure);
                break;
            }
            default: {}
        }

        // The confirmation closes right after subscribing, so the outcome shows only through the
        // toast and the finish in the handlers.
        dialogController.dismiss();
    }

    /**
     * The reply text is not inspected; reaching this handler is taken as a completed delete.
     */
    private void onHiDeleteSuccess(String result) {

        ToastUtils.showShort(getResources().getString(R.string.album_del_done));
        Intent intent = new Intent();
        intent.putExtra("index", filePos);
        // All three success handlers use result code -8 with the index extra, so the caller sees
        // the same outcome whichever request ran.
        setResult(-8, intent);
        finish();
    }

    /**
     * Logs the error and shows a toast only; the screen stays open so the user can try again.
     */
    private void onHiDeleteFailure(Throwable throwable) {
        CalveRelLog.errorTagged("nq",String.valueOf(throwable));
        ToastUtils.showShort(getResources().getString(R.string.album_del_failed));
    }

    /**
     * Same outcome as onHiDeleteSuccess; the parsed body is not read.
     */
    private void onNovaDeleteSuccess(CamListCmdBean body) {
        ToastUtils.showShort(getResources().getString(R.string.album_del_done));
        Intent intent = new Intent();
        intent.putExtra("index", filePos);
        setResult(-8, intent);
        finish();
    }

    private void onNovaDeleteFailure(Throwable throwable) {
        CalveRelLog.errorTagged("nq",String.valueOf(throwable));
        ToastUtils.showShort(getResources().getString(R.string.album_del_failed));
    }

    /**
     * Handles cases 3 and 5, with the same outcome as the other success handlers.
     */
    private void onCamDeleteSuccess(String body) {
        ToastUtils.showShort(getResources().getString(R.string.album_del_done));
        Intent intent = new Intent();
        intent.putExtra("index", filePos);
        setResult(-8, intent);
        finish();
    }

    /**
     * Shared by cases 3 and 5.
     */
    private void onCamDeleteFailure(Throwable throwable) {
        CalveRelLog.errorTagged("nq", String.valueOf(throwable));
        ToastUtils.showShort(getResources().getString(R.string.album_del_failed));
    }
}
