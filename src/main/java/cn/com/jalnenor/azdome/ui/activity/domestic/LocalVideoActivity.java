/*
 * Hosts the local album screen: a CommonTabLayout and a BanViewPager are filled with one fragment
 * per title from a string array and kept on the same position in both directions. A select button
 * toggles a multi-select mode, and each mode change is broadcast on RxBus code 10008. Events
 * arriving on code 10009 can force the mode on or off or show a number in text_digital. selectMode
 * is the state shared by onClick and rxBusEvent; both update it along with the same visibility
 * changes, so a tap always does the opposite of the mode last applied.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.ui.fragment.album.child.domestic.LocalCameraFragment;
import cn.com.jalnenor.azdome.ui.fragment.album.child.domestic.LocalEmerFragment;
import cn.com.jalnenor.azdome.ui.fragment.album.child.domestic.LocalParkingFragment;
import cn.com.jalnenor.azdome.ui.fragment.album.child.domestic.LocalVideoFragment;
import cn.com.jalnenor.azdome.ui.widgets.view.BanViewPager;
import cn.com.privemex.base.activity.BaseCompatActivity;

import app.config.AppConfig;

import com.flyco.tablayout.CommonTabLayout;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

import pager.TabPagerAdapter;

import rxbus.RxBus;
import rxbus.RxSubscribe;

public class LocalVideoActivity extends BaseCompatActivity implements View.OnClickListener {
    /* 声明控件 */
    @BindView(R.id.tl_tabs)
    CommonTabLayout tlTabs;
    @BindView(R.id.vp_fragment)
    BanViewPager vpFragment;
    @BindView(R.id.line_display)
    LinearLayout line_display;
    @BindView(R.id.re_select)
    RelativeLayout re_select;
    @BindView(R.id.txt_select)
    TextView txt_select;
    @BindView(R.id.text_digital)
    TextView text_digital;
    @BindView(R.id.img_back)
    RelativeLayout img_back;
    @BindView(R.id.base_text)
    TextView base_text;

    /**
     * Fragments in tab order; index i pairs with tabItems.get(i), and both lists grow only in
     * setupTabs.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /* 为 true 时点击进入多选模式 */
    private boolean selectMode = true;
    /* 定义标题 */
    private ArrayList<CustomTabEntity> tabItems = new ArrayList<>();

    /**
     * Builds one TabItem and one fragment per title, so the tab count follows the array length.
     * Index 0 and any index past 3 fall into the merged case and get a LocalCameraFragment: with
     * five titles tab 4 is a second camera fragment, and with two titles only camera and video
     * fragments exist. The lists are appended to without clearing, so a second call would
     * duplicate every tab.
     */
    private void setupTabs(String[] stringArray) {
        for (int i = 0; i < stringArray.length; i++) {
            tabItems.add(new TabItem(stringArray[i]));
            switch (i) {
                case 0:
                default:
                    fragments.add(LocalCameraFragment.newInstance());
                    break;
                case 1:
                    fragments.add(LocalVideoFragment.newInstance());
                    break;
                case 2:
                    fragments.add(LocalEmerFragment.newInstance());
                    break;
                case 3:
                    fragments.add(LocalParkingFragment.newInstance());
                    break;
            }
        }
        // The tab strip and the adapter receive their data only after the loop, so both see the
        // complete lists.
        tlTabs.setTabData(tabItems);
        vpFragment.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments));
        // A limit of 2 keeps up to two pages on each side of the current one alive, so with four
        // tabs all fragments stay created whenever tab 1 or tab 2 is shown.
        vpFragment.setOffscreenPageLimit(2);
        vpFragment.setCurrentItem(0);
        // Swiping starts enabled; onClick and rxBusEvent pass true to setNoScroll while
        // multi-select is on and false when it ends.
        vpFragment.setNoScroll(false);
        tlTabs.setVerticalScrollbarPosition(0);

        tlTabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {
            }

            @Override
            public void onTabSelect(int position) {
                // A tab tap moves the pager; the page listener below then calls setCurrentTab with
                // that same position.
                vpFragment.setCurrentItem(position);
            }
        });
        // The overridden onPageSelected copies the pager position to tlTabs, so a swipe moves the
        // tab strip as tab selection moves the pager.
        vpFragment.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int position) {
            }

            @Override
            public void onPageSelected(int position) {
                tlTabs.setCurrentTab(position);
            }
        });
    }

    @Override
    protected void initData() {
        // Registers with the default RxBus so rxBusEvent receives code 10009 events, matched by
        // the unregister in onDestroy; only re_select and img_back get this activity as their
        // click listener here.
        super.initData();
        RxBus.getDefault().register(this);
        base_text.setText(getResources().getString(R.string.album_title));
        re_select.setOnClickListener(this);
        img_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.re_select:
                // Entering multi-select: Cancel replaces Select, line_display appears, the tabs
                // turn INVISIBLE (keeping their space) while the title is GONE, paging is locked,
                // and 1 is posted on code 10008; selectMode becomes false so the next tap takes
                // the else branch.
                if (selectMode) {
                    txt_select.setText(getResources().getString(R.string.album_cancel));
                    line_display.setVisibility(View.VISIBLE);
                    tlTabs.setVisibility(View.INVISIBLE);
                    base_text.setVisibility(View.GONE);
                    vpFragment.setNoScroll(true);
                    RxBus.getDefault().post(10008, 1);
                    selectMode = !selectMode;
                } else {
                    // Leaving multi-select reverses every change above and posts 0 on code 10008.
                    txt_select.setText(getResources().getString(R.string.album_select));
                    line_display.setVisibility(View.GONE);
                    tlTabs.setVisibility(View.VISIBLE);
                    base_text.setVisibility(View.VISIBLE);
                    vpFragment.setNoScroll(false);
                    RxBus.getDefault().post(10008, 0);
                    selectMode = true;
                }
                break;
            // lien_del posts 4 on code 10008 and leaves selectMode unchanged.
            case R.id.lien_del:
                RxBus.getDefault().post(10008, 4);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops further bus events from reaching this activity once it is
        // destroyed.
        RxBus.getDefault().unregister(this);
    }

    /* 初始化控件 */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Chooses the tab titles by device; equals is called on the literal, so a null
        // AppConfig.deviceAddress takes the album_title branch instead of throwing.
        if ("ARPHA_W02".equals(AppConfig.deviceAddress)) {
            String[] stringArray = getResources().getStringArray(R.array.star_album_title);
            setupTabs(stringArray);
        } else {
            String[] stringArray = getResources().getStringArray(R.array.album_title);
            setupTabs(stringArray);
        }
    }

    /**
     * Compares the decimal text of info: 9999 runs the same exit steps as leaving select mode by
     * tap, 8888 the same entry steps, and any other value, such as 3, is shown as "3" in
     * text_digital. Both mode branches also set selectMode, so a later tap toggles from the mode
     * applied here.
     */
    @SuppressLint("SetTextI18n")
    @RxSubscribe(code = 10009)
    public void rxBusEvent(Integer info) {
        if (info.toString().equals("9999")) {
            txt_select.setText(getResources().getString(R.string.album_select));
            line_display.setVisibility(View.GONE);
            tlTabs.setVisibility(View.VISIBLE);
            base_text.setVisibility(View.VISIBLE);
            vpFragment.setNoScroll(false);
            RxBus.getDefault().post(10008, 0);
            selectMode = true;
        } else if (info.toString().equals("8888")) {
            txt_select.setText(getResources().getString(R.string.album_cancel));
            line_display.setVisibility(View.VISIBLE);
            tlTabs.setVisibility(View.INVISIBLE);
            base_text.setVisibility(View.GONE);
            vpFragment.setNoScroll(true);
            RxBus.getDefault().post(10008, 1);
            selectMode = false;
        } else {
            text_digital.setText(info.toString());
        }
    }

    @Override
    protected int getLayoutId() {
        // Layout resource whose ids the @BindView fields above name.
        return R.layout.activity_camera_localvideo;
    }

    /**
     * Tab entry holding only a title; both icon getters return 0, so no icon resource id is
     * supplied.
     */
    public class TabItem implements CustomTabEntity {
        public String title;

        TabItem(String title) {
            this.title = title;
        }

        @Override
        public String getTabTitle() {
            return this.title;
        }

        @Override
        public int getTabSelectedIcon() {
            return 0;
        }

        @Override
        public int getTabUnselectedIcon() {
            return 0;
        }
    }
}
