/*
 * Shows local photos in a three-column grid grouped under date headers, with multi-select and
 * deletion. onInit starts loadData, and presenter results come back through showFiles or
 * showSelectedFiles. These sort the list with the newest date first, insert a header before each
 * new date and build a fresh adapter. Select mode follows RxBus code 10008 (0 cancel, 1 enter, 2
 * select all, 6 refresh), and every change in the selected count is posted on code 10009. A tap
 * either toggles selection or opens LocalImageBrowseActivity, and the delete bar removes the
 * selected files after a confirmation dialog, then reloads.
 */
package cn.com.jalnenor.azdome.ui.fragment.album.child.domestic;

import android.os.Bundle;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.calverel.adapter.LocalFileAdapter;

import base.BaseFragment3;

import butterknife.BindView;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.constant.CalveRelFileLocal;
import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.ui.activity.album.LocalImageBrowseActivity;
import cn.com.jalnenor.azdome.ui.widgets.view.RecyclerScrollListener;
import cn.com.jalnenor.lddialog.LDDialog;
import cn.com.jalnenor.lddialog.DialogController;

import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import mirelia.CalveRelFilePresenter;
import mirelia.CalveRelFileView;

import app.files.PhotoListPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mvp.Presenter;

import rxbus.RxBus;
import rxbus.RxSubscribe;

import app.util.CalveRelLog;
import app.util.FileUtils;
import app.util.SlideAnimator;
import app.util.ToastUtils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * 本地相册
 */
public class LocalCameraFragment extends BaseFragment3<CalveRelFilePresenter> implements CalveRelFileView,
        LocalFileAdapter.LocalFileActionListener, OnRefreshListener {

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



    /**
     * Sorted files with date header rows inserted. Each showFiles or showSelectedFiles call
     * replaces it, and the span lookup and the new adapter both read it.
     */
    private List<CalveRelFileLocal> fileList = new ArrayList<>();

    @BindView(R.id.lien_del)
    LinearLayout lien_del;

    /**
     * Date of the group setupGrid is filling; a file whose date is not contained in it starts a
     * new group.
     */
    private String lastGroupDate;

    private LocalFileAdapter adapter;
    private int selectedIndex;
    /**
     * Number of selected files, which is also the order mark given to the next pick; it is posted
     * on 10009 after each change.
     */
    private int selectedCount = 0;
    /**
     * Decides whether toggleSelectAll selects everything or clears everything.
     */
    private boolean allSelected = false;

    /**
     * Set by 10008 events; while it is true, a tap on an item toggles selection instead of opening
     * the viewer.
     */
    private boolean selectMode = false;
    /**
     * Created together with the fragment; deleteSelected queues its follow-up on it.
     */
    private Handler handler = new Handler();

    /**
     * 删除
     */
    private void deleteSelected() {
        // Walks fileList from the last index to the first. Each selected entry has its file
        // deleted through the path FileUtils.toRemotePath derives from it, and is then removed
        // from the adapter's item list.
        boolean needUpdate = false;
        int originalCount = fileList.size();
        for (int i = originalCount; i > 0; i--) {
           CalveRelFileLocal localFile = fileList.get(i - 1);
            if (localFile.isSelected()) {
                FileUtils.deleteFile(getActivity(), FileUtils.toRemotePath(localFile.getPath()));
                adapter.getFileItems().remove(localFile);
                adapter.notifyDataSetChanged();
                selectedCount = 0;
                needUpdate = true;
            }
        }
        // Posted whether or not anything was deleted. AlbumFragment answers 9999 by restoring its
        // header and posting 10008 with 0, which this class's handler treats as cancel.
        RxBus.getDefault().post(10009,9999);//删除完成之后初始化界面
        if (needUpdate) {
            // Only when something was removed are the toast and the reload queued on the handler,
            // so they run after the current call returns.
            handler.post(() -> showDeleteDone());

        }
    }

    private void showDeleteDone() {
        ToastUtils.showShortRes(R.string.album_del_done);
        // Reloads, so the grid and its date headers are rebuilt from the files that remain.
        presenter.refreshData();
    }

    private void confirmDelete(DialogController dialog) {
        // The files are deleted before the dialog is dismissed.
        deleteSelected();
        dialog.dismiss();
    }

    private void onDeleteClick(View view) {

        // With nothing selected a toast appears instead of the dialog. The positive button runs
        // confirmDelete, and the negative button only dismisses.
        if (selectedCount > 0) {
            new LDDialog.LDDialogBuilder(activity)
                    .setWidthScale(.65f)
                    .setMessage(getResources().getString(R.string.album_del_confirm))
                    .setPositiveButton(getResources().getString(R.string.cam_album_confirm), this::confirmDelete)
                    .setNegativeButton(getResources().getString(R.string.album_cancel), DialogController::dismiss)
                    .show();
        } else {
            ToastUtils.showShortRes(R.string.album_del_null);
        }
    }


    /**
     * 将查询的数据加上组
     */
    private void setupGrid() {

        // The bound is read again on each pass, so the loop also covers the headers it inserts.
        // When a file starts a group, its header goes in at i, the file shifts to i+1, and the
        // next pass finds that date already current. Example: dates B, B, A become header B, B, B,
        // header A, A.
        for (int i = 0; i < fileList.size(); i++) {
            if (!lastGroupDate.contains(fileList.get(i).getDate())) {
                lastGroupDate = fileList.get(i).getDate();

                CalveRelFileLocal localFile = new CalveRelFileLocal(lastGroupDate, true);

                fileList.add(i, localFile);


            }
        }


        // Three columns. A header spans all three, so each date starts on its own row.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Reads the fileList field on each call, so it uses whichever list is in place
                // when layout runs.
                if (fileList.get(position).isGroupHeader()) {
                    return 3;// 组信息占满整行
                } else {
                    return 1; // 普通图片占一格
                }
            }




        });

        rv_local.setLayoutManager(layoutManager);


    }

    public static LocalCameraFragment newInstance() {
        Bundle args = new Bundle();
        LocalCameraFragment fragment = new LocalCameraFragment();
        fragment.setArguments(args);

        return fragment;
    }


    /**
     * Does nothing until an adapter exists. Selecting marks entries 0 to getFileItems().size()-1
     * of getFiles() and takes the count from countFiles; clearing unmarks the same range and sets
     * the count to 0.
     */
    private void toggleSelectAll() {
        if (adapter == null) {
            return;
        }
        if (!allSelected) {
            int count = adapter.getFileItems().size();
            for (int i = 0; i < count; i++) {


                adapter.getFiles().get(i).setSelected(true);


            }

            selectedCount = CalveRelFileLocal.countFiles(adapter.getFileItems());
            allSelected = true;
        } else {
            int count = adapter.getFileItems().size();
            for (int i = 0; i < count; i++) {


                adapter.getFiles().get(i).setSelected(false);

            }
            selectedCount = 0;
            allSelected = false;
        }
        // Posting the count lets AlbumFragment's 10009 handler show it.
        RxBus.getDefault().post(10009,selectedCount);
        adapter.notifyDataSetChanged();
    }

    private void clearSelection() {

        // With no adapter the loop is skipped, but the count is still reset and 0 is posted.
        int count = adapter == null ? 0 : adapter.getFiles().size();
        for (int i = 0; i < count; i++) {

            adapter.getFiles().get(i).setSelected(false);

        }
        selectedCount = 0;
        allSelected = false;

        RxBus.getDefault().post(10009,selectedCount);

    }


    @Override
    public void showSelectedFiles(List<CalveRelFileLocal> fileList) {

        ((CalveRelApplication)activity.getApplicationContext()).setLocalFiles(fileList);

        // Fixed starting date for setupGrid's grouping, set before each rebuild.
        lastGroupDate = "1980/09/21";

        // Set to the size of the application's static localFiles list.
        selectedIndex = CalveRelApplication.localFiles.size();

        // Empties the previous list object before the incoming list replaces it.
        this.fileList.clear();

        // Sorts the incoming list in place and takes it as this.fileList, so the headers setupGrid
        // inserts go into the caller's list object.
        sortFiles(fileList);

        // Ends the pull-to-refresh animation. showFiles instead turns pull-to-refresh off.
        mRefreshLayout.finishRefresh();//刷新完成

        // An empty result shows the preview layout and hides the grid. Otherwise grouping runs and
        // a new adapter is built on the grouped list.
        if(this.fileList.size() != 0){

            setupGrid();//分组相关
            rv_local.setVisibility(View.VISIBLE);
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_loading.setVisibility(View.GONE);





            // A new adapter on each load, holding this.fileList with its headers. The listener
            // sends taps back to onItemClick and onItemLongClick.
            adapter = new LocalFileAdapter(getActivity(), this.fileList,"type_picture");
            rv_local.setAdapter(adapter);

            adapter.setListener(this);


        }else{
            rv_ijk_preview.setVisibility(View.VISIBLE);
            rv_ijk_loading.setVisibility(View.GONE);
            rv_local.setVisibility(View.GONE);
        }




    }

    private static int compareByNameDesc(CalveRelFileLocal f1, CalveRelFileLocal f2) {
        // Negating compareTo sorts by the date text in descending order: when f1's date compares
        // greater, the result is -1 and f1 goes first.
        return -f1.getDate().compareTo(f2.getDate());
    }

    private void sortFiles(List<CalveRelFileLocal> fileList) {
        Collections.sort(fileList, (f1, f2) -> compareByNameDesc(f1, f2));
        this.fileList = fileList;
    }


    @Override
    public void showFiles(List<CalveRelFileLocal> fileList) {

        ((CalveRelApplication)activity.getApplicationContext()).setLocalFiles(fileList);


        // Unlike showSelectedFiles, the previous list is not cleared first.
        lastGroupDate = "1980/09/21";
        sortFiles(fileList);
        selectedIndex = CalveRelApplication.localFiles.size();




        // The first load leaves pull-to-refresh off; the cancel event (10008 with 0) turns it on.
        mRefreshLayout.setEnableRefresh(false);

        if(this.fileList.size() != 0){

            setupGrid();//分组相关
            rv_local.setVisibility(View.VISIBLE);
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_loading.setVisibility(View.GONE);

            adapter = new LocalFileAdapter(getActivity(), this.fileList,"type_picture");
            rv_local.setAdapter(adapter);

            adapter.setListener(this);


        }else{
            rv_ijk_preview.setVisibility(View.VISIBLE);
            rv_ijk_loading.setVisibility(View.GONE);
            rv_local.setVisibility(View.GONE);
        }






    }



    @Override
    public Presenter createPresenter() {
        return PhotoListPresenter.create();
    }

    @Override
    public int getLayoutId() {
        return R.layout.album_fragment_camera_d;
    }

    @Override
    public void onInit() {

        super.onInit();
        RxBus.getDefault().register(this);

        // Starts the first load; the results come back through the CalveRelFileView methods.
        presenter.loadData();


        // Pull-to-refresh stays off until select mode is cancelled with 10008 and 0.
        mRefreshLayout.setEnableRefresh(false);




    }

    /**
     * 修改状态栏颜色
     *
     */
    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }
    @Override
	protected void onEmptyViewClick(View view) {
    }

    @Override
    public void onStart() {
        super.onStart();


    }

    @Override
    public void setupViews(View view, Bundle savedInstanceState) {

        // Looks up the refresh layout from the inflated view before giving it a header and this
        // class as refresh listener.
        mRefreshLayout=(RefreshLayout)view.findViewById(R.id.rv_srl);
        ClassicsHeader mClassicsHeader = new ClassicsHeader(context)
                .setSpinnerStyle(SpinnerStyle.Translate)
                .setAccentColorId(android.R.color.white)
                .setPrimaryColorId(android.R.color.black);
        mRefreshLayout.setRefreshHeader(mClassicsHeader);
        mRefreshLayout.setOnRefreshListener(this);


        // With no item animator, the full notifyDataSetChanged after each selection change redraws
        // without change animations.
        rv_local.setItemAnimator(null);


        // The delete bar runs onDeleteClick, which checks the selected count first.
        lien_del.setOnClickListener(view1 -> onDeleteClick(view1));



        // These scroll callbacks only write debug logs.
        rv_local.setOnScrollListener(new RecyclerScrollListener() {
            @Override
            public void onScrolledToTop() {
                super.onScrolledToTop();

                CalveRelLog.debugTagged("ltnq 最顶上","111");

            }

            @Override
            public void onScrolledToBottom() {
                super.onScrolledToBottom();

                CalveRelLog.debugTagged("ltnq 最低下","111");


            }

            @Override
            public void onScrollDown() {
                super.onScrollDown();

                CalveRelLog.debugTagged("ltnq 向下滑","333");


            }

            @Override
            public void onScrollUp() {
                super.onScrollUp();

                CalveRelLog.debugTagged("ltnq 向上滑","222");


            }
        });


    }





    @Override
    protected void onVisible() {
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

        // Waits 1000 ms on the layout's view before calling refreshData through finishRefresh.
        mRefreshLayout.getLayout().postDelayed(this::finishRefresh, 1000);





    }

    private void finishRefresh() {
        presenter.refreshData();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register in onInit.
        RxBus.getDefault().unregister(this);



    }


    @RxSubscribe(code = 10008)
    public void rxBusEvent(Integer event) {

        // 0 leaves select mode (clears marks, turns refresh back on, hides the heading bar over
        // 300 ms); 1 enters it; 2 toggles select all; 6 reloads after 300 ms. Other codes, such as
        // the 7 that AlbumFragment posts on a double tap, do nothing here.
        switch (event) {
            case 0:{//取消

                clearSelection();

                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                    adapter.setSelectMode(false);
                }
                mRefreshLayout.setEnableRefresh(true);

                selectMode = false;

                SlideAnimator.getInstance().hideToBottom(line_heading, 300);


            }
            break;

            case 1: {//多选

                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                    adapter.setSelectMode(true);
                }
                mRefreshLayout.setEnableRefresh(false);

                selectMode = true;


                SlideAnimator.getInstance().showFromBottom(line_heading, 300);


            }
            break;

            case 2:
            {//全选
                toggleSelectAll();

            }
            break;
            case 6: {
                //间隔300ms刷新文件目录
                mRefreshLayout.getLayout().postDelayed(this::delayedRefresh, 300);
            }
            break;
        }
    }

    private void delayedRefresh() {
        presenter.refreshData();

    }


    @Override
    public void onItemClick(int position, List<CalveRelFileLocal> videoTourings) {

        // In select mode a tap toggles the item; otherwise it opens the image viewer at that item.
        if (selectMode) {
            try {
                selectedIndex = position;
                CalveRelFileLocal localFile = videoTourings.get(position);
                if (!localFile.isSelected()) {
                    // The count is raised before marking, so the first pick is marked 1 and the
                    // third 3. allSelected turns true when the count reaches the file count.
                    localFile.markSelected(true, ++selectedCount);
                    if (selectedCount == CalveRelFileLocal.countFiles(videoTourings)) {
                        allSelected = true;
                    }
                } else {
                    // Unmarking lowers the count and passes the new value; going from 3 picks to 2
                    // passes 2.
                    localFile.markSelected(false, --selectedCount);
                    allSelected = false;
                }
                RxBus.getDefault().post(10009,selectedCount);//当前选中个数

                adapter.notifyDataSetChanged();//刷新列表
            } catch (ArrayIndexOutOfBoundsException | NullPointerException e) {
                e.printStackTrace();
            }
        } else {


            try {

                Bundle bundle = new Bundle();
                // The viewer receives the tapped position, path and name under these keys.
                bundle.putInt("arg_key_file_browse_sele", position);//当前图片位置
                bundle.putString("arg_key_file_browse_local",videoTourings.get(position).getPath());//当前图片地址
                bundle.putString("arg_key_file_browse_name",videoTourings.get(position).getName());//当前图片名称

                openActivity(LocalImageBrowseActivity.class,bundle);


            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    @Override
    public void onItemLongClick(int position, List<CalveRelFileLocal> videoTourings) {

        // A null list ends the call before anything is posted.
        if (videoTourings == null) {
            return;
        }

        // AlbumFragment treats 8888 as a long press and, if it is not already selecting, enters
        // select mode and posts 10008 with 1. The pressed item is then toggled the same way as in
        // onItemClick.
        RxBus.getDefault().post(10009,8888);//长按




        try {
            selectedIndex = position;
            CalveRelFileLocal localFile = videoTourings.get(position);
            if (!localFile.isSelected()) {
                localFile.markSelected(true, ++selectedCount);
                if (selectedCount == CalveRelFileLocal.countFiles(videoTourings)) {
                    allSelected = true;
                }
            } else {
                localFile.markSelected(false, --selectedCount);
                allSelected = false;
            }
            RxBus.getDefault().post(10009,selectedCount);//当前选中个数

            adapter.notifyDataSetChanged();//刷新列表
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
