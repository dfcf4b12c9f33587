/*
 * Shows the locally stored emergency recordings as a three-column grid with a full-width date
 * header above each day's files, and lets the user select and delete them. The presenter delivers
 * the list through showFiles or showSelectedFiles. setFileList sorts it newest date first,
 * setupLayoutManager inserts the header items, and a new LocalFileAdapter is built over that same
 * list. Select mode, select-all and reload are driven by RxBus events on code 10008, and every
 * change to the selection count is posted back on code 10009. Deleting goes from the delete bar,
 * through a confirm dialog and deleteSelected, and ends with a presenter reload.
 */
package cn.com.jalnenor.azdome.ui.fragment.album.child.domestic;

import android.os.Bundle;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.constant.CalveRelFileLocal;
import cn.com.jalnenor.azdome.ui.activity.video.NewIjkPlayerActivity;
import cn.com.jalnenor.lddialog.DialogController;
import cn.com.jalnenor.lddialog.LDDialog;

import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import app.calverel.adapter.LocalFileAdapter;
import app.files.VideoListPresenter;
import app.util.FileUtils;
import app.util.SlideAnimator;
import app.util.ToastUtils;

import mirelia.CalveRelDownloadPresenter;
import mirelia.CalveRelDownloadView;

import mvp.Presenter;

import base.BaseFragment3;

import rxbus.RxBus;
import rxbus.RxSubscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LocalEmerFragment extends BaseFragment3<CalveRelDownloadPresenter> implements CalveRelDownloadView, LocalFileAdapter.LocalFileActionListener, OnRefreshListener {
    @BindView(R.id.rv_local)
    RecyclerView rv_local;
    @BindView(R.id.rv_ijk_preview)
    LinearLayout rv_ijk_preview;
    @BindView(R.id.rv_srl)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.main_heading)
    LinearLayout line_heading;
    @BindView(R.id.rv_ijk_loading)
    LinearLayout rv_ijk_loading;
    @BindView(R.id.lien_del)
    LinearLayout lien_del;

    /**
     * Holds the list last passed to setFileList, with date header items inserted; the adapter and
     * the span lookup both read this same list object.
     */
    private List<CalveRelFileLocal> files = new ArrayList<>();
    /**
     * Date of the group currently being built while setupLayoutManager walks the list; each show
     * method resets it first.
     */
    private String currentGroup;
    /**
     * Set to the file count before headers are inserted, and overwritten with the tapped position
     * on every item click.
     */
    private int totalCount;
    private LocalFileAdapter adapter;
    /**
     * Created when the fragment is constructed; deleteSelected uses it to post onDeleteDone onto
     * that thread's queue.
     */
    private Handler handler = new Handler();
    /**
     * Running count of selected files; each tap in onItemClick or onItemLongClick moves it by one,
     * and toggleSelectAll, clearSelection and deleteSelected reset it.
     */
    private int selectedCount = 0;
    private boolean allSelected = false;
    /**
     * Decides whether a tap toggles selection or opens the player; only RxBus events 1 and 0
     * change it.
     */
    private boolean selectMode = false;

    /**
     * Returns a fragment with an empty argument bundle; no arguments are read back.
     */
    public static LocalEmerFragment newInstance() {
        Bundle bundle = new Bundle();
        LocalEmerFragment fragment = new LocalEmerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Presenter createPresenter() {
        return VideoListPresenter.create();
    }

    @Override
    public int getLayoutId() {
        return R.layout.album_fragment_emer_d;
    }

    @Override
    protected void initView(View v) {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onViewReady(View view, Bundle savedInstanceState) {
        // Looks the refresh layout up again by the same ID that Butter Knife binds, so the field
        // holds the view from this view tree.
        mRefreshLayout = (RefreshLayout) view.findViewById(R.id.rv_srl);
        ClassicsHeader classicsHeader = new ClassicsHeader(context);
        classicsHeader.setSpinnerStyle(SpinnerStyle.Translate)
                .setAccentColorId(android.R.color.white)
                .setPrimaryColorId(android.R.color.black);
        mRefreshLayout.setRefreshHeader(classicsHeader);
        // Registering this makes onRefresh the pull-to-refresh handler.
        mRefreshLayout.setOnRefreshListener(this);
        // No item animator, so notifyDataSetChanged redraws the rows without change animations.
        rv_local.setItemAnimator(null);

        lien_del.setOnClickListener(v -> {
            onDeleteClick(v);
        });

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
    public void onFragmentVisible() {
        super.onFragmentVisible();
        // Registration happens on every visible callback and is undone only in onDestroyView.
        RxBus.getInstance().register(this);
        presenter.loadData();
        // Pull-to-refresh stays off until select mode is left through event 0.
        mRefreshLayout.setEnableRefresh(false);
    }


    @Override
    public void showFiles(List<CalveRelFileLocal> files) {
        // Placeholder date that no real group matches, so the first file opens a new group
        currentGroup = "1980/09/21";
        // Sorts the presenter's list in place and keeps that list object as this.files.
        setFileList(files);
        // Counted before setupLayoutManager inserts headers, so the headers are not included.
        totalCount = this.files.size();
        mRefreshLayout.setEnableRefresh(false);
        if (this.files.size() != 0) {
            // Headers go into this.files before the adapter is built over it, so adapter positions
            // and span lookups see the same indexes.
            setupLayoutManager();
            rv_local.setVisibility(View.VISIBLE);
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_loading.setVisibility(View.GONE);
            // A new adapter on each load; the type tag is the only difference from the parking
            // screen.
            adapter = new LocalFileAdapter(getActivity(), this.files, "type_emergency");
            rv_local.setAdapter(adapter);
            adapter.setListener(this);
        } else {
            // An empty list shows the placeholder view and hides the grid and the loading view.
            rv_ijk_preview.setVisibility(View.VISIBLE);
            rv_ijk_loading.setVisibility(View.GONE);
            rv_local.setVisibility(View.GONE);
        }
    }

    /**
     * Works like showFiles, but first empties the old list and calls mRefreshLayout.finishRefresh(). It leaves
     * rv_ijk_loading unchanged.
     */
    @Override
    public void showSelectedFiles(List<CalveRelFileLocal> files) {
        currentGroup = "1980/09/21";
        this.files.clear();
        setFileList(files);
        totalCount = this.files.size();
        mRefreshLayout.finishRefresh();
        mRefreshLayout.setEnableRefresh(false);
        if (this.files.size() != 0) {
            setupLayoutManager();
            rv_local.setVisibility(View.VISIBLE);
            rv_ijk_preview.setVisibility(View.GONE);
            adapter = new LocalFileAdapter(getActivity(), this.files, "type_emergency");
            rv_local.setAdapter(adapter);
            adapter.setListener(this);
        } else {
            rv_ijk_preview.setVisibility(View.VISIBLE);
            rv_local.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RxBus.getInstance().unregister(this);
    }


    @RxSubscribe(code = 10008)
    public void rxBusEvent(Integer event) {
        // Codes other than 1, 2, 0 and 6 fall through and are ignored.
        switch (event) {
            // enter select mode
            case 1:
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                    if (adapter != null) {
                        adapter.setSelectMode(true);
                    }
                }
                mRefreshLayout.setEnableRefresh(false);
                selectMode = true;
                // Slides the delete bar up from the bottom over 300 ms.
                SlideAnimator.getInstance().showFromBottom(line_heading, 300L);
                break;

            // toggle select all
            case 2:
                toggleSelectAll();
                break;

            // leave select mode
            case 0:
                // Clears the flags first, so count 0 is posted before the adapter leaves select
                // mode.
                clearSelection();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                    if (adapter != null) {
                        adapter.setSelectMode(false);
                    }
                }
                // The only place pull-to-refresh is turned back on.
                mRefreshLayout.setEnableRefresh(true);
                selectMode = false;
                SlideAnimator.getInstance().hideToBottom(line_heading, 300L);
                break;

            // reload the file list
            case 6:
                // Reloads after 300 ms, posted through the refresh layout's view.
                mRefreshLayout.getLayout().postDelayed(this::onLoadFinished, 300L);
                break;
        }
    }

    /**
     * Switches between all selected and none. selectedCount becomes the file count or 0, and that
     * value is posted on 10009. Does nothing until an adapter exists.
     */
    private void toggleSelectAll() {
        if (adapter == null) return;

        if (!allSelected) {
            // 全选
            int length = adapter.getFileItems().size();
            for (int i = 0; i < length; i++) {
                adapter.getFiles().get(i).setSelected(true);
            }
            // The count comes from CalveRelFileLocal.countFiles over the list, not from the number
            // of items flagged in the loop.
            selectedCount = CalveRelFileLocal.countFiles(files);
            allSelected = true;
        } else {
            // 清除全部
            int length = adapter.getFileItems().size();
            for (int i = 0; i < length; i++) {
                adapter.getFiles().get(i).setSelected(false);
            }
            selectedCount = 0;
            allSelected = false;
        }
        RxBus.getInstance().post(10009, selectedCount);
        // Rebinds every row so the new flags show.
        adapter.notifyDataSetChanged();
    }

    /**
     * Unflags every item, sets the count to 0 and posts 0 on 10009; with no adapter it still
     * resets and posts.
     */
    private void clearSelection() {
        int length = adapter == null ? 0 : adapter.getFiles().size();
        for (int i = 0; i < length; i++) {
            adapter.getFiles().get(i).setSelected(false);
        }
        selectedCount = 0;
        allSelected = false;
        RxBus.getInstance().post(10009, selectedCount);
    }

    @Override
    public void onItemClick(int position, List<CalveRelFileLocal> files) {
        // In select mode a tap toggles the item; otherwise it opens the player.
        if (selectMode) {
            try {
                totalCount = position;
                CalveRelFileLocal selectedFile = files.get(position);
                if (!selectedFile.isSelected()) {
                    // The count is pre-incremented, so the item is marked with the new total: with
                    // 2 already selected, the third tap calls markSelected(true, 3).
                    selectedFile.markSelected(true, ++selectedCount);
                    // allSelected turns on once the count equals countFiles for the list the
                    // adapter passed in.
                    if (selectedCount == CalveRelFileLocal.countFiles(files)) {
                        allSelected = true;
                    }
                } else {
                    // Deselecting decrements first and always clears allSelected.
                    selectedFile.markSelected(false, --selectedCount);
                    allSelected = false;
                }
                RxBus.getInstance().post(10009, selectedCount);
                adapter.notifyDataSetChanged();
            } catch (ArrayIndexOutOfBoundsException | NullPointerException e) {
                e.printStackTrace();
            }
        } else {
            // Outside select mode the tapped file's path and video time go to NewIjkPlayerActivity
            // with the "Ro" browse tag.
            if (files == null) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putInt("arg_key_device", 1);
            bundle.putString("arg_key_file_browse_local", files.get(position).getPath());
            bundle.putInt("arg_key_file_browse_videotime", files.get(position).getVideoTime());
            bundle.putString("arg_key_file_browse_file", "Ro");
            openActivity(NewIjkPlayerActivity.class, bundle);
        }
    }

    @Override
    public void onItemLongClick(int position, List<CalveRelFileLocal> files) {
        if (files == null) {
            return;
        }
        // Posts 8888 on 10009 before toggling, then toggles the item the same way onItemClick
        // does, whatever selectMode is.
        RxBus.getInstance().post(10009, 8888);

        try {
            totalCount = position;
            CalveRelFileLocal selectedFile = files.get(position);
            if (!selectedFile.isSelected()) {
                selectedFile.markSelected(true, ++selectedCount);
                if (selectedCount == CalveRelFileLocal.countFiles(files)) {
                    allSelected = true;
                }
            } else {
                selectedFile.markSelected(false, --selectedCount);
                allSelected = false;
            }
            RxBus.getInstance().post(10009, selectedCount);
            adapter.notifyDataSetChanged();
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sorts the given list in place with compareByNameDesc, then adopts it as this.files.
     */
    private void setFileList(List<CalveRelFileLocal> files) {
        Collections.sort(files, (file1, file2) -> compareByNameDesc(file1, file2));
        this.files = files;
    }

    /**
     * Orders by the date strings compared as text, reversed, so the larger string comes first: "b"
     * sorts before "a".
     */
    private static int compareByNameDesc(CalveRelFileLocal file1, CalveRelFileLocal file2) {
        return -file1.getDate().compareTo(file2.getDate());
    }

    /**
     * Refresh callback registered through mRefreshLayout.setOnRefreshListener(this). It reloads through the presenter
     * after 1000 ms.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        mRefreshLayout.getLayout().postDelayed(this::onRefreshFinished, 1000L);
    }

    /**
     * Reached from a pull 1000 ms after onRefresh.
     */
    private void onRefreshFinished() {
        presenter.refreshData();
    }

    /**
     * Reached from RxBus event 6, 300 ms after the event.
     */
    private void onLoadFinished() {
        presenter.refreshData();
    }

    /**
     * Inserts a header item each time the date changes, then gives headers all 3 grid spans.
     * Example: dates [B, B, A] become [hB, B, B, hA, A]. At i=0, B is not in the reset group, so
     * hB is inserted at 0. At i=1 and i=2 B matches. At i=3, A differs, so hA is inserted at 3,
     * and i=4 is A again.
     */
    private void setupLayoutManager() {
        for (int i = 0; i < files.size(); i++) {
            // A file starts a new group when its date is not a substring of currentGroup.
            if (!currentGroup.contains(files.get(i).getDate())) {
                currentGroup = files.get(i).getDate();
                CalveRelFileLocal groupItem = new CalveRelFileLocal(currentGroup, true);
                // Inserting at i pushes the file to i+1; the next iteration reaches it, finds its
                // date matching, and so adds no second header.
                files.add(i, groupItem);
            }
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        // The lookup reads this.files when the grid lays out, so it follows later changes to that
        // list.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (files.get(position).isHeader()) {
                    return 3;
                } else {
                    return 1;
                }
            }
        });
        rv_local.setLayoutManager(gridLayoutManager);
    }

    /**
     * With nothing selected, shows a toast instead of the confirm dialog.
     */
    private void onDeleteClick(View view) {
        if (selectedCount > 0) {
            new LDDialog.LDDialogBuilder(activity)
                    .setWidthScale(0.65f)
                    .setMessage(getResources().getString(R.string.album_del_confirm))
                    .setPositiveButton(getResources().getString(R.string.cam_album_confirm), this::onDeleteConfirmed)
                    .setNegativeButton(getResources().getString(R.string.album_cancel), DialogController::dismiss)
                    .show();
        } else {
            ToastUtils.showShortRes(R.string.album_del_null);
        }
    }

    /**
     * Deletes first, then closes the dialog.
     */
    private void onDeleteConfirmed(DialogController dialog) {
        deleteSelected();
        dialog.dismiss();
    }

    /**
     * Deletes each selected file from storage and from the adapter, posts 9999 on 10009, and if
     * anything was removed schedules a toast and a reload.
     */
    private void deleteSelected() {
        boolean isDel = false;
        int length  = files.size();
        // Walks from the last index down to 0.
        for (int i = length; i > 0; i--) {
            CalveRelFileLocal file = files.get(i - 1);
            if (file.isSelected()) {
                // The stored path is converted by FileUtils.toRemotePath before
                // FileUtils.deleteFile gets it.
                FileUtils.deleteFile(getActivity(), FileUtils.toRemotePath(file.getPath()));
                adapter.getFileItems().remove(file);
                adapter.notifyDataSetChanged();
                // Any deleted item resets the count to 0.
                selectedCount = 0;
                isDel=true;
            }

        }

        // Posted whether or not anything was deleted.
        RxBus.getInstance().post(10009, 9999);
        if (isDel){
            // Runs onDeleteDone later, through the handler, after this loop has finished.
            handler.post(this::onDeleteDone);
        }
    }

    /**
     * Shows the done toast, then asks the presenter to reload the list.
     */
    private void onDeleteDone() {
        ToastUtils.showShortRes(R.string.album_del_done);
        presenter.refreshData();
    }

}
