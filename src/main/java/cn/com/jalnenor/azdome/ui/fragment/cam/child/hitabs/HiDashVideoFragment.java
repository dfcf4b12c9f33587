/*
 * Each load result is sorted newest name time first, copied into devices, interleaved with
 * full-width header rows, and shown through a new CameraFilesAdapter in a three-column grid. The
 * list, empty and error panels switch according to that result. Select mode, select-all and
 * clearing arrive as RxBus code 10007 events. selectSize and allSelected track the marks, and
 * every change to the count is posted under code 10004. A player result with request 23 and result
 * -8 removes the played row. The lien_down and lien_del bars export or delete the selection
 * through mPresenter.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.hitabs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.model.bean.hi.HiCameraDevice;
import cn.com.jalnenor.azdome.ui.activity.video.NewIjkPlayerActivity;
import cn.com.jalnenor.lddialog.DialogController;
import cn.com.jalnenor.lddialog.LDDialog;

import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import brasalix.ui.CameraFilesAdapter;
import app.album2.MoviePresenter;
import base.BaseFragment3;
import app.config.AppConfig;
import contract.BaseMoviePresenter;
import contract.CameraFilesView;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import mvp.Presenter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import rxbus.RxBus;
import rxbus.RxSubscribe;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import app.util.SlideAnimator;
import app.util.ToastUtils;

/**
 * Lists calverel files in a three-column grid with date header rows. Supports multi-select driven
 * by RxBus events, and outside select mode opens the player for the tapped file.
 */
public class HiDashVideoFragment extends BaseFragment3<BaseMoviePresenter> implements CameraFilesView, CameraFilesAdapter.SelectListener,OnRefreshListener {

    /**
     * Holds the sorted files plus the inserted header rows. Adapter positions are used as indexes
     * into this list, so the two must stay in step.
     */
    private List<HiCameraDevice> devices = new ArrayList<>();

    @BindView(R.id.rv_ijk_camera)
    RecyclerView rv_ijk_camera;

    @BindView(R.id.rv_ijk_preview)
    LinearLayout rv_ijk_preview;

    @BindView(R.id.rv_ijk_error)
    LinearLayout rv_ijk_error;

    @BindView(R.id.rv_ijk_null)
    LinearLayout rv_ijk_null;


    @BindView(R.id.rv_ijk_swipere)
    RefreshLayout mRefreshLayout;

    @BindView(R.id.line_heading)
    LinearLayout line_heading;

    @BindView(R.id.lien_down)
    LinearLayout lien_down;
    @BindView(R.id.lien_del)
    LinearLayout lien_del;

    /**
     * True only once every file row is marked. toggleSelectAll reads it to choose between
     * selecting everything and clearing everything.
     */
    private boolean allSelected=false;
    /**
     * This is the list adapter, despite its name. It stays null until the first non-empty load and
     * is replaced on each later non-empty load.
     */
    private CameraFilesAdapter     presenter;
    /**
     * Decides whether a tap in onItemSelected toggles a mark or opens the player. It is set only
     * by rxBusEvent.
     */
    private boolean selectMode = false;



    /**
     * Running group key used by setupGridLayout. Each load resets it to a fixed seed, so the first
     * file starts a group unless its name time occurs inside that seed.
     */
    private String lastDate;


    /**
     * Number of marked file rows, excluding headers. It is posted under RxBus code 10004 after
     * each change.
     */
    private int selectSize=0;

    /**
     * A no-argument Handler binds to the looper of the thread that builds the fragment; onLoadMore
     * posts through it.
     */
    private Handler mHandler = new Handler();

    public static HiDashVideoFragment newInstance() {
        Bundle args = new Bundle();
        HiDashVideoFragment fragment = new HiDashVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ijk_video;
    }

    @Override
    protected void initViewState(View rootView) {

    }

    @Override
    protected void initData() {

    }

    @Override
    public Presenter createPresenter() {
        return MoviePresenter.newInstance();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Subscribes rxBusEvent. onDestroy is the only place that unregisters.
        RxBus.getDefault().register(this);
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
    public void initView(View view, Bundle savedInstanceState) {
        // Refresh and load-more both start disabled. Only showError turns refresh on, so
        // pull-to-refresh acts as a retry after a failed load.
        ClassicsHeader header = new ClassicsHeader(mContext).setSpinnerStyle(SpinnerStyle.Translate);
        header.setPrimaryColorId(android.R.color.white);
        header.setAccentColorId(android.R.color.black);
        mRefreshLayout.setRefreshHeader(header);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void onItemSelected(int position, List<?> data, ImageView btn1, ImageView btn2) {

        // In select mode a tap toggles the item and adjusts the count; allSelected becomes true
        // only when the count equals the number of file rows in the list.
        if (selectMode) {
            // If position is past the end of data, the catch leaves every mark and the count
            // unchanged, and nothing is posted.
            try {
                HiCameraDevice device= (HiCameraDevice)data.get(position);
                if (!device.getSelect()) {

                    // The count is incremented before being handed over. For example, with 2
                    // marked, the next tap passes 3, and if data holds 3 file rows, allSelected
                    // becomes true.
                    device.setFileSelectSize(true, ++selectSize);
                    if (selectSize == HiCameraDevice.countFiles(data)) {
                        allSelected = true;
                    }
                }
                else {
                    device.setFileSelectSize(false, --selectSize);
                    allSelected = false;
                }

                RxBus.getDefault().post(10004, selectSize);

                presenter.notifyDataSetChanged();
            }
            catch (IndexOutOfBoundsException e){
                e.printStackTrace();
            }
        }
        else {
            HiCameraDevice video = (HiCameraDevice) data.get(position);
                // Rows whose URL path is null are ignored when not in select mode.
                if (video.getStrUrlPath() !=null){
                    Intent intent = new Intent(getActivity(), NewIjkPlayerActivity.class);
                    intent.putExtra("arg_key_device", 0);
                    intent.putExtra("arg_key_file_browse_url", video.getStrUrlPath());
                    intent.putExtra("arg_key_file_browse_name", video.getStrFileName());
                    intent.putExtra("arg_key_file_browse_name_", video.getStrFileName());
                    intent.putExtra("arg_key_file_browse_local_file", video.getStrNamePath());
                    intent.putExtra("arg_key_file_browse_file","Movie");
                    // The position goes to the player. onActivityResult reads an "index" extra
                    // back and removes that index from devices.
                    intent.putExtra("arg_key_file_browse_file_pos", position);
                    // Request code 23 is the value onActivityResult checks.
                    startActivityForResult(intent, 23);
                    mActivity.overridePendingTransition(R.anim.slide_in_from_right,R.anim.slide_out_from_left);



            }
        }
    }

    @Override
    public void onDataLoaded(List<HiCameraDevice> list) {
        // lastDate is reset and devices cleared so that groups and headers from an earlier load do
        // not carry over.
        lastDate="1980/09/21";
        devices.clear();
        sortAndAddItems(list);
        if(devices.size()!=0) {
            // Headers are inserted into devices before the adapter is built on it.
            setupGridLayout();
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            presenter = new CameraFilesAdapter(getActivity(), devices, AppConfig.FolderNames.backEmrFolder);
            rv_ijk_camera.setAdapter(presenter);
            presenter.setSelectListener(this);
        }
        else {
            // An empty result shows only the rv_ijk_null panel.
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefreshLoaded(List<HiCameraDevice> list) {

        // Unlike onDataLoaded, this disables refresh again, ends the refresh animation, and hides
        // the error and empty panels before showing the list.
        mRefreshLayout.setEnableRefresh(false);
            lastDate="1980/09/21";
        devices.clear();
        sortAndAddItems(list);
        mRefreshLayout.finishRefresh();
        if(devices.size()!=0) {
            setupGridLayout();
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_error.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            presenter = new CameraFilesAdapter(getActivity(), devices, AppConfig.FolderNames.backEmrFolder);
            rv_ijk_camera.setAdapter(presenter);
            presenter.setSelectListener(this);
        }
        else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }



    }

    @Override
    public void showError() {
        // Ends any running refresh and enables pull-to-refresh, so pulling on the error panel
        // reaches onRefresh.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.setEnableRefresh(true);
        rv_ijk_preview.setVisibility(View.GONE);
        rv_ijk_camera.setVisibility(View.GONE);
        rv_ijk_error.setVisibility(View.VISIBLE);
        rv_ijk_null.setVisibility(View.GONE);
    }

    @Override
    public void onLoadMore() {
        // The call is posted rather than made directly, so refreshNow runs on mHandler's looper
        // after the current message.
        mHandler.post(() -> {
            refreshNow();
        });
    }

    @Override
    public void onLazyInit(Bundle savedInstanceState) {
        super.onLazyInit(savedInstanceState);
        // Starts the first load when lazy initialisation runs.
        mPresenter.loadRo();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only request 23 with result code -8 is handled. index defaults to -1, which removeItemAt
        // ignores, and the local path is sent before the row is removed.
        if (requestCode == 23 && resultCode == -8) {
            int index = data.getIntExtra("index", -1);
            String localPath = data.getStringExtra("mLocal");
            mPresenter.sendCommand(localPath);
            removeItemAt(index);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @OnClick(value = {R.id.lien_down, R.id.lien_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lien_down: {
                downloadSelected();
                break;
            }
            case R.id.lien_del: {
                // Delete needs at least one marked item; otherwise a toast appears and no dialog
                // opens.
                if (selectSize <= 0) {
                    ToastUtils.showShortRes(R.string.album_del_null);
                    return;
                }
                // Confirm runs confirmDelete, and cancel only dismisses the dialog.
                new LDDialog.LDDialogBuilder(mActivity)
                        .setMessage(getResources().getString(R.string.album_del_undone))
                        .setWidthScale(0.65f)
                        .setPositiveButton(getResources().getString(R.string.cam_album_confirm), dialog -> confirmDelete(dialog))
                        .setNegativeButton(getResources().getString(R.string.album_cancel), DialogController::dismiss).show();
                break;
            }
        }
    }

    @RxSubscribe(code = 10007)
    public void rxBusEvent(Integer s) {
        // 0 leaves select mode and clears all marks, 1 enters it, 2 toggles select-all. Cases 0
        // and 1 touch presenter only once a non-empty load has created it.
        switch (s){
            case 0:{
                if (presenter != null) {
                    clearSelection();
                    presenter.setSelectMode( false);
                }
                mRefreshLayout.setEnableRefresh(false);
                selectMode = false;
                // line_heading slides out over 300 ms when select mode ends and slides back in
                // from the bottom when it starts.
                SlideAnimator.getInstance().hideToBottom(line_heading, 300L);
                break;
            }
            case 1:{
                if (presenter != null) presenter.setSelectMode( true);
                mRefreshLayout.setEnableRefresh(false);
                selectMode = true;
                SlideAnimator.getInstance().showFromBottom(line_heading, 300L);
                break;
            }
            case 2:{
                toggleSelectAll();
                break;
            }
        }

    }

    private void deleteSelected() {
        // The adapter itself is passed, so the marks on its devices form the selection mPresenter
        // acts on.
        mPresenter.deleteSelected(presenter, getActivity());
    }

    private void downloadSelected() {
        // Export also works from the adapter's marks. Unlike delete, it runs without checking
        // selectSize first.
        mPresenter.exportSelected(getFragmentManager(), presenter);
    }

    private void refreshDelayed() {
        // refreshDelayed and refreshNow both only call setAppending(true); they differ only in how
        // their callers schedule them.
        mPresenter.setAppending(true);
    }

    private static int compareByNameDesc(HiCameraDevice p, HiCameraDevice q) {
        // Negating compareTo gives descending string order. For example, "b" and "a" sort as "b",
        // "a"; the comparison is by characters, not by number.
        return -p.getStrNameTime().compareTo(q.getStrNameTime());
    }


    /**
     * 设置网格布局管理器，处理时间标题占满三列
     */
    private void setupGridLayout() {
        // The size is read again on each pass, so insertions extend the loop. Inserting at i
        // shifts the current file to i+1, where its time is already in lastDate, so no second
        // header is added. Example: times A, A, B become hA, A, A, hB, B.
        for (int i = 0; i < devices.size(); i++) {
            // contains is used rather than equals, so a name time that occurs inside the previous
            // group's key joins that group.
            if (!lastDate.contains(devices.get(i).getStrNameTime())) {
                lastDate = devices.get(i).getStrNameTime();
                // The header's text is the group's name time with underscores turned into dashes.
                HiCameraDevice camera = new HiCameraDevice(lastDate.replaceAll("_", "-"), true);
                devices.add(i, camera);
            }
        }

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        // The lookup reads devices at each adapter position, so headers take all 3 columns and
        // files take 1.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            // 返回值，跨越多少列，getSpanSize(int position)表示当postion在什么范围时，占有多少列，3表示占满，1表示占有1列
            @Override
            public int getSpanSize(int position) {

                // 占满
                if (devices.get(position).isTime()) {
                    return 3;
                } else {

                    return 1;
                }
            }
        });
        rv_ijk_camera.setLayoutManager(gridLayoutManager);
    }

    /**
     * 从列表和 presenter 中删除指定位置的项
     */
    private void removeItemAt(int index) {
        // -1 means the player returned no index.
        if (index != -1) {
            devices.remove(index);
            Objects.requireNonNull(rv_ijk_camera.getAdapter()).notifyItemRemoved(index);
            // Rows after the removed one have shifted, so the range from index onward is rebound.
            rv_ijk_camera.getAdapter().notifyItemRangeChanged(index, devices.size());
        }
    }

    /**
     * 切换全选/全不选状态
     */
    private void toggleSelectAll() {
        if (presenter == null) return;
        if (!allSelected) {
            for (int i = 0, n = presenter.getDevices().size(); i < n; ++i) {
                // Header rows are skipped when selecting, but the clearing branch below unmarks
                // every row, headers included.
                if (!presenter.getDevices().get(i).isTime()) {
                    presenter.getDevices().get(i).setSelect(true);
                }
            }
            // The count covers every file row in the adapter's list; header rows are skipped.
            selectSize = HiCameraDevice.countFiles(presenter.getDevices());
            allSelected = true;
            RxBus.getDefault().post(10004, selectSize);
        } else {
            for (int i = 0, n = presenter.getDevices().size(); i < n; ++i) {
                presenter.getDevices().get(i).setSelect(false);
            }
            selectSize = 0;
            allSelected = false;
            RxBus.getDefault().post(10004, selectSize);
        }
        presenter.notifyDataSetChanged();
    }

    /**
     * 将所有设备重置为未选中状态并清空计数
     */
    private void clearSelection() {
        // presenter is used without a null check, so callers must ensure it exists, as rxBusEvent
        // case 0 does.
        for (int i = 0, n = presenter.getDevices().size(); i < n; ++i) {
            presenter.getDevices().get(i).setSelect(false);
        }
        selectSize = 0;
        allSelected = false;
        RxBus.getDefault().post(10004, selectSize);
    }

    /**
     * 将数据排序后添加到设备列表
     * 按文件时间降序排列
     */
    private void sortAndAddItems(List<HiCameraDevice> list) {
        // Collections.sort reorders the caller's list in place before it is copied into devices.
        Collections.sort(list, (item0, item1) -> compareByNameDesc(item0, item1));
        devices.addAll(list);
    }

    private void refreshNow() {
        mPresenter.setAppending(true);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

        // The layout's view delays the refresh by 500 ms.
        mRefreshLayout.getLayout().postDelayed(() -> {
            refreshDelayed();
        }, 500);

    }

    /**
     * 确认删除，关闭对话框
     */
    private void confirmDelete(DialogController dialog) {
        // Deletion is started before the dialog closes.
        deleteSelected();
        dialog.dismiss();              // 关闭对话框
    }
}
