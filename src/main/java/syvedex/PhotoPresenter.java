/*
 * Lists the camera's photos from its front and rear Photo folders, copies each photo into a local
 * Photo folder, and deletes selected photos on the camera. loadFirstPage resets state and requests
 * the front folder; each page handler appends to the shared static photos list, queues a
 * background copy per entry, and either asks the rear folder at the same offset or calls
 * showFiles, which sorts the list and hands it to the view. delete sends one delete command per
 * selected entry, then after a short delay on the main thread reloads the first page.
 */
package syvedex;

import util.BackgroundExecutor;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import app.settings.ui.CameraPhotoAdapter;

import app.util.FileUtils;
import app.util.ToastUtils;

import app.dialog.DownloadVideoFragment;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.DataFile;
import cn.com.jalnenor.azdome.model.bean.cam.gssetting.GsCamBean;
import cn.com.jalnenor.azdome.model.bean.cam.gssetting.GsCamItemBean;
import cn.com.jalnenor.azdome.model.bean.cam.gssetting.GsSortClass;
import cn.com.jalnenor.azdome.model.bean.gs.GsCameraDevice;

import com.kongzue.dialog.v3.TipDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;

import contract.CameraItem;
import videolist.VideoListModel;

import repository.VideoListRepository;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

import rxbus.RxBus;

import ui.ActivityUtil;

public class PhotoPresenter extends CameraItem {
    /**
     * Public and static, so it is shared by every PhotoPresenter; loadFirstPage clears it and the
     * page handlers append to it.
     */
    public static List<GsCameraDevice> photos = new ArrayList<GsCameraDevice>();
    private Context context;
    private File photoDir;
    private boolean pending = false;
    /**
     * Main-thread handler created only by loadFirstPage; finishDeleteDelayed posts on it, so
     * delete depends on loadFirstPage having run first.
     */
    private Handler handler;
    /**
     * initialLoad picks onListLoaded over onMoreLoaded in showFiles; reachedEnd is set once the
     * rear Photo folder returns a short page or fails, after which only the front folder is asked.
     */
    private boolean initialLoad, reachedEnd;

    private PhotoPresenter(Context context) {
        this.context = context;
        // Creates the local Photo folder under FileUtils.rootPath when absent; downloadFile writes
        // the copies there.
        String path = FileUtils.rootPath + "/Photo";
        photoDir = new File(path);
        if (!photoDir.exists()) {
            photoDir.mkdirs();
        }
    }

    public static PhotoPresenter create(Context context) {
        // The stored context is the application context, which Glide and the media-scan broadcast
        // use later, including from background threads.
        return new PhotoPresenter(context.getApplicationContext());
    }

    @Override
    public void download(FragmentManager fragmentManager, CameraPhotoAdapter adapter) {
        List<DataFile> dataFiles = new ArrayList<>();
        // Walks from last to first, collecting selected photos not already in the local Photo
        // download folder; with none left, no dialog is shown.
        for (int i = adapter.getDevices().size(); i > 0; i--) {
            GsCameraDevice device = adapter.getDevices().get(i - 1);
            if (device.getSelect() && !FileUtils.fileExists("/storage/emulated/0/Android/data/cn.com.arpha.vision/files/Download/Lingdu/Photo/" + device.getStrFileName())) {
                dataFiles.add(new DataFile(device.getStrFileName(), device.getStrUrlPath()));
            }
        }
        if (dataFiles.size() >= 1) {
            DownloadVideoFragment downloadVideoFragment = new DownloadVideoFragment();
            downloadVideoFragment.setDownloadData(dataFiles, "Photo");
            // The adapter is the dialog's download listener; completion only shows a saved toast
            // and cancel does nothing.
            downloadVideoFragment.setDownloadListener(adapter);
            downloadVideoFragment.setCallback(new DownloadVideoFragment.DownloadCallback() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onComplete2() {
                    ToastUtils.showShortRes(R.string.success_saved);
                }
            });
            downloadVideoFragment.show(fragmentManager, "dialog");
        }
    }

    @Override
    public void showFiles() {
        // Asks the media scanner to scan photoDir for the copies, then sorts with GsSortClass when
        // there are at least two entries.
        context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(photoDir)));
        if (photos != null && photos.size() > 1) {
            GsSortClass gsSortClass = new GsSortClass();
            Collections.sort(photos, gsSortClass);
        }
        // Only the first showFiles after loadFirstPage reports a fresh list; later calls,
        // including those from loadMore, report more loaded.
        if (initialLoad) {
            initialLoad = false;
            view.onListLoaded(photos);
        } else {
            view.onMoreLoaded(photos);
        }
    }

    @Override
    public void loadFirstPage() {
        // The handler is created once and reused across reloads.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        // Resetting reachedEnd makes the reload ask the rear folder again.
        photos.clear();
        reachedEnd = false;
        initialLoad = true;
        requestDirPage(0);
    }

    @Override
    public VideoListModel createModel() {
        return VideoListRepository.getInstance();
    }

    @Override
    public void delete(CameraPhotoAdapter adapter, Activity activity) {
        // The cast requires an AppCompatActivity; any other Activity throws ClassCastException
        // here.
        ActivityUtil.showLoading((AppCompatActivity) activity, R.string.dash_cam_del);
        runDelete(adapter, activity);
    }

    @Override
    public void loadMore(int mLastVideoCount) {
        // Loaded page count times the page size of 20 gives the offset, so 3 pages give 60; the
        // rear request reuses the same offset.
        requestDirPage(mLastVideoCount * 20);
    }

    @Override
    public void stop() {

    }

    // Front camera folder first, then the rear camera folder.
    private void requestDirPage(final int offset) {
        // Front camera ("dir") Photo folder, up to 20 entries from offset.
        disposables.add((((VideoListModel) api).getFileList("dir", "Photo", "all", 20, offset)).subscribe(request -> {
            handleDirPage(offset, request);
        }, throwable -> {
            handleDirError(throwable);
        }));
    }

    private void handleDirPage(int offset, GsCamBean request) {
        // A page shorter than 20 tells the view there are no more entries once the rear folder is
        // exhausted too.
        if (request.getAmount() < 20 && reachedEnd) {
            view.setNoMore();
        }
        for (GsCamItemBean item : request.getFile()) {
            // Each entry is tagged "Photo" and queued for a local copy before it joins the shared
            // list.
            GsCameraDevice gsCameraDevice = new GsCameraDevice("Photo", item.getName_(), item.getSize_(), item.getTime_());
            queueDownload(item.getName_());
            photos.add(gsCameraDevice);
        }
        // Once the rear folder has ended, only the front folder is paged and the list is shown at
        // once.
        if (reachedEnd) {
            showFiles();
        } else {
            requestRearPage(offset);
        }
    }

    private void handleDirError(Throwable throwable) {
        // Any failure tells the view there is no more; RuntimeException and SocketTimeoutException
        // still show what was gathered, while other errors only toast and showFiles is not called.
        view.setNoMore();
        if (throwable instanceof RuntimeException) {
            showFiles();
        } else if (throwable instanceof SocketTimeoutException) {
            showFiles();
        } else {
            ToastUtils.showShortRes(R.string.dash_setting_error);
        }
    }

    private void requestRearPage(final int offset) {
        if (reachedEnd) {
            return;
        }
        // Rear camera ("reardir") Photo folder at the same offset as the front request.
        disposables.add((((VideoListModel) api).getFileList("reardir", "Photo",
                "all", 20, offset)).subscribe(request -> {
            handleRearPage(request);
        }, throwable -> {
            handleRearError(throwable);
        }));
    }

    private void handleRearPage(GsCamBean request) {
        if (request.getAmount() < 20) {
            // A page with fewer than 20 entries, say 12, ends rear paging for later loadMore
            // calls.
            reachedEnd = true;
        }
        for (GsCamItemBean item : request.getFile()) {
            GsCameraDevice gsCameraDevice = new GsCameraDevice("Photo", item.getName_(), item.getSize_(), item.getTime_());
            queueDownload(item.getName_());
            photos.add(gsCameraDevice);
        }
        // On success the chain always ends here, so each load calls showFiles once.
        showFiles();
    }

    private void handleRearError(Throwable throwable) {
        // Set before the error type is checked, so later loads skip the rear folder even after an
        // error that stops this chain.
        reachedEnd = true;
        if (throwable instanceof RuntimeException) {
            showFiles();
        } else if (throwable instanceof SocketTimeoutException) {
            showFiles();
        } else {
            ToastUtils.showShortRes(R.string.dash_setting_error);
        }
    }

    // Copies the camera's file into the local folder on a background thread.
    private void queueDownload(String s_url) {
        // The entry name is appended to the camera address as it stands, so a name "/x/y.jpg" is
        // fetched from that path and saved locally as "y.jpg", the text after the last slash.
        String downUrl = "http://192.168.1.1" + s_url;
        String fileName = s_url.substring(s_url.lastIndexOf("/") + 1);
        // Runs on the BackgroundExecutor so paging doesn't wait for the copies.
        BackgroundExecutor.getInstance().execute(() -> downloadFile(downUrl, fileName));
    }

    private void downloadFile(String url, String fileName) {
        FileInputStream fis = null;
        FileOutputStream fos = null;
        FutureTarget<File> future = null;
        try {
            // get() blocks this background thread until Glide has downloaded the file into its
            // cache.
            future = Glide.with(context).download(url).submit();
            File file = future.get();
            fis = new FileInputStream(file);
            File fBack = new File(photoDir, fileName);
            fos = new FileOutputStream(fBack);
            byte[] buffer = new byte[8 * 1024];
            int len;
            // Copies in 8 KB chunks until read returns -1 at end of stream, overwriting any local
            // file of the same name.
            while ((len = fis.read(buffer)) > 0) {
                fos.write(buffer, 0, len);
            }
        } catch (ExecutionException | InterruptedException | IOException e) {
            // Failures are only printed; the entry stays listed without a local copy.
            e.printStackTrace();
        } finally {
            if (future != null) {
                // Releases Glide's resource whether or not the copy worked.
                Glide.with(context).clear(future);
            }
            try {
                if (fis != null) {
                    fis.close();
                }
                if (fos != null) {
                    fos.flush();
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void runDelete(CameraPhotoAdapter adapter, Activity activity) {
        List<Observable<Void>> operators = new ArrayList<>();
        // Observable.create defers both steps until subscription; concat subscribes to finish only
        // after delete calls onComplete, so the reload waits for every delete answer.
        Observable<Void> delete = Observable.create(emitter -> deleteTask(adapter, activity, emitter));
        Observable<Void> finish = Observable.create(emitter -> finishTask(adapter, activity, emitter));
        operators.add(delete);
        operators.add(finish);
        // Both steps start on an io thread and are observed on the main thread; the subscriber has
        // no error handler.
        Observable.concat(operators)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    private void deleteTask(CameraPhotoAdapter adapter, Activity activity, ObservableEmitter<Void> emitter) {
        deleteSelected(adapter, activity, emitter);
    }

    private void finishTask(CameraPhotoAdapter adapter, Activity activity, ObservableEmitter<Void> emitter) {
        finishDeleteDelayed(adapter, activity, emitter);
    }

    private void deleteSelected(CameraPhotoAdapter adapter, Activity activity, ObservableEmitter<Void> emitter) {
        // Counts the selected entries; each delete answer, success or failure, decrements it and
        // the one reaching zero completes the step, so three selected complete after the third
        // answer. The atomic counter stays correct if answers arrive on different threads.
        AtomicInteger remaining = new AtomicInteger();
        for (GsCameraDevice device : adapter.getDevices()) {
            if (device.getSelect()) {
                remaining.incrementAndGet();
            }
        }
        // With nothing selected the step completes at once, so the finish step still runs and
        // reloads the list.
        if (remaining.get() == 0) {
            emitter.onComplete();
            return;
        }
        // Walks from the end so that entries removed by removeDevice only shift positions already
        // visited.
        for (int i = adapter.getDevices().size(); i > 0; i--) {
            GsCameraDevice device = adapter.getDevices().get(i - 1);
            if (device.getSelect()) {
                if (adapter.getDevices().get(i - 1).getSelect()) {
                    disposables.add((((VideoListModel) api).executeFileCommand("del",
                            device.getStrNamePath())).subscribe(s -> {
                        removeDevice(adapter, device, emitter, s);
                        if (remaining.decrementAndGet() == 0) {
                            emitter.onComplete();
                        }
                    }, throwable -> {
                        onDeleteError(emitter, activity, throwable);
                        if (remaining.decrementAndGet() == 0) {
                            emitter.onComplete();
                        }
                    }));
                    // Clears the selection right after sending, so the entry is not sent again by
                    // a later delete.
                    adapter.getDevices().get(i - 1).setSelect(false);
                }
            }
        }
    }

    private static void removeDevice(CameraPhotoAdapter adapter, GsCameraDevice device, ObservableEmitter<Void> emitter, String s) {
        // Removes the first element equal to device from the adapter's list; emitter and s are
        // unused.
        adapter.getDevices().remove(device);
    }

    private void onDeleteError(ObservableEmitter<Void> emitter, Activity activity, Throwable throwable) {
        // A failure still counts as answered, so the finish step runs and reloads the list.
        view.showMessage(activity.getResources().getString(R.string.album_del_failed));
    }

    private void finishDeleteDelayed(CameraPhotoAdapter adapter, Activity activity, ObservableEmitter<Void> emitter) {
        // Runs 300 ms later on the main looper, after every delete has answered; loadFirstPage
        // clears the shared photos list and restarts paging, and the adapter is notified of the
        // changed list before the finish step completes.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                RxBus.getInstance().post(10004, 996);
                view.showMessage(activity.getResources().getString(R.string.album_del_done));
                loadFirstPage();
                TipDialog.dismiss();
                adapter.notifyDataSetChanged();
                emitter.onComplete();
            }
        }, 300);
    }
}
