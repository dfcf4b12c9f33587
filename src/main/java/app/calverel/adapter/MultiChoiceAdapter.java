/*
 * Shows a list of named options in which each tap flips that option's selected flag without
 * touching the others. After a tap it redraws every row and reports the whole list to
 * MultiSelectListener. The flags live in the caller's list items, which onBindViewHolder reads to
 * set each check icon.
 */
package app.calverel.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamRecyItemBean;

import java.util.List;

public class MultiChoiceAdapter extends RecyclerView.Adapter<MultiChoiceAdapter.MultiResolutionViewHolder> {

    private List<NovaCamRecyItemBean> items;
    private MultiSelectListener listener;

    public MultiChoiceAdapter(List<NovaCamRecyItemBean> items) {
        this.items = items;
    }

    class MultiResolutionViewHolder extends RecyclerView.ViewHolder {

        private ImageView checkIcon;
        private TextView nameText;
        private RelativeLayout container;

        MultiResolutionViewHolder(View itemView) {
            super(itemView);
            checkIcon = itemView.findViewById(R.id.iv_Select);
            nameText = itemView.findViewById(R.id.tv_Resolution);
            container = itemView.findViewById(R.id.item_relat);
        }
    }

    public interface MultiSelectListener {
        void onSelectionChanged(List<NovaCamRecyItemBean> items, View view, int position);
    }

    /**
     * Only the tapped item changes; with A selected and B not, tapping B leaves both selected.
     * listener has no null check, so setListener has to run before the first click.
     */
    private void onItemClick(int position, MultiResolutionViewHolder holder, View view) {
        if (items.get(position).isSelected()) {
            items.get(position).setSelected(false);
        } else {
            items.get(position).setSelected(true);
        }
        notifyDataSetChanged();
        listener.onSelectionChanged(items, holder.nameText, position);
    }

    @Override
    public void onBindViewHolder(MultiResolutionViewHolder holder, int position) {
        holder.checkIcon.setSelected(items.get(position).isSelected());
        holder.nameText.setText(items.get(position).getmId());
        // The lambda captures the bind-time position; notifyDataSetChanged after each tap rebinds
        // every row, which refreshes it.
        holder.container.setOnClickListener(view -> onItemClick(position, holder, view));
    }

    @Override
    public MultiResolutionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MultiResolutionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_resolution, parent, false));
    }

    public void setListener(MultiSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
