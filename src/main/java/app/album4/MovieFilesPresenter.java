/*
 * Lists the camera's movie, video and normal recordings and deletes or saves the ones selected in
 * a CalveRelGalleryAdapter. loadMovieList resets the files field and requests the full file list.
 * loadMovieFiles filters that list by path keyword, sorts it and shows it, while errors go to
 * handleMovieLoadError. Deletion runs on its own thread, sending one request per selected file 200
 * ms apart, then posts a closing step to the UI thread. saveSelectedFiles opens a download dialog
 * for selected files not yet in the local movie folder.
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
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamFileBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CalveRelFileBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.SortClass;

import app.calverel.adapter.CalveRelGalleryAdapter;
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
import u1.DashVideoPresenter;
import u1.DashVideoView;

import loading.LoadingDialog;

public class MovieFilesPresenter extends DashVideoPresenter {

    /**
     * Passed to the download dialog as the category of the saved files.
     */
    private String category = "Movie";
    /**
     * Replaced on each loadMovieList call and filled by loadMovieFiles.
     */
    private List<CalveRelFile> files;
    /**
     * Set by the delete thread to choose the closing step.
     */
    private boolean deleting = false;


    @Override
    public CamCommandService createModel() {
        return CamServiceFactory.getInstance();
    }



    /**
     * Matching ignores case and the first match wins. A "movie" path with "ro" as a whole word is
     * dropped, not passed on to the video or normal checks. A non-numeric size makes
     * Long.parseLong throw, which RxJava routes to handleMovieLoadError.
     */
    private void loadMovieFiles(CamFileBean list)
    {
        for (CamFileALLFileBean file :list.getALLFile())
        {
            CalveRelFileBean calveRelFileBean = file.getFile();
            String  name = calveRelFileBean.getName();
            String fpath = calveRelFileBean.getFPATH();
            String size = calveRelFileBean.getSIZE();
            String time = calveRelFileBean.getTIME();
            if (fpath.toLowerCase().contains("Movie".toLowerCase()))
            {
                if (!FileUtils.hasRoWord(fpath)){
                    CalveRelFile d = new CalveRelFile(name, fpath, Long.parseLong(size), time, "Movie", false);
                    files.add(d);
                }
            }
            else if (fpath.toLowerCase().contains("Video".toLowerCase()))
            {
                CalveRelFile d = new CalveRelFile(name, fpath, Long.parseLong(size),time, "Video", false);
                files.add(d);
            }
            else if (fpath.toLowerCase().contains("Normal".toLowerCase()))
            {
                CalveRelFile d = new CalveRelFile(name, fpath, Long.parseLong(size), time,  "Normal", false);
                files.add(d);
            }
        }
        // A new comparator per load; the sorted list is exactly what the view is given.
        SortClass  sort = new SortClass();
        Collections.sort(files,sort);
        ((DashVideoView) view).showFiles(files);
    }



    @Override
    public void loadMovieList(Context context) {
        // A fresh list per call keeps entries from an earlier response out of the new one.
        files = new ArrayList<>();
        files.clear();
        disposables.add(((CamCommandService) repository).getFileList(1,3015)
                .subscribe(this::loadMovieFiles, this::handleMovieLoadError));
    }


    private void handleMovieLoadError(Throwable e) {
        if (e instanceof NullPointerException) {
            showLoadError();
        } else {
            // files is assigned before the request in loadMovieList, so on that path the check
            // passes and the loading indicator is hidden.
            if (files != null)
            view.hideLoading();
        }
    }
    /**
     * Shows the static CalveRelApplication.parkingFiles, not the files field.
     */
    @Override
    public void showLoadError() {
        ((DashVideoView) view).showEmpty(CalveRelApplication.parkingFiles);
    }



    @Override
    public void deleteFiles(CalveRelGalleryAdapter adapter, Activity activity) {
        LoadingDialog.show(activity,activity.getResources().getString(R.string.dash_cam_del),false);

        // The worker thread is needed because deleteSelectedFiles sleeps 200 ms between requests.
        new Thread(() -> deleteSelectedFiles(adapter, activity)).start();
    }



    private  void deleteSelectedFiles(CalveRelGalleryAdapter adapter, Activity activity) {

        deleting = false;
        for (int i = adapter.getFiles().size(); i > 0; i--) {
            CalveRelFile file = adapter.getFiles().get(i-1);
            if (file.isSelected()) {
                deleting = true;
                // Each response removes the file from the adapter; the response itself is not
                // read.
                disposables.add(((CamCommandService)repository).deleteFile(1,4003,file.getCamPath()).subscribe(
                        (delSucess) -> removeDeletedFile(adapter,file,delSucess),
                                MovieFilesPresenter::ignoreDeleteError));
                // The file is unselected as soon as its request is subscribed. A failing request
                // leaves it listed but unselected, because ignoreDeleteError does nothing.
                file.setSelected(false);
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        // deleting is cleared at the start of each run, so only a run that sent a request takes
        // the second branch.
        if (!deleting) {
            activity.runOnUiThread(MovieFilesPresenter::onDeleteFinished);
        } else {
            activity.runOnUiThread(() -> onFilesDeleted(activity));
        }

    }

    private static void ignoreDeleteError(Throwable error) {

    }

    /**
     * Runs on the UI thread after at least one request was sent. It dismisses loading, posts on
     * RxBus with the values shown, shows the toast, then dismisses the deleting indicator.
     */
    private void onFilesDeleted(Activity activity) {
        LoadingDialog.dismiss();
        RxBus.getDefault().post(10004,996);
        view.showToast(activity.getResources().getString(R.string.album_del_done));
        view.dismissDeleting();

    }

    private static void removeDeletedFile(CalveRelGalleryAdapter adapter, CalveRelFile file,
                                          CamListCmdBean cmdBean) {
        adapter.getFiles().remove(file);
        adapter.notifyDataSetChanged();
    }

    /**
     * Used when nothing was selected; only the loading dialog closes.
     */
    private static void onDeleteFinished() {
        LoadingDialog.dismiss();
    }

    @Override
    public void saveSelectedFiles(FragmentManager fragmentManager, CalveRelGalleryAdapter adapter) {
        // This local list shadows the files field. It is built last to first and skips names
        // already in the local movie download folder; the dialog opens only if at least one file
        // remains.
        List<DataFile> files = new ArrayList<>();
        for (int i = adapter.getFiles().size(); i > 0 ; i--) {
            CalveRelFile file = adapter.getFiles().get(i -1);
            if (file.isSelected()) {
                if (!FileUtils.fileExists("/storage/emulated/0/Android/data/cn.com.arpha.vision/files/Download/Lingdu/Movie/" + file.getName())) {
                    files.add(new DataFile(file.getName(), file.getPath()));
                }
            }
        }
        if (files.size() >= 1) {
            VideoDownloadDialog dialog = new VideoDownloadDialog();
            dialog.setDownloadList(files, category);
            dialog.setCallback(new VideoDownloadDialog.DownloadCallback() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onFinish() {
                        ToastUtils.showShortRes(R.string.success_saved);

                }
            });
            dialog.show(fragmentManager, "dialog");
        }
    }

    @Override
    public void requestFileInfo(String fileName) {
        // Uses a new ApiClient per call. The result and any error are only logged under the tag
        // shown, and nothing reaches the view.
        ApiClient mClient =  new ApiClient();
        mClient.getCamListByType(1, 4003, fileName, new BaseObserver<CamListCmdBean>() {
            @Override
            protected void handleError(Throwable error) {
                CalveRelLog.errorTagged("nq", String.valueOf(error));
            }

            @Override
            protected void handleValue(CamListCmdBean value) {
                CalveRelLog.errorTagged("nq", String.valueOf(value));
            }
        });
    }

    public static MovieFilesPresenter newInstance() {
        return new MovieFilesPresenter();
    }

    @Override
    public void release() {

    }


}
