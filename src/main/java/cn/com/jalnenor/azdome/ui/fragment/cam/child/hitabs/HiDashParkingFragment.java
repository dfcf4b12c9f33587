/*
 * Lists camera files in a three-column grid grouped under time headers, and handles play,
 * selection, download and delete for them. HiAlbumPresenter supplies the data: onLazyInit starts
 * loadFrontFiles, and the results arrive in onDataLoaded or onRefreshLoaded, which sort, group and
 * bind a new CameraFilesAdapter over devices. Taps and RxBus code 10007 messages drive selectMode,
 * selectedCount and allSelected, and the count goes out on code 10004. A player result with code
 * -8 sends the returned path to loadCamList and removes that row; pull refresh is enabled only by
 * showError.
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import brasalix.ui.CameraFilesAdapter;

import app.album2.HiAlbumPresenter;

import base.BaseFragment3;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.model.bean.hi.HiCameraDevice;
import cn.com.jalnenor.azdome.ui.activity.video.NewIjkPlayerActivity;

import com.gyf.barlibrary.ImmersionBar;
import com.kongzue.dialog.util.BaseDialog;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import app.config.AppConfig;

import albumbase.BaseVideoPresenter;
import contract.CameraFilesView;

import dialog.DialogHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import mvp.Presenter;

import rxbus.RxBus;
import rxbus.RxSubscribe;

import app.util.SlideAnimator;
import app.util.ToastUtils;

public class HiDashParkingFragment extends BaseFragment3<BaseVideoPresenter> implements CameraFilesView, CameraFilesAdapter.SelectListener, OnRefreshListener {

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
     * Shared with each adapter and grows by the header rows reloadList inserts, so positions here
     * include headers.
     */
    private List<HiCameraDevice> devices = new ArrayList<HiCameraDevice>();
    private CameraFilesAdapter adapter;
    private boolean allSelected = false;
    /**
     * Raw time of the last header placed; reset to a fixed string before every rebuild.
     */
    private String lastNameTime;
    private boolean selectMode = false;
    /**
     * Maintained incrementally by taps, set to the file-row count by select-all, zeroed by
     * clearSelection; the delete button checks it.
     */
    private int selectedCount = 0;
    private Handler handler = new Handler();

    /**
     * Walks the sorted list and inserts a header wherever a file's time is not contained in
     * lastNameTime. With times C, A, A: a header goes in at 0 (H(C), C, A, A), C then matches at
     * 1, A misses at 2 so H(A) lands there, and both A files match afterward.
     */
    private void reloadList() {
        // devices.size() is re-read because each insert grows the list and pushes the current file
        // to i+1.
        for (int i = 0; i < devices.size(); i++) {
            if (!lastNameTime.contains((devices.get(i).getStrNameTime()))) {
                lastNameTime = devices.get(i).getStrNameTime();

                String time = lastNameTime.replaceAll("_", "-");

                HiCameraDevice cameraDevice = new HiCameraDevice(time, true);
                devices.add(i, cameraDevice);
            }
        }

        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Header rows span the full 3 columns; every other row takes one cell.
                boolean isFirstItem = devices.get(position).isTime();
                return isFirstItem ? 3 : 1;
            }
        });
        rv_ijk_camera.setLayoutManager(manager);
    }

    public static HiDashParkingFragment newInstance() {
        Bundle args = new Bundle();
        HiDashParkingFragment fragment = new HiDashParkingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Presenter createPresenter() {
        return HiAlbumPresenter.newInstance();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ijk_video;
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
        // The sole place pull refresh is turned on, giving a retry after a failed load.
        mRefreshLayout.setEnableRefresh(true);
        rv_ijk_preview.setVisibility(View.GONE);
        rv_ijk_camera.setVisibility(View.GONE);
        rv_ijk_error.setVisibility(View.VISIBLE);
        rv_ijk_null.setVisibility(View.GONE);
    }


    private void removeItem(int position) {
        // Skips -1, the default read when the player result has no "index".
        if (position != -1) {
            // 移除数组中的数据并提示适配器修改
            this.devices.remove(position);
            Objects.requireNonNull(rv_ijk_camera.getAdapter()).notifyItemRemoved(position);
            // Later rows shifted up by one and are rebound so their positions stay current.
            rv_ijk_camera.getAdapter().notifyItemRangeChanged(position, devices.size());
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        //订阅RxBus信息
        RxBus.getDefault().register(this);

    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        ImmersionBar.with(this).statusBarDarkFont(true)
                .fitsSystemWindows(true).statusBarColor(R.color.ic_toolbar_)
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
        // Both gestures start off; showError later enables refresh.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void onItemSelected(int position, List<?> data, ImageView thumbnail, ImageView delete) {
        if (selectMode) {
            // A position outside data is printed and the tap ignored.
            try {
                HiCameraDevice device = (HiCameraDevice) data.get(position);
                if (!device.getSelect()) {
                    selectedCount = selectedCount + 1;
                    device.setFileSelectSize(true, selectedCount);
                    // allSelected becomes true when the count reaches the number of file rows,
                    // and any deselect resets it.
                    if (selectedCount == HiCameraDevice.countFiles(data)) {
                        allSelected = true;
                    }
                } else {
                    selectedCount = selectedCount - 1;
                    device.setFileSelectSize(false, selectedCount);
                    allSelected = false;
                }
                // The count is posted after every flip, then the grid redraws.
                RxBus.getDefault().post(10004, selectedCount);
                adapter.notifyDataSetChanged();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        } else {
            HiCameraDevice device = (HiCameraDevice) data.get(position);
            if (device.getStrUrlPath() != null) {
                Intent intent = new Intent(getActivity(), NewIjkPlayerActivity.class);
                intent.putExtra("arg_key_device", 0);
                intent.putExtra("arg_key_file_browse_url", device.getStrUrlPath());
                intent.putExtra("arg_key_file_browse_name", device.getStrFileName());
                intent.putExtra("arg_key_file_browse_name_", device.getStrFileName());
                intent.putExtra("arg_key_file_browse_local_file", device.getStrNamePath());
                // Tagged "Movie" here where the emergency screen sends "Ro".
                intent.putExtra("arg_key_file_browse_file", "Movie");
                intent.putExtra("arg_key_file_browse_file_pos", position);
                // onActivityResult listens for request 23 to learn of a removed file.
                startActivityForResult(intent, 23);
                activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
            }
        }
    }

    /**
     * A non-empty list is headed and bound to a fresh adapter; an empty one shows the empty view
     * and keeps any earlier adapter.
     */
    @Override
    public void onDataLoaded(List<HiCameraDevice> list) {

        // Re-seeded so headers from the previous load do not carry over.
        lastNameTime = "1980/09/21";
        devices.clear();
        // Sorts the incoming list itself before copying it into devices.
        addSortedDevices(list);

        if (devices.size() != 0) {
            reloadList();
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            adapter = new CameraFilesAdapter(getActivity(), devices, AppConfig.FolderNames.backEmrFolder);
            rv_ijk_camera.setAdapter(adapter);
            adapter.setSelectListener(this);
        } else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefreshLoaded(List<HiCameraDevice> list) {
        // Pull refresh is turned off again before rebuilding, so it stays off until the next
        // showError.
        mRefreshLayout.setEnableRefresh(false);
        lastNameTime = "1980/09/21";
        devices.clear();
        addSortedDevices(list);
        mRefreshLayout.finishRefresh();
        // The error view is hidden on both branches, since this call follows a refresh that only
        // showError could enable.
        rv_ijk_error.setVisibility(View.GONE);
        if (devices.size() != 0) {
            reloadList();
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            adapter = new CameraFilesAdapter(getActivity(), devices, AppConfig.FolderNames.backEmrFolder);
            rv_ijk_camera.setAdapter(adapter);
            adapter.setSelectListener(this);
        } else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLazyInit(Bundle savedInstanceState) {
        super.onLazyInit(savedInstanceState);
        presenter.loadFrontFiles();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 23) {
            // Only result -8 from request 23 is handled: the "mLocal" path goes to loadCamList,
            // then the row at "index" is removed.
            if (resultCode == -8) {
                int inx = data.getIntExtra("index", -1);
                String Loc = data.getStringExtra("mLocal");
                presenter.loadCamList(Loc);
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
                downloadSelected();
                break;
            case R.id.lien_del:
                // With nothing selected a toast shows instead of the confirmation dialog.
                if (selectedCount <= 0) {
                    ToastUtils.showShortRes(R.string.album_del_null);
                } else {
                // Title, message, confirm and cancel texts, in that order; confirming runs
                // confirmDelete.
                DialogHelper.show((AppCompatActivity) activity,
                        getResources().getString(R.string.album_note),
                        getResources().getString(R.string.album_del_undone),
                        getResources().getString(R.string.album_del),
                        getResources().getString(R.string.album_cancel)
                ).setOnOkButtonClickListener((dialog, v1) -> {
                    confirmDelete(dialog, v1);
                    return false;
                });
                }
                break;
        }
    }


    @RxSubscribe(code = 10007)
    public void rxBusEvent(Integer message) {
        // 0 exits selection mode and clears flags, 1 enters it, and 2 toggles select-all. Other
        // values are ignored. Cases 0 and 1 touch the adapter only once a load has created it.
        switch (message) {
            case 0:
                if (adapter != null) {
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
        // The presenter works from the adapter's flagged rows.
        presenter.deleteSelected(getActivity(), adapter);
    }

    private void downloadSelected() {
        // Runs on the adapter's current flags without checking selectedCount.
        presenter.downloadSelected(
                getFragmentManager(),
                adapter
        );
    }

    /**
     * Starts the delete and returns false; the OK lambda returns its own false instead.
     */
    private boolean confirmDelete(BaseDialog dialog, View v) {
        deleteSelected();
        return false;
    }

    /**
     * Chooses select-all or clear from allSelected and redraws once; it returns early before the
     * first load builds an adapter.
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
            // Headers are skipped, keeping them out of selectedCount.
            if (!adapter.getDevices().get(i).isTime()) {
                adapter.getDevices().get(i).setSelect(true);
            }
        }
        // The count equals the file rows in the adapter list, matching the flags just set.
        selectedCount = HiCameraDevice.countFiles(adapter.getDevices());
        allSelected = true;
        RxBus.getDefault().post(10004, selectedCount);
    }

    /**
     * Unflags every row, headers included, zeroes both counters and posts 0; it does not notify
     * the adapter.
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
        presenter.setSaveAfterLoad(true);
    }

    /**
     * The sign flip sorts descending by raw time string: comparing "C" with "A" gives a positive
     * value, negated to negative, so "C" sorts first and equal times stay adjacent.
     */
    private static int compareByTimeDesc(HiCameraDevice a, HiCameraDevice b) {
        return -a.getStrNameTime().compareTo(b.getStrNameTime());
    }

    /**
     * Callers clear devices first, so after this it holds exactly the sorted load.
     */
    private void addSortedDevices(List<HiCameraDevice> source) {
        Collections.sort(source, HiDashParkingFragment::compareByTimeDesc);
        devices.addAll(source);
    }

    private void reloadList2() {
        presenter.setSaveAfterLoad(true);
    }

    @Override
    public void onLoadMore() {
        // Posted to the handler so reloadList2 runs after the current callback.
        handler.post(this::reloadList2);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Waits 500 ms on the refresh layout's view before setting the presenter flag.
        mRefreshLayout.getLayout().postDelayed(this::refreshList, 500);
    }
}
