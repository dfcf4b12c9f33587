/*
 * Shows camera photo files from PhotoPresenter in a three-column grid, with a full-width date
 * header before each day. It supports pull-to-refresh, load-more and multi-select. The presenter
 * answers through onListLoaded, onMoreLoaded and setNoMore, while refresh and load-more also post
 * delayed calls that close the header or footer and advance pageNo. Selection is driven by events
 * with code 10007, and every change to selectedCount is posted with code 10004. pageNo is static,
 * so all instances share it: init sets it to 1 and onDestroy sets it to 0.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.gstabs;

import android.content.Intent;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.model.bean.gs.GsCameraDevice;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.NewCameraImageActivity;
import cn.com.jalnenor.azdome.ui.widgets.MessageDialog;

import com.gyf.barlibrary.ImmersionBar;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.TipDialog;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import app.settings.ui.CameraPhotoAdapter;
import app.util.SlideAnimator;
import app.util.ToastUtils;

import syvedex.PhotoPresenter;

import java.util.ArrayList;
import java.util.List;

import mvp.Presenter;

import base.BaseFragment3;

import ui.ActivityUtil;
import dialog.DialogHelper;

import contract.CameraItem;
import contract.CameraView;

import rxbus.RxBus;
import rxbus.RxSubscribe;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class GsDashCameraFragment extends BaseFragment3<CameraItem> implements CameraView, CameraPhotoAdapter.SelectListener, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.rv_ijk_preview)
    LinearLayout rv_ijk_preview;
    @BindView(R.id.rv_ijk_camera)
    RecyclerView rv_ijk_camera;
    @BindView(R.id.rv_ijk_error)
    LinearLayout rv_ijk_error;
    @BindView(R.id.rv_ijk_null)
    LinearLayout rv_ijk_null;
    @BindView(R.id.rv_ijk_swipere)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.line_heading)
    LinearLayout line_heading;

    private CameraPhotoAdapter adapter;
    /**
     * The adapter holds this same list instance, so it is changed in place and never reassigned.
     */
    private List<GsCameraDevice> cameraList = new ArrayList<>();

    private boolean allSelected = false;
    private boolean selectMode = false;
    /**
     * Set by setNoMore and cleared by every reload from page 1. While it is set, case 0 of
     * rxBusEvent does not turn load-more back on.
     */
    private boolean noMoreData = false;
    /**
     * Counts selected file items only and must match the number of items whose select flag is
     * true.
     */
    private int selectedCount = 0;

    private static int pageNo;

    public static GsDashCameraFragment newInstance() {
        Bundle args = new Bundle();
        GsDashCameraFragment fragment = new GsDashCameraFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void deleteSelected() {
        // Does nothing with no selection. Otherwise it resets paging and re-enables load-more,
        // then hands the adapter to mPresenter.delete.
        if (selectedCount == 0) return;

        pageNo = 1;
        noMoreData = false;
        mRefreshLayout.setEnableLoadMore(true);

        mPresenter.delete(adapter, getActivity());
    }

    // Inserts a date title item before each new day
    private void displayCameraList(List<GsCameraDevice> data) {
        // Previous contents are replaced by data, not appended to.
        cameraList.clear();
        cameraList.addAll(data);
        String tempTime = "1970-01-01";
        for (int i = 0; i < cameraList.size(); i++) {
            // The first 10 characters of getStrFileTime form the day key, so a shorter time string
            // makes substring throw.
            if (!tempTime.equals(cameraList.get(i).getStrFileTime().substring(0, 10))) {
                tempTime = cameraList.get(i).getStrFileTime().substring(0, 10);
                GsCameraDevice dateTitle = new GsCameraDevice(tempTime, true);
                // Inserting at i pushes the file to i+1, so the next pass meets the same file,
                // finds its day equal to tempTime and moves on. Example: f1 and f2 on day A and f3
                // on day B become A, f1, f2, B, f3.
                cameraList.add(i, dateTitle);
            }
        }

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Date titles span all 3 columns, so each day starts on a new row; files take one
                // cell each.
                if (cameraList.get(position).isTimeTitle()) {
                    return 3;
                } else {
                    return 1;
                }
            }
        });
        rv_ijk_camera.setLayoutManager(gridLayoutManager);
    }

    private void showNoMoreTip() {
        new MessageDialog
                .ToastBuilder(mActivity)
                .setMessage(R.string.note_no_more_data)
                .setDuration(1000L)
                .setGravity(80)
                .show();
    }

    private void loadNextPage() {
        // pageNo advances even when the view is gone, because the increment comes before the null
        // check.
        ++pageNo;
        // This runs 2000 ms after load-more, by which time the view may be unbound and the layout
        // null.
        if (mRefreshLayout == null) return;
        mRefreshLayout.finishLoadMore();
    }

    private void finishLoading() {
        if (mRefreshLayout == null) return;
        mRefreshLayout.finishRefresh();
        // An empty list swaps the grid for the empty view. Refresh stays disabled until
        // onListLoaded enables it again.
        if (cameraList.size() == 0) {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        } else {
            adapter.notifyDataSetChanged();
        }
        TipDialog.dismiss();
        mRefreshLayout.setEnableRefresh(false);
    }

    private void toggleSelectAll() {
        if (adapter == null) return;
        if (!allSelected) {
            for (int i = 0, size = adapter.getDevices().size(); i < size; ++i) {
                GsCameraDevice device = (GsCameraDevice) adapter.getDevices().get(i);
                // Titles get false and files get true, so select-all never marks a date header.
                device.setSelect(!device.isTimeTitle());
            }
            // selectedCount counts only file items, not date titles.
            selectedCount = GsCameraDevice.countFiles(adapter.getDevices());
            allSelected = true;
        } else {
            for (int i = 0, size = adapter.getDevices().size(); i < size; ++i) {
                ((GsCameraDevice) adapter.getDevices().get(i)).setSelect(false);
            }
            selectedCount = 0;
            allSelected = false;
        }
        RxBus.getDefault().post(10004, selectedCount);

        adapter.notifyDataSetChanged();
    }

    private void clearSelection() {
        // Unlike toggleSelectAll, this does not notify the adapter itself.
        for (int i = 0, size = adapter.getDevices().size(); i < size; ++i) {
            ((GsCameraDevice) adapter.getDevices().get(i)).setSelect(false);
        }
        selectedCount = 0;
        allSelected = false;
        RxBus.getDefault().post(10004, selectedCount);
    }

    @Override
    public void init() {
        super.init();
        // Because pageNo is static, this also resets it for any other instance.
        pageNo = 1;
        RxBus.getDefault().register(this);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext)
                .setSpinnerStyle(SpinnerStyle.Translate)
                .setAccentColorId(android.R.color.white)
                .setPrimaryColorId(android.R.color.black));
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        adapter = new CameraPhotoAdapter(getActivity(), cameraList, "type_picture");
        rv_ijk_camera.setAdapter(adapter);
        adapter.setSelectListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ijk_camera;
    }

    @Override
    public void onItemSelected(int position, List<?> devices, ImageView statusIcon, ImageView fileIcon) {
        if (selectMode) {
            try {
                GsCameraDevice item = (GsCameraDevice) devices.get(position);
                if (!item.getSelect()) {
                    // Example: with 4 files and 2 headers, selecting the fourth file makes
                    // selectedCount 4, which equals countFiles, and allSelected becomes true.
                    item.setFileSelectSize(true, ++selectedCount);
                    // allSelected turns true once the count reaches the number of file items
                    // (date titles not counted), and any deselect clears it.
                    if (selectedCount == GsCameraDevice.countFiles(devices))
                        allSelected = true;
                } else {
                    item.setFileSelectSize(false, --selectedCount);
                    allSelected = false;
                }
                RxBus.getDefault().post(10004, selectedCount);
                adapter.notifyDataSetChanged();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        } else {
            GsCameraDevice item = (GsCameraDevice) devices.get(position);
            Intent intent = new Intent(getActivity(), NewCameraImageActivity.class);
            intent.putExtra("arg_key_device", 0);
            intent.putExtra("arg_key_file_browse_file_pos", position);
            intent.putExtra("arg_key_file_browse_file_url", item.getStrUrlPath());
            intent.putExtra("arg_key_file_browse_file_name", item.getStrFileName());
            intent.putExtra("StrNamePath", item.getStrNamePath());
            // Request code 23 returns to onActivityResult, where result code -8 reloads the list
            // from page 1.
            startActivityForResult(intent, 23);
            mActivity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
        }
    }

    @Override
    public void onListLoaded(List<GsCameraDevice> data) {
        if (data.size() != 0) {
            displayCameraList(data);
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
            // Scrolls to the last entry of the rebuilt list.
            rv_ijk_camera.scrollToPosition(cameraList.size() - 1);
        } else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }
        // Turns refresh back on after finishLoading or setNoMore turned it off.
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.closeHeaderOrFooter();
    }

    @Override
    public void onMoreLoaded(List<GsCameraDevice> data) {
        displayCameraList(data);
        adapter.notifyDataSetChanged();
        rv_ijk_camera.scrollToPosition(cameraList.size() - 1);
    }


    @Override
    public void onFirstVisible(Bundle savedInstanceState) {
        super.onFirstVisible(savedInstanceState);
        ActivityUtil.showLoading((AppCompatActivity) getActivity(), null);
        mPresenter.loadFirstPage();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 23:
                if (resultCode == -8) {
                    pageNo = 1;
                    noMoreData = false;
                    mRefreshLayout.setEnableLoadMore(true);
                    mPresenter.loadFirstPage();
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Zeroes the static pageNo, which any other live instance also sees.
        pageNo = 0;
        RxBus.getDefault().unregister(this);
    }

    // 0: cancel selection, 1: enter select mode, 2: toggle select all
    @RxSubscribe(code = 10007)
    public void rxBusEvent(Integer event) {
        switch (event) {
            case 0:
                clearSelection();
                adapter.setSelectMode(Boolean.FALSE);
                // o(true) is skipped once setNoMore has run.
                if (!noMoreData)
                    mRefreshLayout.setEnableLoadMore(true);
                selectMode = false;
                SlideAnimator.getInstance().hideToBottom(line_heading, 300L);
                break;
            case 1:
                adapter.setSelectMode(Boolean.TRUE);
                // Load-more stays off for the whole select mode; case 0 turns it back on unless
                // noMoreData is set.
                mRefreshLayout.setEnableLoadMore(false);
                selectMode = true;
                SlideAnimator.getInstance().showFromBottom(line_heading, 300L);
                break;
            case 2:
                toggleSelectAll();
                break;
        }
    }

    @Override
    public void setNoMore() {
        // Stays true until a reload from page 1 resets it.
        noMoreData = true;
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
        // The tip is posted 500 ms later through the layout's handler.
        mRefreshLayout.getLayout().postDelayed(this::showNoMoreTip, 500L);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Requests the current pageNo first; loadNextPage increments it and closes the footer 2000
        // ms later.
        mPresenter.loadMore(pageNo);
        mRefreshLayout.getLayout().postDelayed(this::loadNextPage, 2000L);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageNo = 1;
        noMoreData = false;
        mRefreshLayout.setEnableLoadMore(true);
        mPresenter.loadFirstPage();
        // finishLoading runs 3000 ms later whether or not the presenter has answered by then.
        mRefreshLayout.getLayout().postDelayed(this::finishLoading, 3000L);
    }

    @Override
    public Presenter createPresenter() {
        return PhotoPresenter.create(getActivity());
    }

    @Override
    protected void initListener(View view) {
    }

    @Override
    protected void initData() {
    }

    @OnClick({R.id.lien_down, R.id.lien_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lien_down:
                downloadSelected();
                break;
            case R.id.lien_del:
                // With nothing selected, delete only shows a toast; otherwise a confirm dialog
                // leads to confirmDelete and then deleteSelected.
                if (selectedCount <= 0) {
                    ToastUtils.showShortRes(R.string.album_del_null);
                } else {
                    DialogHelper
                            .show((AppCompatActivity) mActivity,
                                    getResources().getString(R.string.album_note),
                                    getResources().getString(R.string.album_del_undone),
                                    getResources().getString(R.string.album_del),
                                    getResources().getString(R.string.album_cancel))
                            .setOnOkButtonClickListener((dialog, dialogView) -> confirmDelete(dialog, dialogView));
                }
                break;
        }
    }

    private void downloadSelected() {
        mPresenter.download(getFragmentManager(), adapter);
    }

    private boolean confirmDelete(BaseDialog baseDialog, View v) {
        deleteSelected();
        return false;
    }
}
