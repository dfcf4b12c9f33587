/*
 * Binds an array of MagicFilterType values to filter rows, taking each row's thumbnail and label
 * from FilterResources. It keeps one selected index, which starts at the first item. A tap moves
 * the selection and redraws the old and the new row, so only one label is in the selected state.
 * It then tells the optional listener which filter was picked.
 */
package filter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.constant.retouch.MagicFilterType;

/**
 * The editor's row of filters: each item shows the filter's thumbnail and name; a tap reports the
 * filter to the listener and marks it as the picked one.
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterHolder> {

    public interface FilterSelectListener {
        void onFilterSelected(MagicFilterType filterType);
    }

    private final Context context;
    private final MagicFilterType[] filterTypes;
    private FilterSelectListener filterSelectListener;
    /**
     * This is the index of the highlighted row; 0 marks the first filter before any tap.
     */
    private int selectedPosition = 0;

    public FilterAdapter(Context context, MagicFilterType[] filterTypes) {
        this.context = context;
        this.filterTypes = filterTypes;
    }

    public void setFilterSelectListener(FilterSelectListener filterSelectListener) {
        this.filterSelectListener = filterSelectListener;
    }

    @Override
    public FilterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FilterHolder(LayoutInflater.from(context).inflate(R.layout.item_filter, parent, false));
    }

    @Override
    public void onBindViewHolder(FilterHolder holder, int position) {
        MagicFilterType type = filterTypes[position];
        holder.thumbImage.setImageResource(FilterResources.getFilterThumbRes(type));
        holder.filterName.setText(FilterResources.getFilterNameRes(type));
        holder.filterName.setSelected(position == selectedPosition);
        holder.itemView.setOnClickListener(v -> {
            // The position is read when the tap happens rather than taken from bind time, because
            // rows can move after binding. NO_POSITION means the holder is no longer attached to a
            // position, so the tap is ignored.
            int clicked = holder.getAdapterPosition();
            if (clicked == RecyclerView.NO_POSITION) {
                return;
            }
            int previous = selectedPosition;
            selectedPosition = clicked;
            // Both rows are rebound. For example, a tap that moves the selection from 2 to 5
            // rebinds row 2 to clear its selected label and row 5 to set it.
            notifyItemChanged(previous);
            notifyItemChanged(clicked);
            if (filterSelectListener != null) {
                filterSelectListener.onFilterSelected(filterTypes[clicked]);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null array gives an empty list instead of throwing.
        return filterTypes == null ? 0 : filterTypes.length;
    }

    static class FilterHolder extends RecyclerView.ViewHolder {
        final ImageView thumbImage;
        final TextView filterName;

        FilterHolder(View itemView) {
            super(itemView);
            thumbImage = itemView.findViewById(R.id.filter_thumb_image);
            filterName = itemView.findViewById(R.id.filter_thumb_name);
        }
    }
}
