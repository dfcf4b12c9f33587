/*
 * Lists the camera's Photo folder a page at a time into a static shared device list, copies
 * thumbnails into a cache Photo directory in the background, and deletes or exports selected
 * items. Each "dir" page requests the matching "reardir" page until loadDone is set, and
 * publishList reports the sorted, accumulated list. Deletion runs on a new thread that sends one
 * "del" command per selected item and counts replies with deletesOutstanding. When the count
 * reaches zero, onDeleteDone runs on the main looper to dismiss the loading dialog and refresh if
 * any delete succeeded.
 */
package app.album3;

import util.BackgroundExecutor;

import android.app.Activity;
import android.content.Context;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import app.cam.remote.CamSettingsRemote;
import app.camera.mvp2.CalveRelPresenter;
import app.camera.mvp2.MStarCamService;
import app.dialog.VideoDownloadDialog;
import app.util.FileUtils;
import app.util.ToastUtils;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.DataFile;
import cn.com.jalnenor.azdome.model.bean.cam.MStarSetting.MStarCamBean;
import cn.com.jalnenor.azdome.model.bean.cam.MStarSetting.MStarCamItemBean;
import cn.com.jalnenor.azdome.model.bean.cam.MStarSetting.MStarSortClass;
import cn.com.jalnenor.azdome.model.bean.mstar.MstarCameraDevice;

import com.kongzue.dialog.v3.TipDialog;

import album.AlbumState;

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

import ui.ActivityUtil;

import rxbus.RxBus;

public class PhotoPresenter extends CalveRelPresenter {
    /**
     * Public and static, so every instance and any outside reader share the list that refresh
     * clears.
     */
    public static List<MstarCameraDevice> devices = new ArrayList<>();
    /**
     * Created only in refresh, so refresh must have run before deleteItems; otherwise
     * onDeleteReplied has no handler to post to.
     */
    private Handler handler;
    private boolean refreshing;
    /**
     * Set true by each successful delete reply and false by each failed one. Its value when
     * onDeleteDone runs therefore follows the last reply to arrive.
     */
    private boolean deletePending = false;
    /**
     * Replies still awaited, plus one held by the sending loop. onDeleteDone is posted when it
     * reaches zero.
     */
    private final AtomicInteger deletesOutstanding = new AtomicInteger();
    private Context context;
    private File photoDir;
    private boolean loadDone;

    private PhotoPresenter(Context context) {
        this.context = context;
        String photoPath = FileUtils.cachePath + "/Photo";
        photoDir = new File(photoPath);
        if (!photoDir.exists()) {
            photoDir.mkdirs();
        }
    }
    
    /**
     * Removes the deleted entry from the adapter's data and redraws; the reply string is not used.
     */
    private void onDeleteSuccess(AlbumState adapter, MstarCameraDevice device, String s) {
        deletePending = true;
        adapter.getData().remove(device);
        adapter.notifyDataSetChanged();
    }
    
    private void onDeleteError(Activity context, Throwable throwable) {
        deletePending = false;
        view.showShort(context.getResources().getString(R.string.album_del_failed));
    }
    
    /**
     * Runs on the main looper through handler. TipDialog.dismiss() runs whether or not the deletes
     * succeeded.
     */
    private void onDeleteDone(Activity context) {
        if (deletePending) {
            RxBus.getDefault().post(10004, 996);
            view.showShort(context.getResources().getString(R.string.album_del_done));
            this.refresh();
        }
        TipDialog.dismiss();
    }
    
    /**
     * Called once per reply and once by the sending loop. Example: three selected items raise the
     * count from 1 to 4. The loop's own call and the three replies bring it to 0 in whatever order
     * they come, and only that last decrement posts onDeleteDone.
     */
    private void onDeleteReplied(Activity context) {
        if (deletesOutstanding.decrementAndGet() == 0) {
            handler.post(() -> onDeleteDone(context));
        }
    }
    
    /**
     * Runs on the thread that deleteItems starts, since it sleeps 200 ms after each selected item.
     * It walks from the last item to the first. With nothing selected, the count goes from 1 to 0
     * at the end, so onDeleteDone only dismisses the dialog.
     */
    private void deleteSelected(AlbumState adapter, Activity context) {
        // Reset for this batch so that an earlier batch's success does not cause a refresh.
        deletePending = false;
        // One count for this loop itself, released after the last command is sent.
        deletesOutstanding.set(1);
        for (int i = adapter.getData().size(); i > 0; i--) {
            MstarCameraDevice device = adapter.getData().get(i - 1);
            if (device.getSelect()) {
                if (adapter.getData().get(i - 1).getSelect()) {
                    deletesOutstanding.incrementAndGet();
                    disposables.add(
                            model.sendCommand("del", device.getStrNamePath())
                                    .subscribe(s -> {
                                                onDeleteSuccess(adapter, device, s);
                                                onDeleteReplied(context);
                                            },
                                            throwable -> {
                                                onDeleteError(context, throwable);
                                                onDeleteReplied(context);
                                            })
                    );
                    // Cleared as soon as the command is sent, whatever the reply turns out to be.
                    device.setSelect(false);
                }
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        onDeleteReplied(context);
    }
    
    @Override
    public void deleteItems(AlbumState adapter, Activity context) {
        // Casts context to AppCompatActivity for the loading dialog, so callers must pass one. The
        // deletes then run on a new thread.
        ActivityUtil.showLoading((AppCompatActivity) context, R.string.dash_cam_del);
        new Thread(() -> deleteSelected(adapter, context)).start();
    }
    
    /**
     * Collects selected items, last to first, whose file is not already in the Photo download
     * folder. It opens a download dialog only if any remain, with progress going to the adapter.
     */
    @Override
    public void exportSelected(FragmentManager fm, AlbumState adapter) {
        List<DataFile> fileList = new ArrayList<>();
        for (int i = adapter.getData().size(); i > 0; i--) {
            MstarCameraDevice deviceInfo = adapter.getData().get(i - 1);
            if (deviceInfo.getSelect()) {
                if (!FileUtils.fileExists("/storage/emulated/0/Android/data/cn.com.arpha.vision/files/Download/Lingdu/Photo/" + deviceInfo.getStrFileName())) {
                    fileList.add(new DataFile(deviceInfo.getStrFileName(), deviceInfo.getStrUrlPath()));
                }
            }
        }
        if (fileList.size() >= 1) {
            VideoDownloadDialog dlSelectedDialog = new VideoDownloadDialog();
            dlSelectedDialog.setDownloadList(fileList, "photo");
            dlSelectedDialog.setProgressListener(adapter);
            dlSelectedDialog.setCallback(new VideoDownloadDialog.DownloadCallback() {
                @Override
                public void onCancel() {
                }
                
                @Override
                public void onFinish() {
                    ToastUtils.showShortRes(R.string.success_saved);
                }
            });
            dlSelectedDialog.show(fm, "dialog");
        }
    }
    
    public static PhotoPresenter create(Context context) {
        return new PhotoPresenter(context.getApplicationContext());
    }
    
    @Override
    public void refresh() {
        // Lazily creates the main-looper handler used to report finished deletes.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        devices.clear();
        loadDone = false;
        refreshing = true;
        loadPhotos(0);
    }
    
    /**
     * addr is appended to the host as a path, and the file name starts at "IMG"; addr must contain
     * "IMG" or substring(-1) throws. Example: "/SD/IMG0001.JPG" is saved as "IMG0001.JPG".
     */
    private void downloadThumb(String addr) {
        String thumbUrl = "http://203.0.113.1" + addr;
        String name = addr.substring(addr.indexOf("IMG"));
        BackgroundExecutor.getInstance().execute(() -> saveFile(thumbUrl, name));
    }

    /**
     * Tells the view there are no more pages when fewer than 20 are reported. It then either
     * publishes, if the rear listing is already exhausted, or chains the rear request at the same
     * offset, which publishes when it returns.
     */
    private void onPhotoListLoaded(int offset, MStarCamBean data) {
        if (data.getAmount() < 20) view.onLoadNoMore();
        for (MStarCamItemBean camItem : data.getFile()) {
            MstarCameraDevice device = new MstarCameraDevice("Photo", camItem.getName_(), camItem.getSize_(), camItem.getTime_());
            downloadThumb(camItem.getName_());
            devices.add(device);
        }
        if (loadDone) {
            publishList();
        } else {
            loadRearPhotos(offset);
        }
    }

    /**
     * Timeouts and runtime errors publish what has loaded. Any other error only shows a toast and
     * leaves refreshing set.
     */
    private void onPhotoListError(Throwable e) {
        view.onLoadNoMore();
        if (e instanceof RuntimeException) {
            publishList();
        } else if (e instanceof SocketTimeoutException) {
            publishList();
        } else {
            ToastUtils.showShortRes(R.string.dash_setting_error);
        }
    }

    /**
     * Requests 20 entries of the Photo folder starting at offset.
     */
    private void loadPhotos(final int offset) {
        disposables.add(
                model.fetchCamSetting("dir", "Photo", "all", 20, offset, 0)
                        .subscribe(data -> onPhotoListLoaded(offset, data), this::onPhotoListError)
        );
    }

    /**
     * A short rear page sets loadDone; every rear reply publishes.
     */
    private void onRearListLoaded(MStarCamBean data) {
        if (data.getAmount() < 20) {
            loadDone = true;
        }
        for (MStarCamItemBean camItem : data.getFile()) {
            MstarCameraDevice device = new MstarCameraDevice("Photo", camItem.getName_(), camItem.getSize_(), camItem.getTime_());
            downloadThumb(camItem.getName_());
            devices.add(device);
        }
        publishList();
    }

    /**
     * Marks the rear listing done so that later pages publish without it.
     */
    private void onRearListError(Throwable e) {
        loadDone = true;
        if (e instanceof RuntimeException) {
            publishList();
        } else if (e instanceof SocketTimeoutException) {
            publishList();
        } else {
            ToastUtils.showShortRes(R.string.dash_setting_error);
        }
    }

    private void loadRearPhotos(final int offset) {
        if (loadDone) return;
        disposables.add(
                model.fetchCamSetting("reardir", "Photo", "all", 20, offset, 0)
                        .subscribe(this::onRearListLoaded, this::onRearListError)
        );
    }
    
    /**
     * Scans the thumbnail directory, sorts when there is more than one entry, then hands the whole
     * list to the view.
     */
    @Override
    public void publishList() {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(photoDir)));
        if (devices != null && devices.size() > 1) {
            MStarSortClass mStarSortClass = new MStarSortClass();
            Collections.sort(devices, mStarSortClass);
        }
        if (refreshing) {
            refreshing = false;
            view.onDataLoaded(devices);
        } else {
            view.onMoreLoaded(devices);
        }
    }
    
    @Override
    public void loadMore(int offset) {
        // Converts the page index to an entry offset: page 3 starts at 60.
        loadPhotos(offset * 20);
    }
    
    @Override
    public void onStop() {
    
    }
    
    @Override
    public MStarCamService createModel() {
        return CamSettingsRemote.create();
    }
    
    
    /**
     * Blocking download through Glide, called only from the executor. Names that resolve outside
     * photoDir are skipped and errors are printed. The finally block releases the Glide target and
     * closes both streams.
     */
    private void saveFile(String srcUrl, String filename) {
        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;
        FutureTarget<File> future = null;
        try {
            File target = new File(photoDir, filename);
            if (!target.getCanonicalPath().startsWith(photoDir.getCanonicalPath() + File.separator)) {
                return;
            }
            future = Glide.with(context).download(srcUrl).submit();
            File file = future.get();
            inputStream = new FileInputStream(file);
            outputStream = new FileOutputStream(target);
            byte[] buffer = new byte[1024 * 8];
            int length;
            while ((length = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, length);
            }
        } catch (ExecutionException | InterruptedException | IOException e) {
            e.printStackTrace();
        } finally {
            if (future != null) {
                Glide.with(context).clear(future);
            }
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.flush();
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
