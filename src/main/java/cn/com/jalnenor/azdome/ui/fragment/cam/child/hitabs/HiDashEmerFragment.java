/*
 * Shows the camera's files from one folder as a three-column grid grouped under time headers, and
 * lets the user play, select, export or delete them. Loads end in onDataLoaded or onRefreshLoaded,
 * which sort the files newest first, insert header rows through reloadList and bind a new
 * CameraFilesAdapter to the shared devices list. Selection lives in selectMode, selectedCount and
 * allSelected. Adapter taps and integer messages on RxBus code 10007 drive it, and each count
 * change is posted on code 10004. Pull-to-refresh stays off except after showError, and a file the
 * player reports back is removed through onActivityResult.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.hitabs;

import android.content.Intent;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import brasalix.ui.CameraFilesAdapter;

import app.album2.RoPresenter;

import base.BaseFragment3;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.model.bean.hi.HiCameraDevice;
import cn.com.jalnenor.azdome.ui.activity.video.NewIjkPlayerActivity;
import cn.com.jalnenor.lddialog.DialogController;
import cn.com.jalnenor.lddialog.LDDialog;

import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import app.config.AppConfig;

import contract.BaseRoPresenter;
import contract.CameraFilesView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import logging.Logger;

import mvp.Presenter;

import rxbus.RxBus;
import rxbus.RxSubscribe;

import app.util.SlideAnimator;
import app.util.ToastUtils;

public class HiDashEmerFragment extends BaseFragment3<BaseRoPresenter> implements CameraFilesView, CameraFilesAdapter.SelectListener, OnRefreshListener {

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
     * Holds both file rows and the header rows reloadList inserts; the same list object goes to
     * every new adapter, so edits here are what the grid shows after a notify call.
     */
    private List<HiCameraDevice> devices = new ArrayList<HiCameraDevice>();
    private CameraFilesAdapter adapter;
    private boolean allSelected = false;
    /**
     * Raw time of the most recent header inserted; reseeded with a fixed string before each
     * rebuild so grouping starts fresh.
     */
    private String lastNameTime;
    private boolean selectMode = false;
    /**
     * Kept by hand: raised and lowered per tap, set to the file-row count by select-all and to
     * zero by clearing; delete refuses to act while it is not positive.
     */
    private int selectedCount = 0;
    private Handler handler = new Handler();



    /**
     * Puts a header row ahead of each file whose time is not contained in the previous header's
     * time, then installs a grid where headers span all three columns. Example with sorted times
     * B, B, A: the seed does not contain B, so a header goes in at 0 and the list becomes H(B), B,
     * B, A; at 1 and 2 B now matches and is skipped; at 3 A does not, so H(A) goes before it.
     */
    private void reloadList() {
        // The bound is re-read each pass because inserts grow the list; after an insert at i the
        // file shifts to i+1, where its time now matches, so it is not headed twice.
        for (int i = 0; i < devices.size(); i++) {
            if (!lastNameTime.contains((devices.get(i).getStrNameTime()))) {
                lastNameTime = devices.get(i).getStrNameTime();

                // Dashes replace underscores only in the header label; lastNameTime keeps the raw
                // form for the next comparison.
                String time = lastNameTime.replaceAll("_", "-");

                HiCameraDevice cameraDevice = new HiCameraDevice(time, true);
                devices.add(i, cameraDevice);
            }
        }

        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Headers take all 3 spans so they sit alone on a row; file rows take 1, three to
                // a row. The lookup indexes devices, so it relies on that list matching the
                // adapter's items.
                boolean isFirstItem = devices.get(position).isTime();
                return isFirstItem ? 3 : 1;
            }
        });
        rv_ijk_camera.setLayoutManager(manager);
    }

    public static HiDashEmerFragment newInstance() {
        Bundle args = new Bundle();
        HiDashEmerFragment fragment = new HiDashEmerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Presenter createPresenter() {
        return RoPresenter.newInstance();
    }

    @Override
    public int getLayoutId() {
        return R.layout.hi_fragment_ijk_emer;
    }

    @Override
    protected void initViewState(View view) {
    }

    @Override
    protected void initData() {

    }

    @Override
    public void showError() {
        mRefreshLayout.finishRefresh();
        // No other line switches pull refresh on, so after a failed load this is the only retry
        // path.
        mRefreshLayout.setEnableRefresh(true);
        rv_ijk_preview.setVisibility(View.GONE);
        rv_ijk_camera.setVisibility(View.GONE);
        rv_ijk_error.setVisibility(View.VISIBLE);
        rv_ijk_null.setVisibility(View.GONE);
    }


    private void removeItem(int position) {
        // position indexes devices, header rows included; -1 is the default read when the result
        // has no "index" and is skipped.
        if (position != -1) {
            Logger.log(String.valueOf(devices.size()));
            // 移除数组中的数据并提示适配器修改
            this.devices.remove(position);
            Objects.requireNonNull(rv_ijk_camera.getAdapter()).notifyItemRemoved(position);
            // Rebinds everything from position to the end so rows that moved up show their new
            // positions.
            rv_ijk_camera.getAdapter().notifyItemRangeChanged(position, devices.size());
        }
    }

    @Override
    public void onVisible() {
        // Subscribes on every visible callback; the subscription is dropped only in onDestroy.
        super.onVisible();
        //订阅RxBus信息
        RxBus.getDefault().register(this);

    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        ImmersionBar.with(this).statusBarDarkFont(true)
                .fitsSystemWindows(true) .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(context)
                .setSpinnerStyle(SpinnerStyle.Translate)
                .setAccentColorId(android.R.color.white)
                .setPrimaryColorId(android.R.color.black)
        );
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);

    }

    /**
     * In select mode a tap flips that row's flag and adjusts selectedCount; otherwise it opens the
     * player for a row that has a URL path.
     */
    @Override
    public void onItemSelected(int position, List<?> data, ImageView thumbnail, ImageView delete) {
        if (selectMode) {
            // An out-of-range position is printed and ignored instead of crashing the tap.
            try {
                HiCameraDevice device = (HiCameraDevice) data.get(position);
                if (!device.getSelect()) {
                    selectedCount = selectedCount + 1;
                    device.setFileSelectSize(true, selectedCount);
                    // allSelected turns true once the count reaches the number of file rows, and
                    // any deselect turns it false.
                    if (selectedCount == HiCameraDevice.countFiles(data)) {
                        allSelected = true;
                    }
                } else {
                    selectedCount = selectedCount - 1;
                    device.setFileSelectSize(false, selectedCount);
                    allSelected = false;
                }
                // Listeners on 10004 get the new count after every toggle, then the whole grid
                // redraws to show the flag.
                RxBus.getDefault().post(10004, selectedCount);
                adapter.notifyDataSetChanged();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        } else {
            HiCameraDevice device = (HiCameraDevice) data.get(position);
            if (device.getStrUrlPath() != null) {
                // Request code 23 is what onActivityResult matches; the row position travels with
                // the extras.
                Intent intent = new Intent(getActivity(), NewIjkPlayerActivity.class);
                intent.putExtra("arg_key_device", 0);
                intent.putExtra("arg_key_file_browse_url", device.getStrUrlPath());
                intent.putExtra("arg_key_file_browse_name", device.getStrFileName());
                intent.putExtra("arg_key_file_browse_name_", device.getStrFileName());
                intent.putExtra("arg_key_file_browse_local_file", device.getStrNamePath());
                // This screen tags the launch "Ro"; the parking screen passes "Movie".
                intent.putExtra("arg_key_file_browse_file", "Ro");
                intent.putExtra("arg_key_file_browse_file_pos", position);
                startActivityForResult(intent, 23);
                activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
            }
        }
    }

    /**
     * An empty result shows the empty view and leaves any adapter from an earlier load in place.
     */
    @Override
    public void onDataLoaded(List<HiCameraDevice> list) {

        // Reset before grouping so the last header of the previous list cannot suppress a header
        // in this one.
        lastNameTime = "1980/09/21";
        devices.clear();
        addSortedDevices(list);
        // After the clear and addAll, this size equals devices.size() before headers are added.
        if (list.size() != 0) {
            reloadList();
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            // A fresh adapter on every load, built over the shared devices list.
            adapter = new CameraFilesAdapter(getActivity(), devices, AppConfig.FolderNames.frontEmrFolder);
            rv_ijk_camera.setAdapter(adapter);
            adapter.setSelectListener(this);
        } else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same rebuild as onDataLoaded, but it also ends the refresh animation, switches pull refresh
     * back off and hides the error view that showError left.
     */
    @Override
    public void onRefreshLoaded(List<HiCameraDevice> list) {
        mRefreshLayout.setEnableRefresh(false);
        lastNameTime = "1980/09/21";
        devices.clear();
        addSortedDevices(list);
        mRefreshLayout.finishRefresh();
        if (devices.size() != 0) {
            reloadList();
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            rv_ijk_error.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.GONE);
            adapter = new CameraFilesAdapter(getActivity(), devices, AppConfig.FolderNames.frontEmrFolder);
            rv_ijk_camera.setAdapter(adapter);
            adapter.setSelectListener(this);
        } else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_error.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLazyInit(Bundle savedInstanceState) {
        super.onLazyInit(savedInstanceState);
        // First load runs when the lazy base class initializes, not in initData.
        presenter.loadLocked();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only on request 23 with result -8: the "mLocal" path goes to the presenter and the
        // row at "index" leaves the grid. Any other result passes straight to the base class.
        if (requestCode == 23) {
            if (resultCode == -8) {
                int inx = data.getIntExtra("index", -1);
                String Loc = data.getStringExtra("mLocal");
                presenter.sendCommand(Loc);
                removeItem(inx);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //取消RxBus订阅
        RxBus.getDefault().unregister(this);
    }

    @OnClick({R.id.lien_down, R.id.lien_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lien_down:
                // Export works from whatever the adapter has flagged; selectedCount is not checked
                // here.
                downloadSelected();
                break;
            case R.id.lien_del:
                if (selectedCount <= 0) {
                    ToastUtils.showShortRes(R.string.album_del_null);
                } else {
                    new LDDialog.LDDialogBuilder(activity)
                            .setWidthScale(0.65f)
                            .setTitle(getResources().getString(R.string.album_del_undone))
                            .setPositiveButton(getResources().getString(R.string.cam_album_confirm), dialog -> {
                                // Delete starts before the dialog closes; the negative button only
                                // closes it.
                                confirmDelete(dialog);
                            })
                            .setNegativeButton(getResources().getString(R.string.album_cancel), dialog -> {
                                dialog.dismiss();
                            }).show();
                }
                break;
        }
    }

    /**
     * 0 leaves selection mode and clears every flag, 1 enters it, and 2 toggles select-all. Other
     * values are ignored. Cases 0 and 1 touch adapter only once a load has created it.
     */
    @RxSubscribe(code = 10007)
    public void rxBusEvent(Integer message) {
        switch (message) {
            case 0:
                if (adapter != null) {
                    // Clearing before leaving select mode posts a zero count, so listeners on
                    // 10004 see the reset.
                    clearSelection();
                    adapter.setSelectMode(false);
                }
                mRefreshLayout.setEnableRefresh(false);
                selectMode = false;
                SlideAnimator.getInstance().hideToBottom(line_heading, 300);
                break;
            case 1:
                if (adapter != null) adapter.setSelectMode(true);
                mRefreshLayout.setEnableRefresh(false);
                selectMode = true;
                SlideAnimator.getInstance().showFromBottom(line_heading, 300);
                break;
            case 2:
                toggleSelectAll();
                break;
        }
    }

    /**
     * 删除选中的视频/拍摄的照片文件
     */
    private void deleteSelected() {
        // The presenter reads the flagged rows from the adapter rather than from devices.
        presenter.deleteSelected(
                adapter, getActivity() );
    }

    private void downloadSelected() {
        presenter.exportSelected(getFragmentManager(), adapter);
    }

    private void confirmDelete(DialogController dialogController) {
        deleteSelected();
        dialogController.dismiss();
    }

    /**
     * Picks select-all or clear from allSelected, then redraws once; with no adapter yet there is
     * nothing to act on.
     */
    private void toggleSelectAll() {
        if (adapter == null) return;

        if (!allSelected) {
            selectAllItems();
        } else {
            clearSelection();
        }

        adapter.notifyDataSetChanged();
    }

    private void selectAllItems() {
        int size = adapter.getDevices().size();
        for (int i = 0; i < size; i++) {
            // Header rows stay unflagged, so they never count toward selectedCount.
            if (!adapter.getDevices().get(i).isTime()) {
                adapter.getDevices().get(i).setSelect(true);
            }
        }
        // The count matches what the loop flagged: the file rows of the adapter list.
        selectedCount = HiCameraDevice.countFiles(adapter.getDevices());
        allSelected = true;
        RxBus.getDefault().post(10004, selectedCount);
    }

    /**
     * Clears every row, headers included, and issues no adapter notify itself; toggleSelectAll
     * redraws afterward.
     */
    private void clearSelection() {
        int size = adapter.getDevices().size();
        for (int i = 0; i < size; i++) {
            adapter.getDevices().get(i).setSelect(false);
        }
        selectedCount = 0;
        allSelected = false;
        RxBus.getDefault().post(10004, selectedCount);
    }

    private void refreshList() {
        presenter.setAppending(true);
    }

    /**
     * Negating compareTo orders the raw time strings from largest to smallest: for "B" against "A"
     * compareTo is positive, negated to negative, so "B" comes first and equal times end up
     * adjacent for reloadList.
     */
    private static int compareByTimeDesc(HiCameraDevice a, HiCameraDevice b) {
        return -a.getStrNameTime().compareTo(b.getStrNameTime());
    }

    /**
     * Sorts the caller's list in place, then appends; callers clear devices first so the result
     * holds only this load.
     */
    private void addSortedDevices(List<HiCameraDevice> source) {
        Collections.sort(source, HiDashEmerFragment::compareByTimeDesc);
        devices.addAll(source);
    }





    private void reloadList2() {
        presenter.setAppending(true);
    }


    @Override
    public void onLoadMore() {
        // Posted instead of run inline, so reloadList2 runs after the current callback returns.
        handler.post(this::reloadList2);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The presenter flag is set 500 ms after the pull starts, posted on the refresh layout's
        // view.
        mRefreshLayout.getLayout().postDelayed(this::refreshList, 500);
    }

}
