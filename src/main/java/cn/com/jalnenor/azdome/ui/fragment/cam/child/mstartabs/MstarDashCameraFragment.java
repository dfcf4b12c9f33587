/*
 * Shows the camera's photo files in a three-column grid, with a full-width header item put before
 * each new day, and lets the user open, select, export or delete them. A presenter fills the list
 * through onDataLoaded, onMoreLoaded and onLoadNoMore. Pull-to-refresh and load-more call back
 * into that presenter using a static page counter. Edit mode is driven from outside by RxBus
 * events on code 10007, and each change in the selection count is posted on code 10004. The
 * fragment registers with RxBus in onFragmentStart and unregisters in onDestroy, so events arrive
 * only between the two.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.mstartabs;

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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.model.bean.mstar.MstarCameraDevice;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.NewCameraImageActivity;
import cn.com.jalnenor.azdome.ui.widgets.MessageDialog;
import cn.com.jalnenor.lddialog.DialogController;
import cn.com.jalnenor.lddialog.LDDialog;

import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.album3.PhotoPresenter;
import app.camera.mvp2.CameraDeviceView;
import app.camera.mvp2.CalveRelPresenter;
import app.util.SlideAnimator;

import album.AlbumState;

import mvp.Presenter;

import base.BaseFragment3;

import rxbus.RxBus;
import rxbus.RxSubscribe;

public class MstarDashCameraFragment extends BaseFragment3<CalveRelPresenter> implements CameraDeviceView, AlbumState.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {

    /**
     * Static, so every instance of this class shares one page counter. It is set to 1 on start, on
     * refresh, before a delete and after a deletion in the viewer, advanced by loadNextPage, and
     * zeroed in onDestroy.
     */
    private static int pageIndex;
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
     * Backing list for the grid: files interleaved with the day headers built by bindDevices. The
     * span lookup and onActivityResult index into it, so positions include the headers.
     */
    private List<MstarCameraDevice> devices = new ArrayList<MstarCameraDevice>();
    /**
     * True while every file, headers excluded, is selected. onItemClick and the select-all event
     * keep it in step with selectedNum.
     */
    private boolean SelectAll = false;
    /**
     * Set and cleared only by the 10007 events; it decides whether a tap selects the item or opens
     * it.
     */
    private boolean isEdit = false;
    /**
     * Set by onLoadNoMore and never cleared here, so leaving edit mode does not switch load-more
     * back on after the end was reported.
     */
    private boolean isNoMore = false;
    /**
     * Number of selected files, posted on 10004 after each change; the delete dialog does nothing
     * while it is 0.
     */
    private int selectedNum = 0;
    private Handler mHandler = new Handler();
    /**
     * Null until the first non-empty onDataLoaded; the 10007 handler returns early while it is
     * null.
     */
    private AlbumState adapter;

    public static MstarDashCameraFragment newInstance() {
        Bundle args = new Bundle();
        MstarDashCameraFragment fragment = new MstarDashCameraFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onFragmentStart() {
        super.onFragmentStart();
        pageIndex = 1;
        RxBus.getDefault().register(this);
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)//状态栏字体是深色，不写默认为亮色
                .fitsSystemWindows(true)//跟随系统参数
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    @Override
    public Presenter createPresenter() {
        return PhotoPresenter.create(Objects.requireNonNull(getActivity()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ijk_camera;
    }

    @Override
    protected void initView(View view) {
    }

    /**
     * Replaces the list contents with the given files, then walks the list and inserts a header
     * wherever the first ten characters of the file time change, so each time string must be at
     * least ten characters long. Inserting at i pushes the file to i+1, where it matches the new
     * day and is passed over. Files are expected in day order, because a day that returns after
     * another day gets a second header. Example: days A, A, B become [header A, A, A, header B,
     * B].
     */
    private void bindDevices(List<MstarCameraDevice> devices) {
        this.devices.clear();
        this.devices.addAll(devices);
        // insert a date header item before each new day
        String data="1970-01-01";
        for (int i = 0; i < this.devices.size(); i++) {
            if(!data.equals(this.devices.get(i).getStrFileTime().substring(0,10))) {
                data=this.devices.get(i).getStrFileTime().substring(0,10);
                MstarCameraDevice device=new MstarCameraDevice(data,true);
                this.devices.add(i,device);
            }
        }
        // A new layout manager is installed on every bind. Headers take all 3 spans so each day
        // starts its own row; files take 1, so three fit on a row.
        GridLayoutManager mgr = new GridLayoutManager(getActivity(), 3);
        mgr.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (MstarDashCameraFragment.this.devices.get(position).isTimeTitle())
                    return 3;
                return 1;
            }
        });
        this.rv_ijk_camera.setLayoutManager(mgr);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void initUi(View view, Bundle savedInstanceState) {

        mRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext)
                .setSpinnerStyle(SpinnerStyle.Translate)//样式
                .setAccentColorId(android.R.color.white)//刷新背景颜色
                .setPrimaryColorId(android.R.color.black));
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
    }

    @Override
    public void onItemClick(int position, List<?> datas, ImageView main_img, ImageView view) {
        if (isEdit) {
            try {
                MstarCameraDevice file = (MstarCameraDevice) datas.get(position);
                if (!file.getSelect()) {
                    file.setFileSelectSize(true, ++selectedNum);
                    if (selectedNum == MstarCameraDevice.countFiles(datas)) {
                        SelectAll = true;
                    }
                } else {
                    file.setFileSelectSize(false, --selectedNum);
                    SelectAll = false;
                }
                RxBus.getDefault().post(10004, selectedNum);
                adapter.notifyDataSetChanged();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        } else {
            MstarCameraDevice device = (MstarCameraDevice) datas.get(position);
            Intent intent = new Intent(getActivity(), NewCameraImageActivity.class);
            intent.putExtra("arg_key_device", 0);
            intent.putExtra("arg_key_file_browse_file_pos", position);
            intent.putExtra("arg_key_file_browse_file_url", device.getStrUrlPath());
            intent.putExtra("arg_key_file_browse_file_name", device.getStrFileName());
            intent.putExtra("StrNamePath", device.getStrNamePath());
            startActivityForResult(intent, 23);
            mActivity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
        }

    }

    @Override
    public void onDataLoaded(List<MstarCameraDevice> documents) {
        if (documents.size() != 0) {
            bindDevices(documents);
            this.rv_ijk_preview.setVisibility(View.GONE);
            this.rv_ijk_camera.setVisibility(View.VISIBLE);
            adapter = new AlbumState(getActivity(), devices, "type_picture");
            this.rv_ijk_camera.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
        } else {
            this.rv_ijk_preview.setVisibility(View.GONE);
            this.rv_ijk_camera.setVisibility(View.GONE);
            this.rv_ijk_null.setVisibility(View.VISIBLE);
        }
        this.mRefreshLayout.setEnableRefresh(true);
        this.mRefreshLayout.closeHeaderOrFooter();
    }

    @Override
    public void onMoreLoaded(List<MstarCameraDevice> documents) {
        bindDevices(documents);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadData(Bundle savedInstanceState) {
        super.onLoadData(savedInstanceState);
        // The first page is requested through refresh, not loadMore.
        mPresenter.refresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request 23 with result -8 means the viewer removed a file. The file at the returned
        // index is dropped, paging restarts at page 1 and load-more stays off.
        if (requestCode == 23 && resultCode == -8) {

            pageIndex = 1;
            mRefreshLayout.setEnableLoadMore(false);

            int index = data.getIntExtra("index", -1);
            String filename = devices.get(index).getStrFileName();

            // Takes the two characters just before the last four of the name: "ABC1F.JPG" (length
            // 9) gives substring(3,5) = "1F". The first character is matched against a neighbour,
            // and the second picks which neighbour.
            String path = filename.substring(filename.length() - 6, filename.length() - 4);

            // After this removal, devices.get(index) is the item that slid into the freed slot. When
            // the last item was removed none did, and no neighbour is compared.
            removeItem(index);
            // With "F", the item now at index, which followed the removed file, is also removed
            // when its character at the same position matches. The neighbour is cut using the
            // removed name's length, so both names must have the same length. Example: neighbour
            // "ABC1R.JPG" gives "1", which matches, so it goes too.
            if (index < devices.size() && "F".equals(path.substring(1))) {
                if (path.substring(0, 1).equals(devices.get(index).getStrFileName().substring(filename.length() - 6, filename.length() - 5))) {
                    adapter.getData().remove(devices.get(index));
                    adapter.notifyDataSetChanged();
                }
            } else if (index < devices.size() && "R".equals(path.substring(1))) {

                // With "R", the previous item at index-1 is checked the same way and removed on a
                // match.
                if (path.substring(0, 1).equals(devices.get(index - 1).getStrFileName().substring(filename.length() - 6, filename.length() - 5))) {
                    // This early return also skips the super call at the end.
                    if (selectedNum == devices.size()) {
                        return;
                    }

                    adapter.getData().remove(devices.get(index - 1));
                    adapter.notifyDataSetChanged();
                }
            }

        }
        // Reached by every result except the early return above.
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Removes one entry from devices and tells the RecyclerView's adapter that the row left and
     * that rows from position onward changed, so their bound positions refresh. Position -1 is
     * ignored. The adapter must already be set, or requireNonNull throws.
     */
    private void removeItem(int position) {

        if (position != -1) {
            devices.remove(position);
            Objects.requireNonNull(rv_ijk_camera.getAdapter()).notifyItemRemoved(position);
            rv_ijk_camera.getAdapter().notifyItemRangeChanged(position, devices.size());
        }

    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // Zeroes the shared counter and ends the RxBus registration made in onFragmentStart.
        pageIndex = 0;
        RxBus.getDefault().unregister(this);
    }

    @OnClick({R.id.lien_down, R.id.lien_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lien_down:
                showSortDialog();
                break;
            case R.id.lien_del:
                showDeleteDialog();
                break;
        }
    }

    @RxSubscribe(code = 10007)
    public void rxBusEvent(Integer code) {

        // Code 0 leaves edit mode and clears the selection, 1 enters edit mode, and 2 toggles
        // select-all. A tab not shown yet, or with no files, has no adapter: nothing to select.
        if (adapter == null) return;
        switch (code) {
            // Every item's flag is cleared, 0 is reported, and the selection bar slides away over
            // 300 ms. Load-more comes back only if the end of the data has not been reported.
            case 0:
                for (int i = 0; i < adapter.getData().size(); i++) {
                    ((MstarCameraDevice) adapter.getData().get(i)).setSelect(false);
                }
                SelectAll = false;
                selectedNum = 0;
                RxBus.getDefault().post(10004, selectedNum);
                adapter.setSelectMode(false);
                if (!isNoMore) {
                    mRefreshLayout.setEnableLoadMore(true);
                }
                isEdit = false;
                SlideAnimator.getInstance().hideToBottom(this.line_heading, 300L);
                break;
            case 1:
                adapter.setSelectMode(true);
                // Load-more is off while editing, so no new page can arrive during a selection.
                mRefreshLayout.setEnableLoadMore(false);
                isEdit = true;
                SlideAnimator.getInstance().showFromBottom(this.line_heading, 300L);
                break;
            case 2:
                if (adapter == null) {
                    return;
                }
                // The choice follows SelectAll, not the current flags: a partly selected list gets
                // completed, and a fully selected one gets cleared.
                if (!SelectAll) {
                    for (int i = 0; i < adapter.getData().size(); i++) {
                        MstarCameraDevice item = (MstarCameraDevice) adapter.getData().get(i);
                        if (!item.isTimeTitle()) {
                            item.setSelect(true);
                        }
                    }
                    // Only files are selected and counted; date headers are skipped.
                    selectedNum = MstarCameraDevice.countFiles(adapter.getData());
                    SelectAll = true;
                    RxBus.getDefault().post(10004, selectedNum);
                } else {
                    for (int i = 0; i < adapter.getData().size(); i++) {
                        ((MstarCameraDevice) adapter.getData().get(i)).setSelect(false);
                    }
                    selectedNum = 0;
                    SelectAll = false;
                    RxBus.getDefault().post(10004, selectedNum);
                }

                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onLoadNoMore() {
        isNoMore = true;
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.getLayout().postDelayed(() -> showNoMoreDataToast(), 500);
    }

    private void showNoMoreDataToast() {
        new MessageDialog.ToastBuilder(mActivity).setMessage(R.string.note_no_more_data).setDuration(1000).setGravity(Gravity.BOTTOM).show();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {

        mPresenter.loadMore(pageIndex);

        mRefreshLayout.getLayout().postDelayed(this::loadNextPage, 2000);
    }

    private void loadNextPage() {
        // The delayed call can run after unbind has nulled the bound fields; it then does nothing
        // and the counter stays put.
        if (mRefreshLayout == null) {
            return;
        }
        pageIndex++;
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        mRefreshLayout.getLayout().postDelayed(this::finishRefresh, 500);

    }

    /**
     * Ends the header animation and shows the empty view if nothing is loaded yet. It then
     * disables refresh until onDataLoaded enables it again, so a second pull cannot start another
     * reload in the meantime, and restarts paging at page 1.
     */
    private void finishRefresh() {
        // Same unbind guard as loadNextPage.
        if (mRefreshLayout == null) {
            return;
        }
        mRefreshLayout.finishRefresh();
        if (devices.size() == 0) {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }
        mRefreshLayout.setEnableRefresh(false);
        pageIndex = 1;
        mPresenter.refresh();
    }

    private void showSortDialog() {
        // The presenter gets the fragment manager and the adapter; what gets exported is decided
        // there.
        mPresenter.exportSelected(getFragmentManager(), adapter);
    }

    private void showDeleteDialog() {

        // With nothing selected, no dialog appears.
        if (selectedNum == 0) {
            return;
        }
        // This reset happens before the user answers, so even a cancel sets the counter back to 1.
        pageIndex = 1;
        new LDDialog.LDDialogBuilder(mActivity)
                .setWidthScale(0.65f)
                .setMessage(mActivity.getResources().getString(R.string.album_del_undone))
                .setPositiveButton(mActivity.getResources().getString(R.string.cam_album_confirm), dialog -> deleteSelected(dialog))
                .setNegativeButton(mActivity.getResources().getString(R.string.album_cancel), dialog -> {
                    dialog.dismiss();
                })
                .show();
    }

    /**
     * Runs from the positive button. The presenter gets the adapter to delete from, and the dialog
     * closes afterwards.
     */
    private void deleteSelected(DialogController dialog) {
        mPresenter.deleteItems(adapter, getActivity());
        dialog.dismiss();
    }

}
