/*
 * Supplies ViewPager pages that each show one preview picture in a zoomable PhotoView.
 * instantiateItem inflates a fresh page per position and destroyItem removes it. The page view
 * itself is the key object, which is why isViewFromObject compares by identity. Each page's
 * progress bar is hidden once its picture load ends, whether it succeeded or failed.
 */
package app.calverel.adapter;

import com.bumptech.glide.Glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.viewpager.widget.PagerAdapter;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.constant.CalveRelFilePreview;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.List;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

public class PicturePagerAdapter extends PagerAdapter {
    private Context context;
    private List<CalveRelFilePreview> pictures;

    public PicturePagerAdapter(Context context, List<CalveRelFilePreview> pictures) {
        this.context = context;
        this.pictures = pictures;
    }

    @Override
    public int getCount() {
        return pictures.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // The page is inflated with no parent; it joins the pager only through container.addView
        // below.
        final View pictureView = View.inflate(context, R.layout.item_local_picture, null);
        final PhotoView imageView = pictureView.findViewById(R.id.pv_pic);
        final ProgressBar progressBar = pictureView.findViewById(R.id.pb_pic_browse);
        // With a null path no load starts, so the progress bar stays visible and the PhotoView
        // stays empty.
        if (pictures.get(position).getFilePath() != null){
            // Integer.MIN_VALUE is Glide's Target.SIZE_ORIGINAL, so the picture is decoded at full
            // size rather than at the PhotoView's size.
            RequestOptions requestOptions = new RequestOptions()
                    .centerCrop()
                    .override(Integer.MIN_VALUE)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH);

            Glide.with(context)
                    .load(pictures.get(position).getFilePath())
                    .apply(requestOptions)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e,
                                                    Object model,
                                                    Target<Drawable> target,
                                                    boolean isFirstResource) {
                            // Returning false leaves failure handling to the loader.
                            progressBar.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource,
                                                       Object model,
                                                       Target<Drawable> target,
                                                       DataSource dataSource,
                                                       boolean isFirstResource) {
                            // Returning false still lets the loader put the image into the
                            // PhotoView.
                            progressBar.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .into(imageView);
        }
        // ViewPager expects instantiateItem to add the page to the container itself before
        // returning its key.
        container.addView(pictureView);
       return pictureView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the page view returned by instantiateItem, which makes this cast valid.
        container.removeView((View)object);
    }

}
