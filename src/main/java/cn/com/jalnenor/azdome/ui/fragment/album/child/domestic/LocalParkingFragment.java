/*
 * Shows the locally stored parking recordings as a three-column grid grouped under full-width date
 * headers, with multi-select and delete. The presenter hands the list to showFiles. The list is
 * sorted newest date first, header items are inserted into that same list, and a LocalFileAdapter
 * is built over it. RxBus events on code 10008 enter select mode, leave it, toggle select-all or
 * reload, and each selection change posts the count on 10009. The delete bar opens a DialogHelper
 * confirm dialog whose OK button runs deleteSelected, which then reloads through the presenter.
 */
package cn.com.jalnenor.azdome.ui.fragment.album.child.domestic;

import android.os.Bundle;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.constant.CalveRelFileLocal;
import cn.com.jalnenor.azdome.ui.activity.video.NewIjkPlayerActivity;

import com.gyf.barlibrary.ImmersionBar;
import com.kongzue.dialog.util.BaseDialog;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import app.calverel.adapter.LocalFileAdapter;
import app.files.ParkingListPresenter;
import app.util.FileUtils;
import app.util.SlideAnimator;
import app.util.ToastUtils;

import mirelia.CalveRelSingleListPresenter;
import mirelia.CalveRelSingleListView;

import mvp.Presenter;

import base.BaseFragment3;

import dialog.DialogHelper;

import rxbus.RxBus;
import rxbus.RxSubscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LocalParkingFragment extends BaseFragment3<CalveRelSingleListPresenter> implements CalveRelSingleListView, LocalFileAdapter.LocalFileActionListener, OnRefreshListener {

    @BindView(R.id.rv_local)
    RecyclerView rv_local;
    @BindView(R.id.rv_ijk_loading)
    LinearLayout rv_ijk_loading;
    @BindView(R.id.main_heading)
    LinearLayout line_heading;
    @BindView(R.id.rv_ijk_preview)
    LinearLayout rv_ijk_preview;
    @BindView(R.id.rv_srl)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.lien_del)
    LinearLayout lien_del;

    /**
     * List object from the last setFileList call, with date headers inserted; the adapter and the
     * span lookup share it.
     */
    private List<CalveRelFileLocal> files = new ArrayList<>();
    /**
     * Group date used while setupLayoutManager scans; reset in showFiles before each scan.
     */
    private String currentGroup;
    /**
     * File count before headers are added, later replaced by the tapped position in the click
     * handlers.
     */
    private int totalCount;
    /**
     * Created at construction; used to post onDeleteDone after a delete.
     */
    private Handler handler = new Handler();
    /**
     * Selected-file count, moved by one per tap and reset to 0 by clear, toggle-off and delete.
     */
    private int selectedCount = 0;
    private boolean allSelected = false;
    /**
     * Chooses between selection toggling and opening the player on tap; set only by events 1 and
     * 0.
     */
    private boolean selectMode = false;
    private LocalFileAdapter adapter;

    /**
     * Returns a fragment with an empty argument bundle.
     */
    public static LocalParkingFragment newInstance() {
        Bundle bundle = new Bundle();
        LocalParkingFragment fragment = new LocalParkingFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Presenter createPresenter() {
        return ParkingListPresenter.create();
    }

    @Override
    public int getLayoutId() {
        return R.layout.album_fragment_video_d;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initData() {

    }

    /**
     * OK handler of the confirm dialog; it deletes and returns false, leaving the dialog's closing
     * to the dialog library.
     */
    private boolean onDeleteConfirmed(BaseDialog dialog, View v) {
        deleteSelected();
        return false;
    }

    @Override
    public void onViewReady(View view, Bundle savedInstanceState) {
        // Re-fetches the refresh layout by the ID Butter Knife already bound.
        mRefreshLayout = (RefreshLayout) view.findViewById(R.id.rv_srl);
        ClassicsHeader classicsHeader = new ClassicsHeader(context);
        classicsHeader.setSpinnerStyle(SpinnerStyle.Translate)
                .setAccentColorId(android.R.color.white)
                .setPrimaryColorId(android.R.color.black);
        mRefreshLayout.setRefreshHeader(classicsHeader);
        // This fragment's onRefresh becomes the pull handler.
        mRefreshLayout.setOnRefreshListener(this);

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
        // Registered on every visible callback; onDestroyView unregisters.
        RxBus.getInstance().register(this);
        presenter.loadData();
        // Pull-to-refresh stays off until event 0 re-enables it.
        mRefreshLayout.setEnableRefresh(false);
    }

    @Override
    public void showFiles(List<CalveRelFileLocal> files) {

        // Placeholder date that no real group matches, so the first file opens a new group
        currentGroup = "1980/09/21";
        // setFileList sorts the presenter's list in place and keeps it.
        setFileList(files);
        // Taken before headers are inserted, so it counts files only.
        totalCount = this.files.size();
        mRefreshLayout.setEnableRefresh(false);

        if (this.files.size() != 0) {
            // Headers must be in this.files before the adapter is built over that list, so
            // positions line up with the span lookup.
            setupLayoutManager();
            rv_local.setVisibility(View.VISIBLE);
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_loading.setVisibility(View.GONE);
            // The "type_video" tag is passed to the adapter here.
            adapter = new LocalFileAdapter(getActivity(), this.files, "type_video");
            rv_local.setAdapter(adapter);
            adapter.setListener(this);
        } else {
            // No files: the placeholder is shown and the grid and loading view are hidden.
            rv_ijk_preview.setVisibility(View.VISIBLE);
            rv_ijk_loading.setVisibility(View.GONE);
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
        // Unlisted codes are ignored.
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
                // The delete bar slides up over 300 ms.
                SlideAnimator.getInstance().showFromBottom(line_heading, 300L);

                break;

            // toggle select all
            case 2:
                toggleSelectAll();
                break;

            // leave select mode
            case 0:
                // Resets and posts count 0 before turning off the adapter's select mode.
                clearSelection();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                    if (adapter != null) {
                        adapter.setSelectMode(false);
                    }
                }
                // Pull-to-refresh is turned back on only here.
                mRefreshLayout.setEnableRefresh(true);
                selectMode = false;
                SlideAnimator.getInstance().hideToBottom(line_heading, 300L);
                break;

            // reload the file list
            case 6:
                // A reload is posted 300 ms later on the refresh layout's view.
                mRefreshLayout.getLayout().postDelayed(this::onLoadFinished, 300L);
                break;
        }
    }

    /**
     * Toggles between every item selected and none. The new count, the file count or 0, is posted
     * on 10009. Returns at once while no adapter exists.
     */
    private void toggleSelectAll() {
        if (adapter == null) return;

        if (!allSelected) {
            // 全选
            int length = adapter.getFileItems().size();
            for (int i = 0; i < length; i++) {
                adapter.getFiles().get(i).setSelected(true);
            }
            // Uses CalveRelFileLocal.countFiles over the list as the new count.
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
        // Redraws every row with its new flag.
        adapter.notifyDataSetChanged();
    }

    /**
     * Unflags the adapter's items, zeroes the count and flags, and posts 0; with no adapter only
     * the reset and the post happen.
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
        // A tap toggles selection in select mode and opens the player otherwise.
        if (selectMode) {
            try {
                totalCount = position;
                CalveRelFileLocal selectedFile = files.get(position);
                if (!selectedFile.isSelected()) {
                    // Pre-increment: with 4 selected, the next tap marks the item with 5.
                    selectedFile.markSelected(true, ++selectedCount);
                    // allSelected is set when the count reaches countFiles of the adapter's list.
                    if (selectedCount == CalveRelFileLocal.countFiles(files)) {
                        allSelected = true;
                    }
                } else {
                    // Decrements first; allSelected always goes false.
                    selectedFile.markSelected(false, --selectedCount);
                    allSelected = false;
                }
                RxBus.getInstance().post(10009, selectedCount);
                adapter.notifyDataSetChanged();
            } catch (ArrayIndexOutOfBoundsException | NullPointerException e) {
                e.printStackTrace();
            }
        } else {
            if (files == null) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putInt("arg_key_device", 1);
            bundle.putString("arg_key_file_browse_local", files.get(position).getPath());
            bundle.putInt("arg_key_file_browse_videotime", files.get(position).getVideoTime());
            // "Movie" is the browse tag this screen passes; the emergency screen passes "Ro".
            bundle.putString("arg_key_file_browse_file", "Movie");
            openActivity(NewIjkPlayerActivity.class, bundle);
        }
    }

    @Override
    public void onItemLongClick(int position, List<CalveRelFileLocal> files) {
        if (files == null) {
            return;
        }
        // 8888 is posted before the toggle, which runs even outside select mode.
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
     * In-place sort, then the same list object becomes this.files.
     */
    private void setFileList(List<CalveRelFileLocal> files) {
        Collections.sort(files, (file1, file2) -> compareByNameDesc(file1, file2));
        this.files = files;
    }

    /**
     * Compares the date strings as text, reversed, so "b" comes before "a".
     */
    private static int compareByNameDesc(CalveRelFileLocal file1, CalveRelFileLocal file2) {
        return -file1.getDate().compareTo(file2.getDate());
    }

    /**
     * Refresh callback set through mRefreshLayout.setOnRefreshListener(this). It asks the presenter to reload after
     * 1000 ms.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        mRefreshLayout.getLayout().postDelayed(this::onRefreshFinished, 1000L);
    }

    /**
     * Runs 1000 ms after a pull.
     */
    private void onRefreshFinished() {
        presenter.refreshData();
    }

    /**
     * Runs 300 ms after RxBus event 6.
     */
    private void onLoadFinished() {
        presenter.refreshData();
    }

    /**
     * Adds a header before each run of equal dates and makes headers span 3 columns. Example: [C,
     * B, B] becomes [hC, C, hB, B, B]. hC goes in at 0, i=1 is C, hB goes in at 2, then i=3 and
     * i=4 are B.
     */
    private void setupLayoutManager() {
        for (int i = 0; i < files.size(); i++) {
            // A new group starts when the file's date is not contained in currentGroup.
            if (!currentGroup.contains(files.get(i).getDate())) {
                currentGroup = files.get(i).getDate();
                CalveRelFileLocal groupItem = new CalveRelFileLocal(currentGroup, true);
                // The file shifts to i+1 and matches on the next pass, so only one header is added
                // per group.
                files.add(i, groupItem);
            }
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        // Reads this.files at layout time: a header takes 3 spans and a file takes 1.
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

    private void onDeleteClick(View view) {
        // The confirm dialog opens only with a positive count; otherwise a toast says nothing is
        // selected.
        if (selectedCount > 0) {
            DialogHelper.show((AppCompatActivity) activity, activity.getResources().getString(R.string.album_note), activity.getResources().getString(R.string.album_del_confirm), activity.getResources().getString(R.string.album_del), activity.getResources().getString(R.string.album_cancel))
                    .setOnOkButtonClickListener((dialog, view2) -> onDeleteConfirmed(dialog, view2));
        } else {
            ToastUtils.showShortRes(R.string.album_del_null);
        }
    }

    /**
     * Scans from the end of the list, deletes each selected file and drops it from the adapter,
     * then posts 9999 on 10009 and, if anything went, shows the toast and schedules a reload.
     */
    private void deleteSelected() {
        boolean isDel = false;
        int length  = files.size();
        for (int i = length; i > 0; i--) {
            CalveRelFileLocal file = files.get(i - 1);
            if (file.isSelected()) {
                // The path goes through FileUtils.toRemotePath before deletion.
                FileUtils.deleteFile(getActivity(), FileUtils.toRemotePath(file.getPath()));
                adapter.getFileItems().remove(file);
                adapter.notifyDataSetChanged();
                // Any deletion zeroes the count.
                selectedCount = 0;
                isDel=true;
            }

        }

        // Posted even when nothing matched.
        RxBus.getInstance().post(10009, 9999);
        if (isDel){
            // Unlike the emergency screen, the toast shows at once, before the reload is queued.
            ToastUtils.showShortRes(R.string.album_del_done);
            handler.post(this::onDeleteDone);
        }
    }

    /**
     * Reloads the list through the presenter.
     */
    private void onDeleteDone() {
        presenter.refreshData();
    }



}
