/*
 * Lists the camera's recordings from two folders, marking every entry as locked, and lets the user
 * download or delete the selected ones. loadLocked clears the shared list, fetches the file count
 * of AppConfig.FolderNames.frontParkFolder, requests that many paths and turns each into a
 * HiCameraDevice. It then chains into loadRo, which does the same for frontEmrFolder and finally
 * hands the list to the view. Both steps store the count in the static lastCount in doOnNext
 * before their flatMap reads it. Deletes run in parallel, and one shared counter reports when they
 * have all completed.
 */
package app.album2;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import brasalix.ui.CameraFilesAdapter;

import app.camera.api.CameraApi;

import io.reactivex.schedulers.Schedulers;

import rxbus.RxBus;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.DataFile;
import cn.com.jalnenor.azdome.model.bean.hi.HiCameraDevice;

import app.config.AppConfig;

import contract.BaseRoPresenter;
import contract.RoModel;

import app.dialog.VideoDownloadDialog;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import app.network.RetrofitHelper;

import util.TextParser;

import api.hisnet.HisnetConfigService;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.util.CalveRelLog;
import app.util.FileUtils;
import app.util.ToastUtils;

public class RoPresenter extends BaseRoPresenter {
    /**
     * Static, shared by all instances of this class and separate from MoviePresenter's list; only
     * loadLocked clears it.
     */
    private static List<HiCameraDevice> devices = new ArrayList<>();
    /**
     * Count from the latest getFileCount reply; the requests ask for indices 0 to count minus one.
     * It holds the frontParkFolder count until parseRoCount overwrites it in the second step.
     */
    private static String lastCount;
    /**
     * Chooses between onRefreshLoaded (true) and onDataLoaded (false) when handleRoFiles delivers
     * the list.
     */
    private boolean appendMode = false;

    /**
     * The argument is ignored; the range comes from lastCount as set by parseRoCount.
     */
    private static Observable<String> requestRoFiles(String s) {
        return RetrofitHelper.createScalarsService("http://192.168.0.1/cgi-bin/hisnet/",  CameraApi.class).getDirFileList(AppConfig.FolderNames.frontEmrFolder,0, Integer.parseInt(lastCount)-1);
    }

    /**
     * Final step of a load. It appends the frontEmrFolder entries, with strhifr 1, after the ones
     * from handleLockedFiles and then notifies the view, even when the reply is null.
     */
    private void handleRoFiles(String tmpStr) {
        if (tmpStr != null) {
            String subLocaPath = "sd//"+ AppConfig.FolderNames.frontEmrFolder +"/";
            ArrayList<String> arrayList = new ArrayList<>();
            TextParser.splitSemicolons(tmpStr, arrayList);
            for (String str : arrayList){
                HiCameraDevice device = new HiCameraDevice();
                device.setStrFileName(str.substring(subLocaPath.length()));
                device.setStrUrlPath("http://192.168.0.1/"+str);
                // thumbnail lies next to the video with a .THM extension
                device.setStrUrlImg("http://192.168.0.1/"+str.substring(0,str.length()-4)+".THM");
                device.setStrNamePath(str);
                device.setStrNameTime(device.getStrFileName().substring(0,10));
                device.setStrhifr(1);
                device.setLock(true);
                // time part of the file name, shown as HH:mm:ss
                StringBuilder mdstr = new StringBuilder(device.getStrFileName().substring(11,17));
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
     * Error handler of the second step; the view gets no list and shows its error state.
     */
    private void showRoLoadError(Throwable throwable) {
        ToastUtils.showShortRes(R.string.dash_setting_error);
        CalveRelLog.errorTagged("ltnq error", throwable.toString());
        view.showError();
    }

    @Override
    public void release() {

    }

    /**
     * Left empty; this presenter sends no command to the camera.
     */
    @Override
    public void sendCommand(String tmpStr) {
    }

    /**
     * Removes the entry from the adapter's list and redraws it; the reply text is not used.
     */
    private static void removeDevice(CameraFilesAdapter c, HiCameraDevice device, String tmpStr) {
        c.getDevices().remove(device);
        c.notifyDataSetChanged();
    }

    /**
     * Lists frontParkFolder from index 0 to lastCount minus one, with lastCount as set by
     * parseLockedCount.
     */
    private static Observable<String> requestLockedFiles(String s) {
        return RetrofitHelper.createScalarsService("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class).getDirFileList(AppConfig.FolderNames.frontParkFolder,0, Integer.parseInt(lastCount)-1);
    }

    /**
     * Keeps the count value from the assignment-style reply, before requestLockedFiles reads it.
     */
    private static void parseLockedCount(String tmpStr) {
        TreeMap<String, String> keyPair = new TreeMap<>();
        TextParser.parseVarAssignments(tmpStr, keyPair);
        lastCount = keyPair.get("count");
    }

    /**
     * Handler of the first step. Entries get strhifr 0 and the locked flag, and the view is not
     * notified here; only a non-null reply continues to loadRo.
     */
    private void handleLockedFiles(String tmpStr) {
        if (tmpStr != null) {
            String subLocaPath = "sd//"+ AppConfig.FolderNames.frontParkFolder +"/";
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
                device.setLock(true);
                StringBuilder mdstr = new StringBuilder(device.getStrFileName().substring(11,17));
                mdstr.insert(4,":");
                mdstr.insert(2,":");
                device.setStrLiveTime(mdstr.toString());
                devices.add(device);
            }
            loadRo();
        }
    }

    /**
     * Error handler of the first step; loadRo is not reached.
     */
    private void showLockedLoadError(Throwable throwable) {
        ToastUtils.showShortRes(R.string.dash_setting_error);
        CalveRelLog.errorTagged("ltnq error", throwable.toString());
        view.showError();
    }

    private static void parseRoCount(String tmpStr) {
        TreeMap<String, String> keyPair = new TreeMap<>();
        TextParser.parseVarAssignments(tmpStr, keyPair);
        lastCount = keyPair.get("count");
    }

    @Override
    public void loadRo() {
        // Does not clear the list, so entries from loadLocked stay and these are appended. Called
        // alone, it adds to whatever is already there.
        disposables.add(((RoModel) model).getFileCount(AppConfig.FolderNames.frontEmrFolder)
                .doOnNext(RoPresenter::parseRoCount)
                .observeOn(Schedulers.io())
                .flatMap(RoPresenter::requestRoFiles)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleRoFiles,
                        this::showRoLoadError));
    }

    @Override
    public RoModel createModel() {
        // Supplies the model that the load and delete methods cast to RoModel.
        return HisnetConfigService.create();
    }

    @Override
    public void loadLocked() {
        // Clearing here, at the start of the chain, keeps repeated loads from duplicating entries.
        devices.clear();
        disposables.add(((RoModel) model).getFileCount(AppConfig.FolderNames.frontParkFolder)
                .doOnNext(RoPresenter::parseLockedCount)
                .observeOn(Schedulers.io())
                .flatMap(RoPresenter::requestLockedFiles)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleLockedFiles,
                        this::showLockedLoadError));
    }

    @Override
    public void exportSelected(FragmentManager manager, CameraFilesAdapter c){
        List<DataFile> downloadList = new ArrayList<>();
        // Walks from last to first. It skips unselected entries and files whose name already
        // exists in the local Ro download folder.
        for(int i = c.getDevices().size(); i > 0; i--){
            HiCameraDevice device = (HiCameraDevice) c.getDevices().get(i - 1);
            if(!device.getSelect()){
                continue;
            }else{
                if(FileUtils.fileExists("/storage/emulated/0/Android/data/cn.com.arpha.vision/files/Download/Lingdu/Ro/" + device.getStrFileName())){
                    continue;
                }
                downloadList.add(new DataFile(device.getStrFileName(), device.getStrUrlPath()));
            }
        }
        // With nothing to fetch, no dialog or event follows.
        if (downloadList.size() >= 1) {
            VideoDownloadDialog videoDownloadDialog = new VideoDownloadDialog();
            videoDownloadDialog.setDownloadList(downloadList, "Ro");
            videoDownloadDialog.setCallback(new VideoDownloadDialog.DownloadCallback() {
                @Override
                public void onFinish() {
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
        // The flag is read when handleRoFiles ends the reload started next.
        appendMode = append;
        loadLocked();
    }

    public static RoPresenter newInstance() {
        return new RoPresenter();
    }

    @Override
    public void deleteSelected(CameraFilesAdapter c , Activity ctx){
        // The initial one stands for the loop. Each selected file adds one, and each callback plus
        // the call after the loop subtracts one, so the report fires only after the loop and every
        // delete have ended.
        final int[] pending = {1};
        // Any failure suppresses the done message; the bus event and onDeleteFinished still
        // happen.
        final boolean[] failed = {false};
        for(int i = c.getDevices().size(); i > 0; i--){
            HiCameraDevice device = (HiCameraDevice) c.getDevices().get(i - 1);
            if(!device.getSelect()){
                continue;
            }else if(device.getSelect()){
                pending[0]++;
                disposables.add(((RoModel) model).deleteFile(device.getStrNamePath())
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
     * Only the call that brings the count to zero posts the bus event, notifies the view and, if
     * nothing failed, shows the done message.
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
     * Shown once per failed file; the throwable is ignored.
     */
    private void showDeleteError(Activity ctx, Throwable throwable) {
        view.showMessage(ctx.getResources().getString(R.string.album_del_failed));
    }
}
