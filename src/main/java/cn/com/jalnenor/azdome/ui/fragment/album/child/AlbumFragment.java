/*
 * Runs the album screen, which has a title bar, a tab strip, a pager of child pages and a
 * multi-select header. Tab titles come from the presenter once onLazyLoad calls loadTabTitles.
 * showTabs then builds one tab entry and one child page per title, and links tab strip and pager
 * so each follows the other. Select mode is shared over RxBus: this class posts code 10008 (1 to
 * enter, 0 to leave, 7 on a double tap of the top bar) and listens on code 10009 for a reset
 * (9999), a long press (8888) or a selected count. It registers with RxBus in onInit and
 * unregisters in onDetach.
 */
package cn.com.jalnenor.azdome.ui.fragment.album.child;

import android.annotation.SuppressLint;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.flyco.tablayout.listener.CustomTabEntity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import albummvp.AlbumPresenter;
import albummvp.AlbumView;

import albumpresenter.AlbumPresenterImpl;

import base.BaseFragment2;

import butterknife.BindView;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.ui.fragment.album.child.tabs.LocalCameraFragment;
import cn.com.jalnenor.azdome.ui.fragment.album.child.tabs.LocalEmerFragment;
import cn.com.jalnenor.azdome.ui.fragment.album.child.tabs.LocalVideoFragment;
import cn.com.jalnenor.azdome.ui.widgets.view.BanViewPager;

import com.flyco.tablayout.CommonTabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import logging.Logger;

import mvp.Presenter;

import pager.TabPagerAdapter;

import rxbus.RxBus;
import rxbus.RxSubscribe;

/**
 * 相册界面
 */
public class AlbumFragment extends BaseFragment2<AlbumPresenter> implements AlbumView, View.OnClickListener {

    //tab
    @BindView(R.id.tl_tabs)
    CommonTabLayout tlTabs;

    /**
     * Pager whose swiping is locked through setNoScroll while select mode is on and unlocked when
     * it ends.
     */
    @BindView(R.id.vp_fragment)
    BanViewPager vpFragment;
    /**
     * Child pages in the same order as tabEntities, so a tab index and a page index always name
     * the same title; created in onAttach and filled by showTabs.
     */
    private List<Fragment> fragments;

    @BindView(R.id.line_display)
    LinearLayout line_display;

    @BindView(R.id.app_bar)
    LinearLayout appBar;

    @BindView(R.id.re_select)
    RelativeLayout re_select;//全选容器

    @BindView(R.id.txt_select)
    TextView txt_select;//全选或者取消

    @BindView(R.id.text_digital)
    TextView text_digital;//选择个数显示

    @BindView(R.id.img_back)
    RelativeLayout img_back;//返回按键



    @BindView(R.id.base_text)
    TextView base_text;//title

    /**
     * True while the header offers the select action. Entering select mode through the re_select
     * click or the 8888 event sets it false, and cancelling or the 9999 event sets it back to
     * true.
     */
    private boolean canEnterSelect = true;//进入多选模式


    @BindView(R.id.line_top)
    LinearLayout line_top;



    /**
     * Tab entries handed to tlTabs; showTabs appends one per title.
     */
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<CustomTabEntity>();




    @Override
    public int getLayoutId() {
        return R.layout.fragment_album_;
    }


    @Override
    public void setupViews(View view, Bundle savedInstanceState) {

    }

    /**
     * 双击事件
     * @param view
     */
    private void onDoubleTap(View view){

        // The previous tap time moves back one slot before the new one is stored, so the test
        // compares the two most recent taps. Example: taps at 1000 ms and 1200 ms differ by 200,
        // which is under 300, so code 10008 with 7 is posted.
        prevClickTime = lastClickTime;
        lastClickTime = System.currentTimeMillis();

        if(lastClickTime - prevClickTime < 300){

            // Clearing both times makes a third quick tap compare against 0 and fail the test, so
            // a triple tap posts only once.
            lastClickTime = 0;
            prevClickTime = 0;

            RxBus.getDefault().post(10008,7);

        }

    }


    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onInit() {
        super.onInit();
        // Pairs with the unregister in onDetach and lets rxBusEvent receive code 10009.
        RxBus.getDefault().register(this);
        // INVISIBLE rather than GONE, so the back button stays hidden but still takes its place in
        // the layout.
        img_back.setVisibility(View.INVISIBLE);
        base_text.setText(getResources().getString(R.string.album_title));

        // Taps on the select area go to onClick, which switches select mode on or off.
        re_select.setOnClickListener(this);



        line_top.setOnClickListener(view -> {

            onDoubleTap(view);
        });








    }


    @Override
    public void showTabs(String[] strings) {


        Logger.error(Arrays.toString(strings));

        // Each title adds a tab and a page: index 0 a camera page, 1 a video page, 2 an emergency
        // page, and any later index another camera page.
        for (int i = 0; i < strings.length; i++) {
            tabEntities.add(new AlbumTabEntity(strings[i]));
            switch (i) {
                case 0:
                {
                    fragments.add(LocalCameraFragment.newInstance());
                }
                break;

                case 1:
                {
                    fragments.add(LocalVideoFragment.newInstance());
                }
                break;

                case 2:
                    fragments.add(LocalEmerFragment.newInstance());
                    break;
                default:
                {
                    fragments.add(LocalCameraFragment.newInstance());
                }
                break;
            }
        }


        tlTabs.setTabData(tabEntities);

        // The pages are child fragments, so the adapter uses the child fragment manager.
        vpFragment.setAdapter(new TabPagerAdapter(getChildFragmentManager(), fragments));
        // With a limit of 2 and three tabs, every page stays created whichever tab is showing.
        vpFragment.setOffscreenPageLimit(2);
        vpFragment.setCurrentItem(0);
        // Swiping starts enabled; onClick and rxBusEvent switch it off and on together with select
        // mode.
        vpFragment.setNoScroll(false);

        tlTabs.setVerticalScrollbarPosition(0);
        // A tab tap moves the pager to the same index; reselecting the current tab does nothing.
        tlTabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vpFragment.setCurrentItem(position);

            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        // A swipe moves the tab indicator, the reverse of the tab listener, so either control
        // keeps the other in step.
        vpFragment.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                tlTabs.setCurrentTab(position);

            }
        });

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The list is created on attach, so showTabs has a list to append to.
        fragments = new ArrayList<>();
    }

    @Override
    public void onLazyLoad(Bundle savedInstanceState) {
        super.onLazyLoad(savedInstanceState);
        // Asks for the tab titles; the result comes back through showTabs.
        presenter.loadTabTitles();
    }


    public static AlbumFragment newInstance() {
        Bundle args = new Bundle();
        AlbumFragment fragment = new AlbumFragment();
        fragment.setArguments(args);
        return fragment;
    }

    //================================================================================
    //  MVP
    //================================================================================

    @Override
    public Presenter createPresenter() {
        return AlbumPresenterImpl.create();
    }

    /**
     * Millisecond times from System.currentTimeMillis, used only by onDoubleTap. Both start at 0,
     * so the first tap never counts as a double tap.
     */
    long prevClickTime = 0;//上次点击时间
    long lastClickTime = 0;//最后点击时间



    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each tap switches select mode. Entering shows the selection bar, hides the tabs and
        // title, locks the pager and posts 10008 with 1; leaving undoes each step and posts 10008
        // with 0.
        if(id == R.id.re_select){
                if(canEnterSelect){//多选

                    txt_select.setText(getResources().getString(R.string.album_cancel));
                    line_display.setVisibility(View.VISIBLE);
                    tlTabs.setVisibility(View.INVISIBLE);
                    base_text.setVisibility(View.GONE);
                    vpFragment.setNoScroll(true);//禁止滚动


                    RxBus.getDefault().post(10008,1);




                    canEnterSelect = !canEnterSelect;
                }else{

                    txt_select.setText(getResources().getString(R.string.album_select));
                    line_display.setVisibility(View.GONE);
                    tlTabs.setVisibility(View.VISIBLE);
                    base_text.setVisibility(View.VISIBLE);

                    vpFragment.setNoScroll(false);//启用滚动

                    RxBus.getDefault().post(10008,0);

                    canEnterSelect = true;
                }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Stops delivery of code 10009 once the fragment leaves its host.
        RxBus.getDefault().unregister(this);
    }


    @RxSubscribe(code = 10009)
    @SuppressLint("SetTextI18n")
    public void rxBusEvent(Integer event) {



        // The Integer is matched through its text. 9999 restores the normal header in the same
        // steps onClick uses to leave select mode, including posting 10008 with 0.
        if(event.toString().equals("9999")){//删除之后，初始化相册界面

            txt_select.setText(getResources().getString(R.string.album_select));
            line_display.setVisibility(View.GONE);
            tlTabs.setVisibility(View.VISIBLE);
            base_text.setVisibility(View.VISIBLE);
            vpFragment.setNoScroll(false);//启用滚动

            RxBus.getDefault().post(10008,0);

            canEnterSelect = true;
        } else if(event.toString().equals("8888")){//长按



            // A long press enters select mode only when it is not already on; during select mode
            // it changes nothing here.
            if(canEnterSelect){//多选

                txt_select.setText(getResources().getString(R.string.album_cancel));
                line_display.setVisibility(View.VISIBLE);
                tlTabs.setVisibility(View.INVISIBLE);
                base_text.setVisibility(View.GONE);
                vpFragment.setNoScroll(true);//禁止滚动

                RxBus.getDefault().post(10008,1);

                canEnterSelect = !canEnterSelect;
            }



        }else {
            // Every value other than 9999 and 8888 is shown as the selected count.
            text_digital.setText(event.toString());
        }

    }

    /**
     * Tab entry that carries only a title; both icon getters return 0.
     */
    public class AlbumTabEntity implements CustomTabEntity {
        public String title;

        AlbumTabEntity(String title) {
            this.title = title;
        }

        @Override
        public String getTabTitle() {
            return title;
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
