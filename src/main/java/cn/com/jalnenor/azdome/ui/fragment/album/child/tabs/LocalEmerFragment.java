/*
 * Shows local recordings (adapter type "type_emergency") as a three-column grid grouped by date,
 * and handles their selection, sharing, deletion and playback. The view callbacks showFiles and
 * showSelectedFiles receive the files. They sort the files newest group date first, insert a
 * full-width header item wherever the date changes, and build a new LocalFileAdapter over that
 * list. If the list is empty they show the rv_ijk_preview layout instead. Commands arrive on RxBus
 * code 10008 and the selected count goes out on code 10009. As a result, editMode, selectedCount
 * and allSelected are state shared by the tap handlers, the bus handler and the select-all, clear
 * and delete helpers.
 */
package cn.com.jalnenor.azdome.ui.fragment.album.child.tabs;

import share.ShareHelper;
import util.AppVersionHelper;
import java.io.File;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.constant.CalveRelFileLocal;
import cn.com.jalnenor.azdome.ui.activity.video.NewIjkPlayerActivity;

import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import app.calverel.adapter.LocalFileAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.files.VideoListPresenter;

import mirelia.CalveRelDownloadPresenter;
import mirelia.CalveRelDownloadView;

import base.BaseFragment3;

import rxbus.RxBus;
import rxbus.RxSubscribe;

import app.util.FileUtils;
import app.util.ToastUtils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

import mvp.Presenter;

public class LocalEmerFragment extends BaseFragment3<CalveRelDownloadPresenter> implements CalveRelDownloadView, LocalFileAdapter.LocalFileActionListener, OnRefreshListener {

    @BindView(R.id.rv_local)
    RecyclerView rv_local;

    @BindView(R.id.rv_ijk_preview)
    LinearLayout rv_ijk_preview;

    @BindView(R.id.rv_srl)
    RefreshLayout mRefreshLayout;

    private LocalFileAdapter adapter;

    /**
     * Holds the date of the most recent header while setupGridLayout walks the list. Both show
     * methods reset it to a fixed seed first, so every walk starts over.
     */
    private String currentGroupDate;
    private int selectedPosition;
    private List<CalveRelFileLocal> fileList = new ArrayList<>();
    /**
     * Number of files currently marked. Every change is posted on RxBus code 10009.
     */
    private int selectedCount = 0;
    /**
     * Passed to the player under arg_key_file_browse_file when a tap happens outside edit mode.
     */
    private String browseSource = "Ro";
    /**
     * Decides whether toggleSelectAll marks every file or clears them. A tap that unmarks an item
     * sets it false, and a tap that brings selectedCount up to countFiles sets it true.
     */
    private boolean allSelected = false;
    /**
     * Set by bus codes 1 and 0. While it is true, a tap toggles the item's mark instead of opening
     * the player.
     */
    private boolean editMode = false;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the fragment. It defers the toast and reload after a delete.
     */
    private Handler handler = new Handler();

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        // Registration happens before the load, so bus commands reach rxBusEvent from here until
        // onDestroyView unregisters. Pull-to-refresh stays off until code 0 leaves edit mode.
        RxBus.getInstance().register(this);
        mPresenter.loadData();
        mRefreshLayout.setEnableRefresh(false);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Sets dark status-bar icons on the toolbar colour and fits the layout to the system
        // windows.
        ImmersionBar.with (this)
                .statusBarDarkFont(true)
                .fitsSystemWindows (true)
                .statusBarColor (R.color.ic_toolbar_)
                .init ();
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initData(View view) {
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        // The pull header slides with the content (Translate) and uses a white accent on a black
        // primary colour.
        ClassicsHeader header = new ClassicsHeader(context).setSpinnerStyle(SpinnerStyle.Translate)
                .setAccentColorId(android.R.color.white).setPrimaryColorId(android.R.color.black);
        // Fetches again the view the binding already put in this field, then installs the header
        // and routes pulls to onRefresh.
        mRefreshLayout = view.findViewById(R.id.rv_srl);
        mRefreshLayout.setRefreshHeader(header);
        mRefreshLayout.setOnRefreshListener(this);
        // With no item animator, the frequent notifyDataSetChanged calls redraw selection marks
        // without change animations.
        rv_local.setItemAnimator(null);
    }

    @Override
    public Presenter createPresenter() {
        return VideoListPresenter.create();
    }

    @Override
    public int getLayoutId() {
        return R.layout.album_fragment_emer;
    }

    @Override
    public void showFiles(List<CalveRelFileLocal> files) {
        // Seed for the header walk: any file whose group date is not contained in this string gets
        // a header in front of it.
        currentGroupDate = "1980/09/21";
        // Sorts the given list in place and keeps that same list object, so the headers inserted
        // next also go into the list the caller passed.
        setFileList(files);

        selectedPosition = fileList.size();

        mRefreshLayout.setEnableRefresh(false);
        // An empty result shows the rv_ijk_preview layout instead of the grid and leaves the
        // previous adapter in the field.
        if (fileList.size() != 0) {
            // Headers are inserted before the adapter is built because the span lookup reads
            // fileList by the positions the adapter shows.
            setupGridLayout();
            rv_local.setVisibility(View.VISIBLE);
            rv_ijk_preview.setVisibility(View.GONE);
            adapter = new LocalFileAdapter(getActivity(), fileList, "type_emergency");
            rv_local.setAdapter(adapter);
            // Taps and long presses on the grid come back to onItemClick and onItemLongClick.
            adapter.setListener(this);
        } else {
            rv_ijk_preview.setVisibility(View.VISIBLE);
            rv_local.setVisibility(View.GONE);
        }
    }

    @Override
    public void showSelectedFiles(List<CalveRelFileLocal> files) {
        currentGroupDate = "1980/09/21";
        // Empties the list the previous adapter was built on before the field is pointed at the
        // new files.
        fileList.clear();
        setFileList(files);

        selectedPosition = fileList.size();
        // Stops a spinner started by a pull, then turns pulling off again as showFiles does.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.setEnableRefresh(false);
        if (fileList.size() != 0) {
            setupGridLayout();
            rv_local.setVisibility(View.VISIBLE);
            rv_ijk_preview.setVisibility(View.GONE);
            adapter = new LocalFileAdapter(getActivity(), fileList, "type_emergency");
            rv_local.setAdapter(adapter);
            adapter.setListener(this);
        } else {
            rv_ijk_preview.setVisibility(View.VISIBLE);
            rv_local.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Waits 1000 ms on the refresh layout's view, then calls hideLoading, which only asks the
        // presenter to refresh.
        mRefreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideLoading();
            }
        }, 1000);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RxBus.getInstance().unregister(this);
    }

    /**
     * Handles commands on RxBus code 10008: 0 leaves select mode, 1 enters it, 2 toggles
     * select-all, 3 shares, 4 deletes, 5 clears the marks and redraws, 6 reloads after 300 ms and
     * 7 scrolls to the top. Any other value is ignored.
     */
    @RxSubscribe(code = 10008)
    public void rxBusEvent(Integer integer) {
        switch (integer) {
            case 0:
                // Clearing first posts a count of 0 on code 10009 and resets allSelected for the
                // next edit session.
                clearSelection();
                if (adapter != null) {
                    adapter.setSelectMode(false);
                }
                // Pull-to-refresh is switched on only here. Case 1 and both show methods switch it
                // off.
                mRefreshLayout.setEnableRefresh(true);
                editMode = false;
                break;
            case 1:
                if (adapter != null) {
                    adapter.setSelectMode(true);
                }
                mRefreshLayout.setEnableRefresh(false);
                editMode = true;
                break;
            case 3:
                shareSelected();
                break;
            case 4:
                deleteSelectedFiles();
                break;
            case 2:
                toggleSelectAll();
                break;
            case 6:
                mRefreshLayout.getLayout().postDelayed(
                        this::hideLoading,
                        300L
                );
                break;
            case 5:
                releaseSelectedThumbnails();
                break;
            case 7:
                rv_local.scrollToPosition(0);
                break;
            default:
                break;
        }
    }

    /**
     * In edit mode, a tap flips the item's mark and moves selectedCount by one. For example, if
     * countFiles returns 3 and two items are marked, tapping the third raises the count to 3 and
     * sets allSelected. Index and null-pointer exceptions are printed and swallowed.
     */
    @Override
    public void onItemClick(int position, List<CalveRelFileLocal> fileList) {
        if (editMode) {
            try {
                //点击一般列表项为选中当前项目
                selectedPosition = position;
                CalveRelFileLocal fileLocal = fileList.get(position);
                if (!fileLocal.isSelected()) {
                    selectedCount++;
                    fileLocal.setSelected(true, selectedCount);
                    if (selectedCount == CalveRelFileLocal.countFiles(fileList)) {
                        allSelected = true;
                    }
                } else {
                    selectedCount--;
                    fileLocal.setSelected(false, selectedCount);
                    allSelected = false;
                }
                // Every toggle posts the new count on code 10009 before the grid is redrawn.
                RxBus.getInstance().post(10009, selectedCount);
                adapter.notifyDataSetChanged();
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        } else {
            // Outside edit mode, the tapped file opens in NewIjkPlayerActivity with its path,
            // video time, device flag 1 and browseSource.
            if (fileList == null) {
                return;
            }

            Bundle bundle = new Bundle();
            bundle.putInt("arg_key_device", 1);
            bundle.putString("arg_key_file_browse_local", fileList.get(position).getFilePath());
            bundle.putInt("arg_key_file_browse_videotime", fileList.get(position).getVideoTime());
            bundle.putString("arg_key_file_browse_file", browseSource);
            openActivity(NewIjkPlayerActivity.class, bundle);
        }
    }

    /**
     * A long press first posts 8888 on code 10009, then toggles the pressed item the same way an
     * edit-mode tap does, even when editMode is false. Only index exceptions are caught here.
     */
    @Override
    public void onItemLongClick(int position, List<CalveRelFileLocal> fileList) {
        if (fileList == null) {
            return;
        }
        RxBus.getInstance().post(10009, 8888);
        try {
            //点击一般列表项为选中当前项目
            selectedPosition = position;
            CalveRelFileLocal fileLocal = fileList.get(position);
            if (!fileLocal.isSelected()) {
                selectedCount++;
                fileLocal.setSelected(true, selectedCount);
                if (selectedCount == CalveRelFileLocal.countFiles(fileList)) {
                    allSelected = true;
                }
            } else {
                selectedCount--;
                fileLocal.setSelected(false, selectedCount);
                allSelected = false;
            }
            RxBus.getInstance().post(10009, selectedCount);
            adapter.notifyDataSetChanged();

        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only asks the presenter to refresh. It runs after a pull, after bus code 6 and after a
     * delete.
     */
    private void hideLoading() {
        mPresenter.refreshData();
    }

    /**
     * The negated String.compareTo sorts group dates in descending lexicographic order, so "x2"
     * comes before "x1". This matches date order only when the strings share one format.
     */
    private static int compareByNameDesc(CalveRelFileLocal A, CalveRelFileLocal B) {
        return -A.getGroupDate().compareTo(B.getGroupDate());
    }

    /**
     * Example: with sorted group dates [d2, d2, d1], the walk inserts a header at 0 because d2 is
     * not in the seed. It skips both d2 files and inserts a header before the d1 file, giving
     * [H(d2), f, f, H(d1), f]. After an insert, the next index is the shifted file, which now
     * matches. Matching uses String.contains against the last header's date.
     */
    private void setupGridLayout() {
        // Insert a header entry before each new group date
        for (int i = 0; i < fileList.size(); i++) {
            if (!currentGroupDate.contains(fileList.get(i).getGroupDate())) {
                currentGroupDate = fileList.get(i).getGroupDate();
                CalveRelFileLocal fileLocal = new CalveRelFileLocal(currentGroupDate, true);
                fileList.add(i, fileLocal);
            }
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // A header spans all 3 columns, so each date starts a full-width row. A file takes
                // one cell.
                return fileList.get(position).isHeader() ? 3 : 1;
            }
        });
        rv_local.setLayoutManager(gridLayoutManager);
    }

    private void setFileList(List<CalveRelFileLocal> files) {
        Collections.sort(files, (A, B) -> {
            return compareByNameDesc(A, B);
        });
        fileList = files;
    }

    public static LocalEmerFragment newInstance() {
        // The argument bundle stays empty, because all content comes from the presenter after the
        // lazy load.
        Bundle args = new Bundle();
        LocalEmerFragment fragment = new LocalEmerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Marks every non-header item or clears all items, depending on allSelected, then posts the
     * count and redraws. For example, one header and three files give selectedCount 3. Returns at
     * once while no adapter exists.
     */
    private void toggleSelectAll() {
        if (adapter == null) {
            return;
        }
        if (!allSelected) {
            selectedCount = 0;
            for (int i = 0; i < adapter.getFileItems().size(); i++) {
                // Date headers are not files: they are neither selected nor counted.
                adapter.getFiles().get(i).setSelected(!adapter.getFiles().get(i).isHeader());
                selectedCount += adapter.getFiles().get(i).isSelected() ? 1 : 0;
            }
            allSelected = true;
        } else {
            for (int i = 0; i < adapter.getFileItems().size(); i++) {
                adapter.getFiles().get(i).setSelected(false);
            }
            selectedCount = 0;
            allSelected = false;
        }
        RxBus.getInstance().post(10009, selectedCount);
        adapter.notifyDataSetChanged();
    }

    private void clearSelection() {
        // With no adapter the loop runs zero times, but the count and allSelected are still reset
        // and 0 is posted. Nothing is redrawn here, so releaseSelectedThumbnails follows with
        // notifyDataSetChanged.
        for (int i = 0; i < (adapter == null ? 0 : adapter.getFiles().size()); i++) {
            adapter.getFiles().get(i).setSelected(false);
        }
        selectedCount = 0;
        allSelected = false;
        RxBus.getInstance().post(10009, selectedCount);
    }


    private void deleteSelectedFiles() {
        boolean deleteFlag = false;
        // Walks fileList from the end. Each marked entry has its file deleted at the path given by
        // FileUtils.toRemotePath and is removed from the adapter's items. The posted count drops
        // to 0 after each removal.
        for (int i = fileList.size(); i > 0; i--) {
            CalveRelFileLocal fileLocal = fileList.get(i - 1);
            if (fileLocal.isSelected()) {
                FileUtils.deleteFile(getActivity(), FileUtils.toRemotePath(fileLocal.getFilePath()));
                adapter.getFileItems().remove(fileLocal);
                adapter.notifyDataSetChanged();
                deleteFlag = true;
                selectedCount = 0;
                RxBus.getInstance().post(10009, selectedCount);
            }
        }
        // The toast and reload are posted through handler, so they run only after this loop and
        // the current bus dispatch have returned.
        if (deleteFlag) {
            handler.post(() -> {
                showDeleteDoneToast();
            });
        }
    }

    private void showDeleteDoneToast() {
        ToastUtils.showShortRes(R.string.album_del_done);
        // Asks the presenter to refresh so the grid is built again without the deleted files.
        mPresenter.refreshData();
    }

    /**
     * Clears every mark, then redraws so the cleared marks disappear from the grid.
     */
    private void releaseSelectedThumbnails() {
        clearSelection();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Shares the first selected file through the system chooser.
     */
    private void shareSelected() {
        if (adapter == null) {
            return;
        }
        for (CalveRelFileLocal item : adapter.getFiles()) {
            if (item.isSelected() && !item.isHeader()) {
                // Only one stream is attached and the loop returns straight after, so only the
                // first marked file in adapter order is shared.
                new ShareHelper.ShareBuilder(getActivity())
                        .setType("video/*")
                        .setStream(AppVersionHelper.getUriForFile(getActivity(), new File(item.getPath())))
                        .build()
                        .start();
                return;
            }
        }
    }
}
