/*
 * Lists the camera's emergency recordings in the same day-grouped three-column grid as the photo
 * tab. A tap outside edit mode opens the video player, and the delete action is hidden and does
 * nothing. Data comes from the presenter through onDataLoaded, onMoreLoaded and onLoadNoMore, and
 * paging uses this class's own static counter. Edit mode and select-all are driven by RxBus code
 * 10007, with the count posted on 10004. Results from the player are only passed on to the
 * superclass.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.mstartabs;

import android.content.Intent;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import android.os.Bundle;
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
import cn.com.jalnenor.azdome.ui.activity.video.NewIjkPlayerActivity;
import cn.com.jalnenor.azdome.ui.widgets.MessageDialog;

import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import album.AlbumState;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.album3.EventPresenter;
import app.camera.mvp2.CameraDeviceViewLite;
import app.camera.mvp2.CalveRelPresenterLite;
import app.util.CalveRelLog;
import app.util.SlideAnimator;

import mvp.Presenter;

import base.BaseFragment3;

import rxbus.RxBus;
import rxbus.RxSubscribe;

/**
 * 紧急录影
 */
public class MstarDashEmerFragment extends BaseFragment3<CalveRelPresenterLite> implements CameraDeviceViewLite, AlbumState.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {

    /**
     * Static: shared by every instance of this class but separate from the photo tab's counter. It
     * is 1 on start and refresh, advanced after each load-more, and 0 on destroy.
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
     * Files plus inserted day headers; grid positions and the span lookup both refer to this list.
     */
    private List<MstarCameraDevice> devices = new ArrayList<MstarCameraDevice>();
    /**
     * True while every file, headers excluded, is selected.
     */
    private boolean SelectAll = false;
    /**
     * Toggled only by the 10007 events; it decides whether a tap selects the item or plays it.
     */
    private boolean isEdit = false;
    /**
     * Set once by onLoadNoMore so leaving edit mode keeps load-more off.
     */
    private boolean isNoMore = false;
    /**
     * Selected file count, posted on 10004 after each change.
     */
    private int selectedNum = 0;
    /**
     * Null until the first non-empty onDataLoaded.
     */
    private AlbumState adapter;

    public static MstarDashEmerFragment newInstance() {
        Bundle args = new Bundle();
        MstarDashEmerFragment fragment = new MstarDashEmerFragment();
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
        return EventPresenter.create(Objects.requireNonNull(getActivity()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ijk_emer;
    }

    @Override
    protected void initView(View view) {

    }

    /**
     * Same grouping as the photo tab: copies the files, then inserts a header wherever the first
     * ten characters of the file time change, so shorter time strings throw. Example: days A, B, B
     * give [header A, A, header B, B, B].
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
        // Headers fill all 3 columns; recordings take one cell each.
        GridLayoutManager mgr = new GridLayoutManager(getActivity(), 3);
        mgr.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
              if (MstarDashEmerFragment.this.devices.get(position).isTimeTitle())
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
        // Matches the empty lien_del case in onViewClicked: this tab offers only the export
        // action.
        lien_del.setVisibility(View.GONE);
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
            Intent intent = new Intent(getActivity(), NewIjkPlayerActivity.class);
            intent.putExtra("arg_key_device", 0);
            intent.putExtra("arg_key_file_browse_url", device.getStrUrlPath());
            intent.putExtra("arg_key_file_browse_name", device.getStrFileName());
            intent.putExtra("arg_key_file_browse_name_", device.getStrFileName());
            intent.putExtra("arg_key_file_browse_local_file", device.getStrNamePath());
            intent.putExtra("arg_key_file_browse_file", "Ro");
            intent.putExtra("arg_key_file_browse_file_pos", position);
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
            adapter = new AlbumState(getActivity(), devices, "type_emergency");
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
        // The first page is loaded through refresh.
        mPresenter.refresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Zeroes the shared counter and drops the RxBus registration made in onFragmentStart.
        pageIndex = 0;
        RxBus.getDefault().unregister(this);
    }

    @OnClick({R.id.lien_down, R.id.lien_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lien_down:
                showActionDialog();
                break;
            case R.id.lien_del:

                break;
        }
    }

    @RxSubscribe(code = 10007)
    public void rxBusEvent(Integer code) {

        // Code 0 leaves edit mode and clears the selection, 1 enters edit mode, and 2 toggles
        // select-all. A tab not shown yet, or with no files, has no adapter: nothing to select.
        if (adapter == null) return;
        switch (code) {
            // Clears every flag, reports 0, and hides the selection bar over 300 ms; load-more
            // returns only before the end of data.
            case 0 :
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
                // Load-more is off during editing so the list cannot change under a selection.
                mRefreshLayout.setEnableLoadMore(false);
                isEdit = true;
                SlideAnimator.getInstance().showFromBottom(this.line_heading, 300L);
                break;
            case 2:
                if (adapter == null) {
                    return;
                }
                if (!SelectAll) {
                    // One pass sets each flag to the negation of isTimeTitle, so headers end up
                    // unselected and every recording selected.
                    for (int i = 0; i < adapter.getData().size(); i++) {
                        ((MstarCameraDevice) adapter.getData().get(i)).setSelect(!((MstarCameraDevice) adapter.getData().get(i)).isTimeTitle());
                    }

                    // Logs the item count, headers included.
                    CalveRelLog.errorTagged("nq Emer 全选", String.valueOf(adapter.getData().size()));

                    // The number of files becomes the count, so onItemClick's comparison treats the
                    // list as fully selected.
                    selectedNum = MstarCameraDevice.countFiles(adapter.getData());
                    SelectAll = true;
                    RxBus.getDefault().post(10004, selectedNum);
                } else {
                    for (int i = 0; i < adapter.getData().size(); i++) {
                        ((MstarCameraDevice) adapter.getData().get(i)).setSelect(false);
                    }

                    CalveRelLog.errorTagged("nq Emer 取消", String.valueOf(adapter.getData().size()));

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
        refreshlayout.getLayout().postDelayed(this::loadNextPage, 2000);
    }

    private void loadNextPage() {
        // The delayed call may find the view unbound, and then leaves the counter unchanged.
        if (mRefreshLayout == null) return;
        pageIndex++;
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // The reload waits 500 ms, until finishRefresh runs.
        mRefreshLayout.getLayout().postDelayed(this::finishRefresh, 500);
    }

    /**
     * Runs 500 ms after k, when the view may already be unbound.
     */
    private void finishRefresh() {
        if (mRefreshLayout == null) return;
        mRefreshLayout.finishRefresh();
        if (devices.size() == 0) {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }
        // Refresh stays off until onDataLoaded turns it back on, so pulls during the reload are
        // ignored.
        mRefreshLayout.setEnableRefresh(false);
        pageIndex = 1;
        mPresenter.refresh();
    }

    private void showActionDialog() {
        // The presenter receives the fragment manager and adapter and decides what to export.
        mPresenter.exportSelected(getFragmentManager(), adapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Nothing is handled here, so the list stays as it was when the player returns.
        super.onActivityResult(requestCode, resultCode, data);
    }

}
