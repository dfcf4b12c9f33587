/*
 * Shows either live satellite signal data or storage capacity figures for a connected camera,
 * chosen by the string passed in the NEW_GS_SG intent extra. initViews fills the text fields from
 * the cached CalveRelApplication.gsCurrentValues, or for some devices from a fetched config
 * string, and sets up either the bar chart or the pie chart. initData asks the camera to turn
 * GPSDisplay on and registers with RxBus; code 9003 events are parsed in rxBusEvent, stored in
 * syncMessage and handed to handler message 1, which redraws the fields and bars. The back view
 * and the Back key send GPSDisplay OFF, and the reply or the error clears the lists, unregisters,
 * disposes the client and finishes.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.gs;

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
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBeanMenuListOption;
import cn.com.jalnenor.azdome.model.bean.gs.GsGetSettingBean;
import cn.com.jalnenor.azdome.model.bean.hi.SyncStateMessage;
import cn.com.privemex.base.activity.BaseCompatActivity;

import app.config.AppConfig;
import app.dialog.ChartLabelFormatter;
import app.net.ApiClient;
import app.net.BaseObserver;
import app.util.CalveRelLog;
import app.util.DateFormatter;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;

import com.github.mikephil.charting.animation.Easing;

import json.JsonUtil;

import com.github.mikephil.charting.data.DataSet;

import com.github.mikephil.charting.formatter.PercentFormatter;

import rxbus.RxBus;
import rxbus.RxSubscribe;

import util.DeviceIconResolver;
import util.DisplayFormatUtil;
import util.TextParser;

import com.github.mikephil.charting.utils.ColorTemplate;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Listens for value selection on both charts, but both callbacks are empty, so a tap only
 * highlights.
 */
public class NewGsSGActivity extends BaseCompatActivity implements OnChartValueSelectedListener {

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
     * Satellite ids used as bar labels, with the matching strength strings used as bar heights at
     * the same positions. Both start as empty lists rather than null, so the first setupBarChart
     * draws no bars, and each GPS refresh replaces them with the payload's lists.
     */
    public List<String> starIds = new ArrayList<>();
    public List<String> strengths = new ArrayList<>();
    /**
     * Latest accepted GPS message; rxBusEvent replaces it before posting message 1, and the
     * handler reads its payload.
     */
    private SyncStateMessage syncMessage = new SyncStateMessage();
    /**
     * Client used only for the GPSDisplay set requests; it is disposed once an OFF request returns
     * or fails.
     */
    private ApiClient settingClient = new ApiClient();

    private Gson gson = new Gson();

    /**
     * Only message 1 is handled. It copies the payload's text fields into the views, then builds
     * one bar per satellite with x as the list position and y as the parsed strength. For example,
     * strengths ["31","18"] give bars (0,31) and (1,18), labelled with the first two starIds.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                mNumber.setText(syncMessage.getPayload().getSatelliteNum());
                mLong.setText(syncMessage.getPayload().getLongitude());
                mLatitude.setText(syncMessage.getPayload().getLatitude());
                mSpeed.setText(syncMessage.getPayload().getSpeed());

                ArrayList yVals1 = new ArrayList<>();

                starIds = syncMessage.getPayload().getStarId();
                strengths = syncMessage.getPayload().getStrength();

                for (int i = 0; i < starIds.size(); i++) {
                    // strengths is read at the same index as starIds; a non-numeric or null
                    // strength makes Float.parseFloat throw.
                    float multi = Float.parseFloat(strengths.get(i));
                    yVals1.add(new BarEntry(i, multi));
                }

                mBarChart.animateY(1000, Easing.EaseInSine);

                // A new formatter is built on each refresh so that the axis labels come from the
                // starIds list just assigned.
                ChartLabelFormatter labelFormatter = new ChartLabelFormatter(mBarChart, starIds);

                XAxis xAxis = mBarChart.getXAxis();
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                xAxis.setDrawGridLines(false); // 不绘制网格
                xAxis.setGranularity(1f); // 绘制x轴文字时的间隔
                xAxis.setLabelCount(15); // 最多显示数量
                xAxis.setValueFormatter(labelFormatter); // 设置标签显示格式

                // The new entries must be in the chart data before invalidate, or the redraw would
                // show the old bars.
                updateBarData(yVals1);

                mBarChart.invalidate();
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hi_sg;
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    @Override
    protected void initData() {
        super.initData();
        // Starts GPS reporting on the camera; the matching OFF is sent only from the two back
        // paths.
        sendGpsDisplay("ON");
        RxBus.getInstance().register(this);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initViews(Bundle savedInstanceState) {

        // With no cached values, nothing is filled or set up and only the back listener is
        // attached.
        if (CalveRelApplication.gsCurrentValues != null) {
            // The extra is both the title and the mode selector, so it must be present: equals is
            // called on it directly.
            String new_gs = getIntent().getStringExtra("NEW_GS_SG");
            mHiText.setText(new_gs);
            if (new_gs.equals(getResources().getString(R.string.settings_gps_info))) {
                mGPS_Line.setVisibility(View.VISIBLE);
                mBarChart.setVisibility(View.VISIBLE);
                mPieChart.setVisibility(View.GONE);
                mSD_Line.setVisibility(View.GONE);
                //GPS
                for (GsGetSettingBean.CurrentValuesBean getSettingBean : CalveRelApplication.gsCurrentValues) {
                    // Each cached entry's cmd must be numeric or parseInt throws; entries with cmd
                    // 1026 fill the GPS text, and if several match, the last one wins.
                    int cmd = Integer.parseInt(getSettingBean.getCmd());
                    if (cmd == 1026) {
                        mNumber.setText(getSettingBean.getNumber());
                        mLong.setText(getSettingBean.getLongitude());
                        mLatitude.setText(getSettingBean.getLatitude());
                        mSpeed.setText(getSettingBean.getSpeed());
                    }
                }

                // Sets up the chart from the current lists, which are still empty here, so bars
                // appear only after an RxBus update.
                setupBarChart();

            } else {
                mGPS_Line.setVisibility(View.GONE);
                mBarChart.setVisibility(View.GONE);
                mPieChart.setVisibility(View.GONE);
                mSD_Line.setVisibility(View.VISIBLE);
                // For models that isCalverelModel accepts, sizes come from a fetched config string
                // instead of the cache, and no pie chart is set up in this branch.
                if (DeviceIconResolver.isCalverelModel(AppConfig.deviceName)) {
                    ApiClient client = new ApiClient();
                    client.getHisnetConfig(new BaseObserver<String>() {
                        // Errors are ignored, so the size fields keep their layout text.
                        @Override
                        protected void handleError(Throwable e) {

                        }

                        @Override
                        protected void handleValue(String s) {
                            // Parses the reply into key/value pairs; sdtotalspace and sdfreespace
                            // must be present and numeric, or Long.parseLong throws.
                            Map<String, String> camConfig = new TreeMap<>();
                            TextParser.parseVarAssignments(s, camConfig);
                            mSpace.setText(DisplayFormatUtil.formatGigabytes(Long.parseLong(camConfig.get("sdtotalspace"))));
                            mAvailable.setText(DisplayFormatUtil.formatGigabytes(Long.parseLong(camConfig.get("sdfreespace"))));
                        }
                    });
                } else {
                    for (GsGetSettingBean.CurrentValuesBean getSettingBean : CalveRelApplication.gsCurrentValues) {
                        int cmd = Integer.parseInt(getSettingBean.getCmd());
                        // The entry with cmd 1028 supplies total and available size, and the used
                        // field is hidden rather than filled.
                        if (cmd == 1028) {
                            CalveRelLog.debugFormat(getSettingBean.getTotalSpace());
                            CalveRelLog.debugFormat(getSettingBean.getUsed());
                            CalveRelLog.debugFormat(getSettingBean.getAvailable());
                            mUsed.setVisibility(View.GONE);
                            mSpace.setText(DisplayFormatUtil.formatGigabytes(Long.parseLong(getSettingBean.getTotalSpace())));
                            mAvailable.setText(DisplayFormatUtil.formatGigabytes(Long.parseLong(getSettingBean.getAvailable())));
                        }
                    }
                    setupPieChart();
                }
            }
        }

        // Like onBackPressed, the back view only sends OFF; the screen closes when that request
        // returns or fails.
        mBack.setOnClickListener(v -> sendGpsDisplay("OFF"));
    }

    /**
     * Styles a fixed caption in three parts. The first 14 characters (the first line) are drawn at
     * 1.5x size. The span from 14 to length-15 is grey at 0.65x. The last 14 characters are italic
     * in holo blue. The offsets are hard-coded counts, so changing the text means changing them
     * too.
     */
    private SpannableString buildCenterText() {
        SpannableString s = new SpannableString("MPAndroidChart\ndeveloped by Jordan Whitley");

        s.setSpan(new RelativeSizeSpan(1.5f), 0, 14, 0);
        s.setSpan(new StyleSpan(Typeface.NORMAL), 14, s.length() - 15, 0);
        s.setSpan(new ForegroundColorSpan(Color.GRAY), 14, s.length() - 15, 0);
        s.setSpan(new RelativeSizeSpan(.65f), 14, s.length() - 15, 0);
        s.setSpan(new StyleSpan(Typeface.ITALIC), s.length() - 14, s.length(), 0);
        s.setSpan(new ForegroundColorSpan(ColorTemplate.getHoloBlue()), s.length() - 14, s.length(), 0);
        return s;
    }

    /**
     * If the chart already has a data set, the first one gets the new values and is recoloured,
     * and both the data and the chart are notified so ranges are recomputed. Otherwise one data
     * set is created in the primary colour, with bar width 0.6 and value text size 10. Redrawing
     * is left to the caller.
     */
    private void updateBarData(ArrayList yVals1) {
        if (mBarChart.getData() != null && ((BarData) mBarChart.getData()).getDataSetCount() > 0) {
            BarDataSet dataSet = (BarDataSet) ((BarData) mBarChart.getData()).getDataSetByIndex(0);
            dataSet.setValues(yVals1);
            dataSet.setColors(getResources().getColor(R.color.colorPrimary));
            ((BarData) mBarChart.getData()).notifyDataChanged();
            mBarChart.notifyDataSetChanged();
        } else {
            DataSet<BarEntry> dataSet = new BarDataSet(yVals1, getResources().getString(R.string.settings_gps_data));
            dataSet.setColor(getResources().getColor(R.color.colorPrimary));
            ArrayList dataSets = new ArrayList<>();
            dataSets.add(dataSet);
            BarData data = new BarData(dataSets);
            data.setValueTextSize(10f);
            data.setBarWidth(0.6f);
            mBarChart.setData(data);
        }
    }

    /**
     * 设置饼图数据
     */
    private void setupPieData(int count, float range) {
        // Builds count slices labelled from parties, so count must not exceed 3. Each value is
        // random in [range/5, range*1.2); with range 100 that is [20, 120). Because the chart uses
        // percent values, only the proportions show.
        ArrayList<PieEntry> entries = new ArrayList<>();
        String[] parties = new String[]{"Party A", "Party B", "Party C"};
        for (int i = 0; i < count; i++) {
            entries.add(new PieEntry((float) (Math.random() * range) + range / 5, parties[i]));
        }

        PieDataSet set = new PieDataSet(entries, "Election Results");

        set.setSliceSpace(3f);
        set.setSelectionShift(5f);

        // 添加颜色
        ArrayList<Integer> colors = new ArrayList<>();
        for (int color : ColorTemplate.VORDIPLOM_COLORS) {
            colors.add(color);
        }
        for (int color : ColorTemplate.JOYFUL_COLORS) {
            colors.add(color);
        }
        for (int color : ColorTemplate.COLORFUL_COLORS) {
            colors.add(color);
        }
        colors.add(ColorTemplate.getHoloBlue());
        set.setColors(colors);

        // Values are drawn outside the slices, joined to them by two-part lines.
        set.setValueLinePart1OffsetPercentage(80f);
        set.setValueLinePart1Length(0.2f);
        set.setValueLinePart2Length(0.4f);
        set.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        PieData data = new PieData(set);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        mPieChart.setData(data);
        // Clears any highlight left from earlier data before redrawing.
        mPieChart.highlightValues(null);
        mPieChart.invalidate();
    }

    /**
     * 设置柱状图
     */
    private void setupBarChart() {
        // Configures the bar chart once. Both y axes span a fixed 0 to 50 whatever the data, and
        // the x axis shows starIds at a step of 1.
        mBarChart.setOnChartValueSelectedListener(this);
        mBarChart.setDrawBarShadow(false);
        mBarChart.setDrawValueAboveBar(true);
        mBarChart.getDescription().setEnabled(false);

        // 如果超过此数字，则不会绘制值（图形中）
        mBarChart.setMaxVisibleValueCount(50);
        // 禁用捏缩放
        mBarChart.setPinchZoom(false);
        // 不绘制网格背景
        mBarChart.setDrawGridBackground(false);

        ChartLabelFormatter labelFormatter = new ChartLabelFormatter(mBarChart, starIds);

        XAxis xAxis = mBarChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false); // 不绘制网格
        xAxis.setGranularity(1f); // 绘制x轴文字时的间隔
        xAxis.setLabelCount(15); // 最多显示数量
        xAxis.setValueFormatter(labelFormatter); // 设置标签显示格式

        YAxis leftAxis = mBarChart.getAxisLeft();
        leftAxis.setLabelCount(8, false); // 设置在y轴上绘制的标签数
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(30f); // 标签偏移量
        leftAxis.setAxisMinimum(0f);
        leftAxis.setAxisMaximum(50f);

        YAxis rightAxis = mBarChart.getAxisRight();
        rightAxis.setDrawGridLines(false); // 不绘制网格
        rightAxis.setLabelCount(8, false); // 设置在y轴上绘制的标签数
        rightAxis.setSpaceTop(30f); // 讲标签向左偏移30
        rightAxis.setAxisMinimum(0f);
        rightAxis.setAxisMaximum(50f);

        Legend l = mBarChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM); // 位置为左下方
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL); // 水平摆放
        l.setDrawInside(false); // 不绘制图列(x,y)坐标下面的实例图，以及说明
        l.setForm(Legend.LegendForm.SQUARE);
        l.setFormSize(9f);
        l.setTextSize(11f);

        ArrayList<BarEntry> yVals1 = new ArrayList<>();

        // Twelve zero bars are drawn only when a list is null; the empty starting lists take the
        // else branch and give no entries.
        if (starIds == null || strengths == null) {
            String[] str = {"0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0",};
            for (int i = 0; i < 12; i++) {
                float mult = Float.parseFloat(str[i]);
                yVals1.add(new BarEntry(i, mult));
            }
            updateBarData(yVals1);
        } else {
            for (int i = 0; i < starIds.size(); i++) {
                float mult = Float.parseFloat(strengths.get(i));
                yVals1.add(new BarEntry(i, mult));
            }
            updateBarData(yVals1);
        }

    }

    /**
     * 设置饼图
     */
    private void setupPieChart() {
        // setExtraOffsets is called twice, and the later call (20, 0, 20, 0) is the one that
        // remains.
        mPieChart.setUsePercentValues(true);
        mPieChart.getDescription().setEnabled(false);
        mPieChart.setExtraOffsets(5, 10, 5, 5);

        mPieChart.setDragDecelerationFrictionCoef(0.95f);

        mPieChart.setCenterText(buildCenterText());

        mPieChart.setExtraOffsets(20.f, 0.f, 20.f, 0.f);

        mPieChart.setDrawHoleEnabled(true);
        mPieChart.setHoleColor(Color.WHITE);

        mPieChart.setTransparentCircleColor(Color.WHITE);
        mPieChart.setTransparentCircleAlpha(110);

        mPieChart.setHoleRadius(58f);
        mPieChart.setTransparentCircleRadius(61f);

        mPieChart.setDrawCenterText(true);

        mPieChart.setRotationAngle(0);
        // 启用旋转
        mPieChart.setRotationEnabled(true);
        mPieChart.setHighlightPerTapEnabled(true);

        mPieChart.setOnChartValueSelectedListener(this);

        mPieChart.animateY(1400, Easing.EaseInOutQuad);

        Legend l = mPieChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        // The legend is placed and then disabled, so its placement settings have no visible
        // effect.
        l.setEnabled(false);

        // Three slices with range 100, following the bounds described in setupPieData.
        setupPieData(3, 100);
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }


    @Override
    public void onBackPressed() {
        // super is not called, so Back never closes the screen directly; closing waits for the OFF
        // request in sendGpsDisplay.
        sendGpsDisplay("OFF");
    }

    @Override
    protected void onDestroy() {
        // Stops further bus events, and drops a pending message 1 so the handler does not write to
        // views after destroy.
        RxBus.getInstance().unregister(this);
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * How the event string is read depends on AppConfig.retryCount: 5 treats it as a JSON
     * SyncStateMessage, 2 converts a CamListCmdBean into one, and any other value ignores the
     * event.
     */
    @RxSubscribe(code = 9003)
    public void rxBusEvent(String actionName) {
        int retryCount = AppConfig.retryCount;

        if (retryCount == 5) {
            // The heartbeat string, including its trailing NUL, is dropped before any JSON
            // parsing.
            if ("Sigmastar Heart Beat Packet\0".equals(actionName)) {
                return;
            }
            SyncStateMessage message = gson.fromJson(actionName, SyncStateMessage.class);
            // Only GPS_DATA_PACK events refresh the screen and replace syncMessage.
            if (message.getEventid().equals("GPS_DATA_PACK")) {
                syncMessage = message;
                handler.sendEmptyMessage(1);
            }
        } else if (retryCount == 2) {
            CamListCmdBean camListCmdBean = JsonUtil.fromJson(actionName, CamListCmdBean.class);

            String longitude = camListCmdBean.getLongitude();
            // Events with an empty longitude are dropped, leaving the current display unchanged.
            if (DateFormatter.isEmpty(longitude)) {
                return;
            }

            SyncStateMessage.PayloadBean payloadBean = new SyncStateMessage.PayloadBean();
            payloadBean.setLongitude(camListCmdBean.getLongitude());
            payloadBean.setLatitude(camListCmdBean.getLatitude());
            payloadBean.setSatelliteNum(camListCmdBean.getSatelliteNum());
            payloadBean.setSpeed(camListCmdBean.getSpeed());

            // Each option adds one id and one strength at the same index, keeping the lists
            // aligned for the bars. For example, options (7, "30") and (12, "22") give starId [7,
            // 12] and strength ["30", "22"].
            List<CamListCmdBeanMenuListOption> menuList = camListCmdBean.getMenuList().getOption();

            List<String> starId = new ArrayList<>(menuList.size());
            List<String> strength = new ArrayList<>(menuList.size());

            for (CamListCmdBeanMenuListOption camOption : menuList) {
                starId.add(camOption.getStarId());
                strength.add(camOption.getStrength());
            }

            payloadBean.setStarId(starId);
            payloadBean.setStrength(strength);

            // A fresh message with only a payload is built; its event id is never checked on this
            // path.
            syncMessage = new SyncStateMessage();
            syncMessage.setPayload(payloadBean);

            handler.sendEmptyMessage(1);
        }
    }

    /**
     * Sends a GPSDisplay set request with the given value. For ON, the reply and any error are
     * ignored. For OFF, both the reply and the error run the same teardown, so the screen closes
     * even if the camera does not answer successfully.
     */
    private void sendGpsDisplay(String GPS_Auto) {
        settingClient.queryCamConfig("set", "GPSDisplay", GPS_Auto, new BaseObserver<String>() {
            @Override
            protected void handleError(Throwable e) {
                if ("OFF".equals(GPS_Auto)) {
                    if (starIds != null) {
                        starIds.clear();
                    }
                    if (strengths != null) {
                        strengths.clear();
                    }
                    // Unregisters here before finish, and onDestroy also unregisters later.
                    RxBus.getInstance().unregister(NewGsSGActivity.this);
                    if (settingClient != null) {
                        settingClient.dispose();
                    }
                    finish();
                }
            }

            @Override
            protected void handleValue(String s) {
                if ("OFF".equals(GPS_Auto)) {
                    if (starIds != null) {
                        starIds.clear();
                    }
                    if (strengths != null) {
                        strengths.clear();
                    }
                    RxBus.getInstance().unregister(NewGsSGActivity.this);
                    if (settingClient != null) {
                        settingClient.dispose();
                    }
                    finish();
                }
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
    }
}
