/*
 * Shows the camera's photo files in a three-column grid grouped under day headers, opens a tapped
 * photo in an image viewer and lets the user select, download or delete files. The presenter
 * delivers results through showFiles, showEmpty or showErrorState. Each load rebuilds the shared
 * files list, adds headers in setupGrid and installs a new PhotoAdapter over it. Selection mode is
 * driven from outside by RxBus events with code 10007, and every change to the selection posts the
 * current count under code 10004. The RxBus registration in initEvents is paired with the
 * unregister in onDestroy.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.tabs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.constant.CalveRelFile;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.NewCameraImageActivity;

import com.gyf.barlibrary.ImmersionBar;
import com.kongzue.dialog.util.BaseDialog;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import app.calverel.adapter.PhotoAdapter;

import logging.Logger;

import java.util.ArrayList;
import java.util.List;

import base.BaseFragment3;

import dialog.DialogHelper;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import mvp.Presenter;

import app.album4.AllFilesPresenter;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

import rxbus.RxBus;

import rxbus.RxSubscribe;

import app.util.SlideAnimator;

import contract.AllFilesView;
import contract.BaseAllPresenter;

/**
 * Implements AllFilesView for the presenter's callbacks, PhotoAdapter.OnPreviewListener for taps
 * on grid rows and OnRefreshListener for pull-to-refresh.
 */
public class DashCameraFragment extends BaseFragment3<BaseAllPresenter> implements AllFilesView,
        PhotoAdapter.OnPreviewListener, OnRefreshListener {

    /**
     * DashCameraFragment_ViewBinding assigns these fields, and it looks each id up as optional, so
     * a layout without an id leaves its field null.
     */
    @BindView(R.id.rv_ijk_camera)
    RecyclerView rv_ijk_camera;
    @BindView(R.id.rv_ijk_preview)
    LinearLayout rv_ijk_preview;
    @BindView(R.id.rv_ijk_error)
    LinearLayout rv_ijk_error;
    @BindView(R.id.rv_ijk_null)
    LinearLayout rv_ijk_null;
    /**
     * Refresh is switched on only in showErrorState, so pulling down works only as a retry after a
     * failed load.
     */
    @BindView(R.id.rv_ijk_swipere)
    RefreshLayout mRefreshLayout;
    /**
     * Slides in from the bottom when selection mode starts and slides out when it ends.
     */
    @BindView(R.id.line_heading)
    LinearLayout line_heading;
    @BindView(R.id.lien_down)
    LinearLayout lien_down;
    @BindView(R.id.lien_del)
    LinearLayout lien_del;

    /**
     * A new instance is created on each non-empty load. It stays null until the first one, which
     * is why the selection handlers check it.
     */
    private PhotoAdapter adapter;
    /**
     * Holds the day key (the first ten characters of a file time) of the last header setupGrid
     * inserted. Each load resets it to a seed before grouping.
     */
    private String lastDateKey;

    /**
     * Holds both the file rows and the header rows that setupGrid inserts, and the span lookup and
     * removeItem index straight into it.
     */
    private List<CalveRelFile> files = new ArrayList<>();
    /**
     * Set to true once the count reaches the file total. toggleSelectAll uses it to choose between
     * selecting everything and clearing everything.
     */
    private boolean allSelected = false;
    private boolean selectionMode = false;
    /**
     * Number of selected files, kept up to date by onPreview, toggleSelectAll and clearSelection
     * and posted under code 10004 after each change.
     */
    private int selectedCount = 0;
    /**
     * Created without a Looper argument, so it posts to the looper of the thread that constructs
     * the fragment.
     */
    private Handler handler = new Handler();

    /**
     * Returns a fragment with an empty argument bundle; this class reads no arguments.
     */
    public static DashCameraFragment newInstance() {
        Bundle args = new Bundle();
        DashCameraFragment Instance = new DashCameraFragment();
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
     * Example: times whose days run A, A, B become the rows header A, A, A, header B, B. When a
     * header is inserted at i, the file shifts to i+1. The next pass checks that file again, finds
     * it matches lastDateKey, and adds no second header. Only consecutive runs are grouped, so a
     * day that comes back after another day gets another header. Every time must be at least ten
     * characters long, or substring throws.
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

        // getSpanSize reads files each time the layout asks, so it follows later removals. Header
        // rows take all three columns and file rows take one.
        int spNum = 3;
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), spNum);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (files.get(position).isHeader()) {
                    return spNum;
                } else {
                    return 1;
                }
            }
        });
        rv_ijk_camera.setLayoutManager(gridLayoutManager);
    }

    /**
     * Drops the row at pos and tells the adapter; a pos of -1 means the result had no index, and
     * nothing changes. notifyItemRangeChanged rebinds the rows from pos onward so they pick up
     * their shifted positions.
     */
    private void removeItem(int pos) {
        if (pos != -1) {
            Logger.log(String.valueOf(files.size()));
            files.remove(pos);
            /* Update recycler view item */
            rv_ijk_camera.getAdapter().notifyItemRemoved(pos);
            rv_ijk_camera.getAdapter().notifyItemRangeChanged(pos, files.size());
        }
    }

    @Override
    public Presenter createPresenter() {
        return AllFilesPresenter.newInstance();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ijk_camera;
    }

    /**
     * Attaches a classic refresh header but keeps refresh and load-more off until an error state
     * turns refresh on.
     */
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
    }

    @Override
    public void initEvents() {
        super.initEvents();
        RxBus.getInstance().register(this);
    }

    @Override
    public void onFirstLoad(Bundle savedInstanceState) {
        super.onFirstLoad(savedInstanceState);
        // The first load starts by giving the activity to the presenter's init.
        presenter.init(getActivity());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 23:
                // the image viewer reports the index of a file it removed
                if (resultCode == -8) {
                    removeItem(data.getIntExtra("index", -1));
                }
        }
        super.onActivityResult(requestCode, resultCode, data);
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

    /**
     * In selection mode a tap toggles that row; otherwise it opens the viewer for rows that carry
     * a URL.
     */
    @Override
    public void onPreview(int position, List<?> mList, ImageView iv, ImageView imageView) {
        if (selectionMode) {
            try {
                CalveRelFile fileInfo = (CalveRelFile) mList.get(position);
                if (!fileInfo.isSelected()) {
                    // The count is incremented before setSelected, so the first chosen file gets
                    // 1. Example: with 4 files, the fourth tap makes the count equal countFiles,
                    // and allSelected becomes true.
                    fileInfo.setSelected(true, ++selectedCount);
                    if (selectedCount == CalveRelFile.countFiles(mList)) {
                        allSelected = true;
                    }
                } else {
                    // Deselecting decrements the count first and always clears allSelected.
                    fileInfo.setSelected(false, --selectedCount);
                    allSelected = false;
                }
                // 发送选择数量更新事件
                RxBus.getInstance().post(10004, selectedCount);
                adapter.notifyDataSetChanged();
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        } else {
            // The position sent to the viewer is the index in the adapter's list, with headers
            // counted.
            CalveRelFile selectedFile = (CalveRelFile) mList.get(position);
            if (selectedFile.getUrl() != null) {
                Intent intent = new Intent(getActivity(), NewCameraImageActivity.class);
                intent.putExtra("arg_key_device", 0);
                intent.putExtra("arg_key_file_browse_file_pos", position);
                intent.putExtra("arg_key_file_browse_file_url", selectedFile.getUrl());
                intent.putExtra("arg_key_file_browse_file_name", selectedFile.getFileName());
                intent.putExtra("arg_key_file_browse_file_name_path", selectedFile.getLocalPath());
                // Code 23 links the viewer's result back to onActivityResult.
                startActivityForResult(intent, 23);
                activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
            }
        }
    }

    @Override
    public void showErrorState() {
        // Ends any running refresh and enables pull-to-refresh, so a pull retries the load after
        // 500 ms.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.setEnableRefresh(true);

        rv_ijk_preview.setVisibility(View.GONE);
        rv_ijk_camera.setVisibility(View.GONE);
        rv_ijk_error.setVisibility(View.VISIBLE);
        rv_ijk_null.setVisibility(View.GONE);
    }

    @Override
    public void showEmpty(List<CalveRelFile> lstData) {
        // The seed contains no real file's day, so the first file always gets a header. Like
        // showFiles, this clears files before lstData is added.
        lastDateKey = "1980/09/21";
        files.clear();
        files.addAll(lstData);

        mRefreshLayout.finishRefresh();
        if (files.size() != 0) {
            setupGrid();
            adapter = new PhotoAdapter(getActivity(), files);
            rv_ijk_camera.setAdapter(adapter);
            adapter.setOnPreviewListener(this);

            rv_ijk_null.setVisibility(View.GONE);
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            rv_ijk_error.setVisibility(View.GONE);
        } else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
            rv_ijk_error.setVisibility(View.GONE);
        }
    }

    @Override
    public void showFiles(List<CalveRelFile> lstData) {
        // A successful load turns refresh off again, undoing showErrorState. On an empty list only
        // the null view is shown, and the previous adapter stays attached to the hidden grid.
        mRefreshLayout.setEnableRefresh(false);
        lastDateKey = "1980/09/21";
        files.clear();
        files.addAll(lstData);

        mRefreshLayout.finishRefresh();
        if (files.size() != 0) {
            setupGrid();
            adapter = new PhotoAdapter(getActivity(), files);
            rv_ijk_camera.setAdapter(adapter);
            adapter.setOnPreviewListener(this);

            rv_ijk_null.setVisibility(View.GONE);
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            rv_ijk_error.setVisibility(View.GONE);
        } else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
            rv_ijk_error.setVisibility(View.GONE);
        }
    }

    /**
     * Which branch runs depends only on allSelected. So after taps have selected every file, a
     * toggle clears them all.
     */
    private void toggleSelectAll() {
        if (adapter == null) return;
        
        if (!allSelected) {
            // 全选逻辑
            int size = adapter.getFiles().size();
            for (int i = 0; i < size; i++) {
                if (!adapter.getFiles().get(i).isHeader()) adapter.getFiles().get(i).setSelected(true);
            }
            // This is the same total that onPreview compares against, so later single taps count
            // down from it.
            selectedCount = CalveRelFile.countFiles(adapter.getFiles());
            allSelected = true;

            // 发送选择数量更新
            RxBus.getInstance().post(10004, selectedCount);
        } else {
            // 取消全选逻辑
            int size = adapter.getFiles().size();
            // Deselection covers every row, headers included.
            for (int i = 0; i < size; i++) {
                adapter.getFiles().get(i).setSelected(false);
            }
            selectedCount = 0;
            allSelected = false;

            // 发送选择数量更新
            RxBus.getInstance().post(10004, selectedCount);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Resets every row and both counters and posts zero, but does not redraw. rxBusEvent calls it
     * just before setSelectMode(false).
     */
    private void clearSelection() {
        int size = adapter.getFiles().size();
        for (int i = 0; i < size; i++) {
            adapter.getFiles().get(i).setSelected(false);
        }
        selectedCount = 0;
        allSelected = false;
        
        // 发送选择数量更新
        RxBus.getInstance().post(10004, selectedCount);
    }

    private void deleteSelected() {
        // The presenter receives the whole adapter.
        presenter.deleteFiles(adapter, getActivity());
    }

    private void showDownloadDialog() {
        presenter.saveFiles(getFragmentManager(), adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getInstance().unregister(this);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Waits 500 ms on the layout's message queue before reloading. The presenter's show
        // callbacks stop the animation through finishRefresh.
        mRefreshLayout.getLayout().postDelayed(this::stopRefreshing, 500);
    }

    private void stopRefreshing() {
        // Starts a new load of the photo list; the refresh animation stops when a show callback
        // calls finishRefresh.
        presenter.loadPhotoList(context);
    }

    /**
     * Clicks arrive through the throttled listeners set in the binding. Download starts at once,
     * but delete first asks for confirmation and runs only from the dialog's OK button.
     */
    @OnClick({R.id.lien_down, R.id.lien_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lien_down:
                showDownloadDialog();
                break;
            case R.id.lien_del:
                DialogHelper.show((AppCompatActivity) activity,
                                getResources().getString(R.string.album_note),
                                getResources().getString(R.string.album_del_undone),
                                getResources().getString(R.string.album_del),
                                getResources().getString(R.string.album_cancel))
                        .setOnOkButtonClickListener((dialog, v) -> 
                onDeleteConfirmed(dialog, v));
                break;
        }
    }

    /**
     * Wired to the delete dialog's OK button; it returns false to the dialog.
     */
    private boolean onDeleteConfirmed(BaseDialog baseDialog, View view) {
        deleteSelected();
        return false;
    }

    // 2: toggle select all, 1: enter selection mode, 0: leave selection mode
    @RxSubscribe(code = 10007)
    public void rxBusEvent(Integer i) {
        // A tab with no files has no adapter: nothing to select. Refresh stays off
        // both on entering and on leaving selection mode. Leaving clears the selection before
        // switching the mode off, so a zero count goes out.
        if (adapter == null) return;
        switch (i) {
            case 2:
                toggleSelectAll();
                break;
            case 1:
                // Refresh is forced off in both mode changes, so a pull cannot reload the list
                // under an active selection.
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

    @Override
    public void onRefreshStart() {
        // Runs the load on a later pass of the handler's looper rather than inline.
        handler.post(this::showLoading);
    }

    private void showLoading() {
        presenter.loadPhotoList(getContext());
    }
}
