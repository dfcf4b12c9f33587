/*
 * Shows camera settings in a RecyclerView with three row types: section titles, plain items that
 * open on click, and on/off switches. getItemViewType picks the type from each bean, and all
 * binding happens in the payload overload of onBindViewHolder. Item clicks go to
 * SettingClickListener and user switch toggles go to SwitchChangeListener, each with the whole
 * list and the position. updateSetting replaces one bean without notifying, so the caller must
 * notify the change for it to show.
 */
package brasalix.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiSettingBean;

import java.util.List;

public class SettingsAdapter extends RecyclerView.Adapter<SettingsAdapter.BaseHolder> {
    private List<HiSettingBean> settings;
    private SettingClickListener clickListener;
    private SwitchChangeListener switchListener;

    public SettingsAdapter(List<HiSettingBean> settings) {
        this.settings = settings;
    }

    /**
     * Sets the listener for plain item rows; it must be set before one is clicked.
     */
    public void setPhotoListener(SettingClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setSwitchListener(SwitchChangeListener switchListener) {
        this.switchListener = switchListener;
    }

    public void updateSetting(int position, HiSettingBean setting) {
        // A later notifyItemChanged with a payload rebinds a plain item row through the partial
        // path.
        settings.set(position, setting);
    }

    @Override
    public int getItemCount() {
        return settings.size();
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return switch (viewType) {
            case 0 -> new TitleHolder(inflater.inflate(R.layout.item_hisetting_title, parent, false));
            case 1 -> new ItemHolder(inflater.inflate(R.layout.item_hisetting, parent, false));
            case 2 -> new SwitchHolder(inflater.inflate(R.layout.item_novasetting_switch, parent, false));
            default -> null;
        };
    }

    @Override
    public int getItemViewType(int position) {
        // subTopic is tested first, so title rows never reach getSwitch, while other rows need a
        // non-null getSwitch. A bean with no subTopic and switch "1" gives type 2.
        if (settings.get(position).getSubTopic() != null) return 0;
        if (settings.get(position).getSwitch().equals("1")) return 2;
        return 1;
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        // 绑定逻辑在带 payloads 的重载中处理
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);

        // With no payload, each holder type binds only its own views. For switch rows, item_title
        // carries the on state as "1". With any payload, a plain item row is rebound: name,
        // title text and click target. Title and switch rows always bind in full.
        if (payloads.isEmpty() || !(holder instanceof ItemHolder)) {
            if (holder instanceof TitleHolder) {
                holder.titleText.setText(settings.get(position).getSubTopic());
            } else if (holder instanceof ItemHolder) {
                holder.nameText.setText(settings.get(position).getName());
                holder.itemTitleText.setText(settings.get(position).getItem_title());
                holder.rootLayout.setOnClickListener(v -> onItemClick(position, v));
            } else if (holder instanceof SwitchHolder) {
                holder.nameText.setText(settings.get(position).getName());
                // An item_title of "1" checks the switch; any other value leaves it off.
                holder.toggle.setChecked(settings.get(position).getItem_title().equals("1"));
                // On a recycled holder, setChecked runs while the listener from the earlier bind
                // is still attached; onSwitchChanged ignores such calls through isPressed.
                holder.toggle.setOnCheckedChangeListener((buttonView, isChecked) -> onSwitchChanged(position, buttonView, isChecked));
            }
        } else {
            // Handle partial updates if needed
            holder.nameText.setText(settings.get(position).getName());
            holder.itemTitleText.setText(settings.get(position).getItem_title());
            // onRowClick does the same as onItemClick.
            holder.rootLayout.setOnClickListener(v -> onRowClick(position, v));
        }
    }

    private void onItemClick(int position, View v) {
        clickListener.onItemClick(settings, position);
    }

    private void onRowClick(int position, View v) {
        clickListener.onItemClick(settings, position);
    }

    private void onSwitchChanged(int position, CompoundButton buttonView, boolean isChecked) {
        // Changes made by setChecked during binding are not pressed, so only user touches reach
        // the listener, which must be set by then.
        if (!buttonView.isPressed()) return;
        switchListener.onSwitchToggled(settings, position, isChecked);
    }

    // 内部类
    public class BaseHolder extends RecyclerView.ViewHolder {
        /**
         * Each subclass fills only the views in its own layout: TitleHolder sets titleText alone,
         * and SwitchHolder has no itemTitleText.
         */
        public TextView titleText;
        public TextView nameText;
        public TextView itemTitleText;
        public RelativeLayout rootLayout;
        public SwitchCompat toggle;

        BaseHolder(View itemView) {
            super(itemView);
        }
    }

    public class TitleHolder extends BaseHolder {
        TitleHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.hi_setting_text);
        }
    }

    public class ItemHolder extends BaseHolder {
        ItemHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_item);
            itemTitleText = itemView.findViewById(R.id.tv_item_title);
            rootLayout = itemView.findViewById(R.id.re_nova);
        }
    }

    public class SwitchHolder extends BaseHolder {
        SwitchHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_item);
            rootLayout = itemView.findViewById(R.id.re_nova);
            toggle = itemView.findViewById(R.id.tv_nova_set);
        }
    }

    // 回调接口
    public interface SettingClickListener {
        /**
         * Receives the whole settings list and the clicked position.
         */
        void onItemClick(List<HiSettingBean> settings, int position);
    }

    public interface SwitchChangeListener {
        /**
         * Receives the list, the position and the new checked state from a user toggle.
         */
        void onSwitchToggled(List<HiSettingBean> settings, int position, boolean isChecked);
    }
}
