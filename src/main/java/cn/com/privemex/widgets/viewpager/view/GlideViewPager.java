/*
 * setPageListener installs an adapter over bean.data, sizes the indicator to the data count and
 * shows the state for page 0 at once, then reapplies it on every page change. Each page view is
 * inflated on demand, filled by the binder and added to the pager, and removed when the pager
 * destroys it.
 */
package cn.com.privemex.widgets.viewpager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import y4.PageBean;
import z4.PageBinder;

/**
 * A ViewPager of pages inflated from one layout and filled by a PageBinder, with a dot indicator
 * that follows the current page and an "open" view shown only on the last page.
 */
public class GlideViewPager extends ViewPager {

    public GlideViewPager(Context context) {
        super(context);
    }

    public GlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPageListener(final PageBean bean, final int layoutId, final PageBinder binder) {
        // The count is fixed when this method runs; the adapter and the last-page test both use
        // it.
        final int count = bean.data.size();
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return count;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page's key object is its own view, since instantiateItem returns the page
                // itself.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // attachToRoot is false so the binder fills the page before container.addView
                // attaches it.
                View page = LayoutInflater.from(container.getContext()).inflate(layoutId, container, false);
                binder.bind(page, bean.data.get(position));
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        if (bean.indicator != null) {
            bean.indicator.setCount(count);
        }
        showPage(bean, 0, count);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(bean, position, count);
            }
        });
    }

    private static void showPage(PageBean bean, int position, int count) {
        if (bean.indicator != null) {
            bean.indicator.setCurrentPosition(position);
        }
        if (bean.openView != null) {
            // The open view shows only on the last index: with 3 pages it is visible at position 2
            // and gone at 0 and 1.
            bean.openView.setVisibility(position == count - 1 ? View.VISIBLE : View.GONE);
        }
    }
}
