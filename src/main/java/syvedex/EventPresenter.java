/*
 * Pages through the camera's event recordings in four folders and builds one sorted list for the
 * view. loadFirstPage resets the flags and starts a chain of asynchronous requests, 20 entries per
 * page, all at the same offset. Each handler adds its entries to the shared static events list,
 * queues a background copy of each entry's thumbnail into the local Event folder, and starts the
 * next request. The chain ends in showFiles, which sorts the list and hands it to the view, and
 * the two flags decide which rear folders are still asked.
 */
package syvedex;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentManager;

import repository.VideoListRepository;

import app.util.CalveRelLog;

import app.settings.ui.CameraPhotoAdapter;

import app.util.FileUtils;
import app.util.ToastUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;

import app.dialog.DownloadVideoFragment;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.DataFile;
import cn.com.jalnenor.azdome.model.bean.cam.gssetting.GsCamBean;
import cn.com.jalnenor.azdome.model.bean.cam.gssetting.GsCamItemBean;
import cn.com.jalnenor.azdome.model.bean.cam.gssetting.GsSortClass;
import cn.com.jalnenor.azdome.model.bean.gs.GsCameraDevice;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;

import contract.EventItem;
import videolist.VideoListModel;

import util.BackgroundExecutor;

public class EventPresenter extends EventItem {
    /**
     * Static, so every EventPresenter shares one list; loadFirstPage empties it and each page
     * handler appends to it before showFiles sorts and shows it.
     */
    private static List<GsCameraDevice> events = new ArrayList<>();
    /**
     * True from loadFirstPage until the next showFiles, which uses it to choose showList for a
     * fresh load over onDataRefreshed for a later page.
     */
    private boolean initialLoad;
    private boolean reachedEnd;
    /**
     * Set once the rear event folder has ended; reachedEnd is set once the rear "Parking" folder has.
     */
    private boolean rearEventEnded;
    private Context context;
    /**
     * Local folder that receives the thumbnail copies and that showFiles asks the media scanner to
     * scan.
     */
    private File eventDir;
    /**
     * Folder name for the front and rear event requests; only loadFirstPage sets it, to "Event".
     */
    private String folder;

    private EventPresenter(Context context) {
        this.context = context;
        // Creates the Event folder under FileUtils.rootPath when absent; the mkdirs result is not
        // checked, so a missing folder surfaces later as an IOException in downloadFile, which is
        // only printed.
        String path = FileUtils.rootPath + "/Event";
        eventDir = new File(path);
        if (!eventDir.exists()) {
            eventDir.mkdirs();
        }
    }

    public static EventPresenter create(Context context) {
        // The stored context is the application context, which later serves Glide on background
        // threads and the media-scan broadcast.
        return new EventPresenter(context.getApplicationContext());
    }

    @Override
    public void download(FragmentManager fragmentManager, CameraPhotoAdapter adapter) {
        List<DataFile> dataFiles = new ArrayList<>();
        // Walks the adapter's devices from last to first, so dataFiles holds the selected entries
        // in reverse adapter order; entries whose file already exists in the local Ro download
        // folder are skipped.
        for (int i = adapter.getDevices().size(); i > 0; i--) {
            GsCameraDevice device = adapter.getDevices().get(i - 1);
            if (device.getSelect() && !FileUtils.fileExists("/storage/emulated/0/Android/data/cn.com.arpha.vision/files/Download/Lingdu/Ro/" + device.getStrFileName())) {
                dataFiles.add(new DataFile(device.getStrFileName(), device.getStrUrlPath()));
            }
        }
        // With nothing selected, or everything already saved, no dialog is shown.
        if (dataFiles.size() >= 1) {
            DownloadVideoFragment downloadVideoFragment = new DownloadVideoFragment();
            downloadVideoFragment.setDownloadData(dataFiles, "Ro");
            // The adapter is the dialog's download listener; the callback only shows a saved toast
            // on completion and does nothing on cancel.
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
        // Asks the media scanner to pick up the thumbnails in eventDir, then sorts with
        // GsSortClass; a list of zero or one entry is left as it is.
        context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(eventDir)));
        if (events != null && events.size() > 1) {
            GsSortClass gsSortClass = new GsSortClass();
            Collections.sort(events, gsSortClass);
        }
        // Only the first showFiles after loadFirstPage uses showList; every later call, including
        // those from loadMore, refreshes the existing view.
        if (initialLoad) {
            initialLoad = false;
            view.showList(events);
        } else {
            view.onDataRefreshed(events);
        }
    }

    @Override
    public void loadFirstPage() {
        // Clearing the list and both flags first means a reload starts again from the front event
        // folder with every folder open.
        events.clear();
        reachedEnd = false;
        rearEventEnded = false;
        initialLoad = true;
        folder = "Event";
        requestDirPage(0);
    }

    @Override
    public VideoListModel createModel() {
        return VideoListRepository.getInstance();
    }

    @Override
    public void loadMore(int mLastVideoCount) {
        // The page count becomes the offset for every folder in the chain, so 2 pages already
        // loaded give offset 40 with page size 20.
        requestDirPage(mLastVideoCount * 20);
    }

    @Override
    public void stop() {

    }

    // Order: front event folder, rear event folder, front "Parking", rear "Parking".
    private void requestDirPage(final int offset) {
        // Asks the front camera ("dir") for up to 20 entries of folder from offset; the handlers
        // below choose the next request.
        disposables.add((((VideoListModel) api).getFileList("dir", folder,
                "all", 20, offset)).subscribe(request -> {
            handleDirPage(offset, request);
        }, throwable -> {
            handleDirError(offset, throwable);
        }));
    }

    private void handleDirPage(int offset, GsCamBean request) {
        // A short page marks the view as ending only once both rear folders have ended.
        if (request.getAmount() < 20 && rearEventEnded && reachedEnd) {
            view.setNoMore();
        }
        for (GsCamItemBean item : request.getFile()) {
            // Every entry is tagged "Event" whatever folder it came from, and its thumbnail copy
            // is queued before it joins the shared list.
            GsCameraDevice gsCameraDevice = new GsCameraDevice("Event", item.getName_(), item.getSize_(), item.getTime_());
            queueDownload(item.getName_());
            events.add(gsCameraDevice);
        }
        // Once the rear event folder has ended, the chain skips it and goes on to "Parking".
        if (rearEventEnded) {
            requestParkingPage(offset);
        } else {
            requestRearEventPage(offset);
        }
    }

    private void handleDirError(int offset, Throwable throwable) {
        // Any failure tells the view there is no more; RuntimeException and SocketTimeoutException
        // still go on to the front Parking folder, while any other error only logs and toasts, so
        // neither the chain nor showFiles continues.
        view.setNoMore();
        if (throwable instanceof RuntimeException) {
            requestParkingPage(offset);
        } else if (throwable instanceof SocketTimeoutException) {
            requestParkingPage(offset);
        } else {
            CalveRelLog.debugFormat(String.valueOf(throwable));
            ToastUtils.showShortRes(R.string.dash_setting_error);
        }
    }

    private void requestParkingPage(final int offset) {
        disposables.add((((VideoListModel) api).getFileList
                ("dir", "Parking",
                        "all", 20, offset)).subscribe(request -> {
            handleParkingPage(offset, request);
        }, throwable -> {
            handleParkingError(throwable);
        }));
    }

    private void handleParkingPage(int offset, GsCamBean request) {
        // A short front Parking page marks the view as ending whatever state the rear folders are
        // in.
        if (request.getAmount() < 20) {
            view.setNoMore();
        }
        for (GsCamItemBean item : request.getFile()) {
            GsCameraDevice gsCameraDevice = new GsCameraDevice("Event", item.getName_(), item.getSize_(), item.getTime_());
            queueDownload(item.getName_());
            events.add(gsCameraDevice);
        }
        // Once rear "Parking" paging has ended, its request is skipped and the list is shown.
        if (reachedEnd) {
            showFiles();
        } else {
            requestRearPage(offset);
        }
    }

    private void handleParkingError(Throwable throwable) {
        // RuntimeException and SocketTimeoutException skip the rear Parking request and show what
        // has been gathered; other errors stop the chain without showFiles.
        view.setNoMore();
        if (throwable instanceof RuntimeException) {
            showFiles();
        } else if (throwable instanceof SocketTimeoutException) {
            showFiles();
        } else {
            CalveRelLog.debugFormat(String.valueOf(throwable));
            ToastUtils.showShortRes(R.string.dash_setting_error);
        }
    }

    private void requestRearPage(final int offset) {
        // Guard for a rear Parking folder that has already ended; handleParkingPage checks the
        // same flag before calling.
        if (reachedEnd) {
            return;
        }
        disposables.add((((VideoListModel) api).getFileList
                ("reardir", "Parking",
                        "all", 20, offset)).subscribe(request -> {
            handleRearPage(request);
        }, throwable -> {
            handleRearError(throwable);
        }));
    }

    private void handleRearPage(GsCamBean request) {
        // A page with fewer than 20 entries, for example 7, ends rear Parking paging, so later
        // loadMore chains skip this request.
        if (request.getAmount() < 20) {
            reachedEnd = true;
        }
        for (GsCamItemBean item : request.getFile()) {
            GsCameraDevice gsCameraDevice = new GsCameraDevice("Event", item.getName_(), item.getSize_(), item.getTime_());
            queueDownload(item.getName_());
            events.add(gsCameraDevice);
        }
        // End of the chain: whatever the page size, the gathered list is shown.
        showFiles();
    }

    private void handleRearError(Throwable throwable) {
        // Set before the error type is checked, so even an error that stops the chain keeps later
        // loads from asking rear Parking again.
        reachedEnd = true;
        if (throwable instanceof RuntimeException) {
            showFiles();
        } else if (throwable instanceof SocketTimeoutException) {
            showFiles();
        } else {
            CalveRelLog.debugFormat(String.valueOf(throwable));
            ToastUtils.showShortRes(R.string.dash_setting_error);
        }
    }

    private void requestRearEventPage(final int offset) {
        if (rearEventEnded) {
            return;
        }
        // Asks the rear camera ("reardir") for the same folder and offset as the front request.
        disposables.add((((VideoListModel) api).getFileList(
                "reardir", folder,
                "all", 20, offset)).subscribe(request -> {
            handleEventPage(offset, request);
        }, throwable -> {
            handleEventError(offset, throwable);
        }));
    }

    private void handleEventPage(int offset, GsCamBean request) {
        if (request.getAmount() < 20) {
            // A short rear event page ends rear event paging only; rear "Parking" goes on.
            rearEventEnded = true;
        }
        for (GsCamItemBean item : request.getFile()) {
            GsCameraDevice gsCameraDevice = new GsCameraDevice("Event", item.getName_(), item.getSize_(), item.getTime_());
            queueDownload(item.getName_());
            events.add(gsCameraDevice);
        }
        // Whether or not the rear event folder ended, the chain goes on to front Parking.
        requestParkingPage(offset);
    }

    private void handleEventError(int offset, Throwable throwable) {
        // A failed rear event request ends rear event paging but still moves on to the front
        // "Parking" folder.
        rearEventEnded = true;
        if (throwable instanceof RuntimeException) {
            requestParkingPage(offset);
        } else if (throwable instanceof SocketTimeoutException) {
            requestParkingPage(offset);
        } else {
            // Other errors only log and toast; the chain stops here, so showFiles is not called
            // for this load.
            CalveRelLog.debugFormat(String.valueOf(throwable));
            ToastUtils.showShortRes(R.string.dash_setting_error);
        }
    }

    // Copies the camera's thumbnail into the local folder on a background thread.
    private void queueDownload(String s_url) {
        // The thumbnail URL drops the first four characters of the entry name and appends the rest
        // to the camera's thumb path; the local name is the text after the last slash, or the
        // whole name when it has none, so "a/b/c.jpg" is saved as "c.jpg". A name shorter than
        // four characters makes substring throw.
        String downUrl = "http://192.168.1.1/thumb/" + s_url.substring(4);
        String fileName = s_url.substring(s_url.lastIndexOf("/") + 1);
        // The copy runs on the BackgroundExecutor, so the page handlers don't wait for it and the
        // list can be shown before every thumbnail is on disk.
        BackgroundExecutor.getInstance().execute(() -> downloadFile(downUrl, fileName));
    }

    private void downloadFile(String url, String fileName) {
        FileInputStream fis = null;
        FileOutputStream fos = null;
        FutureTarget<File> future = null;
        try {
            // submit() starts Glide's download, and get() blocks this background thread until
            // Glide has the file in its cache.
            future = Glide.with(context).download(url).submit();
            File file = future.get();
            fis = new FileInputStream(file);
            // Writes into eventDir under fileName, replacing any file of that name.
            File fBack = new File(eventDir, fileName);
            fos = new FileOutputStream(fBack);
            byte[] buffer = new byte[8 * 1024];
            int len;
            // Copies in 8 KB chunks until read returns -1 at end of stream.
            while ((len = fis.read(buffer)) > 0) {
                fos.write(buffer, 0, len);
            }
        } catch (InterruptedException | ExecutionException | IOException e) {
            e.printStackTrace();
        } finally {
            if (future != null) {
                // Releases Glide's hold on the downloaded resource whether or not the copy
                // succeeded.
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
}
