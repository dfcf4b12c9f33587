/*
 * Shows one local image and lets the user delete it. initViews reads filePath from the launching
 * intent's extras, puts a trimmed form of the path in the toolbar title, and loads the image with
 * Glide. Tapping the delete row opens a confirmation dialog, and its positive button runs
 * onDeleteConfirmed. filePath is set in initViews and read again at delete time, so both steps use
 * the same path.
 */
package cn.com.jalnenor.azdome.ui.activity.album;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.arpha.vision.R;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gyf.barlibrary.ImmersionBar;

import rxbus.RxBus;

import app.util.FileUtils;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.Glide;

public class NewLocalImageBrowseActivity extends BaseCompatActivity {
    @BindView(R.id.img_camera)
    ImageView imageView;
    @BindView(R.id.lien_del)
    LinearLayout lien_del;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private String filePath;

    /**
     * 删除确认回调
     */
    private void onDeleteConfirmed(DialogInterface dialog, int which) {
        FileUtils.deleteFile(this, FileUtils.toRemotePath(filePath));
        RxBus.getInstance().post(10008, 6);
        finish();
        // Must come right after finish() so these animations replace the default exit transition.
        overridePendingTransition(
                R.anim.activity_finish_trans_in, R.anim.activity_finish_trans_out);
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        ImmersionBar.with(this).statusBarDarkFont(false)
                .statusBarColor(R.color.ic_local_linear)
                .init();
    }

    @OnClick(R.id.lien_del)
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.lien_del) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getResources().getString(R.string.album_del_undone));
            builder.setPositiveButton(getResources().getString(R.string.cam_album_confirm), (dialog, which) -> onDeleteConfirmed(dialog, which));
            // A null listener means Cancel only dismisses the dialog and deletes nothing.
            builder.setNegativeButton(getResources().getString(R.string.album_cancel), null);
            builder.create().show();
            return;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_local_image;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        // Extras can be absent; filePath then stays null, the title is null and Glide is given a
        // null model.
        if (extras != null) {
            filePath = extras.getString("arg_key_file_browse_local");
        }
        // The title is the path minus its first 33 characters; for example, a 45-character path
        // shows its last 12 characters.
        initToolbar(toolbar, filePath != null ? filePath.substring(33) : null);
        toolbar.setNavigationIcon(R.mipmap.normal_back_white);

        // Crops the image to fill the view, allows memory caching, caches every variant on disk,
        // and queues the load at high priority.
        final RequestOptions options = new RequestOptions()
                .centerCrop()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH);
        // Glide.with(this) ties the request to the activity's lifecycle, and
        // applyDefaultRequestOptions makes the options above the defaults for this request
        // manager.
        Glide.with(this)
                .applyDefaultRequestOptions(options)
                .load(filePath)
                .into(imageView);
    }
}
