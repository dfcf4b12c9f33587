// Stand-in for XRecyclerView (com.jcodecraeer.xrecyclerview) XRecyclerView: not served by any registry.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView that shows header views above and a footer view below the adapter's items (it
 * wraps the adapter). Pull-to-refresh is not drawn by the stand-in.
 */
public class XRecyclerView extends RecyclerView {
    private final List<View> headerViews = new ArrayList<>();
    private View footView;
    private CustomFooterViewCallBack footerViewCallBack;
    private boolean pullRefreshEnabled = true;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
    }

    public void setFootView(@NonNull View view, @NonNull CustomFooterViewCallBack footerViewCallBack) {
        this.footView = view;
        // The callback is only stored and never called in this stub; XRecyclerView calls it when
        // loading more completes or the no-more state changes.
        this.footerViewCallBack = footerViewCallBack;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // getAdapter is not overridden, so it returns this wrapper; XRecyclerView returns the
        // adapter that was passed in.
        super.setAdapter(adapter == null ? null : new WrapAdapter(adapter));
    }

    /** Headers first (view types -1, -2, ...), then the items, then the footer (view type -1000). */
    private class WrapAdapter extends Adapter<ViewHolder> {
        private static final int TYPE_FOOTER = -1000;
        private final Adapter<ViewHolder> adapter;

        @SuppressWarnings("unchecked")
        WrapAdapter(Adapter<?> adapter) {
            this.adapter = (Adapter<ViewHolder>) adapter;
            adapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            // No pull-refresh header row is counted here, while XRecyclerView puts one at position
            // 0 ahead of the added headers; the footer row exists only after setFootView, whereas
            // the library adds its own loading footer when loading more is enabled.
            return headerViews.size() + adapter.getItemCount() + (footView == null ? 0 : 1);
        }

        @Override
        public int getItemViewType(int position) {
            if (position < headerViews.size()) {
                return -1 - position;
            }
            if (position >= headerViews.size() + adapter.getItemCount()) {
                return TYPE_FOOTER;
            }
            return adapter.getItemViewType(position - headerViews.size());
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_FOOTER) {
                return new ViewHolder(detach(footView)) {
                };
            }
            if (viewType < 0 && -1 - viewType < headerViews.size()) {
                return new ViewHolder(detach(headerViews.get(-1 - viewType))) {
                };
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        private View detach(View view) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return view;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            int itemPosition = position - headerViews.size();
            if (itemPosition >= 0 && itemPosition < adapter.getItemCount()) {
                adapter.onBindViewHolder(holder, itemPosition);
            }
        }
    }

    /** Draws the divider drawable below every item row. */
    public class DividerItemDecoration extends ItemDecoration {
        private final Drawable divider;

        public DividerItemDecoration(Drawable divider) {
            this.divider = divider;
        }

        @Override
        public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull State state) {
            if (divider == null) {
                return;
            }
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                int top = child.getBottom();
                divider.setBounds(child.getLeft(), top, child.getRight(), top + divider.getIntrinsicHeight());
                divider.draw(canvas);
            }
        }
    }
}
