/*
 * Shows a list of named options with one selected at a time. A tap clears every item's selected
 * flag, sets the tapped one, redraws all rows and reports the list to ResolutionSelectListener.
 * The flags live in the caller's list items, read by onBindViewHolder for each check icon.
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

public class SingleChoiceAdapter extends RecyclerView.Adapter<SingleChoiceAdapter.ResolutionViewHolder> {

    private List<NovaCamRecyItemBean> items;
    private ResolutionSelectListener listener;

    public SingleChoiceAdapter(List<NovaCamRecyItemBean> items) {
        this.items = items;
    }

    class ResolutionViewHolder extends RecyclerView.ViewHolder {

        private ImageView checkIcon;
        private TextView nameText;
        private RelativeLayout container;

        ResolutionViewHolder(View itemView) {
            super(itemView);
            checkIcon = itemView.findViewById(R.id.iv_Select);
            nameText = itemView.findViewById(R.id.tv_Resolution);
            container = itemView.findViewById(R.id.item_relat);
        }
    }

    public interface ResolutionSelectListener {
        void onSelected(List<NovaCamRecyItemBean> items, View view, int position);
    }

    private void onItemClick(int position, ResolutionViewHolder holder, View view) {
        // Tapping the already selected item does nothing unless its index text parses to 100; then
        // it is reselected and reported again. The index is parsed only for a selected item, and a
        // non-numeric index throws NumberFormatException there.
        if (items.get(position).isSelected() && (Integer.parseInt(items.get(position).getmIndex()) != 100)) {
            return;
        }
        for (NovaCamRecyItemBean bean : items) {
            bean.setSelected(false);
        }
        items.get(position).setSelected(true);
        notifyDataSetChanged();
        // listener has no null check, so setListener has to run before the first tap.
        listener.onSelected(items, holder.nameText, position);
    }

    @Override
    public void onBindViewHolder(ResolutionViewHolder holder, int position) {
        holder.checkIcon.setSelected(items.get(position).isSelected());
        holder.nameText.setText(items.get(position).getmId());
        holder.container.setOnClickListener(view -> onItemClick(position, holder, view));
    }

    @Override
    public ResolutionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ResolutionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_resolution, parent, false));
    }

    /**
     * Swaps the list without notifying the RecyclerView, so rows show the old list until a notify
     * call.
     */
    public void setItems(List<NovaCamRecyItemBean> items) {
        this.items = items;
    }

    public void setListener(ResolutionSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


}
