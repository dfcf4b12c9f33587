/*
 * ViewPager adapter that makes one page for each MstarCameraDevice in the given list. Each page
 * inflates its layout, hides its action row and loads the device's URL with Glide into a zoomable
 * image while a spinner shows. The page view itself serves as the page's key object:
 * isViewFromObject matches on it and destroyItem removes it from the container.
 */
package photo;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.viewpager.widget.PagerAdapter;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.model.bean.mstar.MstarCameraDevice;
import cn.com.jalnenor.azdome.ui.widgets.view.ScaleImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.util.List;

/**
 * One page per MStar camera photo, loaded from the camera; the screen's own buttons download and
 * delete, so the page's action bar stays hidden. A tap on the photo closes the screen.
 */
public class PhotoPagerAdapter extends PagerAdapter {
    private final Context context;
    private final List<MstarCameraDevice> devices;

    public PhotoPagerAdapter(Context context, List<MstarCameraDevice> devices) {
        this.context = context;
        this.devices = devices;
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view as the key, so an identity comparison is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = View.inflate(context, R.layout.item_cam_picture, null);
        ScaleImageView imageView = page.findViewById(R.id.pv_pic);
        ProgressBar progressBar = page.findViewById(R.id.pb_pic_browse);
        page.findViewById(R.id.linear_browse).setVisibility(View.GONE);

        // centerCrop fills the view. DiskCacheStrategy.ALL caches both the fetched data and the
        // resized result, so returning to a page can be served from the disk cache. HIGH priority
        // ranks this load ahead of lower-priority Glide requests.
        RequestOptions options = new RequestOptions().centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH);
        Glide.with(context).load(devices.get(position).getStrUrlPath())
                .apply(options)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        // Returning false lets Glide continue its normal handling on the target;
                        // in both outcomes the listener only hides the spinner.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(imageView);

        imageView.setOnMyClickListener(v -> {
            // The cast requires the adapter to be built with an Activity context; the screen then
            // finishes with its closing animation.
            Activity activity = (Activity) context;
            activity.finish();
            activity.overridePendingTransition(R.anim.activity_finish_trans_in, R.anim.activity_finish_trans_out);
        });

        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // This removes the page view that instantiateItem added for this position.
        container.removeView((View) object);
    }
}
