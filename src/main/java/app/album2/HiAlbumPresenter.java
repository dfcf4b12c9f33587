/*
 * Lists the camera's parking recordings over HTTP, turns each returned path into a HiCameraDevice
 * row, and handles batch download and delete of selected rows. setSaveAfterLoad records which view
 * callback to use and starts loadFrontFiles, which clears the static deviceList, reads the
 * folder's count, requests that many paths and parses them. Depending on the device, the front
 * pass either hands the list to the view or chains into loadBackFiles, which appends the back
 * entries to the same list before delivering it. The count passes between pipeline stages through
 * the static fileCount, so the count parse must run before each list request. Deletes keep a
 * pending counter so the view refresh runs once, after the last reply.
 */
package app.album2;

import android.annotation.SuppressLint;
import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import app.camera.api.CameraApi;
import app.config.AppConfig;
import app.dialog.VideoDownloadDialog;
import app.network.RetrofitHelper;
import app.network.RxSchedulers;
import util.TextParser;
import app.util.CalveRelLog;
import app.util.FileUtils;
import app.util.ToastUtils;

import api.hisnet.HisnetControlService;
import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.DataFile;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.model.bean.hi.HiCameraDevice;

import brasalix.ui.CameraFilesAdapter;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import albumbase.BaseVideoPresenter;
import albumbase.VideoModel;

import rxbus.RxBus;

public class HiAlbumPresenter extends BaseVideoPresenter {

    /**
     * Static, so every instance shares one list: the front load clears it, the back load appends
     * to it, and the view is handed this same list object.
     */
    private static List<HiCameraDevice> deviceList = new ArrayList<>();
    /**
     * Last "count" value parsed from a folder listing, shared by the front and back pipelines;
     * Integer.parseInt throws on null or non-numeric text, which ends that load in its error
     * handler.
     */
    private static String fileCount;
    /**
     * Chooses the view callback at the end of a load: true gives onRefreshLoaded, false gives
     * onDataLoaded.
     */
    private boolean saveAfterLoad = false;

    public static HiAlbumPresenter newInstance() {
        return new HiAlbumPresenter();
    }

    @SuppressLint("CheckResult")
    @Override
    public void loadCamList(String str){
        // Sends str to the camera's deleteFile endpoint on a fixed address; the reply and any
        // error are only logged, and the view is not told.
        RetrofitHelper.createScalarsService("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                .deleteFile(str)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(HiAlbumPresenter::logCamList, HiAlbumPresenter::logError);
    }

    /**
     * Lists the files under AppConfig.FolderNames.backParkFolder.
     *
     */
    @Override
    public void loadBackFiles() {
        // The folder listing first sets fileCount, then on an io thread the path list is requested
        // for indices 0 to count-1 (count "12" asks for 0 to 11), and the result is handled on the
        // main thread. The list is not cleared here, so back entries follow the front ones.
        disposables.add(
                model.listFolder(AppConfig.FolderNames.backParkFolder)
                        .doOnNext(HiAlbumPresenter::parseFileCount)
                        .observeOn(Schedulers.io())
                        .flatMap(HiAlbumPresenter::requestFileList)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onFileListLoaded, this::onFileListError)
        );
    }

    @Override
    public void loadFrontFiles() {
        // Clearing first drops the rows of the previous front and back pass, since both passes add
        // to this one static list.
        deviceList.clear();
        disposables.add(
                model.listFolder(AppConfig.FolderNames.frontParkFolder)
                .doOnNext(HiAlbumPresenter::parseVideoCount)
                .observeOn(Schedulers.io())
                .flatMap(HiAlbumPresenter::requestVideoList)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onVideoListLoaded, this::onVideoListError)
        );
    }

    /* ***************************************************************************************
     * Retrieve file list
     * *****************************************************************************************/

    /**
     * Update file count from the folder listing response.
     */
    private static void parseFileCount(String line) {
        TreeMap<String, String> dataFiles = new TreeMap<>();
        TextParser.parseVarAssignments(line, dataFiles);
        // Only the "count" entry is kept; if the reply has none, fileCount becomes null.
        fileCount = dataFiles.get("count");
    }

    /**
     * The response argument is unused; the range relies on fileCount having just been set by
     * parseFileCount in the same chain.
     */
    private static ObservableSource<String> requestFileList(String response) {
        return RetrofitHelper.createScalarsService("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                .getDirFileList(AppConfig.FolderNames.backParkFolder, 0,
                        Integer.parseInt(fileCount) - 1);
    }

    private void onFileListLoaded(String response) {
        if (response != null) {
            // Only the length of this prefix is used, to cut it from each returned path and keep
            // the bare file name.
            String urlPathHeader = "sd//" + AppConfig.FolderNames.backParkFolder + "/";
            ArrayList<String> fileToponum = new ArrayList<>();
            TextParser.splitSemicolons(response, fileToponum);
            for (String aFileToponum : fileToponum) {
                HiCameraDevice device = new HiCameraDevice();
                device.setStrFileName(aFileToponum.substring(urlPathHeader.length()));
                device.setStrUrlPath("http://192.168.0.1/" + aFileToponum);
                // Drops the last four characters, the extension with its dot, and adds ".THM":
                // "sd//x/a.MP4" becomes "sd//x/a.THM".
                device.setStrUrlImg("http://192.168.0.1/" + aFileToponum.substring(0, aFileToponum.length() - 4) + ".THM");
                device.setStrNamePath(aFileToponum);
                // The first ten characters of the file name become the date part; names must have
                // at least 17 characters or the substrings below throw.
                device.setStrNameTime(device.getStrFileName().substring(0, 10));
                // Back entries get 1 here, front entries get 0.
                device.setStrhifr(1);
                device.setLock(false);

                // Characters 11 to 16 hold six time digits; for "123456", inserting at 4 gives
                // "1234:56", then at 2 gives "12:34:56". Inserting at the higher index first keeps
                // index 2 pointing at the right place.
                StringBuilder builder = new StringBuilder(device.getStrFileName().substring(11, 17));
                builder.insert(4, ":");
                builder.insert(2, ":");
                device.setStrLiveTime(builder.toString());
                deviceList.add(device);
            }
        }
        // Reached after the front pass, so the view receives front and back rows together; it
        // still fires when the response is null.
        if (saveAfterLoad) {
            view.onRefreshLoaded(deviceList);
        } else {
            view.onDataLoaded(deviceList);
        }
    }


    /**
     * Any failure in the back chain, including a bad count, shows a toast, logs, and puts the view
     * in its error state.
     */
    private void onFileListError(Throwable error) {
        ToastUtils.showShortRes(R.string.dash_setting_error);
        CalveRelLog.errorTagged("ltnq error", error.toString());
        view.showError();
    }



    /*******************************************************************************************
     * 播放列表
     *******************************************************************************************/
    private static void parseVideoCount(String line) {
        TreeMap<String, String> dataFiles = new TreeMap<>();
        TextParser.parseVarAssignments(line, dataFiles);
        fileCount = dataFiles.get("count");
    }

    private static ObservableSource<String> requestVideoList(String response) {
        return RetrofitHelper.createScalarsService("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                .getDirFileList(AppConfig.FolderNames.frontParkFolder, 0, Integer.parseInt(fileCount) - 1);
    }

    /**
     * Same row building as onFileListLoaded, but for the front folder; a null response delivers
     * nothing to the view.
     */
    private void onVideoListLoaded(String response) {
        if (response != null) {
            String urlPathHeader = "sd//" + AppConfig.FolderNames.frontParkFolder + "/";
            ArrayList<String> fileToponum = new ArrayList<>();
            TextParser.splitSemicolons(response, fileToponum);
            for (String aFileToponum : fileToponum) {
                HiCameraDevice device = new HiCameraDevice();
                device.setStrFileName(aFileToponum.substring(urlPathHeader.length()));
                device.setStrUrlPath("http://192.168.0.1/" + aFileToponum);
                device.setStrUrlImg("http://192.168.0.1/" + aFileToponum.substring(0, aFileToponum.length() - 4) + ".THM");
                device.setStrNamePath(aFileToponum);
                device.setStrNameTime(device.getStrFileName().substring(0, 10));
                // Front entries get 0, the back pass uses 1.
                device.setStrhifr(0);
                device.setLock(false);

                StringBuilder builder = new StringBuilder((device.getStrFileName().substring(11, 17)));
                builder.insert(4, ":");
                builder.insert(2, ":");
                device.setStrLiveTime(builder.toString());

                deviceList.add(device);
            }
            // These models show the front files only; all others also load the back files
            if (AppConfig.firmwareVersion.equals("GS63E-Xblitz") || AppConfig.deviceName.startsWith("Z380") || AppConfig.deviceName.startsWith("G55H")) {
                // On these devices the front list alone is the result.
                if (saveAfterLoad) {
                    view.onRefreshLoaded(deviceList);
                } else {
                    view.onDataLoaded(deviceList);
                }
            } else {
                // For every other device the view is notified only from onFileListLoaded, once the
                // back rows have been appended.
                loadBackFiles();
            }

        }
    }


    private void onVideoListError(Throwable error) {
        ToastUtils.showShortRes(R.string.dash_setting_error);
        CalveRelLog.errorTagged("ltnq", error.toString());
        view.showError();
    }

    /**************************************************************
     * Download selected files
     **************************************************************/
    @Override
    public void downloadSelected(FragmentManager fm, CameraFilesAdapter filesAdapter) {

        // Walks the adapter rows from last to first and collects each selected row whose file is
        // not already in the local Parking download folder.
        List<DataFile> downloadList = new ArrayList<>();

        int i = filesAdapter.getDevices().size();

        while (i > 0) {
            HiCameraDevice tempItem = filesAdapter.getDevices().get(i - 1);
            if (tempItem.getSelect()) {
                String filePath = "/storage/emulated/0/Android/data/cn.com.arpha.vision/files/Download/Lingdu/Parking/"
                        + tempItem.getStrFileName();

                // Only download files that are not saved locally yet
                if (!FileUtils.fileExists(filePath)) {
                    DataFile item = new DataFile(tempItem.getStrFileName(), tempItem.getStrUrlPath());
                    downloadList.add(item);
                }
            }
            i--;
        }

        // With nothing new to fetch, including when every selected file already exists locally, no
        // dialog opens and the user gets no message.
        if (downloadList.size() >= 1) {
            // Create the download progress dialog
            VideoDownloadDialog downloadDialog = new VideoDownloadDialog();
            downloadDialog.setDownloadList(downloadList, "Parking");
            downloadDialog.setCallback(new VideoDownloadDialog.DownloadCallback() {
                @Override
                public void onFinish() {
                    // Posts the same RxBus event that finishDelete posts, then confirms the save
                    // with a toast.
                    RxBus.getInstance().post(10004, 996);
                    ToastUtils.showShortRes(R.string.success_saved);
                }

                @Override
                public void onCancel() {

                }
            });

            downloadDialog.show(fm, "dialog");
        }
    }


    @Override
    public void setSaveAfterLoad(boolean loadAfter) {
        // Every call reloads from the front folder, so setting the flag always triggers a fresh
        // list.
        saveAfterLoad = loadAfter;
        loadFrontFiles();
    }

    /**************************************************************
     * Delete selected files
     **************************************************************/
    @Override
    public void deleteSelected(Activity activity, CameraFilesAdapter filesAdapter){

        // Arrays let the lambdas change these values. pending starts at 1 so the loop itself holds
        // one count: each delete adds one, each reply and the final call subtract one, and
        // whichever brings it to zero runs the refresh. With two selected rows, pending reaches 3
        // and the third decrement finishes; with none, the final call goes from 1 to 0 at once.
        final int[] pending = {1};
        final boolean[] failed = {false};
        int i = filesAdapter.getDevices().size();
        while (i > 0) {
            HiCameraDevice tempItem = filesAdapter.getDevices().get(i - 1);
            if (tempItem.getSelect()) {
                if (filesAdapter.getDevices().get(i - 1).getSelect()) {
                    pending[0]++;
                    disposables.add(
                            model.deleteFile(tempItem.getStrNamePath())
                            .subscribe(response -> {
                                        removeDevice(filesAdapter, tempItem, response);
                                        finishDelete(activity, pending, failed);
                                    },
                                    error -> {
                                        // Marks the batch as failed so finishDelete skips the
                                        // success message; each failed delete shows its own
                                        // failure message.
                                        failed[0] = true;
                                        showDeleteFailed(activity, error);
                                        finishDelete(activity, pending, failed);
                                    })
                    );
                    // Clears the selection right after the request is issued, so a repeat call
                    // does not send the same delete again.
                    filesAdapter.getDevices().get(i - 1).setSelect(false);
                }
            }
            i--;
        }

        // Refresh and message run once every delete has completed.
        finishDelete(activity, pending, failed);
    }

    /**
     * Decrements first and returns while any reply is still outstanding; only the call that
     * reaches zero refreshes the view and, when no delete failed, shows the done message.
     */
    private void finishDelete(Activity activity, int[] pending, boolean[] failed) {
        if (--pending[0] > 0) {
            return;
        }
        RxBus.getInstance().post(10004, 996);
        view.onDeleteFinished();
        if (!failed[0]) {
            view.showMessage(activity.getResources().getString(R.string.album_del_done));
        }
    }

    /**
     * Removes the row by object identity and redraws; the delete response text is not used.
     */
    private static void removeDevice(CameraFilesAdapter filesAdapter,
                              HiCameraDevice tempItem,
                              String response) {
        filesAdapter.getDevices().remove(tempItem);
        filesAdapter.notifyDataSetChanged();
    }

    @Override
    public void release() {

    }

    @Override
    public VideoModel createModel() {
        // Supplies the VideoModel used by model.listFolder and model.deleteFile.
        return HisnetControlService.create();
    }


    private static void logCamList(String bean){
        CalveRelLog.debugTagged("ltnq", String.valueOf(bean));
    }

    private static void logError(Throwable e){
        CalveRelLog.errorTagged("ltnq error", String.valueOf(e));
    }

    private void showDeleteFailed(Activity activity, Throwable error) {
        view.showMessage(activity.getResources().getString(R.string.album_del_failed));
    }
}
