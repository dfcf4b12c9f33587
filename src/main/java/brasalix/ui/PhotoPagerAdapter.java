/*
 * Pages through full-size camera photos, one view per entry. Each page loads its photo through
 * Glide into a zoomable image view and shows a progress bar until the load ends. Pages are added
 * to the container in instantiateItem and removed in destroyItem, with the page view itself as the
 * key object. Tapping the image hides the action bar if it is shown and otherwise closes the host
 * activity. The save and delete buttons hide the bar and hand the entry's path details to the
 * PhotoActionListener.
 */
package brasalix.ui;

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
import cn.com.jalnenor.azdome.model.bean.hi.HiCameraDevice;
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
    /**
     * Must be an Activity, since a tap with the bar hidden casts it to call finish.
     */
    private Context context;
    private List<HiCameraDevice> photos;
    private PhotoActionListener listener;

    public PhotoPagerAdapter(Context context, List<HiCameraDevice> photos) {
        this.context = context;
        this.photos = photos;
    }

    public void setListener(PhotoActionListener listener) {
        this.listener = listener;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without a parent; addView below attaches it.
        View view = View.inflate(context, R.layout.item_cam_picture, null);
        ScaleImageView pv_pic = (ScaleImageView) view.findViewById(R.id.pv_pic);
        ProgressBar pb_pic_browse = (ProgressBar) view.findViewById(R.id.pb_pic_browse);
        RelativeLayout linear_browse = (RelativeLayout) view.findViewById(R.id.linear_browse);
        Button save_browse = (Button) view.findViewById(R.id.save_browse);
        Button dele_browse = (Button) view.findViewById(R.id.dele_browse);

        // No placeholder is set, so the progress bar is the only sign of loading.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH);

        // The progress bar is hidden when the image is ready or the load fails. Both callbacks
        // return false so the image is still placed into pv_pic.
        Glide.with(context)
                .load(photos.get(position).getStrUrlPath())
                .apply(options)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        pb_pic_browse.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        pb_pic_browse.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(pv_pic);

        // 设置点击事件
        pv_pic.setOnMyClickListener(v -> onPhotoClick(linear_browse, v));
        // The handlers keep the position from page creation and read photos again at click time.
        save_browse.setOnClickListener(v -> onSaveClick(linear_browse, position, v));
        dele_browse.setOnClickListener(v -> onDeleteClick(position, linear_browse, v));

        container.addView(view);
        return view;
    }

    private void onPhotoClick(RelativeLayout linear_browse, View v) {
        // A tap while the bar is showing only hides it. A tap while it is hidden closes the
        // activity, with the custom exit animation set after finish.
        if (linear_browse.getVisibility()==View.VISIBLE) {
            linear_browse.setVisibility(View.GONE);
        } else {
            ((Activity) context).finish();
            ((Activity) context).overridePendingTransition(R.anim.activity_finish_trans_in, R.anim.activity_finish_trans_out);
        }
    }

    private void onSaveClick(RelativeLayout linear_browse, int position, View v) {
        linear_browse.setVisibility(View.GONE);
        // Needs the listener to be set; sends the URL path and the file name.
        listener.download(photos.get(position).getStrUrlPath(),photos.get(position).getStrFileName());
    }

    private void onDeleteClick(int position, RelativeLayout linear_browse, View v) {
        // Delete sends getStrNamePath, not the URL path that save uses.
        listener.delete(photos.get(position).getStrNamePath());
        linear_browse.setVisibility(View.GONE);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the view returned by instantiateItem.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // An identity match works because instantiateItem returns the page view as its key.
        return view == object;
    }

    // 回调接口
    public interface PhotoActionListener {
        /**
         * Called with the entry's URL path and file name.
         */
        void download(String url,String filename);
        /**
         * Called with the entry's name path.
         */
        void delete(String filePath);
    }
}
