/*
 * Backs a ViewPager that shows one full-size remote picture per page from a file list. Each page
 * has save and delete buttons on an action bar. Each page is inflated in instantiateItem and loads
 * its image with Glide while a progress bar is shown. The page view itself is the key the pager
 * tracks, and destroyItem removes it again. Tapping the image either hides the action bar or
 * closes the hosting Activity. Save and delete taps are forwarded to an OnFileActionListener along
 * with that page's file data.
 */
package app.calverel.adapter;

import com.bumptech.glide.Glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.constant.CalveRelFile;
import cn.com.jalnenor.azdome.ui.widgets.view.ScaleImageView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;

import java.util.List;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

public class PhotoPagerAdapter extends PagerAdapter {
    private List<CalveRelFile> files;
    private Context context;
    private OnFileActionListener listener;

    public PhotoPagerAdapter(Context context, List<CalveRelFile> files) {
        this.context = context;
        this.files = files;
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so an identity check is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A new view is inflated for each page with no parent, then added to the container further
        // down. No view is reused between pages.
        View inflate = View.inflate(context, R.layout.item_cam_picture, null);
        ScaleImageView imageView = inflate.findViewById(R.id.pv_pic);
        ProgressBar progressBar = inflate.findViewById(R.id.pb_pic_browse);
        RelativeLayout linLayout = inflate.findViewById(R.id.linear_browse);
        Button btnSave = inflate.findViewById(R.id.save_browse);
        Button btnDel = inflate.findViewById(R.id.dele_browse);

        RequestOptions options = new RequestOptions().centerCrop()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH);   //这次加载出的图片会优先显示

        // The progress bar is hidden in both the success and the failure callback, so the
        // spinner goes away once the load finishes either way.
        Glide.with(context).load(files.get(position).getFileUrl())
                .apply(options)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        // Returning false lets Glide go on as usual, putting the image into
                        // imageView on success and doing its normal failure handling.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(imageView);

        // These handlers capture position and this page's views when the page is built. They act
        // on the file that was at that index at that moment.
        imageView.setOnMyClickListener(v -> onImageClick(linLayout, v));

        btnSave.setOnClickListener(v -> onSaveClick(linLayout, position, v));

        btnDel.setOnClickListener(v -> onDeleteClick(position, linLayout, v));

        container.addView(inflate);

        return inflate;
    }

    private void onImageClick(RelativeLayout linLayout, View v) {
        if (linLayout.getVisibility() == View.VISIBLE) {
            linLayout.setVisibility(View.GONE);
        } else {
            // The constructor's context must be an Activity, or this cast throws
            // ClassCastException. overridePendingTransition, called right after finish, sets the
            // closing animation.
            Activity activity = (Activity) context;
            activity.finish();
            activity.overridePendingTransition(R.anim.activity_finish_trans_in, R.anim.activity_finish_trans_out);
        }
    }

    private void onSaveClick(RelativeLayout linLayout, int position, View v) {
        linLayout.setVisibility(View.GONE);
        // setListener must have been called before save or delete is tapped. Save passes the
        // file's URL and name.
        listener.onSave(files.get(position).getFileUrl(), files.get(position).getFileName());
    }

    private void onDeleteClick(int position, RelativeLayout linLayout, View v) {
        // Passes the file path from getFilePath(). The action bar is hidden after the callback
        // returns.
        listener.onDelete(files.get(position).getFilePath());
        linLayout.setVisibility(View.GONE);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem returned for this position.
        container.removeView((View) object);
    }

    public void setListener(OnFileActionListener listener) {
        this.listener = listener;
    }

    public interface OnFileActionListener {
        void onSave(String url, String name);

        void onDelete(String name);
    }
}
