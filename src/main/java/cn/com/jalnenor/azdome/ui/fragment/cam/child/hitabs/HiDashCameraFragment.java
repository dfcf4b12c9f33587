/*
 * Shows camera photo files in a three-column grid with a full-width header above each group of
 * files that share a name time, and lets the user open, select, delete or download them.
 * onDataLoaded and onRefreshLoaded receive file lists, sort them into the devices list, insert
 * header entries and build a fresh CameraFilesAdapter over that list; showError swaps in the error
 * panel. Select mode is driven by RxBus code 10007 events, and each change to the selection count
 * is posted back on code 10004. A tap either opens NewCameraImageActivity or toggles selection,
 * and a matching result from that activity removes an entry.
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

import app.album2.PhotoAlbumPresenter;
import app.util.SlideAnimator;
import app.util.ToastUtils;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.model.bean.hi.HiCameraDevice;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.NewCameraImageActivity;
import cn.com.jalnenor.lddialog.DialogController;
import cn.com.jalnenor.lddialog.LDDialog;

import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import brasalix.ui.CameraFilesAdapter;

import logging.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import mvp.Presenter;

import base.BaseMvpFragment;

import contract.CameraFilesView;
import albumbase.BaseAlbumPresenter;

import rxbus.RxBus;
import rxbus.RxSubscribe;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class HiDashCameraFragment extends BaseMvpFragment<BaseAlbumPresenter> implements CameraFilesView, CameraFilesAdapter.SelectListener, OnRefreshListener {
    @BindView(R.id.lien_del)
    LinearLayout lien_del;
    @BindView(R.id.lien_down)
    LinearLayout lien_down;
    @BindView(R.id.line_heading)
    LinearLayout line_heading;
    @BindView(R.id.rv_ijk_camera)
    RecyclerView rv_ijk_camera;
    @BindView(R.id.rv_ijk_error)
    LinearLayout rv_ijk_error;
    @BindView(R.id.rv_ijk_null)
    LinearLayout rv_ijk_null;
    @BindView(R.id.rv_ijk_preview)
    LinearLayout rv_ijk_preview;
    @BindView(R.id.rv_ijk_swipere)
    RefreshLayout mRefreshLayout;
    private CameraFilesAdapter adapter;
    /**
     * Backing list for the grid, holding files and inserted header entries in display order; it is
     * the list handed to each new adapter.
     */
    private List<HiCameraDevice> devices = new ArrayList();
    /**
     * Name time of the group being headed while setupLayoutManager walks the list; each load
     * resets it to a fixed sentinel before the walk.
     */
    private String lastNameTime;
    private boolean allSelected = false;
    private boolean selectMode = false;
    /**
     * Number of selected file rows; it is posted on RxBus code 10004 after each change, and delete
     * is refused while it is zero or less.
     */
    private int selectedCount = 0;

    /**
     * Positive-button action of the delete dialog: hands deletion to the presenter, then closes
     * the dialog.
     */
    private void onDeleteConfirmed(DialogController dialog) {
        deleteSelected();
        dialog.dismiss();
    }

    /**
     * Needs lastNameTime reset and devices sorted first, since one header per group only holds
     * when equal name times are adjacent. Inserting at index time shifts that file to time + 1,
     * which the next iteration sees as part of the current group. Example: name times A, A, B
     * become header(A), A, A, header(B), B, with underscores in each header label turned into
     * hyphens.
     */
    private void setupLayoutManager() {
        // insert a date header item before the first file of each new date
        for (int time = 0; time < this.devices.size(); time++) {
            // The test is containment, not equality: a name time found inside the previous one
            // starts no new header.
            if (!this.lastNameTime.contains(this.devices.get(time).getStrNameTime())) {
                String lastNameTime = this.devices.get(time).getStrNameTime();
                this.lastNameTime = lastNameTime;
                this.devices.add(time, new HiCameraDevice(lastNameTime.replaceAll("_", "-"), true));
            }
        }
        // Three spans per row, so a group of 4 files after its header fills one row of 3 and one
        // row of 1.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // date headers take the full row
                if (HiDashCameraFragment.this.devices.get(position).isTime()) {
                    return 3;
                }
                return 1;
            }
        });
        this.rv_ijk_camera.setLayoutManager(manager);
    }

    public static HiDashCameraFragment newInstance() {
        Bundle args = new Bundle();
        HiDashCameraFragment fragment = new HiDashCameraFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Receives the index returned by the image viewer; -1 is the default when none came back.
     * After the removal, notifyItemRangeChanged rebinds the items from position onward so they
     * pick up their shifted positions. requireNonNull throws if no adapter has been set yet.
     */
    private void removeItemAt(int position) {
        if (position == -1) {
            return;
        }
        Logger.debug(String.valueOf(this.devices.size()));
        this.devices.remove(position);
        RecyclerView.Adapter recyclerAdapter = this.rv_ijk_camera.getAdapter();
        Objects.requireNonNull(recyclerAdapter);
        recyclerAdapter.notifyItemRemoved(position);
        this.rv_ijk_camera.getAdapter().notifyItemRangeChanged(position, this.devices.size());
    }

    /**
     * Does nothing until onDataLoaded has created an adapter. Select-all skips header entries and
     * counts only files.
     */
    private void toggleSelectAll() {
        CameraFilesAdapter cameraFilesAdapter = this.adapter;
        if (cameraFilesAdapter == null) {
            return;
        }
        if (!this.allSelected) {
            int sum = cameraFilesAdapter.getDevices().size();
            // Counting restarts from zero, so files that were already selected are not counted
            // twice.
            this.selectedCount = 0;
            for (int x = 0; x < sum; x++) {
                if (!this.adapter.getDevices().get(x).isTime()) {
                    this.adapter.getDevices().get(x).setSelect(true);
                    this.selectedCount++;
                }
            }
            this.allSelected = true;
            RxBus.getDefault().post(10004, this.selectedCount);
        } else {
            // Deselect clears every entry, headers included, and posts a count of 0.
            int sum2 = cameraFilesAdapter.getDevices().size();
            for (int x2 = 0; x2 < sum2; x2++) {
                this.adapter.getDevices().get(x2).setSelect(false);
            }
            this.selectedCount = 0;
            this.allSelected = false;
            RxBus.getDefault().post(10004, this.selectedCount);
        }
        // Both branches only change flags on the adapter's entries, so one full refresh redraws
        // them.
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Same reset as the deselect branch of toggleSelectAll, but it does not redraw; the caller
     * notifies the adapter. It needs a non-null adapter, which rxBusEvent checks first.
     */
    private void clearSelection() {
        int length = this.adapter.getDevices().size();
        for (int x = 0; x < length; x++) {
            this.adapter.getDevices().get(x).setSelect(false);
        }
        this.selectedCount = 0;
        this.allSelected = false;
        RxBus.getDefault().post(10004, this.selectedCount);
    }

    /**
     * Sorts the incoming list in place before appending. Callers clear devices first, so devices
     * ends up grouped by name time in descending order, which setupLayoutManager relies on.
     */
    private void addDevicesSorted(List<HiCameraDevice> list) {
        Collections.sort(list, (lhs, rhs) -> HiDashCameraFragment.compareByNameTimeDesc(lhs, rhs));
        this.devices.addAll(list);
    }

    @Override
    public void showError() {
        this.mRefreshLayout.finishRefresh();
        this.mRefreshLayout.setEnableRefresh(true);
        this.rv_ijk_preview.setVisibility(8);
        this.rv_ijk_camera.setVisibility(8);
        this.rv_ijk_error.setVisibility(0);
        this.rv_ijk_null.setVisibility(8);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        RxBus.getDefault().register(this);
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true).statusBarColor(R.color.ic_toolbar_).init();
    }

    @Override
    public void setupViews(View root, Bundle savedInstanceState) {
        ClassicsHeader mRefreshHeader = new ClassicsHeader(context).setSpinnerStyle(SpinnerStyle.Translate).setPrimaryColorId(android.R.color.white).setAccentColorId(android.R.color.black);
        this.mRefreshLayout.setRefreshHeader(mRefreshHeader);
        this.mRefreshLayout.setOnRefreshListener(this);
        this.mRefreshLayout.setEnableRefresh(false);
        this.mRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void onItemSelected(int position, List<?> files, ImageView ivThumb, ImageView ivMask) {
        if (true ^ this.selectMode) {
            HiCameraDevice file = (HiCameraDevice) files.get(position);
            if (file.getStrUrlPath() == null) {
                return;
            }
            Intent intent = new Intent(getActivity(), NewCameraImageActivity.class);
            intent.putExtra("arg_key_device", 0);
            intent.putExtra("arg_key_file_browse_file_pos", position);
            intent.putExtra("arg_key_file_browse_file_url", file.getStrUrlPath());
            intent.putExtra("arg_key_file_browse_file_name", file.getStrFileName());
            intent.putExtra("arg_key_file_browse_file_name_path", file.getStrNamePath());
            startActivityForResult(intent, 23);
            activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
            return;
        }
        try {
            // An out-of-range position throws before anything changes, so it is only logged and
            // the count and flags stay as they were.
            HiCameraDevice cameraDevice = (HiCameraDevice) files.get(position);
            if (!cameraDevice.getSelect()) {
                this.selectedCount++;
                // The entry is passed the new count; for example, the third selected file receives
                // 3.
                cameraDevice.setFileSelectSize(true, this.selectedCount);
                int count = this.selectedCount;
                // allSelected becomes true only when the count reaches the number of file rows
                // in the tapped list. Deselecting any entry clears it.
                if (count == HiCameraDevice.countFiles(files)) {
                    this.allSelected = true;
                }
            } else {
                this.selectedCount--;
                cameraDevice.setFileSelectSize(false, this.selectedCount);
                this.allSelected = false;
            }
            RxBus.getDefault().post(10004, this.selectedCount);
            this.adapter.notifyDataSetChanged();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDataLoaded(List<HiCameraDevice> arrays) {
        this.lastNameTime = "1980/09/21";
        this.devices.clear();
        addDevicesSorted(arrays);
        if (this.devices.size() == 0) {
            this.rv_ijk_preview.setVisibility(8);
            this.rv_ijk_camera.setVisibility(8);
            this.rv_ijk_null.setVisibility(0);
            return;
        }
        setupLayoutManager();
        this.rv_ijk_preview.setVisibility(8);
        this.rv_ijk_error.setVisibility(8);
        this.rv_ijk_null.setVisibility(8);
        this.rv_ijk_camera.setVisibility(0);
        this.adapter = new CameraFilesAdapter(getActivity(), this.devices, "photo");
        this.rv_ijk_camera.setAdapter(this.adapter);
        this.adapter.setSelectListener(this);
    }

    @Override
    public void onRefreshLoaded(List<HiCameraDevice> arrays) {
        this.mRefreshLayout.setEnableRefresh(false);
        this.lastNameTime = "1980/09/21";
        this.devices.clear();
        addDevicesSorted(arrays);
        this.mRefreshLayout.finishRefresh();
        if (this.devices.size() == 0) {
            this.rv_ijk_preview.setVisibility(8);
            this.rv_ijk_camera.setVisibility(8);
            this.rv_ijk_null.setVisibility(0);
            return;
        }
        setupLayoutManager();
        this.rv_ijk_preview.setVisibility(8);
        this.rv_ijk_error.setVisibility(8);
        this.rv_ijk_null.setVisibility(8);
        this.rv_ijk_camera.setVisibility(0);
        this.adapter = new CameraFilesAdapter(getActivity(), this.devices, "photo");
        this.rv_ijk_camera.setAdapter(this.adapter);
        this.adapter.setSelectListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        presenter.loadFrontPhotos();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 23 && resultCode == -8) {
            Intent intent = data;
            removeItemAt(intent.getIntExtra("index", -1));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @Override
    public Presenter createPresenter() {
        return PhotoAlbumPresenter.newInstance();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ijk_camera;
    }

    @Override
    protected void initViews(View root) {
    }

    @Override
    protected void loadInitialData() {
    }

    @OnClick({R.id.lien_down, R.id.lien_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lien_del:
                if (this.selectedCount <= 0) {
                    ToastUtils.showShortRes(R.string.album_del_null);
                    return;
                }
                HiDashCameraFragment hiDashCameraFragment = this;
                // Confirm runs onDeleteConfirmed; cancel only dismisses the dialog.
                new LDDialog.LDDialogBuilder(activity).setWidthScale(0.65f).setMessage(getResources().getString(R.string.album_del_undone)).setPositiveButton(getResources().getString(R.string.cam_album_confirm), dialog -> hiDashCameraFragment.onDeleteConfirmed(dialog)).setNegativeButton(getResources().getString(R.string.album_cancel), DialogController::dismiss).show();
                return;
            case R.id.lien_down:
                downloadSelected();
                return;
            default:
                return;
        }
    }

    @RxSubscribe(code = 10007)
    public void rxBusEvent(Integer rxCode) {
        switch (rxCode.intValue()) {
            case 0:
                if (this.adapter != null) {
                    // The selection is cleared before the redraw, so no entries still show as
                    // selected once select mode ends.
                    clearSelection();
                    this.adapter.notifyDataSetChanged();
                    this.adapter.setSelectMode(false);
                }
                this.mRefreshLayout.setEnableRefresh(false);
                this.selectMode = false;
                SlideAnimator.getInstance().hideToBottom(this.line_heading, 300L);
                return;
            case 1:
                if (this.adapter != null) {
                    this.adapter.notifyDataSetChanged();
                    this.adapter.setSelectMode(true);
                }
                this.mRefreshLayout.setEnableRefresh(false);
                this.selectMode = true;
                SlideAnimator.getInstance().showFromBottom(this.line_heading, 300L);
                return;
            case 2:
                toggleSelectAll();
                return;
            default:
                return;
        }
    }

    /**
     * Passes the current adapter to the presenter for deletion.
     */
    private void deleteSelected() {
        presenter.deleteSelected(getActivity(), this.adapter);
    }

    private void downloadSelected() {
        presenter.downloadSelected(getFragmentManager(), this.adapter);
    }

    /**
     * This and reloadOnPost only set the presenter's save-after-load flag.
     */
    private void reloadAfterRefresh() {
        presenter.setSaveAfterLoad(true);
    }

    /**
     * Negated compareTo gives descending string order: for name times "b" and "a", compareTo is
     * positive, so the result is negative and "b" sorts first.
     */
    private static int compareByNameTimeDesc(HiCameraDevice lhs, HiCameraDevice rhs) {
        return -lhs.getStrNameTime().compareTo(rhs.getStrNameTime());
    }

    private void reloadOnPost() {
        presenter.setSaveAfterLoad(true);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        HiDashCameraFragment hiDashCameraFragment = this;
        this.mRefreshLayout.getLayout().postDelayed(() -> hiDashCameraFragment.reloadAfterRefresh(), 500L);
    }

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that
     * constructed the fragment.
     */
    private Handler handler = new Handler();

    @Override
    public void onLoadMore() {
        HiDashCameraFragment hiDashCameraFragment = this;
        this.handler.post(() -> hiDashCameraFragment.reloadOnPost());
    }
}
