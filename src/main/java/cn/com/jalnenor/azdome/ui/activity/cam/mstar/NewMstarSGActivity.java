/*
 * Shows a device status screen in one of two modes chosen from the "NEW_HI_SG" intent extra: GPS
 * details with a bar chart, or SD card space with a pie chart. Independently of the mode, initData
 * starts a loop that polls "Camera.addEdoginfo" every 3 seconds. Each reply fills the GPS text
 * views and the static rawInfo list, then posts message 1 to the handler. The handler splits
 * rawInfo into the static values and labels lists and redraws the bar chart through updateBarData.
 * onDestroy removes the polling callback so the loop stops with the screen.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.mstar;

import util.TextParser;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import util.DisplayFormatUtil;
import util.DeviceIconResolver;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiGetSettingBean;
import cn.com.privemex.base.activity.BaseCompatActivity;

import rxbus.RxBus;
import app.config.AppConfig;
import app.dialog.ChartLabelFormatter;
import app.net.ApiClient;
import app.net.BaseObserver;
import app.util.CalveRelLog;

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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class NewMstarSGActivity extends BaseCompatActivity implements OnChartValueSelectedListener {

    /**
     * Static, so it is shared by every instance; holds the x-axis labels, which are the rawInfo
     * items after the first 12. The ChartLabelFormatter instances receive this list itself, not a
     * copy made here, so clearing or refilling it changes what they see.
     */
    public static List<String> labels = new ArrayList<>();
    /**
     * Static list of bar heights as strings, taken from the first 12 rawInfo items and parsed with
     * Float.parseFloat when bars are built.
     */
    public static List<String> values = new ArrayList<>();
    /**
     * Fields of the latest addEdoginfo reply after index 6; it is cleared and refilled per reply,
     * then handed to the handler as msg.obj by reference.
     */
    public static List<String> rawInfo = new ArrayList<>();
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
     * Created in initData; requestCameraInfo uses it, so polling must not start before initData
     * runs.
     */
    private ApiClient httpClient;
    /**
     * Parsed from the addEdoginfo reply; speed carries a "KM/H" suffix and the coordinates join
     * two comma fields each.
     */
    private String speed;
    private String longitude;
    private String latitude;
    private String number;

    /**
     * Configures the pie chart and fills it with sample slices from loadPieData. Values are shown
     * as percentages of the total. The legend is disabled, so its alignment settings have no
     * visible effect.
     */
    private void setupPieChart() {
        mPieChart.setUsePercentValues(true);
        mPieChart.getDescription().setEnabled(false);
        mPieChart.setExtraOffsets(5, 10, 5, 5);

        mPieChart.setDragDecelerationFrictionCoef(0.95f);

        mPieChart.setCenterText(buildCenterText());

        // Replaces the offsets set a few lines above; only these take effect.
        mPieChart.setExtraOffsets(20.f, 0.f, 20.f, 0.f);

        mPieChart.setDrawHoleEnabled(true);
        mPieChart.setHoleColor(Color.WHITE);

        mPieChart.setTransparentCircleColor(Color.WHITE);
        mPieChart.setTransparentCircleAlpha(110);

        // The 58 percent hole plus the 61 percent transparent circle leave a 3 percent translucent
        // ring around the hole.
        mPieChart.setHoleRadius(58f);
        mPieChart.setTransparentCircleRadius(61f);

        mPieChart.setDrawCenterText(true);

        mPieChart.setRotationAngle(0);
        // enable rotation of the chart by touch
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

        loadPieData(3, 100);
    }

    /**
     * Styles the center text by character ranges: the first 14 characters are scaled 1.5x, the
     * span from 14 to length-15 is gray, normal and scaled 0.65x, and the last 14 characters are
     * italic in holo blue.
     */
    private SpannableString buildCenterText() {
        SpannableString s = new SpannableString("MPAndroidChart\ndeveloped by Martin Holbeck");
        s.setSpan(new RelativeSizeSpan(1.5f), 0, 14, 0);
        s.setSpan(new StyleSpan(Typeface.NORMAL), 14, s.length() - 15, 0);
        s.setSpan(new ForegroundColorSpan(Color.GRAY), 14, s.length() - 15, 0);
        s.setSpan(new RelativeSizeSpan(.65f), 14, s.length() - 15, 0);
        s.setSpan(new StyleSpan(Typeface.ITALIC), s.length() - 14, s.length(), 0);
        s.setSpan(new ForegroundColorSpan(ColorTemplate.getHoloBlue()), s.length() - 14, s.length(), 0);
        return s;
    }


    /**
     * When the chart already has a data set, it swaps the entries into set 0 and notifies both the
     * data and the chart so the axes recompute. Otherwise it builds a fresh BarDataSet labelled
     * with the settings_gps_data string. It does not redraw; callers invalidate or rely on the
     * next layout.
     */
    private void updateBarData(ArrayList input) {
        if (mBarChart.getData () != null && mBarChart.getData ()
                .getDataSetCount() > 0) {
            BarDataSet barDataSet = (BarDataSet) mBarChart.getData ()
                    .getDataSetByIndex(0);

            barDataSet.setValues(input);
            mBarChart.getData ().notifyDataChanged();
            mBarChart.notifyDataSetChanged();


        } else {

            DataSet<BarEntry> barDataSet = new BarDataSet (input, getResources().getString(R.string.settings_gps_data));
            barDataSet.setColor(getResources().getColor(R.color.window_background_e6d3b3));
            ArrayList dataSets = new ArrayList<> ();
            dataSets.add (barDataSet);

            BarData data = new BarData (dataSets);
            data.setValueTextSize(10f);
            // Bar width is in x-axis units; entries sit at integer x, so 0.6 leaves a 0.4 gap
            // between bars.
            data.setBarWidth(0.6f);

            mBarChart.setData (data);

        }
    }

    /**
     * Builds count slices, each naming one entry of a three-item array, so count must not exceed
     * 3. The selection is cleared before invalidate redraws the chart.
     */
    private void loadPieData(int count, float range) {

        ArrayList<PieEntry> entries = new ArrayList<>();

        String[] party = new String[]{"Party A", "Party B", "Party C"};

        for (int i = 0; i < count; i++) {
            // Each value is random in [range/5, range + range/5); with range 100 that is 20 to
            // 120.
            entries.add(new PieEntry((float) (Math.random() * range) + range / 5, party[i]));
        }

        PieDataSet dataSet = new PieDataSet(entries, "Election Results");

        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);

        // A single color is passed, so every slice is drawn in it and only the 3-unit slice space
        // separates them.
        dataSet.setColors(getResources().getColor(R.color.window_background_e6d3b3));
        dataSet.setValueLinePart1OffsetPercentage(80f);
        dataSet.setValueLinePart1Length(0.2f);
        dataSet.setValueLinePart2Length(0.4f);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);


        PieData data = new PieData(dataSet);

        // With setUsePercentValues on the chart, this formatter labels each slice with its share
        // of the total.
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);

        mPieChart.setData(data);

        mPieChart.highlightValues(null);

        mPieChart.invalidate();
    }

    /**
     * Sets up the GPS bar chart: touches are swallowed, scaling is off and both y-axes are fixed
     * from 0 to 50. X-axis labels come from the static labels list through ChartLabelFormatter,
     * one label per whole x step. The initial bars are built from the current static lists.
     */
    private void setupBarChart() {
        this.mBarChart.setOnChartValueSelectedListener(this);

        // touches on the bar chart are consumed and ignored
        this.mBarChart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        mBarChart.setDrawBarShadow(false);
        mBarChart.setDrawValueAboveBar(true);
        mBarChart.getDescription().setEnabled(false);

        mBarChart.setMaxVisibleValueCount(50);

        mBarChart.setDrawGridBackground(false);
        mBarChart.setScaleXEnabled(false);
        mBarChart.setScaleYEnabled(false);

        ChartLabelFormatter mLabelFormatter =
                new ChartLabelFormatter(mBarChart, labels);

        XAxis xl = mBarChart.getXAxis();
        xl.setPosition(XAxis.XAxisPosition.BOTTOM);
        xl.setDrawGridLines(false);
        xl.setGranularity(1f);
        xl.setLabelCount(15);
        xl.setValueFormatter(mLabelFormatter);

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

        final List<BarEntry> barEntries = new ArrayList<>();
        int count = 12;
        // Fallback of 12 zero bars, used only if either static list is null.
        if (labels == null || values == null) {
            String[] testValue = new String[]{"0", "0", "0", "0", "0", "0", "0", "0", "0","0","0","0"};

            for (int i = 0; i < count; i++) {
                float val = Float.parseFloat(testValue[i]);
                BarEntry entry = new BarEntry(i, val);
                barEntries.add(entry);
            }
            updateBarData((ArrayList) barEntries);
        } else {
            // One bar per label, with the height taken from values at the same index; an empty
            // labels list yields no bars.
            for (int i = 0; i < labels.size(); i++) {
                float val = Float.parseFloat(values.get(i));
                BarEntry entry = new BarEntry(i, val);
                barEntries.add(entry);
            }
            updateBarData((ArrayList) barEntries);
        }

    }

    /**
     * Handles message 1 from requestCameraInfo. An empty list leaves the chart unchanged.
     * Otherwise the static lists are refilled and the bars rebuilt, and a new label formatter is
     * set because the labels changed. Then the data is swapped in and redrawn.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    List<String> mValues = (List<String>) msg.obj;
                    if (mValues.size() == 0) {
                        return;
                    }
                    // the first 12 items are bar values, the rest are labels
                    for (int i = 0; i < mValues.size(); i++) {
                        if (i < 12) {
                            values.add(mValues.get(i));
                        } else {
                            labels.add(mValues.get(i));
                        }
                    }
                    // The bar count follows labels.size(): 15 items give 12 values and 3 labels,
                    // so 3 bars with values 0 to 2.
                    List<BarEntry> barEntries = new ArrayList<>();
                    for (int i = 0; i < labels.size(); i++) {
                        float val = Float.parseFloat(values.get(i));
                        BarEntry entry = new BarEntry(i, val);
                        barEntries.add(entry);
                    }

                    // Each refresh replays the grow-up animation over 1000 ms.
                    mBarChart.animateY(1000, Easing.EaseInSine);

                    ChartLabelFormatter mLabelFormat =
                            new ChartLabelFormatter(mBarChart, labels);

                    XAxis x = mBarChart.getXAxis();
                    x.setPosition(XAxis.XAxisPosition.BOTTOM);
                    x.setDrawGridLines(false);
                    x.setGranularity(1f);
                    x.setLabelCount(15);
                    x.setValueFormatter(mLabelFormat);

                    updateBarData((ArrayList) barEntries);
                    mBarChart.invalidate();
                    break;

                default:
                    break;
            }

        }
    };


    /**
     * Re-posts itself after every run, so once scheduled it repeats every 3000 ms until onDestroy
     * removes it.
     */
    Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            requestCameraInfo();
            handler.postDelayed(this, 3000);
        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.activity_hi_sg;
    }


    /**
     * Creates the client, registers with RxBus and sends one request at once, then schedules the
     * repeating task 3 seconds later.
     */
    @Override
    protected void initData() {
        super.initData();
        httpClient = new ApiClient();
        RxBus.getDefault().register(this);
        requestCameraInfo();
        handler.postDelayed(refreshTask, 3000);

    }

    @Override
//设置通知栏
    protected void initStatusBar() {
        super.initStatusBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)//修改状态栏字体颜色为黑色
                .fitsSystemWindows(true)//解决状态栏与布局重叠问题
                .statusBarColor(R.color.ic_toolbar_)//修改状态栏颜色
                .init();
    }

    /**
     * Unregisters from RxBus and removes the pending task; without this the handler would keep
     * polling after the screen closes.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
        handler.removeCallbacks(refreshTask);
    }

    /**
     * Runs only if CalveRelApplication.hiCurrentValues is set. The mode is chosen by comparing the
     * extra with the settings_gps_info string. In GPS mode it shows cmd 1026 values and the bar
     * chart. In SD mode, isCalverelModel devices read total and free space from a config request;
     * other devices read cmd 1028. The back button is wired in every case.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void initViews(Bundle savedInstanceState) {

        if (CalveRelApplication.hiCurrentValues != null) {
            String hi_setting = getIntent().getStringExtra("NEW_HI_SG");
            mHiText.setText(hi_setting);

            if (hi_setting.equals(getResources().getString(R.string.settings_gps_info))) {
                mGPS_Line.setVisibility(View.VISIBLE);
                mBarChart.setVisibility(View.VISIBLE);
                mPieChart.setVisibility(View.GONE);
                mSD_Line.setVisibility(View.GONE);
                for (HiGetSettingBean.CurrentValuesBean bean : CalveRelApplication.hiCurrentValues) {
                    // If several beans have cmd 1026, the last one's values stay on screen.
                    if (bean.getCmd() == 1026) {
                        mNumber.setText(bean.getNumber());
                        mLong.setText(bean.getLongitude());
                        mLatitude.setText(bean.getLatitude());
                        mSpeed.setText(bean.getSpeed());
                    }
                }

                setupBarChart();  // BarChart
            } else {

                mGPS_Line.setVisibility(View.GONE);
                mBarChart.setVisibility(View.GONE);
                mPieChart.setVisibility(View.GONE);
                mSD_Line.setVisibility(View.VISIBLE);
                if (DeviceIconResolver.isCalverelModel(AppConfig.deviceName)) {

                    new ApiClient().getHisnetConfig(new app.net.BaseObserver<String>() {
                        @Override
                        protected void handleValue(String value) {
                            Map<String,String> map=new TreeMap<>();
                            // Parses the reply's variable assignments into the map; sdtotalspace
                            // and sdfreespace are read as longs and shown with formatGigabytes.
                            TextParser.parseVarAssignments(value,map);

                            mSpace.setText(DisplayFormatUtil.formatGigabytes(Long.parseLong(map.get("sdtotalspace"))));
                            mAvailable.setText(DisplayFormatUtil.formatGigabytes(Long.parseLong(map.get("sdfreespace"))));
                        }

                        @Override
                        protected void handleError(Throwable error) {

                        }
                    });

                } else {
                    // The used-space view is hidden and only total and available space from the
                    // cmd 1028 bean are shown.
                    for (HiGetSettingBean.CurrentValuesBean bean : CalveRelApplication.hiCurrentValues) {
                        if (bean.getCmd() == 1028) {
                            CalveRelLog.debugTagged("ltnq getTotalSpace", bean.getTotalSpace());
                            CalveRelLog.debugTagged("ltnq getUsed", bean.getUsed());
                            CalveRelLog.debugTagged("ltnq getAvailable", bean.getAvailable());
                            mUsed.setVisibility(View.GONE);
                            mSpace.setText(DisplayFormatUtil.formatGigabytes(Long.parseLong(bean.getTotalSpace())));
                            mAvailable.setText(DisplayFormatUtil.formatGigabytes(Long.parseLong(bean.getAvailable())));
                        }
                    }
                    // The pie chart is configured here, while its visibility stays GONE as set
                    // above.
                    setupPieChart();
                }
            }
        }

        mBack.setOnClickListener(v -> onBackClicked(v));
    }

    /**
     * Sends a "get" for Camera.addEdoginfo. Only replies containing "OK" are used; each line with
     * the prefix is stripped and split on commas. For example, "5,60,x,E,113.1,N,22.5,a,b" gives
     * number "5", speed "60KM/H", longitude "E113.1", latitude "N22.5" and rawInfo [a, b]. Index 2
     * is not used. Errors are ignored, and the next poll tries again.
     */
    private void requestCameraInfo() {
        httpClient.queryHisnet("get", "Camera.addEdoginfo", new app.net.BaseObserver<String>() {
            @Override
            protected void handleValue(String value) {
                if (value.contains("OK")) {
                    for (String mInfo : value.split("\\n")) {
                        if (mInfo.contains("Camera.addEdoginfo=")) {
                            rawInfo.clear();
                            mInfo = mInfo.replace("Camera.addEdoginfo=", "");
                            String[] parts = mInfo.split(",");
                            for (int i = 0; i < parts.length; i++) {
                                // Indexes 0 to 6 hold the GPS fields; everything after them feeds
                                // the chart.
                                if (i > 6) {
                                    rawInfo.add(parts[i]);
                                }
                            }

                            number = parts[0];
                            speed = parts[1] + "KM/H";
                            longitude = parts[3] + parts[4];
                            latitude = parts[5] + parts[6];
                            mNumber.setText(number);
                            mLong.setText(longitude);
                            mLatitude.setText(latitude);
                            mSpeed.setText(speed);

                            // Cleared before the message is sent, because the handler appends to
                            // these lists; without this each poll would add another 12 values and
                            // repeat the labels.
                            labels.clear();
                            values.clear();
                            Message msg = Message.obtain();
                            msg.obj = rawInfo;
                            msg.what = 1;
                            handler.sendMessage(msg);
                        }
                    }
                }
            }

            @Override
            protected void handleError(Throwable error) {

            }
        });
    }

    /**
     * Closes the screen; bound to the back layout in initViews.
     */
    private void onBackClicked(View View) {
        this.finish();
    }

    /**
     * Selection callbacks do nothing; the bar chart also consumes all touches, so it never reaches
     * a selection.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }


    @Override
    public void onResume() {
        super.onResume();
    }
}
