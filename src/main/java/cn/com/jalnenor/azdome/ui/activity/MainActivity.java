/*
 * Hosts three root fragments in one container and switches between them from a bottom tab bar,
 * while taking part in an app-wide event bus under code 10008. initViews either creates the
 * fragments or, when the fragment manager still holds them, looks them back up, so the array index
 * of each fragment must match the order the tabs are added. Clicks on the share, delete and third
 * action panels post 3, 4 and 5 on that code, and rxBusEvent receives values on it to swap between
 * the heading panel and the bottom bar. Registration with the bus is done in initData and undone
 * in onDestroy.
 */
package cn.com.jalnenor.azdome.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import base.BaseFragment;

import butterknife.BindView;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.ui.widgets.view.BottomBar;
import cn.com.jalnenor.azdome.ui.widgets.view.BottomBarTab;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.kongzue.dialog.util.BaseDialog;

import cn.com.jalnenor.azdome.ui.fragment.album.child.AlbumFragment;

import cn.com.jalnenor.azdome.ui.fragment.cam.child.CamFragment;

import appmanager.AppHelper;

import dialog.DialogHelper;

import rxbus.RxBus;

import rxbus.RxSubscribe;

import app.util.SlideAnimator;

import app.util.ToastUtils;

import personalpage.PersonalFragment;

/**
 * 主要入口主类
 */

public class MainActivity extends BaseCompatActivity implements View.OnClickListener {
    @BindView(R.id.bottomBar)
    BottomBar bottomBar;
    @BindView(R.id.fl_container)
    FrameLayout fl_container;
    @BindView(R.id.dl_root)
    FrameLayout dl_root;
    @BindView(R.id.main_heading)
    LinearLayout line_heading;
    @BindView(R.id.lien_share)
    LinearLayout lien_share;
    @BindView(R.id.lien_del)
    LinearLayout lien_del;
    @BindView(R.id.lien_bf)
    LinearLayout lien_bf;
    public Activity activity = this;
    /**
     * Indexed by tab position: 0 holds the CamFragment, 1 the AlbumFragment and 2 the
     * PersonalFragment, matching the addItem order below and the lookups in onTabSelected.
     */
    private BaseFragment[] fragments = new BaseFragment[3];

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * 再按一次退出程序
     */

    private long lastBackTime = 0;
    /**
     * With more than one entry on the back stack, back pops a fragment. Otherwise two presses
     * under 2000 ms apart exit the app, and a single press only records its time and shows a
     * toast. Because lastBackTime starts at 0, the first press always toasts; presses at t and
     * t+1500 exit, while presses at t and t+2500 toast twice and the second restarts the window.
     */
    @Override
    public void onBackPressedSupport() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            pop();
        } else if (System.currentTimeMillis() - lastBackTime < 2000) {
            setTransitionEnabled(false);
            AppHelper.exitApp();
        } else {
            lastBackTime = System.currentTimeMillis();
            ToastUtils.showShortRes(R.string.press_again);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Pairs with the unregister in onDestroy; without this registration rxBusEvent receives
        // nothing.
        RxBus.getDefault().register(this);
    }

    /**
     * 初始化视图
     *
     * @param savedInstanceState savedInstanceState
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {

        // After the activity is recreated the fragment manager may still hold the fragments;
        // finding CamFragment means all three are looked up rather than loaded again as new
        // instances on top of the old ones.
        BaseFragment fragment = findFragment(CamFragment.class);
        if (fragment == null) {
            fragments[0] = CamFragment.newInstance();
            fragments[1] = AlbumFragment.newInstance();
            fragments[2] = PersonalFragment.newInstance();

            // Index 0 makes the CamFragment the one shown at start, with the other two loaded into
            // the same container.
            loadMultipleRootFragment(R.id.fl_container, 0,
                    fragments[0],
                    fragments[1],
                    fragments[2]);
        } else {
            fragments[0] = fragment;
            fragments[1] = findFragment(AlbumFragment.class);
            fragments[2] = findFragment(PersonalFragment.class);
        }

        // Tab order must match the fragments array, because onTabSelected uses tab positions
        // directly as array indices.
        bottomBar.addItem(new BottomBarTab(this, R.mipmap.ic_discover_white_24dp, getString(R.string.cam)))
                .addItem(new BottomBarTab(this, R.mipmap.ic_message_white_24dp, getString(R.string.album)))
                .addItem(new BottomBarTab(this, R.mipmap.ic_account_circle_white_24dp, getString(R.string.personal)));

        bottomBar.setOnTabSelectedListener(new BottomBar.OnTabSelectedListener() {

            @Override
            public void onTabUnselected(int position) {
            }

            @Override
            public void onTabReselected(int position) {
            }

            @Override
            public void onTabSelected(final int prePosition, int currentPosition){
                // Going from tab 0 to tab 2, for example, shows fragments[2] and hides
                // fragments[0].
                showHideFragment(fragments[currentPosition], fragments[prePosition]);
            }
        });

        lien_share.setOnClickListener(this);
        lien_del.setOnClickListener(this);
        lien_bf.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lien_share:
                // rxBusEvent in this class reacts only to 0 and 1, so it does nothing with this
                // value here.
                RxBus.getDefault().post(10008, 3);
                break;
            case R.id.lien_del:
                // Delete first asks for confirmation; only the dialog's OK button posts 4, through
                // onDeleteConfirm.
                DialogHelper.show(this,
                        getResources().getString(R.string.album_note),
                        getResources().getString(R.string.album_del_confirm),
                        getResources().getString(R.string.album_del),
                        getResources().getString(R.string.album_cancel))
                        .setOnOkButtonClickListener((baseDialog, v1) -> onDeleteConfirm(baseDialog, v1));
                break;
            case R.id.lien_bf:
                RxBus.getDefault().post(10008, 5);
                break;
            default:
                break;
        }
    }

    /**
     * Posts 4 on code 10008 and returns false to the dialog's OK listener.
     */
    private static boolean onDeleteConfirm(BaseDialog baseDialog, View view) {
        RxBus.getDefault().post(10008, 4);
        return false;
    }

    /**
     * Value 0 slides the heading panel down out of view over 300 and shows the bottom bar; 1
     * slides the panel into view and sets the bottom bar to GONE. Any other value, including the 3
     * to 6 posted elsewhere in this code, is ignored.
     */
    @RxSubscribe(code = 10008)
    public void rxBusEvent(Integer integer) {
        switch (integer) {
            case 0:
                SlideAnimator.getInstance().hideToBottom(line_heading, 300);
                bottomBar.setVisibility(View.VISIBLE);
                break;
            case 1:
                SlideAnimator.getInstance().showFromBottom(line_heading, 300);
                bottomBar.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here means no bus event reaches this activity once it is destroyed.
        RxBus.getDefault().unregister(this);
    }
}
