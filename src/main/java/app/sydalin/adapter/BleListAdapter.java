/*
 * Shows each BleScanItem's name and MAC address in one ble_list_item row. The adapter reads the
 * caller's list by reference and never copies or changes it.
 */
package app.sydalin.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ld.ble_wifi_util.bean.BleScanItem;

import java.util.List;

import cn.com.arpha.vision.R;

/**
 * The Bluetooth devices found by the scan, by name and address. The list is the caller's own:
 * after changing it the caller calls notifyDataSetChanged. A tap hands the item to the listener.
 */
public class BleListAdapter extends RecyclerView.Adapter<BleListAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(BleScanItem item);
    }

    /**
     * Read on every bind and count, so rows follow the caller's changes once it calls
     * notifyDataSetChanged.
     */
    private final List<BleScanItem> items;
    private final OnItemClickListener listener;

    public BleListAdapter(List<BleScanItem> items, OnItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ble_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final BleScanItem item = items.get(position);
        holder.bleName.setText(item.getBleName());
        holder.bleMac.setText(item.getBleMac());
        // The item is captured at bind time and handed over as it was then. The listener is called
        // without a null check, so the constructor must receive one.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView bleName;
        final TextView bleMac;

        /**
         * Both ids must exist in ble_list_item, because onBindViewHolder sets their text
         * unconditionally.
         */
        ViewHolder(View itemView) {
            super(itemView);
            bleName = itemView.findViewById(R.id.tv_ble_item_name);
            bleMac = itemView.findViewById(R.id.tv_ble_item_mac);
        }
    }
}
