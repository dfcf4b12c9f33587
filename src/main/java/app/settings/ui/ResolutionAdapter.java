/*
 * Shows resolution choices, each with a selected marker. A tap on an unselected row clears every
 * flag and marks the tapped row, leaving exactly one selected. It then rebinds the list and
 * reports the list, the row's text view and the position to the ResolutionListener.
 */
package app.settings.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.model.bean.gs.GsResolutionBean;

import java.util.List;

/**
 * 分辨率选择的Adapter
 */

public class ResolutionAdapter extends RecyclerView.Adapter<ResolutionAdapter.ResolutionViewHolder> {

    private List<GsResolutionBean> resolutions;
    private ResolutionAdapter.ResolutionListener listener;

    public ResolutionAdapter(List<GsResolutionBean> resolutions) {
        this.resolutions = resolutions;
    }

    /**
     * A tap on the row that is already selected returns early, and the listener is not called.
     * Example: with index 0 selected, tapping index 2 clears 0, sets 2 and reports position 2.
     */
    private void selectResolution(int pos, ResolutionViewHolder holder, View view) {
        if (resolutions.get(pos).isSelected())
            return;
        for (GsResolutionBean resolution : resolutions)
            resolution.setSelected(false);
        resolutions.get(pos).setSelected(true);
        notifyDataSetChanged();
        // listener must be set through setListener before the first tap. The flags are updated
        // first, so the listener sees the new selection.
        listener.onResolutionSelected(resolutions, holder.resolutionText, pos);
    }

    @Override
    public void onBindViewHolder(ResolutionAdapter.ResolutionViewHolder holder, int position) {
        holder.selectIcon.setSelected(resolutions.get(position).isSelected());
        holder.resolutionText.setText(resolutions.get(position).getResolutionText());
        // The lambda captures the position at bind time, and it is renewed only when the row is
        // bound again.
        holder.itemLayout.setOnClickListener(view -> selectResolution(position, holder, view));
    }

    @Override
    public ResolutionAdapter.ResolutionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ResolutionAdapter.ResolutionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_resolution, parent, false));
    }

    public void setListener(ResolutionAdapter.ResolutionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.resolutions.size();
    }

    /**
     * 分辨率列表
     */
    class ResolutionViewHolder extends RecyclerView.ViewHolder {
        private ImageView selectIcon;
        private TextView resolutionText;
        private RelativeLayout itemLayout;

        ResolutionViewHolder(View itemView) {
            super(itemView);
            selectIcon = itemView.findViewById(R.id.iv_Select);
            resolutionText = itemView.findViewById(R.id.tv_Resolution);
            itemLayout = itemView.findViewById(R.id.item_relat);
        }
    }

    /**
     * 分辨率选择切换监听事件
     */
    public interface ResolutionListener {
        /**
         * 点击事件
         *
         * @param resolutionBeans 分辨率数据源
         * @param titleView       选择的分辨率
         * @param position        选择的位置
         */
        void onResolutionSelected(List<GsResolutionBean> resolutionBeans, View titleView, int position);
    }

}
