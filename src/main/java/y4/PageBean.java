package y4;

import android.view.View;

import cn.com.privemex.widgets.viewpager.indicator.NormalIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * What a GlideViewPager shows: the page items, the dot indicator under it, and the view (such as
 * a start button) that appears only on the last page.
 */
public class PageBean {
    public final List<?> data;
    public final NormalIndicator indicator;
    public final View openView;

    private PageBean(Builder<?> builder) {
        this.data = builder.data;
        this.indicator = builder.indicator;
        this.openView = builder.openView;
    }

    public static class Builder<T> {
        private List<T> data = new ArrayList<>();
        private NormalIndicator indicator;
        private View openView;

        public Builder<T> data(List<T> data) {
            this.data = data;
            return this;
        }

        public Builder<T> indicator(NormalIndicator indicator) {
            this.indicator = indicator;
            return this;
        }

        public Builder<T> openView(View openView) {
            this.openView = openView;
            return this;
        }

        public PageBean build() {
            return new PageBean(this);
        }
    }
}
