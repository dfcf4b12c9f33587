/*
 * A RecyclerView adapter that shows a list of GsSettingBean rows in four layouts: section titles,
 * value rows, switch rows and one storage row. getItemViewType picks a type for each bean,
 * onCreateViewHolder inflates the matching layout and holder, and the payload-taking
 * onBindViewHolder fills it in. Row taps and user switch toggles go to the registered listeners,
 * along with the shared items list and the bound position. Value text passes through localize to
 * turn device tokens into string resources. The storage row instead reads the application-wide
 * gsCurrentValues. Both listeners must be set before the user can tap or toggle, because the
 * handlers call them without a null check.
 */
package app.settings.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.model.bean.gs.GsGetSettingBean;
import cn.com.jalnenor.azdome.model.bean.gs.GsSettingBean;

import java.util.List;

public class SettingsAdapter extends RecyclerView.Adapter<SettingsAdapter.BaseViewHolder> {
    /**
     * Held by reference and never copied. getItems, setItem and both listener callbacks all work
     * on this same list, so an edit made through any of them shows up in the adapter.
     */
    private List<GsSettingBean> items;
    private OnItemClickListener clickListener;
    private OnSwitchChangeListener switchListener;
    private Context context;

    public SettingsAdapter(Context context, List<GsSettingBean> items) {
        this.items = items;
        this.context = context;
    }

    public List<GsSettingBean> getItems() {
        return items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    public void setOnSwitchChangeListener(OnSwitchChangeListener listener) {
        this.switchListener = listener;
    }

    /**
     * Replaces the bean in place but does not notify the adapter. The row redraws only after the
     * caller issues a notify call. A notify with a non-empty payload takes the shorter rebind path
     * in onBindViewHolder.
     */
    public void setItem(int position, GsSettingBean newItem) {
        items.set(position, newItem);
    }

    /**
     * Declares every view field used by any row type. Each subclass assigns only the fields its
     * layout has and leaves the rest null, so binding code must check the holder type before
     * touching a field.
     */
    public class BaseViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView valueText;
        public TextView titleText;
        public RelativeLayout rowLayout;
        public SwitchCompat switchView;

        BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnItemClickListener {
        /**
         * Gets the whole list plus the position, so the handler can read or replace the tapped
         * bean, for example through setItem.
         */
        void onItemClick(List<GsSettingBean> items, int position);
    }

    public interface OnSwitchChangeListener {
        void onSwitchChanged(List<GsSettingBean> items, int position, boolean isChecked);
    }

    private void onRowClick(final int position, View view) {
        // The position is the one captured when the row was last bound, not one read back from the
        // holder at click time.
        this.clickListener.onItemClick(this.items, position);
    }

    private void onPayloadRowClick(final int position, View view) {
        // Does the same as onRowClick. It is the handler attached by the payload rebind path.
        this.clickListener.onItemClick(this.items, position);
    }

    // Only user-initiated toggles are forwarded, not programmatic setChecked calls
    private void onSwitchChanged(final int position, CompoundButton compoundButton, boolean isChecked) {
        // isPressed is false for state changes made in code, such as the setChecked call in
        // onBindViewHolder. Those changes return here without reaching switchListener.
        if (!compoundButton.isPressed()) {
            return;
        }
        this.switchListener.onSwitchChanged(this.items, position, isChecked);
    }

    public class TitleViewHolder extends BaseViewHolder {

        TitleViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.hi_setting_text);
            // The color is set once, when the holder is built. A recycled title holder keeps it,
            // so binding never has to set it again.
            titleText.setTextColor(Color.parseColor("#1D2088"));
        }
    }

    public class ItemViewHolder extends BaseViewHolder {

        ItemViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tv_item);
            valueText = (TextView) itemView.findViewById(R.id.tv_item_title);
            rowLayout = (RelativeLayout) itemView.findViewById(R.id.re_nova);
        }
    }

    public class SwitchViewHolder extends BaseViewHolder {

        SwitchViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tv_item);
            rowLayout = (RelativeLayout) itemView.findViewById(R.id.re_nova);
            switchView = (SwitchCompat) itemView.findViewById(R.id.tv_nova_set);
        }
    }
    public class DisplayViewHolder extends BaseViewHolder {

        DisplayViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_item);
            valueText = itemView.findViewById(R.id.tv_item_title);
            rowLayout = itemView.findViewById(R.id.re_nova);
        }
    }

    /**
     * Returns "available/total" for the first entry in gsCurrentValues whose cmd parses to 0x404.
     * Each figure is divided by 1024, rounded half-up to two decimals and suffixed with G. For
     * example, available "30720" and total "61440" give "30.00G/60.00G".
     */
    private String formatStorage() {
        for (GsGetSettingBean.CurrentValuesBean bean : CalveRelApplication.gsCurrentValues) {
            // getCmd returns a String here, and Integer.parseInt throws NumberFormatException on
            // any entry whose cmd is not numeric, before a match is reached.
            if (Integer.parseInt(bean.getCmd()) != 0x404) {
                continue;
            }
            String available = bean.getAvailable();
            String total = bean.getTotalSpace();
            if (available == null || total == null) {
                // If either size is missing, the loop stops at this first matching entry and no
                // later 0x404 entry is tried. The method then returns "0G/0G", the same result as
                // when no entry matches.
                break;
            }
            java.math.BigDecimal availableDecimal = new java.math.BigDecimal(available);
            java.math.BigDecimal totalDecimal = new java.math.BigDecimal(total);
            java.math.BigDecimal unit = new java.math.BigDecimal("1024");
            // The fixed scale of 2 keeps two decimals even for whole results. For example, 1000 /
            // 1024 = 0.9765… rounds half-up to 0.98.
            java.math.BigDecimal availableGb = availableDecimal.divide(unit, 2, java.math.BigDecimal.ROUND_HALF_UP);
            java.math.BigDecimal totalGb = totalDecimal.divide(unit, 2, java.math.BigDecimal.ROUND_HALF_UP);
            return availableGb.toString() + "G/" + totalGb.toString() + "G";
        }
        return "0G/0G";
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a viewType outside 0 to 3. getItemViewType returns only those four
        // values.
        BaseViewHolder holder = null;
        // create a new view
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v;
        switch (viewType) {
            case 0:
                // attachToRoot is false because RecyclerView attaches the view itself. Passing
                // parent still gives the inflated root the correct layout params.
                v = inflater.inflate(R.layout.item_hisetting_title, parent, false);
                holder = new TitleViewHolder(v);
                break;
            case 1:
                v = inflater.inflate(R.layout.item_hisetting, parent, false);
                holder = new ItemViewHolder(v);
                break;
            case 2:
                v = inflater.inflate(R.layout.item_novasetting_switch, parent, false);
                holder = new SwitchViewHolder(v);
                break;
            case 3:
                v = inflater.inflate(R.layout.item_gs_display, parent, false);
                holder = new DisplayViewHolder(v);
                break;
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // The order of checks decides ties. A non-null subTopic wins over everything, and switch
        // "1" wins over cmd 0x404. For example, subTopic null, switch "0" and cmd 1028 give type
        // 3. Every non-title bean needs a non-null getSwitch, because equals is called on it.
        if (this.items.get(position).getSubTopic() != null) {
            return 0;
        }
        if (this.items.get(position).getSwitch().equals("1")) {
            return 2; //开关形态  switch=1
        }
        if (this.items.get(position).getCmd() == 0x404) {
            return 3;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) { }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position, List<Object> payloads) {
        // The base implementation forwards to the empty two-argument overload, so this call adds
        // no binding of its own.
        super.onBindViewHolder(holder, position, payloads);

        // An empty payload list means a full bind that picks the layout by holder type. A
        // non-empty list rebinds name, value and click only; title and switch rows always bind in full.
        if (payloads.isEmpty() || holder instanceof TitleViewHolder || holder instanceof SwitchViewHolder) {
            if (holder instanceof TitleViewHolder) {
                holder.titleText.setText(this.items.get(position).getSubTopic());
            } else if (holder instanceof ItemViewHolder) {
                holder.nameText.setText(this.items.get(position).getName());
                // Rows with cmd 1040 show a blank only when the title is null or empty. Other rows
                // also blank the tokens "0" and "READY". So "0" on a 1040 row falls through
                // localize unchanged and displays as "0", while on any other row it shows as
                // empty.
                if (this.items.get(position).getCmd() == 1040) {
                    if (TextUtils.isEmpty(this.items.get(position).getItem_title())) {
                        holder.valueText.setText("");
                    } else {
                        // Trimming before the lookup lets padded tokens match. For example, "
                        // NIGHT " becomes "NIGHT", which localize turns into the night mode
                        // string.
                        holder.valueText.setText(localize(this.items.get(position).getItem_title().trim()));
                    }
                } else {
                    if ("0".equals(this.items.get(position).getItem_title()) || "READY".equals(this.items.get(position).getItem_title())) {
                        holder.valueText.setText("");
                    } else {
                        if (this.items.get(position).getItem_title() != null) {
                            holder.valueText.setText(localize(this.items.get(position).getItem_title().trim()));
                        } else {
                            // Reached only when the title is null. localize returns null, and
                            // TextView.setText treats null as empty text.
                            holder.valueText.setText(localize(this.items.get(position).getItem_title()));
                        }
                    }
                }
                // The listener is reattached on every bind so the lambda captures this bind's
                // position and not a recycled holder's old one.
                holder.rowLayout.setOnClickListener(v -> onRowClick(position, v));
            } else if (holder instanceof DisplayViewHolder) {
                holder.nameText.setText(this.items.get(position).getName());
                // The value is rebuilt from global state on every bind and ignores the bean's
                // item_title.
                holder.valueText.setText(formatStorage());
            } else if (holder instanceof SwitchViewHolder) {
                holder.nameText.setText(this.items.get(position).getName());
                // The switch is on only for "1" or "ON"; any other title, null included, turns it
                // off. setChecked runs while the previous bind's listener, with its stale
                // position, is still attached. The isPressed check in onSwitchChanged keeps that
                // call from reaching switchListener.
                holder.switchView.setChecked("1".equals(this.items.get(position).getItem_title()) || "ON".equals(this.items.get(position).getItem_title()));
                // Set after setChecked, so the new position only handles later user toggles.
                holder.switchView.setOnCheckedChangeListener((button, isChecked) -> onSwitchChanged(position, button, isChecked));
            }
        } else {
            // This path sets nameText, valueText and rowLayout. Only ItemViewHolder and
            // DisplayViewHolder assign all three, so only those rows reach it.
            holder.nameText.setText(this.items.get(position).getName());
            // Unlike the full bind, this path neither trims nor blanks "0" or "READY". For
            // example, "READY" is shown as-is, and " NIGHT" with a leading space stays
            // unlocalized.
            holder.valueText.setText(localize(this.items.get(position).getItem_title()));
            // The click is rebound here too, because a payload rebind can follow a position
            // change.
            holder.rowLayout.setOnClickListener(v -> onPayloadRowClick(position, v));
        }
    }


    @Override
    public int getItemCount() {
        // The row count is the live size of the shared list, so edits to it need a matching notify
        // call before the next layout pass.
        return this.items.size();
    }

    /**
     * Maps a device token to its localized label through the application context. A token with no
     * case is returned unchanged, and null returns null. For example, "Middle" gives the
     * settings_audio_mid string, but "middle" comes back as "middle".
     */
    private String localize(String value) {
        if (value == null) {
            return null;
        }
        // Logs every value at debug level, including ones that no case matches.
        Log.d("haisi", "initText " + value);
        // The String switch compares with equals, so matching is case-sensitive. Each spelling a
        // device may send needs its own case label, as with OFF and Off or the several MID forms.
        switch (value) {
            case "GSENSOR" :
                value = CalveRelApplication.getContext2().getString(R.string.setting_sensitivity_gsensor);
                break;
            case "MTDCT" :
                value = CalveRelApplication.getContext2().getString(R.string.cam_settings_detection);
                break;
            case "LAPSE_1" :
                value = CalveRelApplication.getContext2().getString(R.string.settings_time_lapse);
                break;
            case "AUTO" :
                value = CalveRelApplication.getContext2().getString(R.string.cam_settings_auto_mode);
                break;
            case "NIGHT" :
                value = CalveRelApplication.getContext2().getString(R.string.cam_settings_night_mode);
                break;
            case "DAY" :
                value = CalveRelApplication.getContext2().getString(R.string.cam_settings_day_mode);
                break;
            case "50HZ" :
                value = CalveRelApplication.getContext2().getString(R.string.cam_settings_50hz);
                break;
            case "60HZ" :
                value = CalveRelApplication.getContext2().getString(R.string.cam_settings_60hz);
                break;
            case "KM/H" :
                value = CalveRelApplication.getContext2().getString(R.string.cam_settings_kmh);
                break;
            case "MPH" :
                value = CalveRelApplication.getContext2().getString(R.string.cam_settings_mph);
                break;
            case "NORMAL" :
                value = CalveRelApplication.getContext2().getString(R.string.settings_normal);
                break;
            case "TIMELAPSE" :
                value = CalveRelApplication.getContext2().getString(R.string.settings_timelapse);
                break;
            case "5FPS" :
            case "5FPS/S" :
                // The bare and "/S" forms of each frame rate share one resource.
                value = CalveRelApplication.getContext2().getString(R.string.setting_fps_unit_5);
                break;
            case "1FPS" :
            case "1FPS/S" :
                value = CalveRelApplication.getContext2().getString(R.string.setting_item);
                break;
            case "10FPS" :
            case "10FPS/S" :
                value = CalveRelApplication.getContext2().getString(R.string.setting_fps_unit_10);
                break;
            case "1S" :
                value = CalveRelApplication.getContext2().getString(R.string.settings_second_1);
                break;
            case "1/2S" :
                value = CalveRelApplication.getContext2().getString(R.string.settings_second_0_5);
                break;
            case "1/5S" :
                value = CalveRelApplication.getContext2().getString(R.string.settings_second_0_2);
                break;
            case "LEVEL0" :
                value = CalveRelApplication.getContext2().getString(R.string.setting_sensitivity_level0);
                break;
            case "LEVEL1" :
                value = CalveRelApplication.getContext2().getString(R.string.setting_sensitivity_level1);
                break;
            case "LEVEL2" :
                value = CalveRelApplication.getContext2().getString(R.string.setting_sensitivity_level2);
                break;
            case "OFF" :
            case "Off" :
                // "OFF" and "Off" give the same text, while "ON" has only the upper-case form.
                value = CalveRelApplication.getContext2().getString(R.string.settings_off);
                break;
            case "1MIN" :
                value = CalveRelApplication.getContext2().getString(R.string.settings_minute_1);
                break;
            // The plural and singular minute forms share a resource, but "1MIN" has no plural
            // label.
            case "3MINS" :
            case "3MIN" :
                value = CalveRelApplication.getContext2().getString(R.string.settings_minute_3);
                break;
            case "5MINS" :
            case "5MIN" :
                value = CalveRelApplication.getContext2().getString(R.string.settings_minute_5);
                break;
            case "10MINS" :
            case "10MIN" :
                value = CalveRelApplication.getContext2().getString(R.string.settings_minute_10);
                break;
            case "ON" :
                value = CalveRelApplication.getContext2().getString(R.string.settings_on);
                break;
            case "MUTE" :
                value = CalveRelApplication.getContext2().getString(R.string.settings_audio_mute);
                break;
            case "LOW" :
            case "Low" :
                value = CalveRelApplication.getContext2().getString(R.string.settings_audio_low);
                break;
            case "MID" :
            case "Middle" :
            case "MIDDLE" :
                value = CalveRelApplication.getContext2().getString(R.string.settings_audio_mid);
                break;
            case "HIGH" :
            case "High" :
                value = CalveRelApplication.getContext2().getString(R.string.settings_audio_high);
                break;
            // The short "H" and long "HOUR" forms of each duration map to the same fatigue-driving
            // string.
            case "2H" :
            case "2HOUR" :
                value = CalveRelApplication.getContext2().getString(R.string.settings_fatigue_driving_2h);
                break;
            case "4H" :
            case "4HOUR" :
                value = CalveRelApplication.getContext2().getString(R.string.settings_fatigue_driving_4h);
                break;
            case "1H" :
            case "1HOUR" :
                value = CalveRelApplication.getContext2().getString(R.string.settings_fatigue_driving_1h);
                break;
            // Two-letter codes and full names can share a resource. For example, "en" and
            // "English" both give settings_language_en, and "de" and "German" both give
            // settings_language_de.
            case "zh" :
                value = CalveRelApplication.getContext2().getString(R.string.settings_language_zh);
                break;
            case "en" :
                value = CalveRelApplication.getContext2().getString(R.string.settings_language_en);
                break;
            case "cz" :
                value = CalveRelApplication.getContext2().getString(R.string.settings_language_cz);
                break;
            case "hu" :
                value = CalveRelApplication.getContext2().getString(R.string.settings_language_hu);
                break;
            case "de" :
                value = CalveRelApplication.getContext2().getString(R.string.settings_language_de);
                break;
            case "sk" :
                value = CalveRelApplication.getContext2().getString(R.string.settings_language_sk);
                break;
            case "pl" :
                value = CalveRelApplication.getContext2().getString(R.string.settings_language_pl);
                break;
            case "SChinese" :
                value = CalveRelApplication.getContext2().getString(R.string.settings_language_sc);
                break;
            case "TChinese" :
                value = CalveRelApplication.getContext2().getString(R.string.settings_language_st);
                break;
            case "English" :
                value = CalveRelApplication.getContext2().getString(R.string.settings_language_en);
                break;
            case "German" :
                value = CalveRelApplication.getContext2().getString(R.string.settings_language_de);
                break;
            case "Thai" :
                value = CalveRelApplication.getContext2().getString(R.string.settings_language_thai);
                break;
            case "Korean" :
                value = CalveRelApplication.getContext2().getString(R.string.settings_language_korean);
                break;
            case "Spanish" :
                value = CalveRelApplication.getContext2().getString(R.string.settings_language_spanish);
                break;
            case "Japanese" :
                value = CalveRelApplication.getContext2().getString(R.string.settings_language_japanese);
                break;
            case "Vietnam" :
                value = CalveRelApplication.getContext2().getString(R.string.settings_language_vietnam);
                break;
            case "French" :
                value = CalveRelApplication.getContext2().getString(R.string.settings_language_french);
                break;
            // Day-count tokens map to their own strings, with no alternate spellings.
            case "15DAYS" :
                value = CalveRelApplication.getContext2().getString(R.string.hi_setting_15days);
                break;
            case "30DAYS" :
                value = CalveRelApplication.getContext2().getString(R.string.hi_setting_30days);
                break;
            case "60DAYS" :
                value = CalveRelApplication.getContext2().getString(R.string.hi_setting_60days);
                break;
            case "10DAYS" :
                value = CalveRelApplication.getContext2().getString(R.string.hi_setting_10days);
                break;
        }
        // Holds either the looked-up resource string or the original token when no case matched.
        return value;
    }


}
