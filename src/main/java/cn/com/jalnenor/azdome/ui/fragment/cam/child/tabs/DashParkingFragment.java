/*
 * Lists recorded files in a three-column grid grouped by day, plays one in NewIjkPlayerActivity on
 * tap, and in selection mode lets the user pick many to download or delete. The presenter is asked
 * for files in onContentReady and answers through showParkingFiles, which replaces the list,
 * showPhotoFiles, which appends to it, or showErrorState. Both list callbacks insert a full-width
 * header row before each new day and build a fresh adapter over calveRelFiles, the same list the
 * grid's span lookup reads. Selection mode is switched by RxBus events with code 10007, and every
 * change of the selected count is posted back with code 10004. A player started with request code
 * 23 that returns result -8 has its file passed to the presenter and its row removed here.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.tabs;

import android.content.Intent;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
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
import cn.com.jalnenor.azdome.ui.activity.video.NewIjkPlayerActivity;

import com.gyf.barlibrary.ImmersionBar;
import com.kongzue.dialog.util.BaseDialog;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

import app.calverel.adapter.ParkingAdapter;

import mvp.Presenter;

import base.BaseMvpFragment;

import app.album4.CalveRelParkingPresenter;

import rxbus.RxBus;
import rxbus.RxSubscribe;

import app.util.SlideAnimator;

import u1.DashParkingPresenter;
import u1.DashParkingView;

public class DashParkingFragment extends BaseMvpFragment<DashParkingPresenter> implements DashParkingView, ParkingAdapter.OnPreviewListener, OnRefreshListener {
    /**
     * Pull-to-refresh starts disabled; only showErrorState turns it on, so a pull acts as a retry
     * after a failed load.
     */
    @BindView(R.id.rv_ijk_swipere)
    RefreshLayout mRefreshLayout;

    @BindView(R.id.rv_ijk_camera)
    RecyclerView rv_ijk_camera;
    @BindView(R.id.rv_ijk_preview)
    LinearLayout rv_ijk_preview;
    @BindView(R.id.rv_ijk_error)
    LinearLayout rv_ijk_error;
    @BindView(R.id.rv_ijk_null)
    LinearLayout rv_ijk_null;
    /**
     * Action panel that slides up from the bottom when selection mode starts (event 1) and back
     * down when it ends (event 0).
     */
    @BindView(R.id.line_heading)
    LinearLayout line_heading;
    @BindView(R.id.lien_down)
    LinearLayout lien_down;
    @BindView(R.id.lien_del)
    LinearLayout lien_del;

    /**
     * Null until the first non-empty list arrives, then replaced by a new adapter on each list
     * callback; rxBusEvent and toggleSelectAll return early while it is null.
     */
    private ParkingAdapter calveRelAdapter;

    /**
     * 上一个分组的日期
     */
    private String lastGroupDate;

    /**
     * One backing list for both file rows and header rows: grid position p is calveRelFiles.get(p)
     * for the span lookup, for the adapter and for removeFileAt.
     */
    private List<CalveRelFile> calveRelFiles = new ArrayList<>();

    /**
     * 是否全选
     */
    private boolean allSelected = false;

    /**
     * 是否处于选择模式，显示管理面板
     */
    private boolean selectMode = false;


    /**
     * Created without a looper argument, so it posts to the looper of the thread that constructs
     * the fragment; onRetry uses it to defer the reload.
     */
    private Handler handler = new Handler();


    /**
     * 初始化网格布局,将日期和日期下的视频分割
     */
    private void setupGrid() {
        // Inserting a header at i and then moving on to i+1 lands back on the file that caused the
        // insert, so header rows are never tested themselves. Example with days D1 and D2: [a(D1),
        // b(D1), c(D2)] becomes [H(D1), a, b, H(D2), c]. Only runs of the same day share a header;
        // a day met again after another day gets a second header. Every getTime() needs at least
        // ten characters or substring throws.
        for (int i = 0; i < calveRelFiles.size(); i++) {
            if (!lastGroupDate.contains(calveRelFiles.get(i).getTime().substring(0, 10))) {
                // The header label is those ten characters with every '/' turned into '-'.
                lastGroupDate = calveRelFiles.get(i).getTime().substring(0, 10);
                CalveRelFile calveRelFile = new CalveRelFile(lastGroupDate.replaceAll("/", "-"),true);
                calveRelFiles.add(i, calveRelFile);
            }
        }
        // Three columns: the lookup gives a header row all 3 spans so it fills a line by itself,
        // and each file 1 span.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Positions index calveRelFiles directly, so the adapter must be built on this same
                // list, headers included.
                if (calveRelFiles.get(position).isHeader()) {
                    return 3; // this is the amount of columns you want
                }
                return 1;
            }
        });
        // Callers set the adapter right after this, so the layout manager is in place before any
        // rows are bound.
        rv_ijk_camera.setLayoutManager(gridLayoutManager);
    }

    /**
     * The argument bundle is empty and nothing in this class reads it.
     */
    public static DashParkingFragment newInstance() {
        Bundle args = new Bundle();
        DashParkingFragment fragment = new DashParkingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 当前浏览文件位置
     */
    private String browseFileType = "Movie";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ijk_video;
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initData(View view) {

    }

    @Override
    public Presenter createPresenter() {
        return CalveRelParkingPresenter.create();
    }

    @Override
    public void onFragmentStart() {
        super.onFragmentStart();
        // Registration lets RxBus deliver code 10007 to rxBusEvent; the matching unregister is in
        // onDestroy.
        RxBus.getDefault().register(this);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // 初始化沉浸式
        ImmersionBar.with(this).statusBarDarkFont(false).fitsSystemWindows(true).statusBarColor(R.color.ic_toolbar_).init();
    }

    @Override
    public void initRefreshLayout(View fragView, Bundle savedInstanceState) {
        ClassicsHeader mClassicsHeader = new ClassicsHeader(mContext);
        mClassicsHeader.setSpinnerStyle(SpinnerStyle.Translate);
        mClassicsHeader.setAccentColorId(android.R.color.white);
        mClassicsHeader.setPrimaryColorId(android.R.color.black);
        mRefreshLayout.setRefreshHeader(mClassicsHeader);
        mRefreshLayout.setOnRefreshListener(this);
        // Load-more is never enabled; showParkingFiles and both selection events switch refresh
        // off again.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void onPreview(int position, List<?> list, ImageView view, ImageView iv) {

        // In selection mode a tap toggles the row instead of opening it. selectedNum is changed
        // first and its new value handed to setChecked: with two rows checked, tapping an
        // unchecked one makes it 3 and passes 3. Reaching CalveRelFile.countFiles(list) sets
        // allSelected; any uncheck clears it.
        if (selectMode) {
            try {
                CalveRelFile calveRelFile = (CalveRelFile) list.get(position);
                if (!calveRelFile.isChecked()) {
                    calveRelFile.setChecked(true, ++selectedNum);
                    // 如果所有的都选中了，表示已经全选了
                    if (selectedNum == CalveRelFile.countFiles(list)) allSelected = true;
                } else {
                    calveRelFile.setChecked(false, --selectedNum);
                    allSelected = false;
                }
                // The same code 10004 carries the count from toggleSelectAll and clearSelection,
                // so listeners always get the latest total.
                RxBus.getDefault().post(10004, selectedNum);
                // 更新选择状态
                calveRelAdapter.notifyDataSetChanged();
            } catch (IndexOutOfBoundsException e) {
                // list.get is the first call in the block, so an out-of-range position changes no
                // state before it is logged.
                e.printStackTrace();
            }
        } else {
            // Outside selection mode a row opens the player only when getUrl() is not null; other
            // rows do nothing on tap.
            CalveRelFile calveRelFile = (CalveRelFile) list.get(position);
            if (calveRelFile.getUrl() != null) {
                Intent intent = new Intent(getActivity(), NewIjkPlayerActivity.class);
                intent.putExtra("arg_key_device", 0);
                intent.putExtra("arg_key_file_browse_url", calveRelFile.getUrl());
                intent.putExtra("arg_key_file_browse_name", calveRelFile.getName());
                intent.putExtra("arg_key_file_browse_name_", calveRelFile.getAltName());
                intent.putExtra("arg_key_file_browse_local_file", calveRelFile.getLocalFile());
                intent.putExtra("arg_key_file_browse_file", browseFileType);
                // This position counts header rows too, the same index space that removeFileAt
                // uses for the "index" the player sends back.
                intent.putExtra("arg_key_file_browse_file_pos", position);
                // Request code 23 is the one onActivityResult matches.
                startActivityForResult(intent, 23);
                // overridePendingTransition applies to the activity start just made, so it has to
                // follow startActivityForResult directly.
                mActivity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
            }
        }
    }

    @Override
    public void showPhotoFiles(List<CalveRelFile> list) {
        // Resetting lastGroupDate restarts grouping: the first file gets a header unless its first
        // ten characters occur in this starting value.
        lastGroupDate = "1980/09/21";
        // Appends to what is already held, while showParkingFiles replaces it. Old header rows
        // are dropped first so they are not grouped again.
        for (int i = calveRelFiles.size() - 1; i >= 0; i--)
            if (calveRelFiles.get(i).isHeader()) calveRelFiles.remove(i);
        // Kept and new files are grouped together in the single setupGrid pass below.
        calveRelFiles.addAll(list);
        // Stops the refresh spinner if a pull started this load; harmless otherwise.
        mRefreshLayout.finishRefresh();
        rv_ijk_error.setVisibility(View.GONE);
        // With no rows at all the empty view is shown and any earlier adapter stays on the hidden
        // RecyclerView.
        if (calveRelFiles.size() != 0) {
            setupGrid();
            // The adapter gets calveRelFiles itself, so later inserts or removals in this list are
            // what the adapter shows.
            calveRelAdapter = new ParkingAdapter(getActivity(), calveRelFiles);
            rv_ijk_camera.setAdapter(calveRelAdapter);
            calveRelAdapter.setOnPreviewListener(this);
            rv_ijk_null.setVisibility(View.GONE);
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
        } else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showParkingFiles(List<CalveRelFile> list) {
        // A successful load switches pull-to-refresh off again after showErrorState enabled it.
        mRefreshLayout.setEnableRefresh(false);
        lastGroupDate = "1980/09/21";
        // Clearing drops old file and header rows alike before the new files are grouped.
        calveRelFiles.clear();
        calveRelFiles.addAll(list);
        mRefreshLayout.finishRefresh();
        rv_ijk_error.setVisibility(View.GONE);
        if (calveRelFiles.size() != 0) {
            setupGrid();
            calveRelAdapter = new ParkingAdapter(getActivity(), calveRelFiles);
            rv_ijk_camera.setAdapter(calveRelAdapter);
            calveRelAdapter.setOnPreviewListener(this);
            rv_ijk_null.setVisibility(View.GONE);
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
        } else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showErrorState() {
        // Ends the spinner, then enables pulling so onRefresh can start another load.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.setEnableRefresh(true);
        rv_ijk_preview.setVisibility(View.GONE);
        rv_ijk_camera.setVisibility(View.GONE);
        rv_ijk_error.setVisibility(View.VISIBLE);
        rv_ijk_null.setVisibility(View.GONE);
    }

    @Override
    public void onContentReady(Bundle savedInstanceState) {
        super.onContentReady(savedInstanceState);
        // First load; the presenter answers through showParkingFiles, showPhotoFiles or
        // showErrorState.
        mPresenter.loadParkingFiles(mContext);
    }

    /**
     * 从浏览界面返回
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 23 with result -8 is handled here, and data is read without a null check,
        // so that result must carry an Intent.
        if (requestCode == 23 && resultCode == -8) {

            // A result without "index" gives -1, which removeFileAt ignores.
            int index = data.getIntExtra("index", -1);
            String mLocal = data.getStringExtra("mLocal");

            // 删除本地文件
            mPresenter.sendCommand(mLocal);
            // 删除列表
            removeFileAt(index);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void removeFileAt(int index) {
        // -1 means no row to remove.
        if (index == -1) return;
        calveRelFiles.remove(index);
        // notifyItemRemoved animates the row away; the range change from index on rebinds the rows
        // that moved up, and calveRelFiles.size() is always enough to cover them.
        rv_ijk_camera.getAdapter().notifyItemRemoved(index);
        rv_ijk_camera.getAdapter().notifyItemRangeChanged(index, calveRelFiles.size());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Paired with the registration in onFragmentStart.
        RxBus.getDefault().unregister(this);
    }

    /**
     * Events posted elsewhere with code 10007 control selection mode here.
     */
    @RxSubscribe(code = 10007)
    public void rxBusEvent(Integer notice) {
        // 2 toggles select-all, 1 enters select mode and shows the panel, 0 clears the selection
        // and leaves. A tab not shown yet, or with no files, has no adapter: nothing to select.
        if (calveRelAdapter == null) return;
        // Values other than 0, 1 and 2 are ignored.
        switch (notice) {
            case 2:
                toggleSelectAll();
                break;
            case 1:
                calveRelAdapter.setSelectMode(Boolean.TRUE);
                // 消失下拉刷新
                mRefreshLayout.setEnableRefresh(false);
                selectMode = true;
                // The panel slides in over 300 ms; case 0 hides it over the same time.
                SlideAnimator.getInstance().showFromBottom(line_heading, 300L);
                break;
            case 0:
                // Clearing first posts a count of 0 on 10004 before selection mode is switched
                // off.
                clearSelection();
                calveRelAdapter.setSelectMode(Boolean.FALSE);
                // 消失下拉刷新
                mRefreshLayout.setEnableRefresh(false);
                selectMode = false;
                SlideAnimator.getInstance().hideToBottom(line_heading, 300L);
                break;
        }
    }

    /**
     * Save goes straight to the presenter; delete first asks for confirmation.
     */
    @OnClick({R.id.lien_down, R.id.lien_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lien_down:
                downloadSelected();
                break;
            case R.id.lien_del:
                // Only the OK button leads to onDeleteConfirmed; cancelling leaves the selection
                // as it was.
                com.kongzue.dialog.v3.MessageDialog.show((AppCompatActivity) this.mActivity, getResources().getString(R.string.album_note), getResources().getString(R.string.album_del_undone), getResources().getString(R.string.album_del), getResources().getString(R.string.album_cancel)).setOnOkButtonClickListener(this::onDeleteConfirmed);
                break;
            default:
                break;
        }
    }

    /**
     * 计数
     */
    private int selectedNum = 0;

    /**
     * Flips between marking every non-header row and clearing every row, keeping selectedNum,
     * allSelected and the 10004 post in step. Example with 2 headers and 5 files: the first call
     * selects the 5 and posts the count, the next sets 0 and posts 0.
     */
    private void toggleSelectAll() {
        // rxBusEvent already checks the adapter; this guard keeps the method valid on its own.
        if (calveRelAdapter == null) return;

        if (!allSelected) {
            // 全选
            for (int i = 0, count = calveRelAdapter.getFiles().size(); i < count; ++i)
                if (!calveRelAdapter.getFiles().get(i).isHeader()) {
                    calveRelAdapter.getFiles().get(i).setSelected(true);
                }
            // The count covers the file entries only; header rows are not selected.
            selectedNum = CalveRelFile.countFiles(calveRelAdapter.getFiles());
            allSelected = true;
            RxBus.getDefault().post(10004, selectedNum);
        } else {
            // 取消全选
            for (int i = 0, count = calveRelAdapter.getFiles().size(); i < count; ++i)
                calveRelAdapter.getFiles().get(i).setSelected(false);
            selectedNum = 0;
            allSelected = false;
            RxBus.getDefault().post(10004, selectedNum);
        }

        // 更新选择状态
        calveRelAdapter.notifyDataSetChanged();
    }

    /**
     * No null check here: its only caller, rxBusEvent, returns first when there is no adapter. It
     * does not refresh the adapter itself.
     */
    private void clearSelection() {
        // 取消全选
        for (int i = 0, count = calveRelAdapter.getFiles().size(); i < count; ++i)
            calveRelAdapter.getFiles().get(i).setSelected(false);
        selectedNum = 0;
        allSelected = false;
        RxBus.getDefault().post(10004, selectedNum);
    }

    private void deleteSelected() {
        // The presenter receives the adapter and the activity; nothing here changes calveRelFiles
        // or selectedNum.
        mPresenter.deleteSelected(calveRelAdapter, getActivity());
    }

    private void downloadSelected() {
        // Same hand-off for saving, with the fragment manager in place of the activity.
        mPresenter.saveSelectedFiles(getFragmentManager(), calveRelAdapter);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A pull waits 500 ms on the layout's view and then reloads; the spinner stops when the
        // presenter answers and a show callback calls finishRefresh on the layout.
        mRefreshLayout.getLayout().postDelayed(this::finishRefresh, 500L);
    }

    @Override
    public void onRetry() {
        // The reload is posted rather than run inside the retry callback, so it happens on a later
        // turn of the handler's looper.
        handler.post(this::reloadFromCache);
    }

    private void finishRefresh() {
        // This private finishRefresh only reloads; onRefresh schedules it, and the spinner is
        // ended by the callbacks that follow.
        mPresenter.loadParkingFiles(mContext);
    }


    private boolean onDeleteConfirmed(BaseDialog dialog, View v) {
        deleteSelected();
        // The dialog listener's return value is false; deletion itself is left to the presenter.
        return false;
    }

    private void reloadFromCache() {
        // Same load as finishRefresh, using getContext() instead of mContext.
        mPresenter.loadParkingFiles(getContext());
    }
}
