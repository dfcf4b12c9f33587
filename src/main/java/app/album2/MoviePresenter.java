/*
 * Lists the camera's recorded videos over HTTP and lets the user download or delete the selected
 * ones. A load starts in loadRo. It clears the shared list, fetches the file count of
 * AppConfig.FolderNames.frontNormFolder, requests that many paths and turns each path into a
 * HiCameraDevice. It then chains into loadMovies, which does the same for backNormFolder before
 * handing the combined list to the view. In each chain, doOnNext writes the static lastCount
 * before flatMap reads it, so the two steps must not overlap. Deletes run in parallel and report
 * once, through a shared counter, when all have completed.
 */
package app.album2;

import android.annotation.SuppressLint;
import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import brasalix.ui.CameraFilesAdapter;

import app.camera.api.CameraApi;

import io.reactivex.schedulers.Schedulers;

import rxbus.RxBus;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.DataFile;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.model.bean.hi.HiCameraDevice;

import app.config.AppConfig;

import contract.BaseMoviePresenter;
import contract.MovieModel;

import app.dialog.VideoDownloadDialog;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import app.network.RetrofitHelper;
import app.network.RxSchedulers;

import util.TextParser;

import api.hisnet.HisnetStatusService;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.util.CalveRelLog;
import app.util.FileUtils;
import app.util.ToastUtils;

public class MoviePresenter extends BaseMoviePresenter {
    /**
     * Static, so every instance of this class shares it. loadRo clears it, both handlers append to
     * it, and the view receives this same list object.
     */
    private static List<HiCameraDevice> devices = new ArrayList<>();
    /**
     * Count text from the latest getFileCount reply. The request methods ask for indices 0 to
     * count minus one, so a count of 5 requests entries 0 to 4. A missing count makes
     * Integer.parseInt throw inside flatMap, and RxJava routes that to the chain's error handler.
     */
    private static String lastCount;
    /**
     * Chooses whether handleMovieFiles delivers through onRefreshLoaded (true) or onDataLoaded
     * (false). setAppending sets it.
     */
    private boolean appendMode = false;

    /**
     * Error handler of the loadRo chain; it toasts, logs and puts the view into its error state,
     * and loadMovies is then not reached.
     */
    private void showLoadError(Throwable throwable) {
        ToastUtils.showShortRes(R.string.dash_setting_error);
        CalveRelLog.errorTagged("ltnq", throwable.toString());
        view.showError();
    }


    /**
     * Reads the reply as variable assignments and keeps only the value of count. It runs in
     * doOnNext, so it finishes before requestMovieFiles reads lastCount.
     */
    private static void parseMovieCount(String tmpStr) {
        TreeMap<String, String> keyPair = new TreeMap<>();
        TextParser.parseVarAssignments(tmpStr, keyPair);
        lastCount = keyPair.get("count");
    }

    /**
     * The argument is ignored; the range comes from lastCount, which parseMovieCount has just set.
     * It runs on the io scheduler because of the preceding observeOn.
     */
    private static Observable<String> requestMovieFiles(String s) {
        return RetrofitHelper.createScalarsService("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class).getDirFileList(AppConfig.FolderNames.backNormFolder,0, Integer.parseInt(lastCount)-1);
    }

    /**
     * Runs on the main thread, as the second step of a load. The reply is a semicolon-separated
     * list of paths under the prefix below, and each path becomes one entry appended after those
     * from handleRoFiles. A null reply adds nothing, but the view is still updated.
     */
    private void handleMovieFiles(String tmpStr) {
        if (tmpStr != null) {
            String prefixstr = "sd//"+ AppConfig.FolderNames.backNormFolder +"/";
            ArrayList<String> arrayList = new ArrayList<>();
            TextParser.splitSemicolons(tmpStr, arrayList);
            for (String str : arrayList){
                HiCameraDevice device = new HiCameraDevice();
                // Strips the folder prefix. A name shorter than 17 characters makes the substrings
                // below throw, and the subscriber passes that on to showMovieLoadError.
                device.setStrFileName(str.substring(prefixstr.length()));
                device.setStrUrlPath("http://192.168.0.1/"+str);
                // thumbnail lies next to the video with a .THM extension
                device.setStrUrlImg("http://192.168.0.1/"+str.substring(0,str.length()-4)+".THM");
                device.setStrNamePath(str);
                device.setStrNameTime(device.getStrFileName().substring(0,10));
                device.setStrhifr(1);
                device.setLock(false);
                // time part of the file name, shown as HH:mm:ss
                StringBuilder mdstr = new StringBuilder(device.getStrFileName().substring(11,17));
                // Inserting at 4 before 2 keeps the second index valid: 093015 becomes 0930:15,
                // then 09:30:15.
                mdstr.insert(4,":");
                mdstr.insert(2,":");
                device.setStrLiveTime(mdstr.toString());
                devices.add(device);
            }
        }
        if (appendMode) {
            view.onRefreshLoaded(devices);
        } else {
            view.onDataLoaded(devices);
        }
    }

    /**
     * Error handler of the loadMovies chain; it differs from showLoadError only in its log tag.
     */
    private void showMovieLoadError(Throwable throwable) {
        ToastUtils.showShortRes(R.string.dash_setting_error);
        CalveRelLog.errorTagged("ltnq error", throwable.toString());
        view.showError();
    }

    /**
     * Removes the entry from the adapter's own list and redraws it; the reply text is not used.
     */
    private static void removeDevice(CameraFilesAdapter c, HiCameraDevice device, String tmpStr) {
        c.getDevices().remove(device);
        c.notifyDataSetChanged();
    }

    /**
     * Same parsing as parseMovieCount, used by the loadRo chain.
     */
    private static void parseRoCount(String tmpStr) {
        TreeMap<String, String> keyPair = new TreeMap<>();
        TextParser.parseVarAssignments(tmpStr, keyPair);
        lastCount = keyPair.get("count");
    }

    public static MoviePresenter newInstance() {
        return new MoviePresenter();
    }

    @Override
    @SuppressLint("CheckResult")
    public void sendCommand(String tmpStr) {
        // Deletes tmpStr on the camera and only logs the outcome. The subscription is not added to disposables.
        Observable<String> bean = RetrofitHelper.createScalarsService("http://192.168.0.1/cgi-bin/hisnet/",  CameraApi.class).deleteFile(tmpStr);
        bean.compose(RxSchedulers.applySchedulers())
                .subscribe(bean1 -> logListResult(bean1),
                        throwable -> logListError(throwable));
    }

    private static void logListResult(String bean) {
        CalveRelLog.debugTagged("ltnq", String.valueOf(bean));
    }

    private static void logListError(Throwable throwable) {
        CalveRelLog.errorTagged("ltnq error", String.valueOf(throwable));
    }

    /**
     * Lists frontNormFolder from index 0 to lastCount minus one, with lastCount as set by
     * parseRoCount.
     */
    private static Observable<String> requestRoFiles(String s) {
        return RetrofitHelper.createScalarsService("http://192.168.0.1/cgi-bin/hisnet/",  CameraApi.class).getDirFileList(AppConfig.FolderNames.frontNormFolder,0, Integer.parseInt(lastCount)-1);
    }

    /**
     * Builds entries the same way as handleMovieFiles, but with strhifr 0 instead of 1. It does
     * not notify the view itself; only a non-null reply goes on to loadMovies, which appends the
     * second folder and then notifies.
     */
    private void handleRoFiles(String tmpStr) {
        if (tmpStr != null) {
            String subLocaPath = "sd//"+ AppConfig.FolderNames.frontNormFolder +"/";
            ArrayList<String> arrayList = new ArrayList<>();
            TextParser.splitSemicolons(tmpStr, arrayList);
            for (String str : arrayList){
                HiCameraDevice device = new HiCameraDevice();
                device.setStrFileName(str.substring(subLocaPath.length()));
                device.setStrUrlPath("http://192.168.0.1/"+str);
                device.setStrUrlImg("http://192.168.0.1/"+str.substring(0,str.length()-4)+".THM");
                device.setStrNamePath(str);
                device.setStrNameTime(device.getStrFileName().substring(0,10));
                device.setStrhifr(0);
                device.setLock(false);
                StringBuilder mdstr = new StringBuilder(device.getStrFileName().substring(11,17));
                mdstr.insert(4,":");
                mdstr.insert(2,":");
                device.setStrLiveTime(mdstr.toString());
                devices.add(device);
            }
            loadMovies();
        }
    }

    /**
     * Does not clear devices, so when reached from handleRoFiles the result holds both folders.
     * Called on its own, it appends to whatever the list already holds.
     */
    @Override
    public void loadMovies() {
            disposables.add(((MovieModel) model).getFileCount(AppConfig.FolderNames.backNormFolder)
                    .doOnNext(MoviePresenter::parseMovieCount)
                    .observeOn(Schedulers.io())
                    .flatMap(MoviePresenter::requestMovieFiles)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::handleMovieFiles,
                            this::showMovieLoadError));
    }

    @Override
    public void loadRo(){
        // Clearing at the start of the chain keeps repeated loads from duplicating entries.
        devices.clear();
        disposables.add(((MovieModel) model).getFileCount(AppConfig.FolderNames.frontNormFolder)
                .doOnNext(MoviePresenter::parseRoCount)
                .observeOn(Schedulers.io())
                .flatMap(MoviePresenter::requestRoFiles)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleRoFiles,
                        this::showLoadError));
    }

    @Override
    public void release() {

    }

    @Override
    public MovieModel createModel() {
        // Supplies the model that the load and delete methods cast to MovieModel.
        return HisnetStatusService.create();
    }

    /**
     * Downloads the selected files that are not saved locally yet.
     *
     * @param manager FragmentManager
     * @param c CameraFilesAdapter
     */
    @Override
    public void exportSelected(FragmentManager manager, CameraFilesAdapter c){
        List<DataFile> downloadList = new ArrayList<>();
        // Walks the adapter list from last to first. Unselected entries are skipped, and so are
        // files whose name already exists in the local Movie download folder.
        for(int i = c.getDevices().size(); i > 0; i--){
            HiCameraDevice device = (HiCameraDevice) c.getDevices().get(i - 1);
            if(!device.getSelect()){
                continue;
            }else{
                if(FileUtils.fileExists("/storage/emulated/0/Android/data/cn.com.arpha.vision/files/Download/Lingdu/Movie/" + device.getStrFileName())){
                    continue;
                }
                // Pairs the name used for saving with the camera URL of the video.
                downloadList.add(new DataFile(device.getStrFileName(), device.getStrUrlPath()));
            }
        }
        // When nothing is left to fetch, no dialog is shown and no event is posted.
        if (downloadList.size() >= 1) {
            VideoDownloadDialog videoDownloadDialog = new VideoDownloadDialog();
            videoDownloadDialog.setDownloadList(downloadList, "Movie");
            videoDownloadDialog.setCallback(new VideoDownloadDialog.DownloadCallback() {
                @Override
                public void onFinish() {
                    // Posts the same bus event that finishDelete sends, then confirms the save.
                    RxBus.getInstance().post(10004, 996);
                    ToastUtils.showShortRes(R.string.success_saved);
                }

                @Override
                public void onCancel() {}
            });
            videoDownloadDialog.show(manager,"dialog");
        }
    }

    @Override
    public void setAppending(boolean append){
        // The flag only takes effect when handleMovieFiles finishes the reload started next.
        appendMode = append;
        loadRo();
    }


    @Override
    public void deleteSelected(CameraFilesAdapter c, Activity ctx){
        // Starts at one so the loop itself counts as a pending job. Each selected file adds one,
        // and each delete callback plus the call after the loop removes one. With two files
        // selected it reaches 3, and the report fires on whichever decrement reaches 0; with none
        // selected, the final call fires it at once.
        final int[] pending = {1};
        // Set by any failed delete. It suppresses the success message but not the bus event or
        // onDeleteFinished.
        final boolean[] failed = {false};
        for(int i = c.getDevices().size(); i > 0; i--){
            HiCameraDevice device = (HiCameraDevice) c.getDevices().get(i - 1);
            if(!device.getSelect()){
                continue;
            }else if(device.getSelect()){
                pending[0]++;
                // Deletes by the full camera path in strNamePath; on success the entry leaves the
                // adapter.
                disposables.add(((MovieModel) model).deleteFile(device.getStrNamePath())
                        .subscribe(tmpStr -> {
                                    removeDevice(c, device, tmpStr);
                                    finishDelete(ctx, pending, failed);
                                },
                                throwable -> {
                                    failed[0] = true;
                                    showDeleteError(ctx, throwable);
                                    finishDelete(ctx, pending, failed);
                                }));
                ((HiCameraDevice) c.getDevices().get(i - 1)).setSelect(false);
            }
        }
        // The event and message go out once every delete has completed.
        finishDelete(ctx, pending, failed);
    }

    /**
     * Decrements first, so only the call that brings the count to zero posts the bus event, tells
     * the view deleting has finished and, if nothing failed, shows the done message.
     */
    private void finishDelete(Activity ctx, int[] pending, boolean[] failed) {
        if (--pending[0] > 0) {
            return;
        }
        RxBus.getInstance().post(10004, 996);
        view.onDeleteFinished();
        if (!failed[0]) {
            view.showMessage(ctx.getResources().getString(R.string.album_del_done));
        }
    }

    /**
     * Shown once per failed file; the throwable is not used.
     */
    private void showDeleteError(Activity ctx, Throwable throwable) {
        view.showMessage(ctx.getResources().getString(R.string.album_del_failed));
    }
}
