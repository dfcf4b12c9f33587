/*
 * Shows a paged list of files as a three-column grid under full-width day headers, opens a tapped
 * file in the player, and offers a selection mode for batch download and delete. Presenter results
 * arrive in showList and onDataRefreshed, and both rebuild cameraDevices in place through
 * showDevices. RxBus code 10007 switches selection mode, and code 10004 carries the selected
 * count. Loads go through reloadFiles, and when the player returns resultCode -8 for request 23,
 * page 1 is reloaded. Deletion asks for confirmation, then resets paging and hands the adapter to
 * the presenter.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.gstabs;

import android.content.Intent;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import app.settings.ui.CameraPhotoAdapter;
import app.util.SlideAnimator;
import app.util.ToastUtils;
import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.model.bean.gs.GsCameraDevice;
import cn.com.jalnenor.azdome.ui.activity.video.NewIjkPlayerActivity;
import cn.com.jalnenor.azdome.ui.widgets.MessageDialog;

import com.gyf.barlibrary.ImmersionBar;
import com.kongzue.dialog.v3.TipDialog;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import mvp.Presenter;

import syvedex.SyveDexPresenter;

import base.BaseFragment3;

import videolist.VideoListPresenter;
import videolist.VideoView;

import rxbus.RxBus;
import rxbus.RxSubscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * calverel 循环录像
 *
 */
public class GsDashVideoFragment extends BaseFragment3<VideoListPresenter> implements VideoView,
        CameraPhotoAdapter.SelectListener, OnRefreshListener, OnLoadMoreListener {

    /**
     * Grid of files and day headers; each showDevices call sets a new layout manager on it.
     */
    @BindView(R.id.rv_ijk_camera)
    RecyclerView rv_ijk_camera;
    @BindView(R.id.rv_ijk_preview)
    LinearLayout rv_ijk_preview;
    @BindView(R.id.rv_ijk_error)
    LinearLayout rv_ijk_error;
    /**
     * Made visible when a load or refresh leaves nothing to show; this class never hides it again.
     */
    @BindView(R.id.rv_ijk_null)
    LinearLayout rv_ijk_null;
    /**
     * This fragment is the listener for both refresh and load-more; finishRefresh and setNoMore
     * disable refresh and showList re-enables it.
     */
    @BindView(R.id.rv_ijk_swipere)
    RefreshLayout mRefreshLayout;
    /**
     * Slides up or down over 300 ms as selection mode is entered or left.
     */
    @BindView(R.id.line_heading)
    LinearLayout line_heading;  //底部操作框
    private CameraPhotoAdapter adapter;
    /**
     * The same instance goes to the adapter in setupViews; showDevices refills it with files and
     * day headers, so positions count headers.
     */
    private List<GsCameraDevice> cameraDevices = new ArrayList<>();
    /**
     * Tells toggleSelectAll which way to go next; any single deselection resets it.
     */
    private boolean allSelected = false;     //全选
    private boolean selectMode = false;
    /**
     * Set by setNoMore and never reset here; it keeps load-more off when selection mode ends.
     */
    private boolean noMoreData = false;         //没有更多数据了
    /**
     * Checked by the delete button and deleteSelectedFiles; it counts files only, never headers.
     */
    private int selectedCount = 0;
    /**
     * Sent to the player as arg_key_file_browse_file for every entry opened.
     */
    private String fileType = "Movie";
    /**
     * Static, so all instances share one counter; onFragmentStart() sets it to 1 and onDestroy() sets it to 0.
     */
    private static int pageIndex = 0;
    private Handler handler = new Handler();
    /**
     * Refills the list from devices and inserts a header before each run sharing the first ten
     * characters of getStrFileTime. Input must be day-ordered and each time string must be at
     * least ten characters long. Example with days A, B, B: header A goes in at 0, header B at 2,
     * giving five rows.
     */
    private void showDevices(List<GsCameraDevice> devices) {
        cameraDevices.clear();
        cameraDevices.addAll(devices);
        String  timeday = "1970-01-01";
        // 按日期插入标题项
        for (int i = 0; i < cameraDevices.size(); i++) {
            // The file pushed to i+1 by an insert is checked on the next pass and now matches
            // timeday, so no second header is added.
            if (!timeday.equals(cameraDevices.get(i).getStrFileTime().substring(0, 10))) {
                timeday = cameraDevices.get(i).getStrFileTime().substring(0, 10);
                GsCameraDevice dateTitle = new GsCameraDevice(timeday, true);
                cameraDevices.add(i, dateTitle);
            }
        }
        // Headers span all 3 columns and files 1, so 5 files in one day fill a header row, a full
        // row, and a row of 2.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (cameraDevices.get(position).isTimeTitle()) {
                    return 3;
                } else {
                    return 1;
                }
            }
        });
        rv_ijk_camera.setLayoutManager(manager);
    }

    /**
     * Toast没有更多数据
     */
    private void showNoMoreToast() {
        new MessageDialog.ToastBuilder(mActivity).setMessage(R.string.note_no_more_data).setDuration(1000L).setGravity(Gravity.BOTTOM).show();
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        // Runs 2000 ms after onLoadMore has already requested pageIndex, so the counter advances
        // only after the request.
        pageIndex++;
        // The delayed callback may run after unbind has nulled the view fields.
        if (mRefreshLayout != null) {
            mRefreshLayout.finishLoadMore();
        }
    }

    /**
     * 刷新完成
     */
    private void finishRefresh() {
        if (mRefreshLayout == null) {
            return;
        }
        mRefreshLayout.finishRefresh();
        // An empty list shows the empty view; otherwise the adapter redraws whatever the presenter
        // has delivered so far.
        if (cameraDevices.size() == 0) {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        } else {
            adapter.notifyDataSetChanged();
        }
        TipDialog.dismiss();
        // Refresh stays disabled until showList enables it again.
        mRefreshLayout.setEnableRefresh(false);
    }


    public static GsDashVideoFragment newInstance() {
        Bundle args = new Bundle();
        GsDashVideoFragment fragment = new GsDashVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onFragmentStart() {
        super.onFragmentStart();
        // Paging starts again at 1 each time onFragmentStart() runs.
        pageIndex = 1;
        // Required for rxBusEvent to receive code 10007; onDestroy unregisters.
        RxBus.getDefault().register(this);
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        ImmersionBar.with(this).
                statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    @Override
    public void setupViews(View view, Bundle savedInstanceState) {
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setSpinnerStyle(SpinnerStyle.Translate)
                .setAccentColorId(android.R.color.white)
                .setPrimaryColorId(android.R.color.black));
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);

        // The type string differs from GsDashEmerFragment's; taps return through onItemSelected.
        adapter = new CameraPhotoAdapter(getActivity(), cameraDevices,"type_video");
        rv_ijk_camera.setAdapter(adapter);
        adapter.setSelectListener(this);

    }

    @Override
    protected void initViews(View view) {

    }

    @Override
    protected void loadInitialData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ijk_video;
    }

    @Override
    public void onItemSelected(int position, List<?> list, ImageView ivCover, ImageView ivSelected) {

        // Example: with 3 files and 2 selected, selecting the third gives selectedCount 3, equal
        // to countFiles(list), so allSelected becomes true; deselecting any file then clears it.
        if (selectMode) {
            try {
                // The cast assumes GsCameraDevice items; an out-of-range position is caught and
                // only printed.
                GsCameraDevice cameraDevice = (GsCameraDevice) list.get(position);
                if (!cameraDevice.getSelect()) {
                    selectedCount++;        //选择的数量加一
                    cameraDevice.setFileSelectSize(true, selectedCount);
                    if (selectedCount == GsCameraDevice.countFiles(list)) {
                        allSelected = true;
                    }
                } else {
                    selectedCount--;        //选择的数量减一
                    cameraDevice.setFileSelectSize(false, selectedCount);
                    allSelected = false;
                }
                RxBus.getDefault().post(10004, selectedCount);
                adapter.notifyDataSetChanged();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        } else {

            // Outside selection mode the tap opens the player with request code 23, which
            // onActivityResult checks on return.
            GsCameraDevice cameraDevice = (GsCameraDevice) list.get(position);
            Intent intent_fbrws = new Intent(getActivity(), NewIjkPlayerActivity.class);
            intent_fbrws.putExtra("arg_key_device", 0);
            intent_fbrws.putExtra("arg_key_file_browse_url", cameraDevice.getStrUrlPath());
            intent_fbrws.putExtra("arg_key_file_browse_name", cameraDevice.getStrFileName());
            intent_fbrws.putExtra("arg_key_file_browse_name_", cameraDevice.getStrFileName());
            intent_fbrws.putExtra("arg_key_file_browse_local_file", cameraDevice.getStrNamePath());
            intent_fbrws.putExtra("arg_key_file_browse_file", fileType);

            intent_fbrws.putExtra("arg_key_file_browse_file_pos", position);
            startActivityForResult(intent_fbrws, 23);
            // Must follow startActivityForResult so the slide applies to that transition.
            mActivity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
        }
    }

    @Override
    public void showList(List<GsCameraDevice> devices) {
        // An empty result shows the empty view but leaves the previous entries in cameraDevices.
        if (devices.size() != 0) {
            showDevices(devices);
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        } else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }
        // Undoes finishRefresh's disable and closes any open header or footer.
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.closeHeaderOrFooter();
    }

    @Override
    public void onDataRefreshed(List<GsCameraDevice> devices) {
        // An empty result clears the list here without changing which view is visible.
        showDevices(devices);
        adapter.notifyDataSetChanged();
    }

    @Override
    public Presenter createPresenter() {
        // Throws if the fragment is detached when the presenter is created.
        return SyveDexPresenter.create(Objects.requireNonNull(getActivity()));
    }

    @Override
    public void onFirstVisible(Bundle savedInstanceState) {
        super.onFirstVisible(savedInstanceState);
        com.kongzue.dialog.v3.WaitDialog.show((AppCompatActivity) getActivity(), null);
        // The wait dialog appears before the first reload request.
        mPresenter.reloadFiles();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 播放页返回结果码 -8 时重新加载列表
        if (requestCode == 23 && resultCode == -8) {
            // The reload starts from page 1 with load-more enabled again, even after setNoMore.
            pageIndex = 1;
            mRefreshLayout.setEnableLoadMore(true);
            mPresenter.reloadFiles();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the static counter that all instances share.
        pageIndex = 0;
        RxBus.getDefault().unregister(this);
    }

    @OnClick({R.id.lien_del, R.id.lien_down})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lien_del:
                // With nothing selected, a toast is shown and no dialog opens.
                if (selectedCount <= 0) {
                    ToastUtils.showShortRes(R.string.album_del_null);

                } else {
                    com.kongzue.dialog.v3.MessageDialog.show((AppCompatActivity) mActivity, getResources().getString(R.string.album_note),
                            getResources().getString(R.string.album_del_undone),
                            getResources().getString(R.string.album_del),
                            getResources().getString(R.string.album_cancel))
                            .setOnOkButtonClickListener((dialog, v) -> {
                                // Runs only from the dialog's OK button.
                                deleteSelectedFiles();
                                return false;
                            });
                }
                break;
            case R.id.lien_down:
                showOperationMenu();
                break;

        }
    }

    /**
     * 处理选择模式相关事件
     */
    @RxSubscribe(code = 10007)
    public void rxBusEvent(Integer key) {
        // 0 leaves selection mode and clears all marks, 1 enters it with load-more off, and 2
        // toggles select-all; other keys do nothing.
        switch (key) {
            case 0:
                clearSelection();
                adapter.setSelectMode(Boolean.FALSE);
                // noMoreData is set by setNoMore and never cleared, so after the end is reached
                // this call is skipped.
                if (!noMoreData) {             //没有更多数据了，就不需要恢复了
                    mRefreshLayout.setEnableLoadMore(true);     //恢复刷新
                }
                selectMode = false;
                SlideAnimator.getInstance().hideToBottom(line_heading, 300);
                break;
            case 1:
                adapter.setSelectMode(Boolean.TRUE);
                mRefreshLayout.setEnableLoadMore(false);        //选中状态下，禁止刷新
                selectMode = true;
                SlideAnimator.getInstance().showFromBottom(line_heading, 300);
                break;
            case 2://全选本地
                toggleSelectAll();
                break;
        }
    }

    //全选  全选本地
    private void toggleSelectAll() {
        // Nothing to mark before setupViews creates the adapter.
        if (adapter == null)
            return;
        if (!allSelected) {
            for (int i = 0, size = adapter.getDevices().size(); i < size; i++) {
                GsCameraDevice device = (GsCameraDevice) adapter.getDevices().get(i);
                // Only files are marked; header rows keep whatever selection flag they had.
                if (!device.isTimeTitle()) {
                    device.setSelect(true);
                }
            }
            // The count is the file entries of getDevices(), date headers excluded.
            selectedCount = GsCameraDevice.countFiles(adapter.getDevices());
            allSelected = true;
            // The count goes out on code 10004 for whoever shows the selection total.
            RxBus.getDefault().post(10004, selectedCount);
        } else {
            for (int i = 0, size = adapter.getDevices().size(); i < size; i++) {
                ((GsCameraDevice) adapter.getDevices().get(i)).setSelect(false);
            }
            selectedCount = 0;
            allSelected = false;
            RxBus.getDefault().post(10004, selectedCount);
        }
        adapter.notifyDataSetChanged();
    }

    //取消全部选中
    private void clearSelection() {
        // Needs the adapter from setupViews; every row, header or file, is unmarked, and 0 is
        // posted.
        for (int i = 0, size = adapter.getDevices().size(); i < size; i++) {
            ((GsCameraDevice) adapter.getDevices().get(i)).setSelect(false);
        }
        selectedCount = 0;
        allSelected = false;
        RxBus.getDefault().post(10004, selectedCount);
    }

    @Override
    public void setNoMore() {
        noMoreData = true;              //提示没有更多数据
        // Both gestures are turned off, and the toast is posted on the layout's view 500 ms later.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.getLayout().postDelayed(this::showNoMoreToast, 500);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

        // Requests the current page now; loadMore advances the counter and closes the footer after
        // a fixed 2000 ms.
        mPresenter.loadMore(pageIndex);
        refreshLayout.getLayout().postDelayed(this::loadMore, 2000);

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Paging restarts at 1; the spinner closes after a fixed 3000 ms through finishRefresh.
        pageIndex = 1;
        mPresenter.reloadFiles();
        mRefreshLayout.getLayout().postDelayed(this::finishRefresh, 3000);
    }

    /**
     * 显示操作菜单
     */
    private void showOperationMenu() {
        // Hands the fragment manager and the adapter, with its marks, to the presenter.
        mPresenter.downloadSelected(getFragmentManager(), adapter);
    }


    /**
     * 删除选中的文件
     */
    private void deleteSelectedFiles() {
        // Returns early when nothing is selected, even if the dialog was somehow reached.
        if (selectedCount == 0) {
            return;
        }
        // Paging and load-more are reset before the presenter deletes the files from the adapter's
        // selection.
        pageIndex = 1;
        mRefreshLayout.setEnableLoadMore(true);
        mPresenter.deleteFiles(adapter, getActivity());
    }

}
