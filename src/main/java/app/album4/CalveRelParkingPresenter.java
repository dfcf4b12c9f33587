/*
 * Presents a dashcam's parking recordings: it asks the camera service for the full file list,
 * keeps entries whose path contains "parking" in any case, sorts them and hands them to the view.
 * Selected items from the adapter can then be deleted on the camera one command at a time from a
 * background thread, or downloaded through a dialog when not already on the phone. The model comes
 * from createModel and is cast to CamCommandService by the list and delete calls.
 */
package app.album4;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentManager;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.constant.CalveRelFile;
import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.DataFile;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamFileALLFileBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CalveRelFileBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.SortClass;

import app.calverel.adapter.ParkingAdapter;
import app.dialog.VideoDownloadDialog;
import app.net.ApiClient;
import app.net.BaseObserver;
import app.util.CalveRelLog;
import app.util.FileUtils;
import app.util.ToastUtils;

import service.CamServiceFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rxbus.RxBus;

import mvp.CamCommandService;
import u1.DashParkingPresenter;
import u1.DashParkingView;

import loading.LoadingDialog;

public class CalveRelParkingPresenter extends DashParkingPresenter {

    /**
     * Rebuilt on each load; the sorted list is what the view receives, and the error handler
     * checks it.
     */
    private List<CalveRelFile> parkingFiles;
    /**
     * Set by the deletion thread when at least one selected item was sent for deletion; it picks
     * which completion branch runs.
     */
    private boolean isFinish = false;
    /**
     * Category label passed to the download dialog with each batch.
     */
    private String category = "Parking";

    @Override
    public CamCommandService createModel() {
        return CamServiceFactory.getInstance();
    }

    @Override
    public void loadParkingFiles(Context context) {
        parkingFiles = new ArrayList<>();
        parkingFiles.clear();

        disposables.add(((CamCommandService) model).getFileList(1, 3015).subscribe(camFileBean -> {
            for (CamFileALLFileBean camFileALLFileBean : camFileBean.getALLFile()) {
                CalveRelFileBean calveRelFileBean = camFileALLFileBean.getFile();
                String fileName = calveRelFileBean.getFPATH().toLowerCase();
                // The match is anywhere in the path and ignores case: "/DCIM/PARKING/a.mp4"
                // lowercases to "/dcim/parking/a.mp4" and is kept, while a path without that word
                // is dropped.
                if (fileName.contains("Parking".toLowerCase())) {
                    // SIZE arrives as text and is parsed to a long; each kept file starts
                    // unselected and tagged "Parking".
                    CalveRelFile calveRelFile = new CalveRelFile(calveRelFileBean.getName(), calveRelFileBean.getFPATH(), Long.parseLong(calveRelFileBean.getSIZE()),
                            calveRelFileBean.getTIME(), "Parking", false);
                    parkingFiles.add(calveRelFile);
                }
            }
            SortClass serlize = new SortClass();
            // The order comes from SortClass's comparator and is set before the view sees the
            // list.
            Collections.sort(parkingFiles, serlize);
            ((DashParkingView) view).showParkingFiles(parkingFiles);
        }, throwable -> {
            // A NullPointerException from the request is treated as a storage problem and shows
            // the application's photo list instead; other failures show the load error.
            if (throwable instanceof NullPointerException) {
                showStorageError();
                return;
            }
            if (parkingFiles != null) {
                view.showLoadError();
            }
        }));
    }

    public static CalveRelParkingPresenter create() {
        return new CalveRelParkingPresenter();
    }

    @Override
    public void showStorageError() {
        ((DashParkingView) view).showPhotoFiles(CalveRelApplication.photoFiles);
    }

    @Override
    public void onStop() {
    }

    @Override
    public void deleteSelected(ParkingAdapter parkingAdapter, Activity context) {
        // The dialog stays up until the background thread below dismisses it on the UI thread, in
        // either branch.
        LoadingDialog.show(context, context.getResources().getString(R.string.dash_cam_del), false);
        // Copying the adapter's list lets the loop read a stable snapshot while UI-thread
        // callbacks remove deleted items from the live list.
        List<?> files = new ArrayList<>(parkingAdapter.getFiles());
        new Thread(() -> {
            isFinish = false;
            // Walks a copy of the adapter list from the last index down to index 0, once per item.
            for (int i = files.size(); i > 0; i--) {
                CalveRelFile calveRelFile = (CalveRelFile) files.get(i - 1);
                if (calveRelFile.isSelected()) {
                    // This flag is a field; it is cleared at the start of each call.
                    isFinish = true;
                    // Each response removes the item from the live adapter list on the UI thread;
                    // a failed delete is ignored, so that item stays listed.
                    disposables.add(((CamCommandService) model).deleteFile(1, 4003, calveRelFile.getFilePath()).subscribe(camListCmdBean -> {
                        context.runOnUiThread(() -> {
                            parkingAdapter.getFiles().remove(calveRelFile);
                            parkingAdapter.notifyDataSetChanged();
                        });
                    }, (Throwable throwable) -> {
                    }));
                    // Deselects at once, whether or not the camera has answered, so a later call
                    // over the same list skips this item.
                    calveRelFile.setSelected(false);
                    // Pause between delete commands.
                    try {
                        // With three selected items the loop sleeps about 600 ms in total before
                        // the completion branch runs.
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            // This runs after every command has been issued, not after every response, so removals
            // can still arrive after the done message; with nothing selected, only the dialog is
            // dismissed.
            if (isFinish) {
                context.runOnUiThread(() -> {
                    LoadingDialog.dismiss();
                    RxBus.getDefault().post(10004, 996);
                    view.showMessage(context.getResources().getString(R.string.album_del_done));
                    view.onDeleteDone();
                });
            } else {
                context.runOnUiThread(() -> {
                    LoadingDialog.dismiss();
                });
            }
        }).start();
    }

    @Override
    public void saveSelectedFiles(FragmentManager fm, ParkingAdapter parkingAdapter) {
        List<DataFile> downloadList = new ArrayList<>();
        // Scans from the last item to the first, so the download list is in reverse adapter order.
        for (int i = parkingAdapter.getFiles().size(); i > 0; i--) {
            CalveRelFile calveRelFile = (CalveRelFile) parkingAdapter.getFiles().get(i - 1);
            if (calveRelFile.isSelected()) {
                // Files already saved under the same name in the app's local Parking download
                // folder are left out.
                if (!FileUtils.fileExists("/storage/emulated/0/Android/data/cn.com.arpha.vision/files/Download/Lingdu/Parking/" + calveRelFile.getFileName())) {
                    downloadList.add(new DataFile(calveRelFile.getFileName(), calveRelFile.getDownloadPath()));
                }
            }
        }
        // If nothing is selected or every selected file is already saved, no dialog appears.
        if (downloadList.size() >= 1) {
            VideoDownloadDialog videoDownloadDialog = new VideoDownloadDialog();
            videoDownloadDialog.setDownloadList(downloadList, category);
            videoDownloadDialog.setCallback(new VideoDownloadDialog.DownloadCallback() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onFinish() {
                    // Only completion gives feedback; cancelling closes silently.
                    ToastUtils.showShortRes(R.string.success_saved);
                }
            });
            videoDownloadDialog.show(fm, "dialog");
        }
    }

    @Override
    public void sendCommand(String commend) {
        // Sends the given string with the arguments 1 and 4003 through a new ApiClient, outside
        // the presenter's disposables; the reply or error is only logged under the tag "nq".
        new ApiClient().getCamListByType(1, 4003, commend, new BaseObserver<CamListCmdBean>() {
            @Override
            protected void handleValue(CamListCmdBean value) {
                CalveRelLog.errorTagged("nq", String.valueOf(value));
            }

            @Override
            protected void handleError(Throwable t) {
                CalveRelLog.errorTagged("nq", String.valueOf(t));
            }
        });
    }
}
