/*
 * Lists the camera's photos over HTTP from the "front_photo" and then "back_photo" folders, turns
 * each path into a HiCameraDevice row, and handles batch download and delete of selected rows.
 * setSaveAfterLoad records which view callback to use and calls loadFrontPhotos, which clears the
 * public static deviceList, reads the folder count and fetches the front paths;
 * onFrontPhotosLoaded then always starts loadBackPhotos, and the view gets the combined list only
 * after the back pass. The count passes between stages through the static fileCount. Deletes keep
 * a pending counter so the refresh runs once, after the last reply.
 */
package app.album2;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import app.camera.api.CameraApi;
import app.config.AppConfig;
import app.dialog.VideoDownloadDialog;
import app.network.RetrofitHelper;
import util.TextParser;
import app.util.CalveRelLog;
import app.util.FileUtils;
import app.util.ToastUtils;

import api.hisnet.HisnetQueryService;
import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.DataFile;
import cn.com.jalnenor.azdome.model.bean.hi.HiCameraDevice;

import brasalix.ui.CameraFilesAdapter;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import albumbase.BaseAlbumPresenter;
import albumbase.PhotoModel;

import rxbus.RxBus;

public class PhotoAlbumPresenter extends BaseAlbumPresenter {

    /**
     * Public and static, so any code can read or change it; the front load clears it, the back
     * load appends to it, and the view receives this same object.
     */
    public static List<HiCameraDevice> deviceList = new ArrayList<>();
    /**
     * Count parsed from the latest folder listing; Integer.parseInt in the request steps throws on
     * null or non-numeric text, which ends that load in its error handler.
     */
    private static String fileCount;
    private boolean saveAfterLoad = false;

    public static PhotoAlbumPresenter newInstance() {
        return new PhotoAlbumPresenter();
    }

    @Override
    public void loadBackPhotos() {
        // Not cleared here, so back photos follow the front ones; the count parse runs before the
        // list request on an io thread, and the result is handled on the main thread.
        disposables.add(
                model.listFolder("back_photo")
                        .doOnNext(PhotoAlbumPresenter::parseBackCount)
                        .observeOn(Schedulers.io())
                        .flatMap(PhotoAlbumPresenter::requestBackPhotos)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onBackPhotosLoaded, this::onBackPhotosError)
        );
    }

    @Override
    public void loadFrontPhotos() {
        // Clearing first drops the rows of the previous front and back pass.
        deviceList.clear();
        CalveRelLog.debugTagged("ltnq", AppConfig.deviceName);
        disposables.add(
                model.listFolder("front_photo")
                        .doOnNext(PhotoAlbumPresenter::parseFrontCount)
                        .observeOn(Schedulers.io())
                        .flatMap(PhotoAlbumPresenter::requestFrontPhotos)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onFrontPhotosLoaded, this::onFrontPhotosError)
        );
    }

    /* **************************************************************************************************
     * Retrieve file list
     * **************************************************************************************************/

    /**
     * Update file count from the folder listing response.
     */
    private static void parseBackCount(String line) {
        TreeMap<String, String> dataFiles = new TreeMap<>();
        TextParser.parseVarAssignments(line, dataFiles);
        fileCount = dataFiles.get("count");
    }

    /**
     * The response argument is unused; a count of "5" asks for indices 0 to 4.
     */
    private static ObservableSource<String> requestBackPhotos(String response) {
        return RetrofitHelper.createScalarsService("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                .getDirFileList("back_photo", 0,
                        Integer.parseInt(fileCount) - 1);
    }

    private void onBackPhotosLoaded(String response) {
        if (response != null) {
            ArrayList<String> fileToponum = new ArrayList<>();
            TextParser.splitSemicolons(response, fileToponum);
            for (String aFileToponum : fileToponum) {
                HiCameraDevice device = new HiCameraDevice();
                // 15 is the length of "sd//back_photo/", the prefix form the video presenter
                // strips; this leaves the bare file name.
                device.setStrFileName(aFileToponum.substring(15));
                device.setStrUrlPath("http://192.168.0.1/" + aFileToponum);
                // Replaces the last four characters, the extension with its dot, with ".THM" to
                // build the thumbnail URL.
                device.setStrUrlImg("http://192.168.0.1/" + aFileToponum.substring(0, aFileToponum.length() - 4) + ".THM");
                device.setStrNamePath(aFileToponum);
                device.setStrNameTime(device.getStrFileName().substring(0, 10));
                // Back photos get 1; front photos get 3.
                device.setStrhifr(1);
                device.setLock(false);

                // For time digits "123456", inserting at 4 then at 2 gives "12:34:56"; names
                // shorter than 17 characters make these substrings throw.
                StringBuilder builder = new StringBuilder(device.getStrFileName().substring(11, 17));
                builder.insert(4, ":");
                builder.insert(2, ":");
                device.setStrLiveTime(builder.toString());
                deviceList.add(device);
            }
        }
        // Reached after the front pass, so the view gets front and back photos together, even when
        // this response is null.
        if (saveAfterLoad) {
            view.onRefreshLoaded(deviceList);
        } else {
            view.onDataLoaded(deviceList);
        }
    }

    /**
     * Shows a toast, logs, and puts the view in its error state; the front rows already parsed are
     * not delivered.
     */
    private void onBackPhotosError(Throwable error) {
        ToastUtils.showShortRes(R.string.dash_setting_error);
        CalveRelLog.errorTagged("ltnq error", error.toString());
        view.showError();
    }

    /*******************************************************************************************
     * 播放列表
     *******************************************************************************************/
    private static void parseFrontCount(String line) {
        TreeMap<String, String> dataFiles = new TreeMap<>();
        TextParser.parseVarAssignments(line, dataFiles);
        fileCount = dataFiles.get("count");

    }

    private static ObservableSource<String> requestFrontPhotos(String response) {
        return RetrofitHelper.createScalarsService("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                .getDirFileList("front_photo", 0, Integer.parseInt(fileCount) - 1);
    }

    private void onFrontPhotosLoaded(String response) {
        if (response != null) {
            ArrayList<String> fileToponum = new ArrayList<>();
            TextParser.splitSemicolons(response, fileToponum);
            for (String aFileToponum : fileToponum) {
                HiCameraDevice device = new HiCameraDevice();
                // 16 is the length of "sd//front_photo/", one more than the back prefix.
                device.setStrFileName(aFileToponum.substring(16));
                device.setStrUrlPath("http://192.168.0.1/" + aFileToponum);
                device.setStrUrlImg("http://192.168.0.1/" + aFileToponum.substring(0, aFileToponum.length() - 4) + ".THM");
                device.setStrNamePath(aFileToponum);
                device.setStrNameTime(device.getStrFileName().substring(0, 10));
                device.setStrhifr(3);
                device.setLock(false);

                StringBuilder builder = new StringBuilder((device.getStrFileName().substring(11, 17)));
                builder.insert(4, ":");
                builder.insert(2, ":");
                device.setStrLiveTime(builder.toString());
                deviceList.add(device);
            }
        }

        // Runs even when the front response is null, so the view is notified only after the back
        // pass ends.
        loadBackPhotos();
    }

    private void onFrontPhotosError(Throwable error) {
        ToastUtils.showShortRes(R.string.dash_setting_error);
        CalveRelLog.errorTagged("ltnq error", error.toString());
        view.showError();
    }

    /**************************************************************
     * Download selected files
     **************************************************************/
    @Override
    public void downloadSelected(FragmentManager fm, CameraFilesAdapter filesAdapter) {

        // Walks the rows from last to first and keeps the selected ones whose file is not already
        // in the local Photo download folder.
        List<DataFile> downloadList = new ArrayList<>();

        int i = filesAdapter.getDevices().size();

        while (i > 0) {
            HiCameraDevice tempItem = filesAdapter.getDevices().get(i - 1);
            if (tempItem.getSelect()) {
                String filePath = "/storage/emulated/0/Android/data/cn.com.arpha.vision/files/Download/Lingdu/Photo/"
                        + tempItem.getStrFileName();

                // Only download files that are not saved locally yet
                if (!FileUtils.fileExists(filePath)) {
                    DataFile item = new DataFile(tempItem.getStrFileName(), tempItem.getStrUrlPath());
                    downloadList.add(item);
                }
            }
            i--;
        }

        // If every selected file already exists locally, no dialog opens and nothing is shown.
        if (downloadList.size() >= 1) {
            // Create the download progress dialog
            VideoDownloadDialog downloadDialog = new VideoDownloadDialog();
            downloadDialog.setDownloadList(downloadList, "Photo");
            downloadDialog.setCallback(new VideoDownloadDialog.DownloadCallback() {
                @Override
                public void onFinish() {
                    // Posts the same RxBus event that a finished delete posts.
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
        // Each call reloads both folders, starting from the front.
        saveAfterLoad = loadAfter;
        loadFrontPhotos();
    }

    /**************************************************************
     * Delete selected files
     **************************************************************/
    @Override
    public void deleteSelected(Activity activity, CameraFilesAdapter filesAdapter) {
        // pending starts at 1 for the loop's own count; each delete adds one, and each reply plus
        // the final call subtract one. Three selected rows make it 4, and the fourth decrement
        // triggers the refresh; with no selection, the final call triggers it at once.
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
                                                // Suppresses the done message for the whole batch;
                                                // each failure still shows its own message.
                                                failed[0] = true;
                                                showDeleteFailed(activity, error);
                                                finishDelete(activity, pending, failed);
                                            })
                    );

                    // Cleared once the request is issued, so a second call does not resend it.
                    filesAdapter.getDevices().get(i - 1).setSelect(false);
                }
            }

            i--;
        }

        // Refresh and message run once every delete has completed.
        finishDelete(activity, pending, failed);
    }

    /**
     * Only the call that brings pending to zero posts the RxBus event, tells the view deletion
     * ended and, when nothing failed, shows the done message.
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

    private void showDeleteFailed(Activity activity, Throwable error) {
        view.showMessage(activity.getResources().getString(R.string.album_del_failed));
    }

    /**
     * Removes the row by object identity and redraws; the response is ignored.
     */
    private static void removeDevice(CameraFilesAdapter filesAdapter, HiCameraDevice tempItem, String response) {
        filesAdapter.getDevices().remove(tempItem);
        filesAdapter.notifyDataSetChanged();
    }

    @Override
    public void release() {

    }

    @Override
    public PhotoModel createModel() {
        // Supplies the PhotoModel behind model.listFolder and model.deleteFile.
        return HisnetQueryService.create();
    }
}
