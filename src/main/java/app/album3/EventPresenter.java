/*
 * Pages the camera's event clip listing into a static device list that every instance shares,
 * fetches thumbnails in the background, and pushes the sorted list to the view. refresh clears the
 * list, picks the folder and asks for offset 0. loadMore asks for later pages. Each "dir" page
 * that arrives chains a "reardir" request at the same offset. This continues until a rear page
 * comes back short or fails, which sets loadDone; after that, front pages publish straight away.
 * publishList reports through onDataLoaded on the first publish after refresh and through
 * onMoreLoaded after that.
 */
package app.album3;

import util.BackgroundExecutor;

import android.content.Context;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentManager;

import app.cam.remote.CamBeanRemote;
import app.camera.mvp2.CalveRelPresenterLite;
import app.camera.mvp2.MStarCamServiceLite;
import app.config.AppConfig;
import app.dialog.VideoDownloadDialog;
import app.util.CalveRelLog;
import app.util.FileUtils;
import app.util.ToastUtils;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.DataFile;
import cn.com.jalnenor.azdome.model.bean.cam.MStarSetting.MStarCamBean;
import cn.com.jalnenor.azdome.model.bean.cam.MStarSetting.MStarCamItemBean;
import cn.com.jalnenor.azdome.model.bean.cam.MStarSetting.MStarSortClass;
import cn.com.jalnenor.azdome.model.bean.mstar.MstarCameraDevice;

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

public class EventPresenter extends CalveRelPresenterLite {
    /**
     * Static, so every instance reads and clears the same list. Front and rear entries from all
     * loaded pages pile up here until the next refresh.
     */
    private static List<MstarCameraDevice> devices = new ArrayList<>();
    private Context context;
    private File eventDir;
    /**
     * Set by refresh and cleared by the first publishList after it. That publish goes to
     * onDataLoaded; later ones go to onMoreLoaded.
     */
    private boolean refreshing;
    /**
     * Folder name sent with each listing request. It is set only in refresh, so refresh must run
     * before loadMore.
     */
    private String folderType;
    /**
     * True once the rear listing is exhausted or has failed. It stops further rear requests and
     * lets front pages publish on their own.
     */
    private boolean loadDone;
    
    /**
     * Creates the Event directory under the cache path if it is missing. saveFile writes
     * thumbnails there, and publishList asks the media scanner to scan it.
     */
    private EventPresenter(Context context) {
        this.context = context;
        String EventPath = FileUtils.cachePath + "/Event";
        eventDir = new File(EventPath);
        if (!eventDir.exists()) {
            eventDir.mkdirs();
        }
    }
    
    /**
     * Stores the application context rather than the caller's, since the presenter keeps it for
     * broadcasts and Glide calls.
     */
    public static EventPresenter create(Context context) {
        return new EventPresenter(context.getApplicationContext());
    }
    
    @Override
    public void refresh() {
        devices.clear();
        loadDone = false;
        refreshing = true;
        // Only deviceAddress "S04" lists the "Lock" folder. Any other value, null included, lists
        // "Event".
        if ("S04".equals(AppConfig.deviceAddress)) {
            folderType = "Lock";
        } else {
            folderType = "Event";
        }
        loadEvents(0);
    }
    
    private void downloadThumb(String addr) {
        String thumbUrl;
        String name;
        // An unset deviceAddress takes the else branch. In the else branch, addr "/SD/EMER01.JPG" gives URL
        // suffix and file name "EMER01.JPG". addr must contain the searched marker, or substring
        // throws.
        if ("AZOME".equals(AppConfig.deviceAddress)) {
            thumbUrl = "http://203.0.113.1/thumb/" + addr;
            name = addr.substring(addr.indexOf("SOS"));
        } else {
            thumbUrl = "http://203.0.113.1/thumb/" + addr.substring(4);
            name = addr.substring(addr.indexOf("EMER"));
        }
        // The copy runs on the executor, so the list can be published before its thumbnails are on
        // disk; nothing waits for them.
        BackgroundExecutor.getInstance().execute(() -> saveFile(thumbUrl, name));
    }

    /**
     * Handles one front page; a page reporting fewer than 20 entries tells the view there is
     * nothing more to load. Example: refresh gets 20 front entries and chains reardir at offset 0.
     * That returns 5, sets loadDone and publishes 25 entries. A later loadMore(1) fetches front
     * offset 20 and publishes directly.
     */
    private void onEventListLoaded(int offset, MStarCamBean data) {
        if (data.getAmount() < 20) {
            view.onLoadNoMore();
        }
        for (MStarCamItemBean camItem : data.getFile()) {
            // Entries are tagged "Event" even when the folder is "Lock".
            MstarCameraDevice device = new MstarCameraDevice("Event", camItem.getName_(), camItem.getSize_(), camItem.getTime_());
            downloadThumb(camItem.getName_());
            devices.add(device);
        }
        if (loadDone) {
            publishList();
        } else {
            loadRearEvents(offset);
        }
    }

    /**
     * SocketTimeoutException is an IOException, not a RuntimeException, so it needs its own
     * branch; both publish what has loaded so far. Any other error only logs and toasts, so the
     * view gets no list and refreshing stays set.
     */
    private void onEventListError(Throwable e) {
        view.onLoadNoMore();
        if (e instanceof RuntimeException) {
            publishList();
        } else if (e instanceof SocketTimeoutException) {
            publishList();
        } else {
            CalveRelLog.errorTagged("ltnq", String.valueOf(e));
            ToastUtils.showShortRes(R.string.dash_setting_error);
        }
    }

    /**
     * Requests up to 20 entries from offset and keeps offset for the chained rear request. The
     * subscription goes into disposables.
     */
    private void loadEvents(final int offset) {
        disposables.add(
                model.fetchCamSetting("dir", folderType, "all", 20, offset, 0)
                        .subscribe(data -> onEventListLoaded(offset, data), this::onEventListError)
        );
    }

    /**
     * Always publishes, whether or not the page was full. A short page marks the rear listing
     * done.
     */
    private void onRearListLoaded(MStarCamBean data) {
        if (data.getAmount() < 20) {
            loadDone = true;
        }
        for (MStarCamItemBean camItem : data.getFile()) {
            MstarCameraDevice device = new MstarCameraDevice("Event", camItem.getName_(), camItem.getSize_(), camItem.getTime_());
            downloadThumb(camItem.getName_());
            devices.add(device);
        }
        publishList();
    }

    /**
     * Sets loadDone first, so a failed rear listing is not asked for again until refresh.
     */
    private void onRearListError(Throwable e) {
        loadDone = true;
        if (e instanceof RuntimeException) {
            publishList();
        } else if (e instanceof SocketTimeoutException) {
            publishList();
        } else {
            CalveRelLog.errorTagged("ltnq", String.valueOf(e));
            ToastUtils.showShortRes(R.string.dash_setting_error);
        }
    }

    private void loadRearEvents(final int offset) {
        if (loadDone) return;
        disposables.add(
                model.fetchCamSetting("reardir", folderType, "all", 20, offset, 0)
                        .subscribe(this::onRearListLoaded, this::onRearListError)
        );
    }
    
    @Override
    public void publishList() {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(eventDir)));
        if (devices != null && devices.size() > 1) {
            MStarSortClass mStarSortClass = new MStarSortClass();
            Collections.sort(devices, mStarSortClass);
        }
        // The whole accumulated list is passed each time, not just the newest page.
        if (refreshing) {
            refreshing = false;
            view.onDataLoaded(devices);
        } else {
            view.onMoreLoaded(devices);
        }
    }
    
    @Override
    public void loadMore(int offset) {
        // offset is a page index here: loadMore(2) requests entries from 40.
        loadEvents(offset * 20);
    }
    
    @Override
    public MStarCamServiceLite createModel() {
        return CamBeanRemote.create();
    }
    
    /**
     * Walks the adapter from the last item to the first, collecting each selected item whose file
     * is not already in the Ro download folder. The dialog opens only when at least one item
     * remains; it reports progress to the adapter and shows a toast on finish.
     */
    @Override
    public void exportSelected(FragmentManager fm, AlbumState adapter) {
        List<DataFile> fileList = new ArrayList<>();
        for (int i = adapter.getData().size(); i > 0; i--) {
            MstarCameraDevice deviceInfo = adapter.getData().get(i - 1);
            if (deviceInfo.getSelect()) {
                if (!FileUtils.fileExists("/storage/emulated/0/Android/data/cn.com.arpha.vision/files/Download/Lingdu/Ro/" + deviceInfo.getStrFileName())) {
                    fileList.add(new DataFile(deviceInfo.getStrFileName(), deviceInfo.getStrUrlPath()));
                }
            }
        }
        if (fileList.size() >= 1) {
            VideoDownloadDialog mVideoDLDialog = new VideoDownloadDialog();
            mVideoDLDialog.setDownloadList(fileList, "Ro");
            mVideoDLDialog.setProgressListener(adapter);
            mVideoDLDialog.setCallback(new VideoDownloadDialog.DownloadCallback() {
                @Override
                public void onCancel() {
                }
                
                @Override
                public void onFinish() {
                    ToastUtils.showShortRes(R.string.success_saved);
                }
            });
            mVideoDLDialog.show(fm, "dialog");
        }
    }
    
    @Override
    public void onStop() {
    
    }
    
    
    /**
     * Blocks on the Glide download future, so it must stay off the main thread; downloadThumb runs
     * it on the executor. The canonical path check skips any name that would resolve outside
     * eventDir, such as one containing "../". Failures are only printed. The finally block clears
     * the Glide target and closes both streams.
     */
    private void saveFile(String srcUrl,String filename) {
        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;
        FutureTarget<File> future = null;
        try {
            File target = new File(eventDir, filename);
            if (!target.getCanonicalPath().startsWith(eventDir.getCanonicalPath() + File.separator)) {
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
        } catch (InterruptedException | ExecutionException | IOException e) {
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
