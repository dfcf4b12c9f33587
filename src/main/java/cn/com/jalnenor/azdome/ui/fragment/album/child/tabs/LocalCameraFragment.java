/*
 * Shows locally stored photos in a three-column grid grouped under date headers, with select,
 * select-all, share and delete actions driven by RxBus. A list given to showFiles or
 * showSelectedFiles is first stored on the application through setLocalFiles. It is then sorted by
 * date descending, given date headers and bound to a new adapter. Bus events with code 10008
 * switch modes and trigger actions, and each change in the selection count is posted back with
 * code 10009. Deletion runs straight from bus event 4 without a confirmation dialog, and the
 * reload afterwards goes through refreshData.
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
import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.ui.activity.album.LocalImageBrowseActivity;

import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import app.calverel.adapter.LocalFileAdapter;
import app.files.PhotoListPresenter;
import app.util.FileUtils;
import app.util.ToastUtils;

import mirelia.CalveRelFilePresenter;
import mirelia.CalveRelFileView;

import mvp.Presenter;

import base.BaseFragment3;

import rxbus.RxBus;
import rxbus.RxSubscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LocalCameraFragment extends BaseFragment3<CalveRelFilePresenter> implements CalveRelFileView, LocalFileAdapter.LocalFileActionListener
        , OnRefreshListener {
    @BindView(R.id.rv_local)
    RecyclerView rv_local;
    @BindView(R.id.rv_ijk_preview)
    LinearLayout rv_ijk_preview;
    @BindView(R.id.rv_srl)
    RefreshLayout mRefreshLayout;


    private LocalFileAdapter adapter;
    private List<CalveRelFileLocal> files = new ArrayList<>();
    /**
     * Set to the size of CalveRelApplication.localFiles whenever a list is shown, and overwritten
     * with the tapped index by the click handlers.
     */
    private int position;
    /**
     * Running selection count: moved by one per toggle, recounted by select-all, and reset to 0 by
     * clearing and by deletion.
     */
    private int selectedCount = 0;
    private boolean allSelected = false;
    private boolean selectMode = false;
    /**
     * Built with the no-argument constructor, so posts run on the looper of the thread that
     * created the fragment.
     */
    private Handler handler = new Handler();

    public static LocalCameraFragment newInstance() {
        Bundle args = new Bundle();

        LocalCameraFragment fragment = new LocalCameraFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.album_fragment_camera;
    }

    @Override
    public Presenter createPresenter() {
        return PhotoListPresenter.create();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Waits 1000 ms on the refresh layout's view before asking the presenter to reload.
        mRefreshLayout.getLayout().postDelayed(this::reloadAfterRefresh, 1000);
    }

    private void reloadAfterRefresh() {
        mPresenter.refreshData();
    }

    /**
     * Runs from the handler only after deleteSelected has removed at least one item.
     */
    private void onDeleteDone() {
        ToastUtils.showShortRes(R.string.album_del_done);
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
    public void onStart() {
        super.onStart();
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // Paired with unregister in onDestroyView; refresh then stays off until bus event 0.
        RxBus.getDefault().register(this);
        mPresenter.loadData();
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
        rv_local.setItemAnimator(null);

    }

    @Override
    public void showFiles(List<CalveRelFileLocal> files) {
        ((CalveRelApplication) mActivity.getApplicationContext()).setLocalFiles(files);
        lastDate = "1980/09/21";
        sortAndSetFiles(files);
        mRefreshLayout.setEnableRefresh(false);
        position = CalveRelApplication.localFiles.size();
        if (this.files.size() != 0) {
            setupGridLayout();
            rv_local.setVisibility(View.VISIBLE);
            rv_ijk_preview.setVisibility(View.GONE);
            // The "type_picture" tag is the only adapter argument that differs from the video tab.
            adapter = new LocalFileAdapter(getActivity(), this.files, "type_picture");
            rv_local.setAdapter(adapter);
            adapter.setListener(this);
        } else {
            rv_ijk_preview.setVisibility(View.VISIBLE);
            rv_local.setVisibility(View.GONE);
        }
    }

    @Override
    public void showSelectedFiles(List<CalveRelFileLocal> files) {
        ((CalveRelApplication) mActivity.getApplicationContext()).setLocalFiles(files);
        lastDate = "1980/09/21";
        position = CalveRelApplication.localFiles.size();

        this.files.clear();
        sortAndSetFiles(files);
        mRefreshLayout.finishRefresh();
        // Unlike the video tab, refresh is turned off again right after the pull finishes.
        mRefreshLayout.setEnableRefresh(false);
        if (this.files.size() != 0) {
            setupGridLayout();
            rv_local.setVisibility(View.VISIBLE);
            rv_ijk_preview.setVisibility(View.GONE);
            adapter = new LocalFileAdapter(getActivity(), this.files, "type_picture");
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
        RxBus.getDefault().unregister(this);
    }

    @RxSubscribe(code = 10008)
    public void rxBusEvent(Integer position) {
        // 1 enters select mode, 0 clears and leaves it, 2 toggles select-all and 4 deletes the
        // selected files. 5 runs clearItemSelection, 6 reloads after 300 ms and 7 scrolls to the top of
        // the grid. Other values are ignored.
        switch (position) {
            case 1:
                if (adapter != null) {
                    adapter.setSelectMode(true);
                }
                mRefreshLayout.setEnableRefresh(false);
                selectMode = true;
                break;
            case 0:
                clearSelection();
                if (adapter != null) {
                    adapter.setSelectMode(false);
                }
                mRefreshLayout.setEnableRefresh(true);
                selectMode = false;
                break;
            case 2:
                toggleSelectAll();
                break;
            // 3 shares the first selected file.
            case 3:
                shareSelected();
                break;
            case 4:
                deleteSelected();
                break;
            case 5:
                clearItemSelection();
                break;
            case 6:
                mRefreshLayout.getLayout().postDelayed(this::reloadAfterSwitch, 300);
                break;
            case 7:
                rv_local.scrollToPosition(0);
                break;
            default:
                break;
        }
    }


    @Override
    public void onItemClick(int position, List<CalveRelFileLocal> files) {
        if (selectMode) {
            try {
                this.position = position;
                CalveRelFileLocal item = files.get(position);
                if (!item.isSelected()) {
                    // Pre-increment stores the new running count on the item; the second selection
                    // is stored with 2.
                    item.setSelected(true, ++selectedCount);
                    if (selectedCount == CalveRelFileLocal.countFiles(files)) {
                        allSelected = true;
                    }
                } else {
                    item.setSelected(false, --selectedCount);
                    allSelected = false;
                }
                RxBus.getDefault().post(10009, selectedCount);
                adapter.notifyDataSetChanged();
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        } else {
            // Outside select mode, items with a null path are ignored. Others open the image
            // browser with their index in the header-inclusive list and their path.
            if (files.get(position).getPath() == null) {
                return;
            }
            Bundle b = new Bundle();
            b.putInt("arg_key_file_browse_sele", position);
            b.putString("arg_key_file_browse_local", files.get(position).getPath());
            openActivity(LocalImageBrowseActivity.class, b);
        }
    }

    @Override
    public void onItemLongClick(int position, List<CalveRelFileLocal> files) {
        if (files == null) {
            return;
        }
        // Posted before the toggle; a long press toggles the item even when select mode is off.
        RxBus.getDefault().post(10009, 8888);
        try {
            this.position = position;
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

    /**
     * Date of the last inserted header, reset to a fixed seed before each rebuild so the first
     * file normally starts a group.
     */
    private String lastDate;

    private void setupGridLayout() {
        // Insert a date header item before each new date group
        for (int i = 0; i < files.size(); i++) {
            // Inserting at i pushes the file to i+1, where its date is already in lastDate, so
            // dates B, B, A become hB, B, B, hA, A. The match uses contains, not equality.
            if (!lastDate.contains(files.get(i).getDate())) {
                lastDate = files.get(i).getDate();
                CalveRelFileLocal nameFile = new CalveRelFileLocal(lastDate, true);
                files.add(i, nameFile);
            }
        }

        // getSpanSize reads files, so header positions in files must match the adapter's list.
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
        if (!allSelected) {
            selectedCount = 0;
            for (int i = 0; i < adapter.getFileItems().size(); i++) {
                // Date headers are not files: they are neither selected nor counted.
                adapter.getFiles().get(i).setChecked(!adapter.getFiles().get(i).isHeader());
                selectedCount += adapter.getFiles().get(i).isSelected() ? 1 : 0;
            }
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

    private void deleteSelected() {
        boolean isDeleted = false;
        // Walks from the last index down; if getFileItems() returns this same list, removals shift
        // only items already visited.
        for (int i = files.size(); i > 0; i--) {
            CalveRelFileLocal item = files.get(i - 1);
            if (item.isSelected()) {
                FileUtils.deleteFile(getActivity(), FileUtils.toRemotePath(item.getPath()));
                adapter.getFileItems().remove(item);
                adapter.notifyDataSetChanged();
                // Reset on each removal rather than decremented.
                selectedCount = 0;
                isDeleted = true;
            }
        }
        // Posted with code 10009 whether or not anything was deleted.
        RxBus.getDefault().post(10009, 9999);
        if (isDeleted) {
            handler.post(() -> onDeleteDone());
        }
    }

    /**
     * Clears the selection and redraws, but unlike event 0 it leaves select mode and refresh as
     * they are.
     */
    private void clearItemSelection() {
        clearSelection();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private static int compareByNameDesc(CalveRelFileLocal file1, CalveRelFileLocal file2) {
        // Negated string comparison orders dates highest first.
        return -file1.getDate().compareTo(file2.getDate());
    }

    private void sortAndSetFiles(List<CalveRelFileLocal> files) {
        // Sorts the caller's list in place and keeps that same object as files.
        Collections.sort(files, (o1, o2) -> compareByNameDesc(o1, o2));
        this.files = files;
    }

    /**
     * Shares the first selected file through the system chooser.
     */
    private void shareSelected() {
        if (adapter == null) {
            return;
        }
        // Header items are skipped; with nothing selected the loop ends and nothing is shared.
        for (CalveRelFileLocal item : adapter.getFiles()) {
            if (item.isSelected() && !item.isHeader()) {
                new ShareHelper.ShareBuilder(getActivity())
                        .setType("image/*")
                        .setStream(AppVersionHelper.getUriForFile(getActivity(), new File(item.getPath())))
                        .build()
                        .start();
                return;
            }
        }
    }
}
