/*
 * Shows one of two device status screens, chosen by the title passed in the intent. The GPS screen
 * has satellite count, coordinates, speed and a bar chart of per-star values; the storage screen
 * has total and free space. Starting values come from the static
 * CalveRelApplication.hiCurrentValues list or, for some models, from an HTTP config fetch. Live
 * GPS updates arrive later as RxBus events with code 9002: the bus callback stores the parsed
 * result in syncStateMessage and posts message 1 to handler, which refreshes the text and rebuilds
 * the chart. Star ids and strengths are cached in AppConfig.recentFiles and
 * AppConfig.favoriteFiles, so a later opening draws the last known bars.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.hi;

import android.annotation.SuppressLint;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiGetSettingBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBeanMenuListOption;
import cn.com.jalnenor.azdome.model.bean.hi.SyncStateMessage;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.gyf.barlibrary.ImmersionBar;

import app.net.ApiClient;
import app.net.BaseObserver;
import app.util.CalveRelLog;
import app.util.DateFormatter;
import app.config.AppConfig;
import app.dialog.ChartLabelFormatter;

import json.JsonUtil;

import rxbus.RxBus;
import rxbus.RxSubscribe;

import util.DeviceIconResolver;
import util.DisplayFormatUtil;
import util.TextParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class NewHiSGActivity extends BaseCompatActivity implements OnChartValueSelectedListener {
    @BindView(R.id.ijk_back)
    RelativeLayout mBack;
    @BindView(R.id.hi_setting_text)
    TextView mHiText;
    @BindView(R.id.gps_line)
    LinearLayout mGPS_Line;
    @BindView(R.id.gps_number)
    TextView mNumber;
    @BindView(R.id.gps_long)
    TextView mLong;
    @BindView(R.id.gps_latitude)
    TextView mLatitude;
    @BindView(R.id.gps_speed)
    TextView mSpeed;
    @BindView(R.id.sd_line)
    LinearLayout mSD_Line;
    @BindView(R.id.sd_space)
    TextView mSpace;
    @BindView(R.id.sd_used)
    TextView mUsed;
    @BindView(R.id.sd_available)
    TextView mAvailable;
    @BindView(R.id.sg_chart)
    BarChart mBarChart;
    @BindView(R.id.sd_chart)
    PieChart mPieChart;
    /**
     * Latest GPS update, written by rxBusEvent and read by handler. Each event replaces it, so if
     * two events arrive before the handler runs, both posted messages show the newer one.
     */
    private SyncStateMessage syncStateMessage;
    /**
     * Used only for the retryCount 1 event format; the retryCount 2 format is parsed through
     * JsonUtil instead.
     */
    private com.google.gson.Gson gson = new com.google.gson.Gson();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hi_sg;
    }

    @Override
    protected void initData() {
        super.initData();
        // Subscribes this activity's @RxSubscribe methods to the bus. The unregister in onDestroy
        // must stay paired with this, or a finished activity would keep receiving GPS events.
        RxBus.getDefault().register(this);
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        // Dark status bar icons over the toolbar color; fitsSystemWindows keeps content from
        // drawing under the status bar.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initViews(Bundle savedInstanceState) {
        // When no current values have been loaded, every field keeps its layout default and only
        // the back button is wired.
        if (CalveRelApplication.hiCurrentValues != null) {
            // The title text doubles as the mode switch. It is compared with the localized GPS
            // info string, so the caller must pass exactly that resource string to get the GPS
            // view; any other title gives the storage view.
            String hiSetting = getIntent().getStringExtra("NEW_HI_SG");
            mHiText.setText(hiSetting);
            if (hiSetting.equals(getResources().getString(R.string.settings_gps_info))) {
                mGPS_Line.setVisibility(View.VISIBLE);
                mBarChart.setVisibility(View.VISIBLE);
                mPieChart.setVisibility(View.GONE);
                mSD_Line.setVisibility(View.GONE);
                for (HiGetSettingBean.CurrentValuesBean currentValuesBean : CalveRelApplication.hiCurrentValues) {
                    // Only entries with cmd 1026 feed the GPS fields; if several match, the last
                    // one's values remain on screen.
                    if (currentValuesBean.getCmd() == 1026) {
                        mNumber.setText(currentValuesBean.getNumber());
                        mLong.setText(currentValuesBean.getLongitude());
                        mLatitude.setText(currentValuesBean.getLatitude());
                        mSpeed.setText(currentValuesBean.getSpeed());
                    }
                }
                // Draws the starting bars from values cached in AppConfig by an earlier update, or
                // twelve zero bars when none are cached.
                setupBarChart();
            } else {
                mGPS_Line.setVisibility(View.GONE);
                mBarChart.setVisibility(View.GONE);
                mPieChart.setVisibility(View.GONE);
                mSD_Line.setVisibility(View.VISIBLE);
                // For models matched by isCalverelModel, the space figures come from the camera's
                // config text instead of hiCurrentValues. This branch neither hides mUsed nor sets
                // up the pie chart.
                if (DeviceIconResolver.isCalverelModel(AppConfig.deviceName)) {
                    new ApiClient().getHisnetConfig(new BaseObserver<String>() {
                        @Override
                        protected void handleValue(String response) {
                            Map<String, String> map = new TreeMap<>();
                            // The response is parsed into name/value pairs. sdtotalspace and
                            // sdfreespace must be present and numeric, since Long.parseLong throws
                            // NumberFormatException on null or non-numeric text.
                            TextParser.parseVarAssignments(response, map);
                            mSpace.setText(DisplayFormatUtil.formatGigabytes(Long.parseLong(map.get("sdtotalspace"))));
                            mAvailable.setText(DisplayFormatUtil.formatGigabytes(Long.parseLong(map.get("sdfreespace"))));
                        }

                        // Failures are dropped, leaving the space fields at their layout text.
                        @Override
                        protected void handleError(Throwable e) {
                        }
                    });
                } else {
                    for (HiGetSettingBean.CurrentValuesBean currentValuesBean : CalveRelApplication.hiCurrentValues) {
                        // Entries with cmd 1028 carry the storage figures. Used space is hidden,
                        // and only total and available are shown, each parsed as a long and
                        // formatted in gigabytes.
                        if (currentValuesBean.getCmd() == 1028) {
                            CalveRelLog.debugTagged("ltnq getTotalSpace", currentValuesBean.getTotalSpace());
                            CalveRelLog.debugTagged("ltnq getUsed", currentValuesBean.getUsed());
                            CalveRelLog.debugTagged("ltnq getAvailable", currentValuesBean.getAvailable());
                            mUsed.setVisibility(View.GONE);
                            mSpace.setText(DisplayFormatUtil.formatGigabytes(Long.parseLong(currentValuesBean.getTotalSpace())));
                            mAvailable.setText(DisplayFormatUtil.formatGigabytes(Long.parseLong(currentValuesBean.getAvailable())));
                        }
                    }
                    setupPieChart();
                }
            }
        }
        // Wired outside the null check so the screen can always be closed.
        mBack.setOnClickListener(this::onBackClicked);
    }

    /**
     * Configures a donut chart with a 58% hole inside a 61% translucent ring. Rotation and tap
     * highlighting are on, the legend is off, and values are drawn as percentages before the data
     * is filled by setPieData(3, 100).
     */
    private void setupPieChart() {
        mPieChart.setUsePercentValues(true);
        mPieChart.getDescription().setEnabled(false);
        mPieChart.setExtraOffsets(5, 10, 5, 5);
        mPieChart.setDragDecelerationFrictionCoef(0.95f);
        mPieChart.setCenterText(generateCenterSpannableText());
        // This call replaces the offsets set a few lines above, so the final padding is 20 on the
        // left and right and none at the top or bottom.
        mPieChart.setExtraOffsets(20.f, 0.f, 20.f, 0.f);
        mPieChart.setDrawHoleEnabled(true);
        mPieChart.setHoleColor(Color.WHITE);
        mPieChart.setTransparentCircleColor(Color.WHITE);
        mPieChart.setTransparentCircleAlpha(110);
        mPieChart.setHoleRadius(58f);
        mPieChart.setTransparentCircleRadius(61f);
        mPieChart.setDrawCenterText(true);
        mPieChart.setRotationAngle(0);
        mPieChart.setRotationEnabled(true);
        mPieChart.setHighlightPerTapEnabled(true);
        mPieChart.setOnChartValueSelectedListener(this);
        mPieChart.animateY(1400, Easing.EaseInOutQuad);
        Legend l = mPieChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        l.setEnabled(false);
        setPieData(3, 100);
    }

    /**
     * Styles three ranges of the center label. The first 14 characters are enlarged 1.5 times. The
     * middle, from index 14 to length minus 15, is gray, normal weight and shrunk to 0.65. The
     * last 14 characters are italic in holo blue.
     */
    private SpannableString generateCenterSpannableText() {

        SpannableString s = new SpannableString("MPAndroidChart\ndeveloped by Jordan Whitley");
        s.setSpan(new RelativeSizeSpan(1.5f), 0, 14, 0);
        s.setSpan(new StyleSpan(android.graphics.Typeface.NORMAL), 14, s.length() - 15, 0);
        s.setSpan(new ForegroundColorSpan(Color.GRAY), 14, s.length() - 15, 0);
        s.setSpan(new RelativeSizeSpan(.65f), 14, s.length() - 15, 0);
        s.setSpan(new StyleSpan(android.graphics.Typeface.ITALIC), s.length() - 14, s.length(), 0);
        s.setSpan(new ForegroundColorSpan(ColorTemplate.getHoloBlue()), s.length() - 14, s.length(), 0);
        return s;
    }

    /**
     * Once the chart holds a data set, the bars are updated in place: the first set's entries are
     * replaced, then notifyDataChanged on the data and notifyDataSetChanged on the chart recompute
     * the ranges. Only the first call creates the set, with its label, primary color, value text
     * size 10 and a bar width of 0.6 of an x unit.
     */
    private void setBarData(ArrayList<BarEntry> values) {
        if (mBarChart.getData() != null &&
                ((BarData) mBarChart.getData()).getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) ((BarData) mBarChart.getData()).getDataSetByIndex(0);
            set1.setValues(values);
            ((BarData) mBarChart.getData()).notifyDataChanged();
            mBarChart.notifyDataSetChanged();
        } else {
            BarDataSet set1 = new BarDataSet(values, getResources().getString(R.string.settings_gps_data));
            set1.setColor(getResources().getColor(R.color.colorPrimary));

            ArrayList dataSets = new ArrayList();
            dataSets.add(set1);

            BarData data = new BarData(dataSets);
            data.setValueTextSize(10f);
            data.setBarWidth(0.6f);
            mBarChart.setData(data);
        }
    }

    /**
     * count may not exceed the three names in mParties, or the loop throws
     * ArrayIndexOutOfBoundsException.
     */
    private void setPieData(int count, float range) {

        float mult = range;

        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();

        String[] mParties = {"Party A", "Party B", "Party C"};
        for (int i = 0; i < count; i++) {
            entries.add(new PieEntry((float) (Math.random() * mult) + mult / 5, mParties[i]));
        }
        PieDataSet dataSet = new PieDataSet(entries, "Election Results");
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);

        // add a lot of colors

        ArrayList<Integer> colors = new ArrayList<Integer>();

        // Slices take colors from this combined list in order, starting with the VORDIPLOM
        // palette.
        for (int c : ColorTemplate.VORDIPLOM_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.JOYFUL_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.COLORFUL_COLORS)
            colors.add(c);

        colors.add(ColorTemplate.getHoloBlue());

        dataSet.setColors(colors);
        dataSet.setValueLinePart1OffsetPercentage(80f);
        dataSet.setValueLinePart1Length(0.2f);
        dataSet.setValueLinePart2Length(0.4f);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        mPieChart.setData(data);
        // undo all highlights
        mPieChart.highlightValues(null);

        mPieChart.invalidate();
    }

    /**
     * Both y axes are fixed to 0..50, and x granularity 1 gives each bar index at most one label.
     * Labels come from a ChartLabelFormatter built over AppConfig.recentFiles.
     */
    private void setupBarChart() {
        mBarChart.setOnChartValueSelectedListener(this);
        mBarChart.setDrawBarShadow(false);
        mBarChart.setDrawValueAboveBar(true);
        mBarChart.getDescription().setEnabled(false);

        // if more than 50 entries are displayed in the chart, no values will be
        // drawn
        mBarChart.setMaxVisibleValueCount(50);

        // scaling can now only be done on x- and y-axis separately
        mBarChart.setPinchZoom(false);
        mBarChart.setDrawGridBackground(false);

        // Built over the list held now; handler builds a new formatter whenever that list is
        // replaced.
        ChartLabelFormatter formatter = new ChartLabelFormatter(mBarChart, AppConfig.recentFiles);
        XAxis xAxis = mBarChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(15);
        xAxis.setValueFormatter(formatter);

        YAxis leftAxis = mBarChart.getAxisLeft();
        leftAxis.setLabelCount(8, false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(30f);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setAxisMaximum(50f);

        YAxis rightAxis = mBarChart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setLabelCount(8, false);
        rightAxis.setSpaceTop(30f);
        rightAxis.setAxisMinimum(0f);
        rightAxis.setAxisMaximum(50f);

        Legend l = mBarChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setForm(Legend.LegendForm.SQUARE);
        l.setFormSize(9f);
        l.setTextSize(11f);

        ArrayList<BarEntry> values = new ArrayList<BarEntry>();
        // With either cached list missing, the chart shows twelve zero bars at x 0 to 11.
        if (AppConfig.recentFiles == null || AppConfig.favoriteFiles == null) {
            float[] val = {Float.parseFloat("0"), Float.parseFloat("0"), Float.parseFloat("0"), Float.parseFloat("0"), Float.parseFloat("0"), Float.parseFloat("0"), Float.parseFloat("0"), Float.parseFloat("0"), Float.parseFloat("0"), Float.parseFloat("0"), Float.parseFloat("0"), Float.parseFloat("0")};
            for (int i = 0; i < 12; i++) {
                float val1 = (val[i]);
                values.add(new BarEntry(i, val1));
            }
            setBarData(values);
        } else {
            // One bar per star id, its height parsed from the strength at the same index, so
            // favoriteFiles must be at least as long as recentFiles and hold numeric text. For
            // example, ids ["5","12"] with strengths ["31","18"] give bars (0, 31) and (1, 18).
            // Heights above 50 go past the fixed axis maximum.
            for (int i = 0; i < AppConfig.recentFiles.size(); i++) {
                float val1 = Float.parseFloat(AppConfig.favoriteFiles.get(i));
                values.add(new BarEntry(i, val1));
            }
            setBarData(values);
        }
    }

    /**
     * Chart selection is enabled, but taps have no effect here.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }

    /**
     * AppConfig.retryCount chooses how the JSON payload is read; any value other than 1 or 2
     * ignores the event.
     */
    @RxSubscribe(code = 9002)
    public void rxBusEvent(String content) {
        CalveRelLog.debugTagged("kaka GPS", content);
        if (AppConfig.retryCount == 1) {
            // Format 1 is a SyncStateMessage. Only events whose eventid is GPS_DATA_PACK are kept;
            // others leave the screen unchanged.
            SyncStateMessage message = gson.fromJson(content, SyncStateMessage.class);
            if (message.getEventid().equals("GPS_DATA_PACK")) {
                syncStateMessage = message;
                handler.sendEmptyMessage(1);
            }
        } else if (AppConfig.retryCount == 2) {
            CamListCmdBean camListCmdBean = (CamListCmdBean) JsonUtil.fromJson(content, CamListCmdBean.class);
            // Format 2 is a CamListCmdBean. Messages with an empty longitude are dropped before
            // any state changes.
            if (DateFormatter.isEmpty(camListCmdBean.getLongitude())) {
                return;
            }

            SyncStateMessage.PayloadBean payloadBean = new SyncStateMessage.PayloadBean();
            payloadBean.setLongitude(camListCmdBean.getLongitude());
            payloadBean.setLatitude(camListCmdBean.getLatitude());
            payloadBean.setSatelliteNum(camListCmdBean.getSatelliteNum());
            payloadBean.setSpeed(camListCmdBean.getSpeed());

            // The options are split into two parallel lists so that starId and strength share
            // indexes, which the bar loop in handler relies on. For example, options (5, 31) and
            // (12, 18) give starId [5, 12] and strength [31, 18].
            List<CamListCmdBeanMenuListOption> options = camListCmdBean.getMenuList().getOption();

            List<String> starId = new ArrayList<>(options.size());
            List<String> strength = new ArrayList<>(options.size());

            for (CamListCmdBeanMenuListOption option : options) {
                starId.add(option.getStarId());
                strength.add(option.getStrength());
            }

            payloadBean.setStarId(starId);
            payloadBean.setStrength(strength);

            // The new message carries only a payload and no eventid; handler reads nothing but the
            // payload.
            syncStateMessage = new SyncStateMessage();
            syncStateMessage.setPayload(payloadBean);

            // View updates are deferred to handler so they run on its thread rather than on
            // whichever thread the bus delivers on.
            handler.sendEmptyMessage(1);
        }
    }

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * Built with the no-argument Handler constructor, so it is tied to the looper of the thread
     * that constructs the activity, the main thread. Message 1 refreshes the GPS text from
     * syncStateMessage, caches the star ids and strengths in AppConfig, rebuilds the bars and x
     * labels, and redraws with a one-second animation.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                mNumber.setText(syncStateMessage.getPayload().getSatelliteNum());
                mLong.setText(syncStateMessage.getPayload().getLongitude());
                mLatitude.setText(syncStateMessage.getPayload().getLatitude());
                mSpeed.setText(syncStateMessage.getPayload().getSpeed());

                ArrayList<BarEntry> values = new ArrayList<>();
                // Cached globally so setupBarChart on a later opening draws these bars.
                AppConfig.recentFiles = syncStateMessage.getPayload().getStarId();
                AppConfig.favoriteFiles = syncStateMessage.getPayload().getStrength();
                for (int i = 0; i < AppConfig.recentFiles.size(); i++) {
                    float val1 = Float.parseFloat(AppConfig.favoriteFiles.get(i));
                    values.add(new BarEntry(i, val1));
                }

                mBarChart.animateY(1000, Easing.EaseInSine);
                // A new formatter is needed because the label list object was just replaced.
                ChartLabelFormatter formatter = new ChartLabelFormatter(mBarChart, AppConfig.recentFiles);
                XAxis xAxis = mBarChart.getXAxis();
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                xAxis.setDrawGridLines(false);
                xAxis.setGranularity(1f);
                xAxis.setLabelCount(15);
                xAxis.setValueFormatter(formatter);

                setBarData(values);
                mBarChart.invalidate();
            }
        }
    };
}
