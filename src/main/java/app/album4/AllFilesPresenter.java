/*
 * Loads the camera's file list and sorts each entry into a photo, movie, event or parking list by
 * keywords in its path. It also deletes or saves the files selected in a PhotoAdapter. init and
 * loadAllFiles both request the full list, and their handlers fill the four shared list fields,
 * sort them with one shared SortClass, hand them to the application object and then call
 * showLoadError. loadPhotoList keeps only photo paths and shows them directly. Deletion runs on a
 * new thread that sends one request per selected file, then returns to the UI thread to close the
 * loading dialog.
 */
package app.album4;

import android.annotation.SuppressLint;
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

import app.calverel.adapter.PhotoAdapter;
import app.dialog.VideoDownloadDialog;
import app.util.FileUtils;
import app.util.ToastUtils;

import service.CamServiceFactory;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rxbus.RxBus;

import mvp.CamCommandService;
import contract.AllFilesView;
import contract.BaseAllPresenter;

import loading.LoadingDialog;

public class AllFilesPresenter extends BaseAllPresenter {
    //Photo List
    private List<CalveRelFile> photos;
    //Movie, video and normal list
    private List<CalveRelFile> movies;
    /**
     * Holds paths labelled Ro, Emergency, EMR, Event and Lock; both categorizing handlers add to
     * it.
     */
    private List<CalveRelFile> roAndEmergency;
    //Parking list
    private List<CalveRelFile> parking;

    /**
     * Set in init; the categorizing handlers store their sorted lists on it, so they depend on
     * init having run first.
     */
    private CalveRelApplication appContext;
    /**
     * One comparator instance shared by every sort in this class.
     */
    private SortClass   sorter =  new  SortClass();
    /**
     * Written by the delete thread to choose which closing step deleteSelected posts to the UI
     * thread.
     */
    private boolean deleting = false;

    @Override
    public CamCommandService createModel() {
        // Each call returns whatever CamServiceFactory.getInstance() gives; the requests below
        // cast repository to this same service type.
        return CamServiceFactory.getInstance();
    }

    @SuppressLint("CheckResult")
    @Override
    public void init(Context context) {
        // This throws ClassCastException if the application object is not a CalveRelApplication.
        appContext = (CalveRelApplication) context.getApplicationContext();
        // Fresh lists are created on every init, so entries from an earlier load are not carried
        // into this one.
        photos = new ArrayList<>();
        movies = new ArrayList<>();
        roAndEmergency = new ArrayList<>();
        parking = new ArrayList<>();

        photos.clear();
        movies.clear();
        roAndEmergency.clear();
        parking.clear();

        // The response goes to distributeAllFiles and errors go to handleAllError; the
        // subscription is kept in disposables.
        disposables.add(((CamCommandService) repository).getFileList(1,3015)
                .subscribe(this::distributeAllFiles,this::handleAllError));
    }

    @Override
    public void loadPhotoList(Context context) {
        // A new list per call keeps photos from earlier responses out; loadPhotos appends to this
        // list.
        photos = new ArrayList<>();
        photos.clear();
        disposables.add(((CamCommandService)repository).getFileList(1,3015)
                .subscribe(this::loadPhotos,this::handlePhotoError));
    }

    @SuppressLint("CheckResult")
    @Override
    public void deleteFiles(PhotoAdapter adapter, Activity activity) {
        // The loading dialog is shown before the worker starts; deleteSelected later posts a step
        // back to the UI thread that dismisses it.
        LoadingDialog.show(activity,activity.getResources().getString(R.string.dash_cam_del),false);
        // Deletion runs off the UI thread because deleteSelected sleeps between requests.
        new Thread(() -> deleteSelected(adapter, activity)).start();
    }

    @Override
    public void saveFiles(FragmentManager fragmentManager, PhotoAdapter adapter) {
        // Built from the last adapter entry to the first, so with files [a, b, c], where a and c
        // are selected and not yet downloaded, the list is [c, a].
        List<DataFile> files = new ArrayList<>();
        for (int i = adapter.getFiles().size(); i > 0 ; i--) {
            CalveRelFile file = adapter.getFiles().get(i -1);
            if (file.isSelected()) {
                // Files whose name already exists in the local photo download folder are skipped,
                // so only new downloads reach the dialog.
                if (!FileUtils.fileExists("/storage/emulated/0/Android/data/cn.com.arpha.vision/files/Download/Lingdu/Photo/" + file.getName())) {
                    files.add(new DataFile(file.getName(), file.getPath()));
                }
            }
        }
        // When every selected file is already present, or none is selected, no dialog is shown and
        // the user gets no message.
        if (files.size() >= 1) {
            VideoDownloadDialog dialog = new VideoDownloadDialog();
            dialog.setDownloadList(files, "Photo");
            // Cancelling does nothing; finishing shows a short saved toast.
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

    public static AllFilesPresenter newInstance() {
        return new AllFilesPresenter();
    }

    @Override
    public void release() {

    }

    /**
     * Reads the static CalveRelApplication.recordFiles rather than any of this presenter's own
     * lists, on both the success and the NullPointerException paths.
     */
    @Override
    public void showLoadError() {
        ((AllFilesView) view).showEmpty(CalveRelApplication.recordFiles);
    }

    /**
     * Closing step when no file was selected: only the loading dialog is dismissed, with no toast
     * and no bus post.
     */
    private static void onDeleteFinished() {
        LoadingDialog.dismiss();
    }

    /**
     * Failed delete requests are dropped silently, so the file stays in the adapter although it
     * has already been unselected.
     */
    private static void ignoreDeleteError(Throwable error) {

    }


    /**
     * Walks the adapter from last to first. For each selected file it subscribes a delete request
     * for the file's camera path, unselects the file and waits 200 ms before moving on. With three
     * selected files the loop sleeps at least 600 ms before the closing step is posted.
     */
    private void deleteSelected(PhotoAdapter adapter, Activity activity) {
        deleting = false;
        for (int i = adapter.getFiles().size(); i > 0; i--) {
            CalveRelFile file = adapter.getFiles().get(i-1);
            if (file.isSelected()) {
                deleting = true;
                // The codes 1 and 4003 and the camera path are passed as given; a response removes
                // the file from the adapter.
                disposables.add(((CamCommandService)repository).deleteFile(1,4003,file.getCamPath()).subscribe(
                        (delSucess) -> removeDeletedFile(adapter,file,delSucess),
                        AllFilesPresenter::ignoreDeleteError));
                // Unselecting happens right after subscribing, without waiting for a response.
                file.setSelected(false);
                try {
                    // The 200 ms pause spaces out the requests; an interrupt is only printed and
                    // the loop goes on.
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        // deleting is reset at the start of each run, so only a run that sent a request ends in
        // onAllDeleted.
        if (!deleting) {
            activity.runOnUiThread(AllFilesPresenter::onDeleteFinished);
        } else {
            activity.runOnUiThread(() -> onAllDeleted(activity));
        }
    }

    /**
     * The response bean is not inspected: any emitted response removes the file and refreshes the
     * whole adapter.
     */
    private static void removeDeletedFile(PhotoAdapter adapter, CalveRelFile file,
                                          CamListCmdBean cmdBean) {
        adapter.getFiles().remove(file);
        adapter.notifyDataSetChanged();
    }

    /**
     * Closing step after at least one request was sent. It dismisses the loading and deleting
     * indicators, posts on RxBus with the values shown and shows the done toast.
     */
    private void onAllDeleted(Activity activity) {
        LoadingDialog.dismiss();
        view.dismissDeleting();
        RxBus.getDefault().post(10004,996);
        view.showToast(activity.getResources().getString(R.string.album_del_done));
    }


    /**
     * Reached only from the timeout branches of the error handlers. Entries are appended to the
     * four lists as they stand, since nothing here clears them.
     */
    protected void loadAllFiles()
    {
        disposables.add(((CamCommandService) repository).getFileList(1,3015)
                .subscribe(this::categorizeFiles,this::handleAllLoadError));
    }

    /**
     * The first case-insensitive match wins, so the order of the checks decides the category. A
     * "movie" path with "ro" as a whole word goes to roAndEmergency. Unlike distributeAllFiles, a "video"
     * path that mentions "emergency" lands in movies here.
     */
    private void categorizeFiles(CamFileBean list)
    {
        // Long.parseLong on a non-numeric size, or a null file list, throws inside this consumer;
        // RxJava sends that to handleAllLoadError, where a NullPointerException leads to
        // showLoadError.
        for (CamFileALLFileBean file :list.getALLFile())
        {
            CalveRelFileBean calveRelFileBean = file.getFile();
            String  name = calveRelFileBean.getName();
            String fpath = calveRelFileBean.getFPATH();
            String size = calveRelFileBean.getSIZE();
            String time = calveRelFileBean.getTIME();
            // Photo is tested first, so a path containing both photo and movie is filed as a
            // photo.
            if (fpath.toLowerCase().contains("Photo".toLowerCase()))
            {
                CalveRelFile d = new CalveRelFile(name, fpath, Long.parseLong(size), time, "Photo", false);
                photos.add(d);

            }
            else if (fpath.toLowerCase().contains("Movie".toLowerCase()))
            {
                if (!FileUtils.hasRoWord(fpath)){
                    CalveRelFile d = new CalveRelFile(name, fpath, Long.parseLong(size), time, "Movie", false);
                    movies.add(d);
                } else {
                    CalveRelFile r = new CalveRelFile(name, fpath, Long.parseLong(size), time, "Ro", false);
                    roAndEmergency.add(r);
                }
            }
            else if (fpath.toLowerCase().contains("Video".toLowerCase()))
            {
                CalveRelFile d = new CalveRelFile(name, fpath, Long.parseLong(size), time, "Video", false);
                movies.add(d);
            }
            else if (fpath.toLowerCase().contains("Emergency".toLowerCase()))
            {
                CalveRelFile r = new CalveRelFile(name, fpath, Long.parseLong(size), time, "Emergency", false);
                roAndEmergency.add(r);
            }
            else if (fpath.toLowerCase().contains("EMR".toLowerCase()))
            {
                CalveRelFile r = new CalveRelFile(name, fpath, Long.parseLong(size), time, "EMR", false);
                roAndEmergency.add(r);
            }
            else if (fpath.toLowerCase().contains("Event".toLowerCase()))
            {
                CalveRelFile r = new CalveRelFile(name, fpath, Long.parseLong(size), time, "Event", false);
                roAndEmergency.add(r);
            }
            else if (fpath.toLowerCase().contains("Parking".toLowerCase()))
            {
                CalveRelFile d = new CalveRelFile(name, fpath, Long.parseLong(size), time, "Parking", false);
                parking.add(d);
            }
            else if (fpath.toLowerCase().contains("Normal".toLowerCase()))
            {
                CalveRelFile d = new CalveRelFile(name, fpath, Long.parseLong(size), time, "Normal", false);
                movies.add(d);
            }
            else if (fpath.toLowerCase().contains("Lock".toLowerCase()))
            {
                CalveRelFile r = new CalveRelFile(name, fpath, Long.parseLong(size), time, "Lock", false);
                roAndEmergency.add(r);
            }

        }
        // Each list is sorted with the shared SortClass before it is handed over.
        Collections.sort(photos,sorter);
        Collections.sort(movies,sorter);
        Collections.sort(roAndEmergency,sorter);
        Collections.sort(parking,sorter);

        // The mapping is photos to setRecordFiles, movies to setParkingFiles, roAndEmergency to
        // setEventFiles and parking to setPhotoFiles; distributeAllFiles uses the same mapping.
        appContext.setRecordFiles(photos);
        appContext.setParkingFiles(movies);
        appContext.setEventFiles(roAndEmergency);
        appContext.setPhotoFiles(parking);

        // This is also the success path: it passes CalveRelApplication.recordFiles to showEmpty.
        showLoadError();

    }

    /**
     * A timeout retries through loadAllFiles, and each further timeout retries again with no
     * limit. Errors other than NullPointerException only hide the loading indicator.
     */
    private void handleAllLoadError(Throwable e) {
        if (e instanceof NullPointerException) {
            showLoadError();
        } else if (e instanceof SocketTimeoutException) {
            loadAllFiles();;
        } else {
            view.hideLoading();
        }
    }


    /**
     * Handles the response to the request made in init. Unlike categorizeFiles, it returns early
     * on a null or empty list and shows the empty state without touching the application's lists.
     */
    private void distributeAllFiles(CamFileBean list)
    {
        List<CamFileALLFileBean> listFile =list.getALLFile();
        if (listFile == null ||  listFile.size() == 0)
        {
            ((AllFilesView) view).showEmpty(CalveRelApplication.recordFiles);
            return;
        }
        for (CamFileALLFileBean file :listFile)
        {
            CalveRelFileBean calveRelFileBean = file.getFile();
            String  name = calveRelFileBean.getName();
            String fpath = calveRelFileBean.getFPATH();
            String size = calveRelFileBean.getSIZE();
            String time = calveRelFileBean.getTIME();
            if (fpath.toLowerCase().contains("Photo".toLowerCase()))
            {
                CalveRelFile d = new CalveRelFile(name, fpath, Long.parseLong(size), time, "Photo", false);
                photos.add(d);

            }
            else if (fpath.toLowerCase().contains("Movie".toLowerCase()))
            {
                if (!FileUtils.hasRoWord(fpath)){
                    CalveRelFile d = new CalveRelFile(name, fpath, Long.parseLong(size), time, "Movie", false);
                    movies.add(d);
                } else {
                    CalveRelFile r = new CalveRelFile(name, fpath, Long.parseLong(size), time, "Ro", false);
                    roAndEmergency.add(r);
                }
            }
            else if (fpath.toLowerCase().contains("Video".toLowerCase()))
            {
                if (!fpath.toLowerCase().contains("Emergency".toLowerCase())) {
                    CalveRelFile d = new CalveRelFile(name, fpath, Long.parseLong(size),time, "Video", false);
                    movies.add(d);
                } else {
                    CalveRelFile r = new CalveRelFile(name, fpath, Long.parseLong(size), time, "Emergency", false);
                    roAndEmergency.add(r);
                }
            }
            else if (fpath.toLowerCase().contains("EMR".toLowerCase()))
            {
                CalveRelFile r = new CalveRelFile(name, fpath, Long.parseLong(size), time, "EMR", false);
                roAndEmergency.add(r);
            }
            else if (fpath.toLowerCase().contains("Event".toLowerCase()))
            {
                CalveRelFile r = new CalveRelFile(name, fpath, Long.parseLong(size),time, "Event", false);
                roAndEmergency.add(r);
            }
            else if (fpath.toLowerCase().contains("Parking".toLowerCase()))
            {
                CalveRelFile d = new CalveRelFile(name, fpath, Long.parseLong(size),time, "Parking", false);
                parking.add(d);
            }
            else if (fpath.toLowerCase().contains("Normal".toLowerCase()))
            {
                CalveRelFile d = new CalveRelFile(name, fpath, Long.parseLong(size), time, "Normal", false);
                movies.add(d);
            }
            else if (fpath.toLowerCase().contains("Lock".toLowerCase()))
            {
                CalveRelFile r = new CalveRelFile(name, fpath, Long.parseLong(size), time, "Lock", false);
                roAndEmergency.add(r);
            }

        }
        Collections.sort(photos,sorter);
        Collections.sort(movies,sorter);
        Collections.sort(roAndEmergency,sorter);
        Collections.sort(parking,sorter);

        appContext.setRecordFiles(photos);
        appContext.setParkingFiles(movies);
        appContext.setEventFiles(roAndEmergency);
        appContext.setPhotoFiles(parking);

        showLoadError();

    }

    /**
     * Same rules as handleAllLoadError. A timeout retries through loadAllFiles and
     * categorizeFiles, not distributeAllFiles, so the retry skips the empty-list check.
     */
    private void handleAllError(Throwable e) {
        if (e instanceof NullPointerException) {
            showLoadError();
        } else if (e instanceof SocketTimeoutException) {
            loadAllFiles();;
        } else {
            view.hideLoading();
        }
    }

    /**
     * Appends photo paths to the list made in loadPhotoList, sorts the list and shows it; all
     * other entries are ignored. A null file list throws inside the consumer and reaches
     * handlePhotoError as a NullPointerException.
     */
    private void loadPhotos(CamFileBean list)
    {
        for (CamFileALLFileBean file :list.getALLFile())
        {
            CalveRelFileBean calveRelFileBean = file.getFile();
            String  name = calveRelFileBean.getName();
            String fpath = calveRelFileBean.getFPATH();
            String size = calveRelFileBean.getSIZE();
            String time = calveRelFileBean.getTIME();
            if (fpath.toLowerCase().contains("Photo".toLowerCase()))
            {
                CalveRelFile d = new CalveRelFile(name, fpath, Long.parseLong(size), time, "Photo", false);
                photos.add(d);

            }
        }
        Collections.sort(photos,sorter);
        ((AllFilesView) view).showFiles(photos);
    }

    /**
     * There is no timeout retry here: anything but a NullPointerException just hides the loading
     * indicator.
     */
    private void handlePhotoError(Throwable e) {
        if (e instanceof NullPointerException) {
            showLoadError();
        } else {
            view.hideLoading();
        }
    }
}
