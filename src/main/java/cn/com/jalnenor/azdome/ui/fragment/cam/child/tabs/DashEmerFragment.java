/*
 * Shows the files returned by the presenter's loadRoList in a three-column grid grouped by day,
 * plays a tapped file in a video player and lets the user select and download files.
 * RoFilesPresenter delivers results through showFiles, showEmpty or showErrorState, and each fills
 * the shared files list, adds day headers in setupGrid and installs a new RoAdapter. Selection
 * mode follows RxBus events with code 10007, and every change posts the selected count under code
 * 10004. No deletion is offered: the delete bar is hidden and has no click handler.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.tabs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.constant.CalveRelFile;
import cn.com.jalnenor.azdome.ui.activity.video.NewIjkPlayerActivity;

import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import app.calverel.adapter.RoAdapter;

import java.util.ArrayList;
import java.util.List;

import base.BaseFragment3;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import mvp.Presenter;

import app.album4.RoFilesPresenter;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

import rxbus.RxBus;
import rxbus.RxSubscribe;

import app.util.CalveRelLog;
import app.util.SlideAnimator;

import contract.EmerPresenter;
import contract.EmerView;

public class DashEmerFragment extends BaseFragment3<EmerPresenter> implements EmerView,
        RoAdapter.OnPreviewListener, OnRefreshListener {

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
     * A new instance is created on each non-empty load and is null until then, which is why
     * rxBusEvent and toggleSelectAll check it.
     */
    private RoAdapter adapter;
    /**
     * Holds the day key of the last header setupGrid inserted; each load sets it to a seed before
     * grouping.
     */
    private String lastDateKey;

    /**
     * Mixes file rows with header rows. showFiles replaces its contents, while showEmpty appends
     * to them.
     */
    private List<CalveRelFile> files = new ArrayList<>();
    private boolean allSelected = false;
    private boolean selectionMode = false;
    private int selectedCount = 0;

    public static DashEmerFragment newInstance() {
        Bundle args = new Bundle();
        DashEmerFragment Instance = new DashEmerFragment();
        Instance.setArguments(args);
        return Instance;
    }

    @Override
    protected void initWidgets(View mRootView) {
    }

    @Override
    protected void initListeners() {
    }

    /**
     * A header goes before each run of files sharing their first ten time characters. The file
     * pushed to i+1 is checked again and matches, so each run gets one header. Headers span all
     * three columns.
     */
    private void setupGrid() {
        // insert a date header before the first file of each day
        for (int i = 0; i < files.size(); i++) {
            if (!lastDateKey.contains(files.get(i).getTime().substring(0, 10))) {
                lastDateKey = files.get(i).getTime().substring(0, 10);
                CalveRelFile dayTitle = new CalveRelFile(lastDateKey.replaceAll("/", "-"), true);
                files.add(i, dayTitle);
            }
        }
        int spNum = 3;
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), spNum);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (files.get(position).isHeader()) return spNum;
                else return 1;
            }
        });
        rv_ijk_camera.setLayoutManager(gridLayoutManager);
    }

    @Override
    public Presenter createPresenter() {
        return RoFilesPresenter.newInstance();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ijk_emer;
    }

    @Override
    public void initViews(android.view.View view, android.os.Bundle b) {
        ClassicsHeader refreshHeader = new ClassicsHeader(context)
                .setSpinnerStyle(SpinnerStyle.Translate)
                .setAccentColorId(android.R.color.white)
                .setPrimaryColorId(android.R.color.black);

        mRefreshLayout.setRefreshHeader(refreshHeader);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
        // The delete bar is hidden on this tab, and the binding attaches no click handler to it.
        lien_del.setVisibility(View.GONE);
    }

    @Override
    public void initEvents() {
        super.initEvents();
        RxBus.getInstance().register(this);
    }

    @Override
    public void onFirstLoad(Bundle savedInstanceState) {
        super.onFirstLoad(savedInstanceState);
        // The first load asks the presenter for the list directly.
        presenter.loadRoList(context);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    @Override
    public void onPreview(int position, List<?> mList, ImageView iv, ImageView imageView) {
        if (selectionMode) {
            try {
                CalveRelFile fileInfo = (CalveRelFile) mList.get(position);
                if (!fileInfo.isSelected()) {
                    // The count goes up before setSelected, and allSelected turns true once it
                    // equals countFiles of the list. Deselecting lowers the count and clears
                    // allSelected.
                    fileInfo.setSelected(true, ++selectedCount);
                    if (selectedCount == CalveRelFile.countFiles(mList)) allSelected = true;
                } else {
                    fileInfo.setSelected(false, --selectedCount);
                    allSelected = false;
                }
                RxBus.getInstance().post(10004, selectedCount);

                adapter.notifyDataSetChanged();
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        } else {
            CalveRelFile selectedFile = (CalveRelFile) mList.get(position);
            if (selectedFile.getUrl() != null) {
                Intent intent = new Intent(getActivity(), NewIjkPlayerActivity.class);
                intent.putExtra("arg_key_device", 0);
                intent.putExtra("arg_key_file_browse_url", selectedFile.getUrl());
                intent.putExtra("arg_key_file_browse_name", selectedFile.getDisplayName());
                intent.putExtra("arg_key_file_browse_name_", selectedFile.getFileName());
                intent.putExtra("arg_key_file_browse_local_file", selectedFile.getLocalPath());
                // Marks the request with the source "Ro" and gives the row's index in the adapter
                // list, with headers counted.
                intent.putExtra("arg_key_file_browse_file", "Ro");
                intent.putExtra("arg_key_file_browse_file_pos", position);
                startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
            }
        }
    }

    @Override
    public void showErrorState() {
        // Ends the refresh and enables pull-to-refresh, so a pull retries the load after 500 ms.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.setEnableRefresh(true);

        rv_ijk_preview.setVisibility(View.GONE);
        rv_ijk_camera.setVisibility(View.GONE);
        rv_ijk_error.setVisibility(View.VISIBLE);
        rv_ijk_null.setVisibility(View.GONE);
    }

    @Override
    public void showEmpty(List<CalveRelFile> lstData) {
        // The seed must contain no real file's day; showFiles uses a different seed, and both
        // meet that rule. files is not cleared here, so lstData is appended. Old header rows are
        // dropped first so they are not grouped again.
        lastDateKey = "2008/09/03";
        // The loop walks backward so that removing a header does not shift rows it has not yet
        // visited.
        for (int i = files.size() - 1; i >= 0; i--)
            if (files.get(i).isHeader()) files.remove(i);
        files.addAll(lstData);

        mRefreshLayout.finishRefresh();
        rv_ijk_error.setVisibility(View.GONE);
        // Whether the grid shows depends on lstData, not on files, so an empty result hides the
        // grid even if earlier rows remain in files.
        if (lstData.size() != 0) {
            setupGrid();
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);

            // A new adapter replaces the old one over the same files list.
            adapter = new RoAdapter(getActivity(), files);
            rv_ijk_camera.setAdapter(adapter);
            adapter.setOnPreviewListener(this);
        } else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showFiles(List<CalveRelFile> lstData) {
        // A successful load turns refresh off again and replaces the list instead of appending to
        // it.
        mRefreshLayout.setEnableRefresh(false);
        lastDateKey = "1980/09/21";
        files.clear();
        files.addAll(lstData);

        mRefreshLayout.finishRefresh();
        rv_ijk_error.setVisibility(View.GONE);
        if (files.size() != 0) {
            setupGrid();
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);

            adapter = new RoAdapter(getActivity(), files);
            rv_ijk_camera.setAdapter(adapter);
            adapter.setOnPreviewListener(this);
        } else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The presenter reloads 500 ms later, and the show callback that follows ends the refresh.
        mRefreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.loadRoList(context);
            }
        }, 500);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getInstance().unregister(this);
    }

    /**
     * Only the download bar is clickable here, through the throttled listener set in the binding.
     */
    @OnClick({R.id.lien_down})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lien_down:
                showDownloadDialog();
                break;
        }
    }

    // 2: toggle select all, 1: enter selection mode, 0: leave selection mode
    @RxSubscribe(code = 10007)
    public void rxBusEvent(Integer i) {
        // A tab not shown yet, or with no files, has no adapter: it has nothing to select. Leaving
        // selection mode clears it first, so a zero count is posted before the mode changes.
        if (adapter == null) return;
        switch (i) {
            case 2:
                toggleSelectAll();
                break;
            case 1:
                adapter.setSelectMode(true);
                mRefreshLayout.setEnableRefresh(false);
                selectionMode = true;

                SlideAnimator.getInstance().showFromBottom(line_heading, 300);
                break;
            case 0:
                clearSelection();
                adapter.setSelectMode(false);
                mRefreshLayout.setEnableRefresh(false);
                selectionMode = false;

                SlideAnimator.getInstance().hideToBottom(line_heading, 300);
                break;
        }
    }

    /**
     * Based on allSelected, either selects every file, skipping headers, or clears every row. The
     * row count is logged in both cases, then the new count is posted and the grid redrawn.
     */
    private void toggleSelectAll() {
        if (adapter == null) return;
        
        if (!allSelected) {
            int size = adapter.getFiles().size();
            for (int i = 0; i < size; i++) {
                if (!adapter.getFiles().get(i).isHeader()) adapter.getFiles().get(i).setSelected(true);
            }
            // The item count is logged; selectedCount takes the number of files, headers excluded.
            CalveRelLog.errorTagged("nq Emer 全选", String.valueOf(adapter.getFiles().size()));
            selectedCount = CalveRelFile.countFiles(adapter.getFiles());
            allSelected = true;

            RxBus.getInstance().post(10004, selectedCount);
        } else {
            int size = adapter.getFiles().size();
            for (int i = 0; i < size; i++) {
                adapter.getFiles().get(i).setSelected(false);
            }
            CalveRelLog.errorTagged("nq Emer 取消", String.valueOf(adapter.getFiles().size()));
            selectedCount = 0;
            allSelected = false;

            RxBus.getInstance().post(10004, selectedCount);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Resets every row and both counters and posts zero without redrawing. rxBusEvent calls it
     * before setSelectMode(false).
     */
    private void clearSelection() {
        int size = adapter.getFiles().size();
        for (int i = 0; i < size; i++) {
            adapter.getFiles().get(i).setSelected(false);
        }
        selectedCount = 0;
        allSelected = false;

        RxBus.getInstance().post(10004, selectedCount);
    }

    private void showDownloadDialog() {
        // Download goes through the presenter's saveRoFiles, which gets the fragment manager and
        // the whole adapter.
        presenter.saveRoFiles(getFragmentManager(), adapter);
    }
}
