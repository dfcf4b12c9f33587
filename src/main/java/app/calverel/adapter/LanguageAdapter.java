/*
 * Shows a list of language names in a RecyclerView, marking one row as chosen with a checked box
 * and the selected view state, and passes row taps to a listener. The host moves the mark by
 * calling setSelectedPosition, which rebinds every row. The adapter never moves the mark itself
 * when a row is tapped.
 */
package app.calverel.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.arpha.vision.R;

import java.util.List;

public class LanguageAdapter extends RecyclerView.Adapter {
    private List<String> languages;
    /**
     * Index into languages of the marked row. It starts at 1, so the second entry is marked until
     * setSelectedPosition is called. A value outside 0..size-1 marks no row.
     */
    private int selectedPosition = 1;//选中的位置
    private OnLanguageClickListener listener;

    public LanguageAdapter(List<String> languages) {
        this.languages = languages;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int i) {
        if (holder1 instanceof LanguageViewHolder) {
            LanguageViewHolder holder = (LanguageViewHolder) holder1;
            String s = languages.get(i);
            holder.nameText.setText(s);
            // Both branches set the checkbox and the selected state because holders are recycled.
            // Without the else branch, a reused holder that was once marked would keep its check.
            if(selectedPosition == i){
                holder.checkBox.setChecked(true);
                holder.itemView.setSelected(true);
            }else{
                holder.checkBox.setChecked(false);
                holder.itemView.setSelected(false);
            }
            // A click handler is attached only when a listener already exists at bind time. Rows
            // bound before setOnItemClickListener is called get no handler until they are rebound.
            if (listener != null) {
                holder.itemView.setOnClickListener(v -> onRowClick(holder, v));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycle_language, parent, false);
        return new LanguageViewHolder(v);
    }

    private void onRowClick(LanguageViewHolder holder, View v) {
        // The position is read when the row is tapped, not captured at bind time, so it follows
        // moves since binding. RecyclerView returns NO_POSITION (-1) while the row is being
        // removed.
        int position = holder.getAdapterPosition();
        listener.onItemClick(holder.itemView, position);
    }

    public void setOnItemClickListener(OnLanguageClickListener listener) {
        this.listener = listener;
    }

    class LanguageViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        CheckBox checkBox;

        LanguageViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_name);
            checkBox = itemView.findViewById(com.gyf.barlibrary.R.id.checkbox);
        }
    }

    public interface OnLanguageClickListener {
        void onItemClick(View view, int position);
    }
}
