/*
 * Shows resolution options as a single-choice list, marking each row's icon through its selected
 * state. Clicking an unselected row clears every flag in the shared list, sets the clicked one and
 * rebinds all rows. It then reports the list, the row's text view and the position to the
 * ResolutionListener.
 */
package brasalix.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.ResolutionBean;

import java.util.List;

public class ResolutionAdapter extends RecyclerView.Adapter<ResolutionAdapter.ResolutionHolder> {
    /**
     * The selection flags in these beans are changed in place by clicks.
     */
    private List<ResolutionBean> resolutions;
    private ResolutionListener resolutionListener;

    public ResolutionAdapter(List<ResolutionBean> resolutions) {
        this.resolutions = resolutions;
    }

    public void setResolutionListener(ResolutionListener resolutionListener) {
        this.resolutionListener = resolutionListener;
    }

    @Override
    public int getItemCount() {
        return resolutions.size();
    }

    @Override
    public ResolutionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new ResolutionHolder(inflater.inflate(R.layout.item_resolution, parent, false));
    }

    @Override
    public void onBindViewHolder(ResolutionHolder holder, int position) {
        // setSelected drives the icon's selected drawable state.
        holder.selectIcon.setSelected(resolutions.get(position).isSelected());
        holder.resolutionText.setText(resolutions.get(position).getResolutionText());
        // The bound position is refreshed on each rebind that notifyDataSetChanged triggers.
        holder.itemLayout.setOnClickListener(v -> onResolutionClick(position, holder, v));
    }

    private void onResolutionClick(int position, ResolutionHolder holder, View v) {
        // Clicking the row that is already selected does nothing and never calls the listener.
        if (resolutions.get(position).isSelected()) return;

        // For flags false, true, false and a click on position 2, the list ends as false, false,
        // true.
        for (ResolutionBean resolution : resolutions) {
            resolution.setSelected(false);
        }
        resolutions.get(position).setSelected(true);
        notifyDataSetChanged();
        // The listener must be set; it runs after the rebind has been queued.
        resolutionListener.onResolutionSelected(resolutions, holder.resolutionText, position);
    }

    // 内部类
    class ResolutionHolder extends RecyclerView.ViewHolder {
        private ImageView selectIcon;
        private TextView resolutionText;
        private RelativeLayout itemLayout;

        ResolutionHolder(View itemView) {
            super(itemView);
            selectIcon = itemView.findViewById(R.id.iv_Select);
            resolutionText = itemView.findViewById(R.id.tv_Resolution);
            itemLayout = itemView.findViewById(R.id.item_relat);
        }
    }

    // 回调接口
    public interface ResolutionListener {
        void onResolutionSelected(List<ResolutionBean> resolutions, View view, int position);
    }
}
