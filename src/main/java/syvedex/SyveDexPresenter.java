package syvedex;

import app.settings.ui.CameraPhotoAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.DataFile;
import cn.com.jalnenor.azdome.model.bean.cam.gssetting.GsCamItemBean;
import cn.com.jalnenor.azdome.model.bean.cam.gssetting.GsSortClass;
import cn.com.jalnenor.azdome.model.bean.gs.GsCameraDevice;

import com.kongzue.dialog.v3.TipDialog;

import app.util.FileUtils;
import app.util.ToastUtils;

import app.dialog.DownloadVideoFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;

import repository.VideoListRepository;

import rxbus.RxBus;

import ui.ActivityUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

import util.BackgroundExecutor;

import videolist.VideoListModel;
import videolist.VideoListPresenter;
import videolist.VideoView;

import io.reactivex.schedulers.Schedulers;

/**
 * Lists video files from a camera's front and rear directories page by page, fetches their
 * thumbnails into a local folder, and downloads or deletes selected files. reloadFiles empties the
 * static devices list and starts loadDirectory at offset 0. Each page requests the front listing,
 * then the rear listing at the same offset, and updateFileList sorts the shared list and hands it
 * to the view. loadFailed records that the rear listing has run out, after which only the front
 * directory is paged. Deletion chains one request per selected file with a delayed main-thread
 * step that reloads the list.
 */
public class SyveDexPresenter extends VideoListPresenter {
    private Context context;
    private File videoDir;
    /**
     * Static, so every instance shares it; each page appends to it and reloadFiles empties it.
     */
    private static List<GsCameraDevice> devices = new ArrayList<>();

    /**
     * Set by reloadFiles so that the next updateFileList calls showList rather than
     * onDataRefreshed.
     */
    private boolean firstLoad;
    /**
     * Becomes true once the rear listing returns a short page or fails; from then on only the
     * front directory is paged.
     */
    private boolean loadFailed;

    /**
     * Created on the main looper in reloadFiles; the delayed delete step posts to it, so
     * reloadFiles must run before deleteFiles.
     */
    private Handler handler;

    private SyveDexPresenter(Context context) {
        this.context = context;

        // Thumbnails are saved in a Video folder under the cache path, which is created here when
        // missing.
        String path = FileUtils.cachePath + "/Video";
        videoDir = new File(path);
        if (!videoDir.exists()) {
            videoDir.mkdirs();
        }

    }

    public static SyveDexPresenter create(Context context) {
        // Keeps the application context, so the presenter holds no reference to an activity.
        return new SyveDexPresenter(context.getApplicationContext());
    }

    @Override
    public void release() {

    }

    /**
     * Loads the page starting at the given page number.
     *
     * @param pos page number
     */
    @Override
    public void loadMore(int pos) {
        // Pages hold 20 entries, so page 2 starts at offset 40.
        loadDirectory(pos * 20);
    }

    @Override
    public VideoListModel createModel() {
        return VideoListRepository.getInstance();
    }

    /**
     * Sorts the loaded files and passes them to the view.
     */
    @Override
	public void updateFileList() {
        // Asks the media scanner to index the thumbnail folder on every list update.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(videoDir)));
        if (SyveDexPresenter.devices != null && SyveDexPresenter.devices.size() > 1) {
            // The shared list is reordered in place, so the view and later pages see the sorted
            // order.
            GsSortClass gsc = new GsSortClass();
            Collections.sort(SyveDexPresenter.devices,gsc);
        }
        if (firstLoad) {
            this.firstLoad = false;
            ((VideoView) view).showList(SyveDexPresenter.devices);
        } else {
            ((VideoView) view).onDataRefreshed(SyveDexPresenter.devices);
        }
    }

    /**
     * Clears the list and loads it again from the first page.
     */
    @Override
    public void reloadFiles() {
        if (handler == null) handler = new Handler(Looper.getMainLooper());
        // Flags are reset before loadDirectory so that the new first page goes through showList
        // and the rear directory is queried again.
        devices.clear();
        loadFailed = false;
        firstLoad = true;
        loadDirectory(0);
    }

    /**
     * Downloads the selected files that are not saved yet.
     */
    @Override
	public void downloadSelected(FragmentManager fm, CameraPhotoAdapter downloadAdapter) {
        List<DataFile> downModels = new ArrayList<>();
        // Scans from last to first; selected files whose name already exists in the download
        // folder are skipped.
        for (int i = downloadAdapter.getDevices().size(); i > 0; i--) {
            GsCameraDevice gsDevice = downloadAdapter.getDevices().get(i - 1);
            if (gsDevice.getSelect()) {
                boolean isExist = FileUtils.fileExists("/storage/emulated/0/Android/data/cn.com.arpha.vision/files/Download/Lingdu/Movie/" + gsDevice.getStrFileName());
                if (!isExist) {
                    downModels.add(new DataFile(gsDevice.getStrFileName(), gsDevice.getStrUrlPath()));
                }
            }
        }
        // No dialog appears when nothing is selected or every selected file is already saved.
        if (downModels.size() >= 1) {
            DownloadVideoFragment downloadFragment = new DownloadVideoFragment();
            downloadFragment.setDownloadData(downModels, "Movie");
            downloadFragment.setDownloadListener(downloadAdapter);
            downloadFragment.setCallback(new DownloadVideoFragment.DownloadCallback() {
                @Override
                public void onComplete2() {
                    ToastUtils.showShortRes(R.string.success_saved);
                }

                @Override
                public void onCancel() {

                }
            });
            downloadFragment.show(fm, "dialog");
        }
    }

    @Override
    public void deleteFiles(CameraPhotoAdapter downloadAdapter, Activity context) {
        // The loading dialog stays up until the delayed completion step calls TipDialog.dismiss.
        ActivityUtil.showLoading((AppCompatActivity) context, R.string.dash_cam_del);
	        runDeleteTasks(downloadAdapter, context);
    }

	private void runDeleteTasks(CameraPhotoAdapter downloadAdapter, Activity context) {

		List<Observable<Void>> list = new ArrayList<>();
		// Both observables are lazy; nothing runs until concat subscribes below.
		list.add(Observable.create(observableEmitter -> deleteSelectedItems(downloadAdapter,context,observableEmitter)));
		list.add(Observable.create(observableEmitter -> notifyDeleteDone(downloadAdapter, context, observableEmitter)));
		// concat subscribes to the notifier only after the delete observable completes. With
		// nothing selected, it completes at once. Work runs on the io scheduler and results arrive
		// on the main thread.
		Observable.concat(list)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe();

	}

	/**
     * Downloads a thumbnail into the video folder.
     *
     * @param name file name to save under
     */
    private void downloadFile(String url, String name) {
        FileInputStream is = null;
        FileOutputStream fos = null;
        FutureTarget<File> future = null;
        try {
            // future.get blocks until Glide finishes the download, which is why downloadThumbnail
            // runs this on a background executor.
            future = Glide.with(context).download(url).submit();
            File file = future.get();
            is = new FileInputStream(file);

            File filePhoto = new File(videoDir, name);
            fos = new FileOutputStream(filePhoto);
            byte[] buffer = new byte[8 * 1024];
            int len;
            // Copies the Glide-cached file into videoDir under the given name, in 8 KB chunks.
            while ((len = is.read(buffer)) > 0) {
                fos.write(buffer, 0, len);
            }
        } catch (ExecutionException | InterruptedException | IOException e) {
            // Errors are only printed; the caller gets no signal.
            e.printStackTrace();
        } finally {
            // The Glide target is released and both streams are closed whether or not the copy
            // succeeded.
            if (future != null) {
                Glide.with(context).clear(future);
            }
            try {
                if (is != null) {
                    is.close();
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

	/**
	 * Thin wrappers that let the two observables in runDeleteTasks reach the delete and completion
	 * steps.
	 */
	private void deleteSelectedItems(CameraPhotoAdapter adapter, Activity context, ObservableEmitter<Void> e) {
		deleteSelected(adapter,context,e);
	}
	private void notifyDeleteDone(CameraPhotoAdapter adapter, Activity context, ObservableEmitter<Void> e) {
		notifyDeleteDoneDelayed(adapter,context,e);
	}

    private void notifyDeleteDoneDelayed(CameraPhotoAdapter downloadAdapter, Activity context, ObservableEmitter<Void> e) {
        // After a 300 ms delay on the main looper, this updates the UI and then completes e last,
        // which lets the concat finish.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                RxBus.getInstance().post(10004, 996);
                view.showMessage(context.getResources().getString(R.string.album_del_done));
                // Clears the shared list and pages it again from offset 0.
                reloadFiles();
                TipDialog.dismiss();
                downloadAdapter.notifyDataSetChanged();
	            e.onComplete();
            }
        }, 300);
    }

    /**
     * Deletes the selected files on the camera.
     *
     * @param downloadAdapter adapter holding the files
     * @param context activity used for messages
     * @param e emitter completed after every request has replied
     */
    private void deleteSelected(CameraPhotoAdapter downloadAdapter, Activity context, ObservableEmitter<Void> e) {
        // Counting first lets an empty selection complete at once and sizes the reply counter.
        int selected = 0;
        for (GsCameraDevice device : downloadAdapter.getDevices()) {
            if (device.getSelect()) {
                selected++;
            }
        }
        if (selected == 0) {
            e.onComplete();
            return;
        }
        // Each reply, success or failure, decrements pending, so e completes once, after the last
        // reply. Example: three selected files complete e on the third reply.
        AtomicInteger pending = new AtomicInteger(selected);
        for (int i = downloadAdapter.getDevices().size(); i > 0; i--) {
            GsCameraDevice gsDevice = downloadAdapter.getDevices().get(i - 1);

            if (gsDevice.getSelect()) {
                if (downloadAdapter.getDevices().get(i - 1).getSelect()) {
                    // Each selected item sends its own delete request. The last reply completes
                    // e.
                    disposables.add(((VideoListModel) model).executeFileCommand("del", gsDevice.getStrNamePath())
                            .subscribe(s -> {
                                // Only a successful deletion removes the entry from the adapter's
                                // list.
                                downloadAdapter.getDevices().remove(gsDevice);
	                            if (pending.decrementAndGet() == 0) e.onComplete();
                            }, throwable -> {
                                if (pending.decrementAndGet() == 0) e.onComplete();
                                view.showMessage(context.getResources().getString(R.string.album_del_failed));

                            }));
                    // Selection is cleared as soon as the request is sent, before any reply
                    // arrives.
                    downloadAdapter.getDevices().get(i - 1).setSelect(false);
                }
            }
        }
    }

    /**
     * Loads a page of the front camera directory.
     */
	private void loadDirectory(int index) {
        // Requests 20 entries of the front directory from offset index. A shorter page ends paging
        // on the view once the rear listing is exhausted too.
        disposables.add(((VideoListModel) model).getFileList("dir", "DCIM", "all", 20, index)
                .subscribe(gsCamBean -> {
                            // Once the rear listing has run out, a front page under 20 entries is
                            // the last page.
                            if (gsCamBean.getAmount() < 20 && loadFailed) {
                                view.setNoMore();
                            }

                            for (GsCamItemBean itemBean : gsCamBean.getFile()) {
                                GsCameraDevice gsDevice = new GsCameraDevice("DCIM", itemBean.getName_(),
                                        itemBean.getSize_(), itemBean.getTime_());
                                // Each entry starts a background thumbnail fetch before it is
                                // added to the shared list.
                                downloadThumbnail(itemBean.getName_());
                                devices.add(gsDevice);
                            }

                            // With the rear listing exhausted, this page goes to the view now;
                            // otherwise loadRearDirectory fetches the rear page at the same offset
                            // and updates the view itself.
                            if (loadFailed) {
                                updateFileList();
                            } else {
                                loadRearDirectory(index);
                            }
                        },
                        throwable -> {
                            view.setNoMore();
                            // RuntimeException and SocketTimeoutException still show what is
                            // already loaded; other errors show only a toast.
                            if (throwable instanceof RuntimeException) {
                                updateFileList();
                            } else if (throwable instanceof java.net.SocketTimeoutException) {
                                updateFileList();
                            } else {
                                ToastUtils.showShortRes(R.string.dash_setting_error);
                            }
                        }));
    }

    /**
     * Load Rear Directory
     *
     * @param index offset of the first file
     */
    private void loadRearDirectory(int index) {


        // Stops a rear request once the rear listing has run out.
        if (loadFailed)
            return;

        disposables.add(((VideoListModel) model).getFileList("reardir", "DCIM", "all", 20, index)
                .subscribe(gsCamBean -> {

                            // Example: 13 entries at offset 40 set loadFailed, and the next
                            // loadMore reads only the front directory.
                            if (gsCamBean.getAmount() < 20) {

                                loadFailed = true;
                            }

                            for (GsCamItemBean itemBean : gsCamBean.getFile()) {
                                GsCameraDevice gsDevice = new GsCameraDevice("DCIM", itemBean.getName_(),
                                        itemBean.getSize_(), itemBean.getTime_());
                                downloadThumbnail(itemBean.getName_());
                                devices.add(gsDevice);
                            }
                            // The front and rear entries of this page are shown together.
                            updateFileList();
                        },
                        throwable -> {

                            // A rear error is treated like the end of the listing, so paging
                            // continues with the front directory alone.
                            loadFailed = true;
                            if (throwable instanceof RuntimeException) {
                                updateFileList();
                            } else if (throwable instanceof java.net.SocketTimeoutException) {
                                updateFileList();
                            } else {
                                ToastUtils.showShortRes(R.string.dash_setting_error);
                            }
                        }));
    }

    /**
     * Download Thumbnail
     *
     * @param fileName The file's name.
     */
    private void downloadThumbnail(String fileName) {
        String url;
        // Names containing /SD/ lose their first four characters before being appended to the
        // thumbnail URL.
        if (fileName.contains("/SD/")) {
            url = "http://192.168.1.1/thumb/" + fileName.substring(4);
        } else {
            url = "http://192.168.1.1/thumb/" + fileName;
        }
        // The local name is the text after the last slash, or the whole name if there is none.
        // Example: A/B/clip.mp4 is saved as clip.mp4.
        String name = fileName.substring(fileName.lastIndexOf("/") + 1);
        Runnable networkTask = () -> downloadFile(url, name);
        // Runs on BackgroundExecutor because downloadFile blocks on the network.
        BackgroundExecutor.getInstance().execute(networkTask);
    }
}
