/*
 * Connects the settings fragment's layout to its fields and click handling. The constructor looks
 * up each view by id in the inflated source view and stores it in the matching fragment field. For
 * every tappable row or switch, it also attaches a ThrottledClickListener whose onDebouncedClick
 * passes the clicked view to the fragment's onViewClicked. Each tappable view is kept in a private
 * field of the binding, because the fragment has no field for some of them. unbind runs after the
 * constructor and only once: it nulls the fragment's fields, then detaches and drops every kept
 * view's listener.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.mstar;

import ui.click.ThrottledClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.ui.widgets.TextImageView;

/**
 * 星思尔型设置
 *
 */
public class MStarNewSettingsFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. It also acts as the bound/unbound flag: unbind sets it to null, so
     * a second unbind call throws.
     */
    private MStarNewSettingsFragment target;

    /**
     * source must be the inflated root containing every id used here. Utils.findRequiredView
     * throws IllegalStateException naming the quoted field or method when an id is absent, and
     * castView throws when the view is not of the requested class. A layout missing any of these
     * ids therefore fails during binding instead of leaving a null field.
     */
    public MStarNewSettingsFragment_ViewBinding(MStarNewSettingsFragment target, View source) {
        this.target = target;

        // Display-only views are found and cast in one step and get no listener, so unbind only
        // has to null them.
        target.tivRes = Utils.findRequiredViewAsType(source, R.id.tiv_res, "field 'tivRes'", TextImageView.class);
        target.tivExp = Utils.findRequiredViewAsType(source, R.id.tiv_exp, "field 'tivExp'", TextImageView.class);
        target.tivLoop = Utils.findRequiredViewAsType(source, R.id.tiv_loop, "field 'tivLoop'", TextImageView.class);
        target.tivGSenor = Utils.findRequiredViewAsType(source, R.id.tiv_g_sensor, "field 'tivGSenor'", TextImageView.class);
        // Reused for every clickable view below. Because it is reassigned, the anonymous listeners
        // cannot capture it; each one receives the clicked view as its own argument instead.
        View view;
        // A view that is both a field and a click target is first fetched untyped, so the same
        // object can be cast for the field and also kept for the listener. scTimeStamp and
        // timeStampSwitchRow therefore refer to the same SwitchCompat.
        view = Utils.findRequiredView(source, R.id.sc_time, "field 'scTimeStamp' and method 'onViewClicked'");
        target.scTimeStamp = Utils.castView(view, R.id.sc_time, "field 'scTimeStamp'", SwitchCompat.class);
        // Kept in the binding so unbind can still remove the listener after the fragment's field
        // has been nulled.
        timeStampSwitchRow = view;
        // ButterKnife's ThrottledClickListener ignores further clicks until its re-enable is
        // posted on the main thread, so a double tap reaches onViewClicked once. The flag is
        // shared by all such listeners, so a click on one row briefly blocks every other row too.
        view.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Calls the constructor's target parameter, not the field, so nulling this.target
                // in unbind does not stop this call; only removing the listener does. Every
                // listener here goes to the same onViewClicked, which has to tell the views apart
                // by the clicked view's id.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.sc_speed, "field 'scSpeedStamp' and method 'onViewClicked'");
        target.scSpeedStamp = Utils.castView(view, R.id.sc_speed, "field 'scSpeedStamp'", SwitchCompat.class);
        speedStampSwitchRow = view;
        view.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.sc_gps, "field 'scGPSStamp' and method 'onViewClicked'");
        target.scGPSStamp = Utils.castView(view, R.id.sc_gps, "field 'scGPSStamp'", SwitchCompat.class);
        gpsStampSwitchRow = view;
        view.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Same pattern as the switches above: the field gets the cast view, and adasSwitchRow
        // keeps the same object so its listener can be removed later.
        view = Utils.findRequiredView(source, R.id.sc_adas, "field 'scADAS' and method 'onViewClicked'");
        target.scADAS = Utils.castView(view, R.id.sc_adas, "field 'scADAS'", SwitchCompat.class);
        adasSwitchRow = view;
        view.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Display-only like the other tiv fields without a listener. The views that receive clicks
        // are the sc_ switches and cl_ rows bound with listeners.
        target.tivEDog = Utils.findRequiredViewAsType(source, R.id.tiv_e_dog, "field 'tivEDog'", TextImageView.class);
        view = Utils.findRequiredView(source, R.id.sc_parking, "field 'scParking' and method 'onViewClicked'");
        target.scParking = Utils.castView(view, R.id.sc_parking, "field 'scParking'", SwitchCompat.class);
        parkingSwitchRow = view;
        view.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tivLanguage = Utils.findRequiredViewAsType(source, R.id.tiv_language, "field 'tivLanguage'", TextImageView.class);
        target.tivVolume = Utils.findRequiredViewAsType(source, R.id.tiv_volume, "field 'tivVolume'", TextImageView.class);
        view = Utils.findRequiredView(source, R.id.sc_key_tone, "field 'scKeyTone' and method 'onViewClicked'");
        target.scKeyTone = Utils.castView(view, R.id.sc_key_tone, "field 'scKeyTone'", SwitchCompat.class);
        keyToneSwitchRow = view;
        view.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tivSpeedUnit = Utils.findRequiredViewAsType(source, R.id.tiv_speed_unit, "field 'tivSpeedUnit'", TextImageView.class);
        // The field name and id differ here: tvVersion is read from tv_version_star. The quoted
        // description names the field, so a missing id is reported as 'tvVersion'.
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version_star, "field 'tvVersion'", TextView.class);
        // cl_adas and cl_key_tone are bound as fields only; unlike cl_language below, they get no
        // listener.
        target.clADAS = Utils.findRequiredViewAsType(source, R.id.cl_adas, "field 'clADAS'", ConstraintLayout.class);
        target.clKeyTone = Utils.findRequiredViewAsType(source, R.id.cl_key_tone, "field 'clKeyTone'", ConstraintLayout.class);
        // A container that is both a field and a click target, so the clLanguage field and
        // languageRow point at the same ConstraintLayout.
        view = Utils.findRequiredView(source, R.id.cl_language, "field 'clLanguage' and method 'onViewClicked'");
        target.clLanguage = Utils.castView(view, R.id.cl_language, "field 'clLanguage'", ConstraintLayout.class);
        languageRow = view;
        view.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tivLCDPower = Utils.findRequiredViewAsType(source, R.id.tiv_lcd_power, "field 'tivLCDPower'", TextImageView.class);
        target.tivFlicker = Utils.findRequiredViewAsType(source, R.id.tiv_flicker, "field 'tivFlicker'", TextImageView.class);
        target.clPark = Utils.findRequiredViewAsType(source, R.id.cl_park, "field 'clPark'", ConstraintLayout.class);
        target.clGPSStamp = Utils.findRequiredViewAsType(source, R.id.cl_gps_stamp, "field 'clGPSStamp'", ConstraintLayout.class);
        target.clVersion = Utils.findRequiredViewAsType(source, R.id.cl_version, "field 'clVersion'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.cl_lcd_power, "field 'clLcdPower' and method 'onViewClicked'");
        target.clLcdPower = Utils.castView(view, R.id.cl_lcd_power, "field 'clLcdPower'", ConstraintLayout.class);
        lcdPowerRow = view;
        view.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                target.onViewClicked(v);
            }
        });
        // cl_voice_control gets no listener; the sc_voice_control switch bound next does.
        target.clVoiceControl = Utils.findRequiredViewAsType(source, R.id.cl_voice_control, "field 'clVoiceControl'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.sc_voice_control, "field 'scVoiceControl' and method 'onViewClicked'");
        target.scVoiceControl = Utils.castView(view, R.id.sc_voice_control, "field 'scVoiceControl'", SwitchCompat.class);
        voiceControlSwitchRow = view;
        view.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.clVoiceControlDescribe = Utils.findRequiredViewAsType(source, R.id.cl_voice_control_describe, "field 'clVoiceControlDescribe'", ConstraintLayout.class);
        target.clTfCardstorage = Utils.findRequiredViewAsType(source, R.id.cl_tf_card_storage, "field 'clTfCardstorage'", ConstraintLayout.class);
        target.tvTfCardstorage = Utils.findRequiredViewAsType(source, R.id.tv_tf_card_storage, "field 'tvTfCardstorage'", TextView.class);
        // castView checks only that the view is a TextView, so any TextView subclass placed at
        // this id is accepted.
        view = Utils.findRequiredView(source, R.id.tiv_reset_star, "field 'tivResetStar' and method 'onViewClicked'");
        target.tivResetStar = Utils.castView(view, R.id.tiv_reset_star, "field 'tivResetStar'", TextView.class);
        resetStarView = view;
        view.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.clEDogSetting = Utils.findRequiredViewAsType(source, R.id.cl_e_dog_setting, "field 'clEDogSetting'", ConstraintLayout.class);
        // From here to cl_speed_fine_adjustment, the clickable items are ConstraintLayout rows
        // that are also fragment fields, each paired with a display-only tiv field.
        view = Utils.findRequiredView(source, R.id.cl_gps_information_status, "field 'clGpsInformationStatus' and method 'onViewClicked'");
        target.clGpsInformationStatus = Utils.castView(view, R.id.cl_gps_information_status, "field 'clGpsInformationStatus'", ConstraintLayout.class);
        gpsInformationStatusRow = view;
        view.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_mode_setting, "field 'clModeSetting' and method 'onViewClicked'");
        target.clModeSetting = Utils.castView(view, R.id.cl_mode_setting, "field 'clModeSetting'", ConstraintLayout.class);
        modeSettingRow = view;
        view.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.tivModeSetting = Utils.findRequiredViewAsType(source, R.id.tiv_mode_setting, "field 'tivModeSetting'", TextImageView.class);
        view = Utils.findRequiredView(source, R.id.cl_endurance_overspeed_setting, "field 'clEnduranceOverspeedSetting' and method 'onViewClicked'");
        target.clEnduranceOverspeedSetting = Utils.castView(view, R.id.cl_endurance_overspeed_setting, "field 'clEnduranceOverspeedSetting'", ConstraintLayout.class);
        enduranceOverspeedSettingRow = view;
        view.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.tivEnduranceOverspeedSetting = Utils.findRequiredViewAsType(source, R.id.tiv_endurance_overspeed_setting, "field 'tivEnduranceOverspeedSetting'", TextImageView.class);
        view = Utils.findRequiredView(source, R.id.cl_speed_fine_adjustment, "field 'clSpeedFineAdjustment' and method 'onViewClicked'");
        target.clSpeedFineAdjustment = Utils.castView(view, R.id.cl_speed_fine_adjustment, "field 'clSpeedFineAdjustment'", ConstraintLayout.class);
        speedFineAdjustmentRow = view;
        view.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.tivSpeedFineAdjustment = Utils.findRequiredViewAsType(source, R.id.tiv_speed_fine_adjustment, "field 'tivSpeedFineAdjustment'", TextImageView.class);
        // Display-only, so unbind only nulls it.
        target.tvEdogVersionInfo = Utils.findRequiredViewAsType(source, R.id.tv_e_dog_version_info, "field 'tvEdogVersionInfo'", TextView.class);
        // This is the last view that is both a field and a click target; the bindings after it are
        // click-only.
        view = Utils.findRequiredView(source, R.id.sc_warning_switch, "field 'scWarningSwitch' and method 'onViewClicked'");
        target.scWarningSwitch = Utils.castView(view, R.id.sc_warning_switch, "field 'scWarningSwitch'", SwitchCompat.class);
        warningSwitchRow = view;
        view.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Click-only rows: the description names only the method because the fragment has no field
        // for them. resRow and the fields that follow are the binding's only references to these
        // views, and the only way unbind can detach them.
        view = Utils.findRequiredView(source, R.id.cl_res, "method 'onViewClicked'");
        resRow = view;
        view.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_loop, "method 'onViewClicked'");
        loopRow = view;
        view.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_g_sensor, "method 'onViewClicked'");
        gSensorRow = view;
        view.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_exp, "method 'onViewClicked'");
        expRow = view;
        view.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_e_dog, "method 'onViewClicked'");
        eDogRow = view;
        view.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_volume, "method 'onViewClicked'");
        volumeRow = view;
        view.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_speed_unit, "method 'onViewClicked'");
        speedUnitRow = view;
        view.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Also click-only, whereas tivResetStar above is both a fragment field and a click target.
        view = Utils.findRequiredView(source, R.id.tiv_wifi_star, "method 'onViewClicked'");
        wifiStarView = view;
        view.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tiv_format_star, "method 'onViewClicked'");
        formatStarView = view;
        view.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                target.onViewClicked(v);
            }
        });

        // Each click-only view needs its own binding field; without one, unbind could not detach
        // its listener.
        view = Utils.findRequiredView(source, R.id.cl_flicker, "method 'onViewClicked'");
        flickerRow = view;
        view.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Copied into a local first, so the fragment can still be reached for clearing after
        // this.target is set to null below.
        MStarNewSettingsFragment target = this.target;
        // A second call throws here instead of touching the views again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before any field is reset, so if a later step throws, a retry fails at the null
        // check instead of repeating the clearing.
        this.target = null;

        // Nulls the same fragment fields the constructor set, in the same order, so the fragment
        // stops holding the views once unbound. A new field binding in the constructor needs a
        // matching line here.
        target.tivRes = null;
        target.tivExp = null;
        target.tivLoop = null;
        target.tivGSenor = null;
        target.scTimeStamp = null;
        target.scSpeedStamp = null;
        target.scGPSStamp = null;
        target.scADAS = null;
        target.tivEDog = null;
        target.scParking = null;
        target.tivLanguage = null;
        target.tivVolume = null;
        target.scKeyTone = null;
        target.tivSpeedUnit = null;
        target.tvVersion = null;
        target.clADAS = null;
        target.clKeyTone = null;
        target.clLanguage = null;
        target.tivLCDPower = null;
        target.tivFlicker = null;
        target.clPark = null;
        target.clGPSStamp = null;
        target.clVersion = null;
        target.clLcdPower = null;
        target.clVoiceControl = null;
        target.scVoiceControl = null;
        target.clVoiceControlDescribe = null;
        target.clTfCardstorage = null;
        target.tvTfCardstorage = null;
        target.tivResetStar = null;
        target.clEDogSetting = null;
        target.clGpsInformationStatus = null;
        target.clModeSetting = null;
        target.tivModeSetting = null;
        target.clEnduranceOverspeedSetting = null;
        target.tivEnduranceOverspeedSetting = null;
        target.clSpeedFineAdjustment = null;
        target.tivSpeedFineAdjustment = null;
        target.tvEdogVersionInfo = null;
        target.scWarningSwitch = null;

        // Listener removal uses the binding's own copies, since the fragment fields are already
        // null and click-only rows never had a fragment field. Removing each listener also drops
        // the reference it holds to the fragment through the captured constructor parameter.
        this.timeStampSwitchRow.setOnClickListener(null);
        this.timeStampSwitchRow = null;
        speedStampSwitchRow.setOnClickListener(null);
        speedStampSwitchRow = null;
        gpsStampSwitchRow.setOnClickListener(null);
        gpsStampSwitchRow = null;
        adasSwitchRow.setOnClickListener(null);
        adasSwitchRow = null;
        parkingSwitchRow.setOnClickListener(null);
        parkingSwitchRow = null;
        keyToneSwitchRow.setOnClickListener(null);
        keyToneSwitchRow = null;
        languageRow.setOnClickListener(null);
        languageRow = null;
        lcdPowerRow.setOnClickListener(null);
        lcdPowerRow = null;
        voiceControlSwitchRow.setOnClickListener(null);
        voiceControlSwitchRow = null;
        resetStarView.setOnClickListener(null);
        resetStarView = null;
        gpsInformationStatusRow.setOnClickListener(null);
        gpsInformationStatusRow = null;
        modeSettingRow.setOnClickListener(null);
        modeSettingRow = null;
        enduranceOverspeedSettingRow.setOnClickListener(null);
        enduranceOverspeedSettingRow = null;
        speedFineAdjustmentRow.setOnClickListener(null);
        speedFineAdjustmentRow = null;
        warningSwitchRow.setOnClickListener(null);
        warningSwitchRow = null;
        resRow.setOnClickListener(null);
        resRow = null;
        loopRow.setOnClickListener(null);
        loopRow = null;
        gSensorRow.setOnClickListener(null);
        gSensorRow = null;
        expRow.setOnClickListener(null);
        expRow = null;
        eDogRow.setOnClickListener(null);
        eDogRow = null;
        volumeRow.setOnClickListener(null);
        volumeRow = null;
        speedUnitRow.setOnClickListener(null);
        speedUnitRow = null;
        wifiStarView.setOnClickListener(null);
        wifiStarView = null;
        formatStarView.setOnClickListener(null);
        formatStarView = null;
        // Every view kept by the constructor is detached here. A kept view left out would keep
        // forwarding clicks to the fragment after unbind.
        flickerRow.setOnClickListener(null);
        flickerRow = null;
    }

    /**
     * One field per clickable view. Each is set once in the constructor and read only in unbind,
     * where it is detached and nulled. They have no initializers, so being declared after the
     * methods does not affect construction.
     */
    private View timeStampSwitchRow;
    private View speedStampSwitchRow;
    private View gpsStampSwitchRow;
    private View adasSwitchRow;
    private View parkingSwitchRow;
    private View keyToneSwitchRow;
    private View languageRow;
    private View lcdPowerRow;
    private View voiceControlSwitchRow;
    private View resetStarView;
    private View gpsInformationStatusRow;
    private View modeSettingRow;
    private View enduranceOverspeedSettingRow;
    private View speedFineAdjustmentRow;
    private View warningSwitchRow;
    private View resRow;
    private View loopRow;
    private View gSensorRow;
    private View expRow;
    private View eDogRow;
    private View volumeRow;
    private View speedUnitRow;
    private View wifiStarView;
    private View formatStarView;
    private View flickerRow;
}
