/*
 * Shows a camera album's video files in a three-column grid, grouped under date headings, with
 * pull-to-refresh, paging, selection, download, delete and playback. The presenter pushes results
 * into onDataLoaded, onMoreLoaded and onLoadNoMore, and refreshDevices rebuilds the devices list
 * and the grid layout each time. Select mode is driven from outside through RxBus code 10007, and
 * each change of selectedCount is posted back under code 10004. The static page counter is set to
 * 1 on init, refresh and delete, advanced after each load-more and zeroed on destroy; RxBus
 * registration lasts from initParams to onDestroy.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.mstartabs;

import album.AlbumState;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.SlideAnimator;

import base.BaseFragment3;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.model.bean.mstar.MstarCameraDevice;
import cn.com.jalnenor.azdome.ui.activity.video.NewIjkPlayerActivity;
import cn.com.jalnenor.azdome.ui.widgets.MessageDialog;
import cn.com.jalnenor.lddialog.DialogController;
import cn.com.jalnenor.lddialog.LDDialog;

import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import app.camera.mvp2.CameraDeviceViewAlt;
import app.camera.mvp2.CalveRelPresenterAlt;

import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import mvp.Presenter;

import app.album3.CameraAlbumPresenter;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import rxbus.RxBus;
import rxbus.RxSubscribe;

public class MstarDashVideoFragment extends BaseFragment3<CalveRelPresenterAlt> implements CameraDeviceViewAlt<MstarCameraDevice>, AlbumState.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.rv_ijk_camera)
    RecyclerView rv_ijk_camera;
    @BindView(R.id.rv_ijk_preview)
    LinearLayout rv_ijk_preview;
    @BindView(R.id.rv_ijk_error)
    LinearLayout rv_ijk_error;
    @BindView(R.id.rv_ijk_null)
    LinearLayout rv_ijk_null;
    /**
     * Created in onDataLoaded, so it stays null until the first non-empty load; rxBusEvent and
     * toggleSelectAll check for that.
     */
    private AlbumState adapter;
    /**
     * Holds the files plus inserted date-title items, so its indices match the grid positions used
     * by the span lookup and by removeDeviceAt.
     */
    private List<MstarCameraDevice> devices = new ArrayList<>();
    @BindView(R.id.rv_ijk_swipere)
    RefreshLayout mRefreshLayout;

    private boolean allSelected = false;
    private boolean noMoreData = false;
    /**
     * Static, so it is shared by every instance of this class rather than kept per fragment.
     */
    private static int page;
    @BindView(R.id.line_heading)
    LinearLayout line_heading;
    @BindView(R.id.lien_down)
    LinearLayout lien_down;
    @BindView(R.id.lien_del)
    LinearLayout lien_del;
    /**
     * Number of selected files, kept in step by onItemClick, toggleSelectAll and clearSelection
     * and posted on RxBus code 10004 after each change.
     */
    private int selectedCount = 0;
    private String fileType = "Movie";
    private boolean selectMode = false;

    private Handler handler = new Handler();

    public static MstarDashVideoFragment newInstance() {
        Bundle args = new Bundle();
        MstarDashVideoFragment fragment = new MstarDashVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initParams() {
        super.initParams();
        // Paging restarts at 1 for each new instance, because the static value may hold whatever
        // an earlier instance left.
        page = 1;
        RxBus.getDefault().register(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ijk_video;
    }

    @Override
    public void onLazyInit(Bundle savedInstanceState) {
        super.onLazyInit(savedInstanceState);
        // The first load waits for lazy init; its result arrives in onDataLoaded.
        mPresenter.load();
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
    public Presenter createPresenter() {
        return CameraAlbumPresenter.create((Context) Objects.requireNonNull(getActivity()));
    }

    @Override
    protected void initView(View view) {


    }

    @Override
    public void initWidget(View view, Bundle savedInstanceState) {
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this.mContext)
                .setSpinnerStyle(SpinnerStyle.Translate)
                .setAccentColorId(android.R.color.white)
                .setPrimaryColorId(android.R.color.black));
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
    }

    @Override
    protected void initData() {


    }

    @Override
    public void onItemClick(int pos, List<?> data, ImageView imageView, ImageView pImagel) {

        if (selectMode) {
            // data.get throws before any state changes for a bad position, so the catch below
            // leaves selectedCount and allSelected as they were.
            try {
                final MstarCameraDevice fileInfo = (MstarCameraDevice) data.get(pos);
                if (!fileInfo.getSelect()) {// 选中
                    selectedCount++;
                    fileInfo.setFileSelectSize(true
                            , selectedCount);

                    // allSelected turns true only when the count reaches the number of files in
                    // data, and any deselect clears it.
                    if (selectedCount == MstarCameraDevice.countFiles(data)) {
                        allSelected = true;
                    }
                } else {
                    selectedCount--;
                    fileInfo.setFileSelectSize(false, selectedCount
                    );
                    allSelected = false;
                }
                RxBus.getDefault().post(10004, selectedCount);
                adapter.notifyDataSetChanged();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        } else {
            MstarCameraDevice item = (MstarCameraDevice) data.get(pos);
            Intent intent = new Intent(getActivity(), NewIjkPlayerActivity.class);
            intent.putExtra("arg_key_device", 0);
            intent.putExtra("arg_key_file_browse_url", item.getStrUrlPath());
            intent.putExtra("arg_key_file_browse_name", item.getStrFileName());
            intent.putExtra("arg_key_file_browse_name_", item.getStrFileName());
            intent.putExtra("arg_key_file_browse_local_file", item.getStrNamePath());
            intent.putExtra("arg_key_file_browse_file", fileType);
            intent.putExtra("arg_key_file_browse_file_pos", pos);
            // Request code 23 is matched in onActivityResult, where result code -8 removes the
            // entry at the returned index.
            startActivityForResult(intent, 23);
            mActivity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
        }

    }

    @Override
    public void onDataLoaded(List<MstarCameraDevice> data) {
        // An empty result shows the rv_ijk_null view instead of the grid; a non-empty one rebuilds
        // devices and creates a new adapter over it.
        if (data.size() != 0) {
            refreshDevices(data);
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            //配置适配器
            adapter = new AlbumState(getActivity(), devices, "type_video");

            rv_ijk_camera.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
        } else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }
        // Both branches turn auto load-more back on and end any load-more animation in progress.
        mRefreshLayout.setEnableAutoLoadMore(true);
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void onMoreLoaded(List<MstarCameraDevice> data) {
        // refreshDevices clears devices and rebuilds it from data alone, so the list ends up
        // holding only the files passed here, plus their headings.
        refreshDevices(data);
        adapter.notifyDataSetChanged();
    }

    /**
     * 刷新文件列表，并在每个新日期前插入日期标题
     */
    private void refreshDevices(List<MstarCameraDevice> data) {
        devices.clear();
        devices.addAll(data);
        // The first file gets a heading unless its date equals this seed string.
        String str = "1970-01-01";
        // A title is inserted at i whenever the date changes, and the list grows as it is walked;
        // the file that caused it moves to i+1 and matches str, so it gets no second title. Files
        // dated A, A, B become title A, A, A, title B, B.
        for (int i = 0; i < devices.size(); i++) {
            // The date is the first 10 characters of getStrFileTime, so every time string must
            // have at least 10 characters or substring throws.
            if (!str.equals(devices.get(i).getStrFileTime().substring(0, 10))) {
                str = devices.get(i).getStrFileTime().substring(0, 10);
                MstarCameraDevice dateTitle = new MstarCameraDevice(str, true);
                devices.add(i, dateTitle);
            }
        }
        // A new three-column manager is built on each call; title items span all three columns, so
        // each heading fills its own row.
        GridLayoutManager gm = new GridLayoutManager(getActivity(), 3);
        gm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                if (devices.get(i).isTimeTitle()) {
                    return 3;
                } else {
                    return 1;
                }
            }
        });

        rv_ijk_camera.setLayoutManager(gm);
    }

    @OnClick({R.id.lien_down, R.id.lien_del})
    public void onViewClicked(View view) {
        // Both buttons route here through the view binding, and the view id picks the action.
        switch (view.getId()) {

            case R.id.lien_down:
                showDownloadDialog();
                break;
            case R.id.lien_del:
                showDeleteDialog();
                break;
            default:
                break;
        }
    }


    private void showDownloadDialog() {
        // The presenter handles the download from the adapter's data; unlike delete, no selection
        // count is checked here.
        mPresenter.downloadSelected(getFragmentManager(), adapter);
    }


    private void showDeleteDialog() {
        // With nothing selected no dialog is shown at all.
        if (selectedCount == 0) {
            return;
        }
        // page is reset before the user confirms, so it is 1 even if the dialog is cancelled.
        page = 1;
        new LDDialog.LDDialogBuilder(mActivity)
                .setWidthScale(0.65f)
                .setMessage(mActivity.getResources().getString(R.string.album_del_undone))
                .setPositiveButton(mActivity.getResources().getString(R.string.cam_album_confirm), dialog -> deleteSelectedFiles(dialog))
                .setNegativeButton(mActivity.getResources().getString(R.string.album_cancel), dialog -> dialog.dismiss())
                .show();
    }

    private void deleteSelectedFiles(DialogController dialog) {
        // The presenter deletes using the adapter's data and the activity; the dialog closes as
        // soon as the call returns.
        mPresenter.startDelete(adapter, getActivity());
        dialog.dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only the player's result for request 23 with result code -8 is handled; every result
        // still goes to the superclass afterwards.
        if (requestCode == 23 && resultCode == -8) {
            page = 1;
            // Load-more stays off after this removal; rxBusEvent case 0 is one place that turns it
            // back on.
            mRefreshLayout.setEnableLoadMore(false);
            int index = data.getIntExtra("index", -1);
            String fileName = devices.get(index).getStrFileName();
            // fileNameCamera is the two characters just before the last four, e.g. a name ending
            // 0F.MP4 gives 0F; its second character picks which neighbour to check.
            String fileNameCamera = fileName.substring((fileName.length() - 6), (fileName.length() - 4));
            // After this removal the entry that followed the removed one sits at index, and the
            // one before it at index - 1.
            removeDeviceAt(index);
            // 同时移除相邻且编号相同的文件
            if ("F".equals(fileNameCamera.substring(1))) {
                if (fileNameCamera.substring(0, 1) == null) {
                    return;
                } else if (index < devices.size() && fileNameCamera.substring(0, 1).equals(devices.get(index).getStrFileName().substring((fileName.length() - 6), (fileName.length() - 5)))) {
                    adapter.getData().remove(devices.get(index));
                    adapter.notifyDataSetChanged();
                }
            } else if ("R".equals(fileNameCamera.substring(1))) {
                // With R, the previous entry at index - 1 is checked the same way and removed on a
                // match.
                if (fileNameCamera.substring(0, 1).equals(devices.get(index - 1).getStrFileName().substring((fileName.length() - 6), (fileName.length() - 5)))) {
                    adapter.getData().remove(devices.get(index - 1));
                    adapter.notifyDataSetChanged();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void removeDeviceAt(int pos) {
        // An index of -1 leaves the list untouched.
        if (pos == -1) return;
        devices.remove(pos);
        Objects.requireNonNull(rv_ijk_camera.getAdapter()).notifyItemRemoved(pos);
        // Items after pos shift up by one, so the range from pos is marked changed for rebinding.
        rv_ijk_camera.getAdapter().notifyItemRangeChanged(pos, devices.size());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static page is zeroed so that a later instance does not inherit it; initParams sets
        // it back to 1.
        page = 0;
        // This pairs with the register call in initParams.
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A pull-to-refresh ends the refresh after 500 ms, shows rv_ijk_null if devices is empty
        // and reloads from page 1.
        mRefreshLayout.getLayout().postDelayed(() -> finishRefresh(), 500);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The current page is requested now; page only advances when loadNextPage runs 2000 ms
        // later.
        mPresenter.loadPage(page);
        refreshLayout.getLayout().postDelayed(() -> loadNextPage(), 2000);
    }

    @Override
    public void onLoadNoMore() {
        // noMoreData keeps rxBusEvent case 0 from turning load-more back on once the list is
        // exhausted.
        noMoreData = true;
        mRefreshLayout.setEnableAutoLoadMore(false);
        mRefreshLayout.setEnableLoadMore(false);
        // The no-more-data toast appears 500 ms later at the bottom and lasts 1000 ms.
        mRefreshLayout.getLayout().postDelayed(() -> showNoMoreData(), 500);
    }

    @RxSubscribe(code = 10007)
    public void rxBusEvent(Integer state) {

        // 0 leaves select mode, 1 enters it and 2 toggles select-all. Other values are ignored.
        // A tab not shown yet, or with no files, has no adapter: nothing to select.
        if (adapter == null) return;
        switch (state) {
            case 0:
                // clearSelection runs before select mode is turned off, so every item is
                // unselected and a count of 0 is posted.
                clearSelection();
                adapter.setSelectMode(false);
                if (!noMoreData) {
                    // Load-more comes back only if the presenter has not reported the end of the
                    // data.
                    mRefreshLayout.setEnableLoadMore(true);
                }
                selectMode = false;
                // The action bar slides out on exit and in on entry, over 300 ms each time.
                SlideAnimator.getInstance().hideToBottom(line_heading, 300);
                break;
            case 1:
                adapter.setSelectMode(true);
                // Paging stays off while items are being selected.
                mRefreshLayout.setEnableLoadMore(false);
                selectMode = true;
                SlideAnimator.getInstance().showFromBottom(line_heading, 300);
                break;
            case 2:
                //全选
                toggleSelectAll();
                break;
        }
    }

    /**
     * Flips between selecting every file and clearing every selection, depending on allSelected.
     */
    private void toggleSelectAll() {
        if (adapter == null) {
            return;
        }
        if (!allSelected) {// 全选
            // Date titles get false and files get true, so headings are never selected; the count
            // comes from countFiles rather than from the data size.
            for (int i = 0, j = adapter.getData().size(); i < j; i++) {
                ((MstarCameraDevice) adapter.getData().get(i)).setSelect(!((MstarCameraDevice) adapter.getData().get(i)).isTimeTitle());
            }
            selectedCount = MstarCameraDevice.countFiles(adapter.getData());
            allSelected = true;
            RxBus.getDefault().post(10004, selectedCount);
        } else {// 全不选
            // Clearing sets every item, titles included, to unselected.
            for (int i = 0, j = adapter.getData().size(); i < j; i++) {
                ((MstarCameraDevice) adapter.getData().get(i)).setSelect(false);
            }
            selectedCount = 0;
            allSelected = false;
            RxBus.getDefault().post(10004, selectedCount);
        }
        // One notify redraws all items after either branch.
        adapter.notifyDataSetChanged();
    }

    /**
     * Unlike toggleSelectAll, this does not notify the adapter and needs a non-null adapter, which
     * rxBusEvent checks before calling it.
     */
    private void clearSelection() {
        for (int i = 0, j = this.adapter.getData().size(); i < j; i++) {
            ((MstarCameraDevice) this.adapter.getData().get(i)).setSelect(false);
        }
        selectedCount = 0;
        allSelected = false;
        RxBus.getDefault().post(10004, selectedCount);
    }

    private void finishRefresh() {
        // This runs 500 ms after the pull, so the views may already be unbound; a null layout
        // means there is nothing left to update.
        if (mRefreshLayout == null) return;
        mRefreshLayout.finishRefresh();
        if (devices.size() == 0) {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }
        mRefreshLayout.setEnableAutoLoadMore(false);
        page = 1;
        // The result goes to onDataLoaded, which rebuilds devices and creates a new adapter.
        mPresenter.load();
    }

    private void loadNextPage() {
        // Same guard as finishRefresh, for a callback that fires after unbind.
        if (mRefreshLayout == null) return;
        page++;
        mRefreshLayout.finishLoadMore();
    }

    private void showNoMoreData() {
        new MessageDialog.ToastBuilder(mActivity)
                .setMessage(R.string.note_no_more_data)
                .setDuration(1000)
                .setGravity(Gravity.BOTTOM)
                .show();
    }

}
