/*
 * Shows locally stored videos in a three-column grid, grouped under date headers, with a select
 * mode for batch deletion. The presenter from VideoPresenterFactory is asked to loadData in
 * lazyLoad and to refreshData after a refresh, a delete or a switch. The view methods showFiles
 * and showSelectedFiles each take a list, sort it by date descending, insert header items and bind
 * a new adapter. RxBus events with code 10008 switch select mode, and every change in the
 * selection count is posted back with code 10009. selectedCount, allSelected and selectMode are
 * shared by the click handlers, select-all, clearing and deletion, so they must stay in step with
 * the items' checked state.
 */
package cn.com.jalnenor.azdome.ui.fragment.album.child.domestic;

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
import cn.com.jalnenor.lddialog.DialogController;
import cn.com.jalnenor.lddialog.LDDialog;

import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import app.calverel.adapter.LocalFileAdapter;
import app.files.VideoPresenterFactory;
import app.util.FileUtils;
import app.util.SlideAnimator;
import app.util.ToastUtils;

import mirelia.CalveRelGalleryPresenter;
import mirelia.CalveRelGalleryView;

import mvp.Presenter;

import base.BaseFragment3;

import rxbus.RxBus;
import rxbus.RxSubscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LocalVideoFragment extends BaseFragment3<CalveRelGalleryPresenter> implements CalveRelGalleryView, LocalFileAdapter.LocalFileActionListener
        , OnRefreshListener {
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
     * Recreated on every showFiles or showSelectedFiles call with a non-empty list, and null until
     * the first one, which is why the bus handlers check it.
     */
    private LocalFileAdapter adapter;
    /**
     * Sorted list including inserted header items; after sortAndSetFiles it is the very list
     * object that was passed in, not a copy.
     */
    private List<CalveRelFileLocal> files = new ArrayList<>();
    /**
     * Running number of selected items. A toggle moves it by one, and select-all sets it to the
     * number of non-header items. Clearing the selection or deleting any file resets it to 0.
     */
    private int selectedCount = 0;
    /**
     * True once every non-header item is selected; it decides whether toggleSelectAll selects
     * everything or clears it.
     */
    private boolean allSelected = false;
    /**
     * Set by bus event 1 and cleared by event 0; it decides whether a tap toggles selection or
     * opens the player.
     */
    private boolean selectMode = false;

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that created
     * the fragment.
     */
    private Handler handler = new Handler();

    public static LocalVideoFragment newInstance() {
        Bundle args = new Bundle();
        LocalVideoFragment fragment = new LocalVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.album_fragment_video_d;
    }

    @Override
    public Presenter createPresenter() {
        return VideoPresenterFactory.create();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The reload waits 1000 ms on the refresh layout's own view, and the header keeps spinning
        // until finishRefresh is called, which showSelectedFiles does.
        mRefreshLayout.getLayout().postDelayed(this::reloadAfterRefresh, 1000);
    }

    /**
     * The three reload helpers all just call refreshData; they differ only in which path schedules
     * them.
     */
    private void reloadAfterRefresh() {
        mPresenter.refreshData();
    }

    private void reloadAfterDelete() {
        mPresenter.refreshData();
    }

    private void reloadAfterSwitch() {
        mPresenter.refreshData();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar mImmersionBar = ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_);
        mImmersionBar.init();
    }

    @Override
    protected void initViews(View rootView) {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // Paired with unregister in onDestroyView; until then, bus events with code 10008 reach
        // rxBusEvent.
        RxBus.getDefault().register(this);
        mPresenter.loadData();
        // Pull-to-refresh stays off until bus event 0 leaves select mode.
        mRefreshLayout.setEnableRefresh(false);
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        mRefreshLayout = rootView.findViewById(R.id.rv_srl);
        ClassicsHeader mClassicsHeader = new ClassicsHeader(mContext);
        mClassicsHeader.setSpinnerStyle(SpinnerStyle.Translate);
        mClassicsHeader.setAccentColorId(android.R.color.white);
        mClassicsHeader.setPrimaryColorId(android.R.color.black);
        mRefreshLayout.setRefreshHeader(mClassicsHeader);
        mRefreshLayout.setOnRefreshListener(this);
        // With no item animator, the frequent notifyDataSetChanged calls redraw without
        // animations.
        rv_local.setItemAnimator(null);
        lien_del.setOnClickListener(view -> onDeleteClick(view));
    }

    private void onDeleteClick(View view) {
        // With nothing selected, only a toast is shown and no dialog opens.
        if (selectedCount > 0) {
            new LDDialog.LDDialogBuilder(mActivity)
                    .setMessage(getResources().getString(R.string.album_del_confirm))
                    .setWidthScale(0.65f)
                    .setPositiveButton(getResources().getString(R.string.cam_album_confirm), (dialog) -> onDeleteConfirmed(dialog))
                    .setNegativeButton(getResources().getString(R.string.album_cancel), (dialog) -> dialog.dismiss())
                    .show();
        } else {
            ToastUtils.showShortRes(R.string.album_del_null);
        }
    }

    /**
     * Date of the last header inserted by setupGridLayout. It is reset to a fixed seed before each
     * rebuild, so the first file starts a new group unless its date text occurs inside the seed.
     */
    private String lastDate;
    /**
     * Number of items before headers are added; the click handlers overwrite it with the tapped
     * position.
     */
    private int totalCount;

    private void onDeleteConfirmed(DialogController dialog) {
        // Files are removed before the dialog closes; the reload that deleteSelected queues on the
        // handler runs only after this method returns.
        deleteSelected();
        dialog.dismiss();
    }

    private void deleteSelected() {
        boolean isDeleted = false;
        // Walks from the last index down; if getFileItems() returns this same list, each removal
        // shifts only items already visited.
        for (int i = files.size(); i > 0; i--) {
            CalveRelFileLocal item = files.get(i - 1);
            if (item.isSelected()) {
                // The file deleted is the one at the path that toRemotePath derives from the
                // item's path.
                FileUtils.deleteFile(getActivity(), FileUtils.toRemotePath(item.getPath()));
                adapter.getFileItems().remove(item);
                adapter.notifyDataSetChanged();
                // Reset to 0 on each removal rather than decremented, so after the loop no deleted
                // item is still counted.
                selectedCount = 0;
                isDeleted = true;
            }
        }
        // Posted with code 10009 whether or not anything was deleted.
        RxBus.getDefault().post(10009, 9999);
        if (isDeleted) {
            ToastUtils.showShortRes(R.string.album_del_done);
            handler.post(() -> reloadAfterDelete());
        }
    }

    @Override
    public void showFiles(List<CalveRelFileLocal> files) {
        // Seed for the header pass; see lastDate.
        lastDate = "1980/09/21";
        sortAndSetFiles(files);
        // Taken before setupGridLayout adds headers, so it counts files only.
        totalCount = this.files.size();
        mRefreshLayout.setEnableRefresh(false);
        if (this.files.size() != 0) {
            setupGridLayout();
            rv_local.setVisibility(View.VISIBLE);
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_loading.setVisibility(View.GONE);
            // A fresh adapter for each list; selectedCount is not reset here.
            adapter = new LocalFileAdapter(getActivity(), this.files, "type_video");
            rv_local.setAdapter(adapter);
            adapter.setListener(this);
        } else {
            // An empty list shows the rv_ijk_preview view in place of the grid.
            rv_ijk_preview.setVisibility(View.VISIBLE);
            rv_ijk_loading.setVisibility(View.GONE);
            rv_local.setVisibility(View.GONE);
        }
    }

    @Override
    public void showSelectedFiles(List<CalveRelFileLocal> files) {
        lastDate = "1980/09/21";

        this.files.clear();
        sortAndSetFiles(files);
        totalCount = this.files.size();
        // Ends the pull animation; unlike showFiles, this path does not disable refresh again.
        mRefreshLayout.finishRefresh();
        if (this.files.size() != 0) {
            setupGridLayout();
            rv_local.setVisibility(View.VISIBLE);
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_loading.setVisibility(View.GONE);
            adapter = new LocalFileAdapter(getActivity(), this.files, "type_video");
            rv_local.setAdapter(adapter);
            adapter.setListener(this);
        } else {
            rv_ijk_preview.setVisibility(View.VISIBLE);
            rv_ijk_loading.setVisibility(View.GONE);
            rv_local.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RxBus.getDefault().unregister(this);
    }

    @RxSubscribe(code = 10008)
    public void rxBusEvent(Integer position) {
        // 1 enters select mode and slides the heading bar in from the bottom over 300 ms. 0 clears
        // the selection, leaves select mode and slides the bar away. 2 toggles select-all, and 6
        // reloads after 300 ms. Other values are ignored.
        switch (position) {
            case 1:
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                    if (adapter != null) {
                        adapter.setSelectMode(true);
                    }
                }
                // Refresh is off while selecting and is turned back on only in case 0.
                mRefreshLayout.setEnableRefresh(false);
                selectMode = true;
                SlideAnimator.getInstance().showFromBottom(line_heading, 300);
                break;
            case 0:
                clearSelection();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                    if (adapter != null) {
                        adapter.setSelectMode(false);
                    }
                }
                mRefreshLayout.setEnableRefresh(true);
                selectMode = false;
                SlideAnimator.getInstance().hideToBottom(line_heading, 300);
                break;
            case 2:
                toggleSelectAll();
                break;
            case 6:
                mRefreshLayout.getLayout().postDelayed(this::reloadAfterSwitch, 300);
                break;
            default:
                break;
        }
    }


    @Override
    public void onItemClick(int position, List<CalveRelFileLocal> files) {
        if (selectMode) {
            try {
                this.totalCount = position;
                CalveRelFileLocal item = files.get(position);
                if (!item.isSelected()) {
                    // Pre-increment hands the item the new running count; the third selection, for
                    // example, is stored with 3.
                    item.setSelected(true, ++selectedCount);
                    // Compared against the number of files in the passed list, date headers
                    // not counted.
                    if (selectedCount == CalveRelFileLocal.countFiles(files)) {
                        allSelected = true;
                    }
                } else {
                    // Pre-decrement, so deselecting while 3 are selected stores 2; any deselect
                    // clears allSelected.
                    item.setSelected(false, --selectedCount);
                    allSelected = false;
                }
                RxBus.getDefault().post(10009, selectedCount);
                adapter.notifyDataSetChanged();
            } catch (ArrayIndexOutOfBoundsException | NullPointerException e) {
                e.printStackTrace();
            }
        } else {
            // Outside select mode, a tap opens the player with the item's path and duration,
            // device value 1 and the "Movie" file tag.
            if (files == null) {
                return;
            }
            Bundle b = new Bundle();
            b.putInt("arg_key_device", 1);
            b.putString("arg_key_file_browse_local", files.get(position).getPath());
            b.putInt("arg_key_file_browse_videotime", files.get(position).getDuration());
            b.putString("arg_key_file_browse_file", "Movie");
            openActivity(NewIjkPlayerActivity.class, b);
        }
    }

    @Override
    public void onItemLongClick(int position, List<CalveRelFileLocal> files) {
        if (files == null) {
            return;
        }
        // Posted before the toggle. A long press toggles the item the same way a select-mode tap
        // does, whether or not select mode is on.
        RxBus.getDefault().post(10009, 8888);
        try {
            this.totalCount = position;
            CalveRelFileLocal localFile = files.get(position);
            if (!localFile.isSelected()) {
                localFile.setSelected(true, ++selectedCount);
                if (selectedCount == CalveRelFileLocal.countFiles(files)) {
                    allSelected = true;
                }
            } else {
                localFile.setSelected(false, --selectedCount);
                allSelected = false;
            }
            RxBus.getDefault().post(10009, selectedCount);
            adapter.notifyDataSetChanged();
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    private void setupGridLayout() {
        // Insert a date header item before each new date group
        for (int i = 0; i < files.size(); i++) {
            // After an insert at i, the file moves to i+1; the next pass finds its date already in
            // lastDate and skips it. Dates B, B, A become hB, B, B, hA, A. The test is a substring
            // match with contains, not equality.
            if (!lastDate.contains(files.get(i).getDate())) {
                lastDate = files.get(i).getDate();
                CalveRelFileLocal nameFile = new CalveRelFileLocal(lastDate, true);
                files.add(i, nameFile);
            }
        }

        // Three columns. getSpanSize reads files at layout time, so a header's index in files must
        // match its index in the adapter.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Header items take the full row
                if (files.get(position).isHeader()) {
                    return 3;
                } else {
                    return 1;
                }
            }
        });
        rv_local.setLayoutManager(layoutManager);
    }

    private void toggleSelectAll() {
        if (adapter == null) {
            return;
        }
        // Select-all checks every item, headers included, then sets the count to the non-header
        // total; 2 headers and 5 files give 5.
        if (!allSelected) {
            for (int i = 0; i < adapter.getFileItems().size(); i++) {
                adapter.getFiles().get(i).setChecked(true);
            }
            selectedCount = CalveRelFileLocal.countFiles(files);
            allSelected = true;
        } else {
            for (int i = 0; i < adapter.getFileItems().size(); i++) {
                adapter.getFiles().get(i).setChecked(false);
            }
            selectedCount = 0;
            allSelected = false;
        }
        RxBus.getDefault().post(10009, selectedCount);
        adapter.notifyDataSetChanged();
    }

    private void clearSelection() {
        // With no adapter the loop runs zero times, but the count is still reset and posted.
        for (int i = 0; i < (adapter == null ? 0 : adapter.getFiles().size()); i++) {
            adapter.getFiles().get(i).setChecked(false);
        }
        selectedCount = 0;
        allSelected = false;
        RxBus.getDefault().post(10009, selectedCount);
    }

    private static int compareByNameDesc(CalveRelFileLocal file1, CalveRelFileLocal file2) {
        // Negating the string comparison sorts by date text, highest first; this is newest first
        // when every date uses one fixed-width format.
        return -file1.getDate().compareTo(file2.getDate());
    }

    private void sortAndSetFiles(List<CalveRelFileLocal> files) {
        // Sorts the caller's list in place and keeps that same object as files.
        Collections.sort(files, (o1, o2) -> compareByNameDesc(o1, o2));
        this.files = files;
    }
}
