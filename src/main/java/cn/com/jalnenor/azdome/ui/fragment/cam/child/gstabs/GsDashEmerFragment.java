/*
 * Shows a list of recordings as a three-column grid with a full-width header for each day, fed
 * page by page through pull-to-refresh and load-more, with a selection mode for batch download.
 * The presenter from createPresenter returns results through showList and onDataRefreshed, and
 * both rebuild cameraDevices in place through showDevices before the adapter is notified.
 * Selection mode is switched by RxBus events with code 10007, and every change to selectedCount is
 * posted with code 10004. onFragmentStart registers with RxBus and onDestroy unregisters, and both
 * also reset the static pageIndex.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.gstabs;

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

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import app.settings.ui.CameraPhotoAdapter;
import app.util.CalveRelLog;
import app.util.SlideAnimator;
import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.model.bean.gs.GsCameraDevice;
import cn.com.jalnenor.azdome.ui.activity.video.NewIjkPlayerActivity;
import cn.com.jalnenor.azdome.ui.widgets.MessageDialog;

import com.gyf.barlibrary.ImmersionBar;
import com.kongzue.dialog.v3.TipDialog;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import mvp.Presenter;

import syvedex.EventPresenter;

import base.BaseFragment3;

import contract.EventItem;
import videolist.VideoView;

import rxbus.RxBus;
import rxbus.RxSubscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * calverel 紧急事件录像
 *
 */
public class GsDashEmerFragment extends BaseFragment3<EventItem> implements VideoView,
        CameraPhotoAdapter.SelectListener, OnRefreshListener, OnLoadMoreListener {

    /**
     * Grid of file entries and day headers; setupViews gives it its adapter and showDevices gives
     * it a new layout manager on every rebuild.
     */
    @BindView(R.id.rv_ijk_camera)
    RecyclerView rv_ijk_camera;
    @BindView(R.id.rv_ijk_preview)
    LinearLayout rv_ijk_preview;
    @BindView(R.id.rv_ijk_error)
    LinearLayout rv_ijk_error;
    /**
     * Made visible by showList and finishRefresh when there are no entries; no code in this class
     * hides it again.
     */
    @BindView(R.id.rv_ijk_null)
    LinearLayout rv_ijk_null;
    /**
     * Serves as both the pull-to-refresh and the load-more control, with this fragment as listener
     * for both; finishRefresh and setNoMore switch refresh off and showList switches it back on.
     */
    @BindView(R.id.rv_ijk_swipere)
    RefreshLayout mRefreshLayout;
    /**
     * Slides in from the bottom over 300 ms on entering selection mode and slides out on leaving
     * it.
     */
    @BindView(R.id.line_heading)
    LinearLayout line_heading;  //底部操作框
    /**
     * Hidden in setupViews; this fragment binds no click to it.
     */
    @BindView(R.id.lien_del)
    LinearLayout lien_del;  //底部操作框

    private CameraPhotoAdapter adapter;
    /**
     * Handed to the adapter in setupViews and rewritten in place by showDevices, after which it
     * holds both file entries and day headers, so its positions and size count the headers too.
     */
    private List<GsCameraDevice> cameraDevices = new ArrayList<>();
    /**
     * True once every file entry is selected, so the next select-all event unselects everything
     * instead; any single deselection resets it.
     */
    private boolean allSelected = false;     //全选
    private boolean selectMode = false;
    /**
     * Set by setNoMore and never cleared in this class; while it is true, leaving selection mode
     * does not turn load-more back on.
     */
    private boolean noMoreData = false;         //没有更多数据了
    /**
     * Running count of selected files. onItemSelected changes it by one per tap, toggleSelectAll
     * recomputes or zeroes it, and clearSelection zeroes it.
     */
    private int selectedCount = 0;
    /**
     * Static, so every instance of this fragment shares one page counter; onFragmentStart() sets it to 1 and
     * onDestroy() sets it to 0.
     */
    private static int pageIndex = 0;


    /**
     * Replaces the list contents with the given devices, then inserts a header before each run of
     * entries whose getStrFileTime shares its first ten characters. Input must be in day order,
     * and each time string must have at least ten characters or substring throws. Example with
     * days A, A, B: header A is inserted at 0, the loop moves past both A files, and header B is
     * inserted at 3, giving five rows. The caller still has to notify the adapter.
     */
    private void showDevices(List<GsCameraDevice> devices) {
        cameraDevices.clear();
        cameraDevices.addAll(devices);
        String  timeday = "1970-01-01";
        // 按日期插入标题项
        for (int i = 0; i < cameraDevices.size(); i++) {
            // After an insert at i, the file is pushed to i+1, where the next pass finds its day
            // equal to timeday, so each day gets exactly one header.
            if (!timeday.equals(cameraDevices.get(i).getStrFileTime().substring(0, 10))) {
                timeday = cameraDevices.get(i).getStrFileTime().substring(0, 10);
                GsCameraDevice dateTitle = new GsCameraDevice(timeday, true);
                cameraDevices.add(i, dateTitle);
            }
        }
        // The span lookup reads cameraDevices live. Headers take all 3 columns and files take 1,
        // so a day with 4 files shows a header row, a full row of 3, and a row of 1.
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
        // Runs 2000 ms after onLoadMore has already requested the current pageIndex, so the
        // counter moves only after the request. Starting from 1, the first load-more requests 1
        // and leaves the counter at 2.
        pageIndex++;
        // The delayed callback can run after unbind has set the view fields to null.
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
        // An empty list after the refresh swaps the grid for the empty view; otherwise the adapter
        // redraws whatever the presenter has put in the list by now.
        if (cameraDevices.size() == 0) {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        } else {
            adapter.notifyDataSetChanged();
        }
        TipDialog.dismiss();
        // Refresh stays off until showList re-enables it.
        mRefreshLayout.setEnableRefresh(false);
    }


    public static GsDashEmerFragment newInstance() {
        // An empty Bundle, so getArguments() returns non-null even though it carries no values.
        Bundle args = new Bundle();
        GsDashEmerFragment fragment = new GsDashEmerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onFragmentStart() {
        super.onFragmentStart();
        // Paging starts again at 1 each time onFragmentStart() runs.
        pageIndex = 1;
        // Lets rxBusEvent receive code 10007; onDestroy undoes this.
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
        // Both listeners are this fragment, so mRefreshLayout calls back into onRefresh and
        // onLoadMore.
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        lien_del.setVisibility(View.GONE);

        // Gets the same cameraDevices instance that showDevices edits, plus a type string; taps
        // come back through onItemSelected.
        adapter = new CameraPhotoAdapter(getActivity(), cameraDevices,"type_emergency");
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
        return R.layout.fragment_ijk_emer;
    }

    @Override
    public void onItemSelected(int position, List<?> list, ImageView ivCover, ImageView ivSelected) {

        // In selection mode a tap toggles the entry. Example: with 5 files and 4 selected,
        // selecting the fifth raises selectedCount to 5, which equals countFiles(list), so
        // allSelected becomes true.
        if (selectMode) {
            try {
                // The cast assumes the adapter passes GsCameraDevice items; an out-of-range
                // position is caught and only printed.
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
                // Posted on every tap, with or without a change to allSelected.
                RxBus.getDefault().post(10004, selectedCount);
                adapter.notifyDataSetChanged();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        } else {

            // Outside selection mode the tap opens the player with request code 23, passing the
            // entry's URL, its name under two keys, its local path and its list position.
            GsCameraDevice cameraDevice = (GsCameraDevice) list.get(position);
            Intent intent_fbrws = new Intent(getActivity(), NewIjkPlayerActivity.class);
            intent_fbrws.putExtra("arg_key_device", 0);
            intent_fbrws.putExtra("arg_key_file_browse_url", cameraDevice.getStrUrlPath());
            intent_fbrws.putExtra("arg_key_file_browse_name", cameraDevice.getStrFileName());
            intent_fbrws.putExtra("arg_key_file_browse_name_", cameraDevice.getStrFileName());
            intent_fbrws.putExtra("arg_key_file_browse_local_file", cameraDevice.getStrNamePath());
            // A fixed string for this list, where GsDashVideoFragment sends its fileType field.
            intent_fbrws.putExtra("arg_key_file_browse_file", "Ro");

            intent_fbrws.putExtra("arg_key_file_browse_file_pos", position);
            startActivityForResult(intent_fbrws, 23);
            // Called right after startActivityForResult so the slide animations apply to that
            // transition.
            mActivity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
        }
    }

    @Override
    public void showList(List<GsCameraDevice> devices) {
        // A non-empty result rebuilds the list and shows the grid; an empty one shows the empty
        // view and leaves the old entries in cameraDevices.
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
        // Re-enables the refresh that finishRefresh turned off and closes any open header or
        // footer.
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.closeHeaderOrFooter();
    }

    @Override
    public void onDataRefreshed(List<GsCameraDevice> devices) {
        // Unlike showList, this accepts an empty result, clears the list and leaves view
        // visibility as it is.
        showDevices(devices);
        adapter.notifyDataSetChanged();
    }

    @Override
    public Presenter createPresenter() {
        // requireNonNull throws if the fragment is detached when the presenter is created.
        return EventPresenter.create(Objects.requireNonNull(getActivity()));
    }

    @Override
    public void onFirstVisible(Bundle savedInstanceState) {
        super.onFirstVisible(savedInstanceState);
        // The wait dialog is shown before the first-page request goes out.
        com.kongzue.dialog.v3.WaitDialog.show((AppCompatActivity) getActivity(), null);
        mPresenter.loadFirstPage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the shared static counter for every instance, not only this one.
        pageIndex = 0;
        RxBus.getDefault().unregister(this);
    }

    @OnClick(R.id.lien_down)
    public void onViewClicked(View view) {
        switch (view.getId()) {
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
        // Key 0 leaves selection mode and clears every mark, 1 enters it with load-more off, and 2
        // toggles select-all; any other key is ignored.
        switch (key) {
            case 0:
                clearSelection();
                adapter.setSelectMode(Boolean.FALSE);
                // Load-more comes back only while further pages may remain.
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
            case 2://全选
                toggleSelectAll();
                break;
        }
    }

    //全选  全选本地
    private void toggleSelectAll() {
        // An adapter that does not exist yet has nothing to mark.
        if (adapter == null)
            return;
        if (!allSelected) {
            // One pass marks files selected and marks headers unselected.
            for (int i = 0, size = adapter.getDevices().size(); i < size; i++) {
                GsCameraDevice device = (GsCameraDevice) adapter.getDevices().get(i);
                device.setSelect(!device.isTimeTitle());
            }
            // Logs the row count, headers included.
            CalveRelLog.error(String.valueOf(adapter.getDevices().size()));
            // The count is every file entry of getDevices(); date headers are not counted.
            selectedCount = GsCameraDevice.countFiles(adapter.getDevices());
            allSelected = true;
            RxBus.getDefault().post(10004, selectedCount);
        } else {
            for (int i = 0, size = adapter.getDevices().size(); i < size; i++) {
                ((GsCameraDevice) adapter.getDevices().get(i)).setSelect(false);
            }
            CalveRelLog.error(String.valueOf(adapter.getDevices().size()));
            selectedCount = 0;
            allSelected = false;
            RxBus.getDefault().post(10004, selectedCount);
        }
        adapter.notifyDataSetChanged();
    }

    //取消全部选中
    private void clearSelection() {
        // Unlike toggleSelectAll, this has no null check, so the adapter from setupViews must
        // exist; it unmarks every row and always posts 0.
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
        // Both gestures go off together; the toast is posted 500 ms later on the layout's view.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.getLayout().postDelayed( () ->{
            showNoMoreToast();
        }, 500);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

        // The request goes out with the current page at once. loadMore then advances the counter
        // and closes the footer after a fixed 2000 ms, whether or not data has arrived.
        mPresenter.loadMore(pageIndex);
        refreshLayout.getLayout().postDelayed(() ->
        {
            loadMore();
        }, 2000);

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Paging restarts at 1. finishRefresh closes the spinner after a fixed 3000 ms rather than
        // on the presenter's reply.
        pageIndex = 1;
        mPresenter.loadFirstPage();
        mRefreshLayout.getLayout().postDelayed(()->{
            finishRefresh();
        }, 3000);
    }

    /**
     * 显示操作菜单
     */
    private void showOperationMenu() {
        // Passes the fragment manager and the adapter, with its current marks, to the presenter's
        // download.
        mPresenter.download(getFragmentManager(), adapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go straight to super; request code 23 from the player gets no handling here,
        // unlike in GsDashVideoFragment.
        super.onActivityResult(requestCode, resultCode, data);
    }

}
