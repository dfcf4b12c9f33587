/*
 * Renders camera setting entries either as an on/off switch row or as a plain row. getItemViewType
 * decides the row kind from each entry's command number, item kind and option ids. Switch state is
 * read from preferences keyed by the command number and defaults to on. Toggling sends the command
 * with 1 or 0 through ApiClient, and only a successful reply writes the new value back. Plain rows
 * forward taps to NovaSettingClickListener by position. Command 2004 is wrapped: command 2015 with
 * 0 is sent first, and 2015 with 1 follows its reply, success or failure.
 */
package app.calverel.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.net.ApiClient;
import app.net.BaseObserver;
import app.util.PrefsHelper;
import app.util.ToastUtils;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamSettingBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamSettingItemBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.getbean.NovaCamGetItem;

import java.util.List;

import app.sydalin.util.ConnectLog;

public class NovaSettingAdapter extends RecyclerView.Adapter<NovaSettingAdapter.NovaBaseViewHolder> {

    private List<NovaCamGetItem> items;
    private List<NovaCamSettingBean> settingBeans;
    private PrefsHelper preferences;
    private NovaSettingClickListener listener;


    public NovaSettingAdapter(List<NovaCamGetItem> items, List<NovaCamSettingBean> settingBeans) {
        this.items = items;
        this.settingBeans = settingBeans;
        // One preferences helper serves both reads in onBindViewHolder and writes in sendCommand,
        // so a saved value shows on the next bind.
        preferences = new PrefsHelper(CalveRelApplication.getContext2(), true);
    }

    class NovaBaseViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout container;
        public TextView title;
        /**
         * Switch holders fill toggle and item holders fill subtitle; the other field stays null in
         * each.
         */
        public TextView subtitle;
        public SwitchCompat toggle;

        NovaBaseViewHolder(View itemView) {
            super(itemView);

        }
    }


    public class NovaSwitchViewHolder extends NovaBaseViewHolder {
        NovaSwitchViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_item);
            container = itemView.findViewById(R.id.re_nova);
            toggle = itemView.findViewById(R.id.tv_nova_set);
        }
    }

    public class NovaItemViewHolder extends NovaBaseViewHolder {
        NovaItemViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_item);
            container = itemView.findViewById(R.id.re_nova);
            subtitle = itemView.findViewById(R.id.tv_item_title);

        }
    }

    /**
     * A checked switch sends 1, an unchecked one 0.
     */
    private void onSwitchChanged(int position, CompoundButton compoundButton, boolean b) {
        // on switch open
        if (b) {
            applyCommand(position, 1);
        } else {
            applyCommand(position, 0);
        }
    }

    private void applyCommand(int position, int value) {
        // sendStatusCommand(0) only starts its request; sendCommand starts right after without
        // waiting for that reply.
        if (items.get(position).getNova_Cmd() == 2004) {
            // send 2015 0
            sendStatusCommand(0);
            sendCommand(position, value, true);
        } else {
            sendCommand(position, value, false);
        }
    }

    @Override
    public void onBindViewHolder(NovaBaseViewHolder holder, int position) {
        if (holder instanceof NovaSwitchViewHolder) {
            // The key is the command number as text, for example "2004". A missing key reads as
            // "1", so a setting never saved shows as on.
            String camCMDValue = preferences.getString(String.valueOf(items.get(position).getNova_Cmd()), "1");
            // A reused row still holds the listener of its earlier setting, which setChecked would fire.
            holder.toggle.setOnCheckedChangeListener(null);
            // Any stored value other than "0" or "1" leaves the switch as the reused row last had
            // it.
            switch (camCMDValue) {
                case "0":
                    holder.toggle.setChecked(false);
                    break;
                case "1":
                    holder.toggle.setChecked(true);
                    break;
            }
            holder.title.setText(items.get(position).getNova_Name());
            // The listener is attached only after setChecked, so the bind's own state change sends
            // no command.
            holder.toggle.setOnCheckedChangeListener((compoundButton, b) -> onSwitchChanged(position, compoundButton, b));
        }
        if (holder instanceof NovaItemViewHolder) {
            // Plain rows always hide the subtitle and open through the click listener instead.
            holder.subtitle.setVisibility(View.GONE);
            holder.title.setText(items.get(position).getNova_Name());
            holder.container.setOnClickListener(view -> onItemClick(position, view));
        }
    }


    @Override
    public NovaBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The plain row is the default. getItemViewType only returns 0 or 1, so the switch
        // replaces it only for 0.
        NovaBaseViewHolder holder = new NovaItemViewHolder(inflater.inflate(R.layout.item_novasetting, parent, false));

        switch (viewType) {
            case 0:
                holder = new NovaSwitchViewHolder(inflater.inflate(R.layout.item_novasetting_switch, parent, false));
                break;
            case 1:
                holder = new NovaItemViewHolder(inflater.inflate(R.layout.item_novasetting, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Command 6806 always gets a plain row. For item kind 2 with option ids "RecordOff" and
        // "RecordOn", "RecordOn" ends in "On", so the entry becomes a switch. Ids "Off" and "on"
        // also match, via equalsIgnoreCase. Ids "1080P" and "720P" give a plain row.
        if (items.get(position).getNova_Cmd() != 6806) {
            if (items.get(position).getNova_Item() == 2) {

                boolean flag = false;
                for (NovaCamSettingItemBean bean : items.get(position).getItemBeans()) {
                    // The length check keeps substring off one-character ids. The suffix test is
                    // case-sensitive, so "RecordON" matches neither test.
                    if ((bean.getId().length() > 1 && bean.getId().substring(bean.getId().length() - 2).equals("On")) || bean.getId().equalsIgnoreCase("ON")) {
                        flag = true;
                        break;
                    }
                }
                if (flag) {
                    return 0;
                } else {
                    return 1;
                }
            } else {
                return 1;
            }

        } else {
            ConnectLog.debug("mCamSetting.get(position).getNova_Cmd() == 6806");
            return 1;
        }
    }

    private void onItemClick(int position, View view) {
        // listener has no null check, so setListener has to run before a plain row is tapped.
        listener.onSettingClick(position);
    }

    private void sendCommand(int position, int value, boolean status) {
        // On success the sent value is stored as text under the command's key, so the next bind
        // shows it, and a confirmation toast appears.
        new ApiClient().getCamList(1, items.get(position).getNova_Cmd(), value, new BaseObserver<CamListCmdBean>() {
            @Override
            protected void handleValue(CamListCmdBean value1) {
                preferences.putString2(String.valueOf(items.get(position).getNova_Cmd()), String.valueOf(value));
                ToastUtils.showShortRes(R.string.dash_setting_toast);
                if (status) {
                    sendStatusCommand(1);
                }
            }

            @Override
            protected void handleError(Throwable error) {
                // On failure nothing is stored and an error toast is shown, but the status
                // follow-up is still sent.
                ToastUtils.showLongRes(R.string.dash_setting_error);
                if (status) {
                    sendStatusCommand(1);
                }
            }
        });
    }

    private void sendStatusCommand(int value) {
        // Replies and errors for this command are both ignored.
        new ApiClient().getCamList(1, 2015, value, new BaseObserver<CamListCmdBean>() {
            @Override
            protected void handleValue(CamListCmdBean value1) {
            }

            @Override
            protected void handleError(Throwable error) {
            }
        });
    }

    public void setListener(NovaSettingClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface NovaSettingClickListener {
        void onSettingClick(int position);
    }


}
