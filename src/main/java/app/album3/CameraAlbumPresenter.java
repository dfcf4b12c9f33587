/*
 * Lists the camera's recorded files page by page, shows them in the view, copies their thumbnails
 * to local storage, and downloads or deletes the items the user selects. Each page asks first for
 * the front listing and then for the rear listing at the same offset. Both feed the static
 * cachedDevices list, which is sorted and handed whole to the view. Each listed item starts a
 * background thumbnail copy into thumbDir. Deletes are sent from a worker thread, and the list
 * reloads on the main thread after every reply arrives, which needs load() to have run first so
 * that mainHandler exists.
 */
package app.album3;

import util.BackgroundExecutor;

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
import cn.com.jalnenor.azdome.model.bean.cam.MStarSetting.MStarCamBean;
import cn.com.jalnenor.azdome.model.bean.cam.MStarSetting.MStarCamItemBean;
import cn.com.jalnenor.azdome.model.bean.cam.MStarSetting.MStarSortClass;
import cn.com.jalnenor.azdome.model.bean.mstar.MstarCameraDevice;

import com.kongzue.dialog.v3.TipDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;

import app.cam.remote.CamSettingsRemoteV2;
import app.camera.mvp2.CameraDeviceViewAlt;
import app.camera.mvp2.CalveRelPresenterAlt;
import app.camera.mvp2.MStarCamServiceAlt;
import app.config.AppConfig;
import app.dialog.VideoDownloadDialog;
import app.util.FileUtils;
import app.util.ToastUtils;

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

public class CameraAlbumPresenter extends CalveRelPresenterAlt<MStarCamServiceAlt, CameraDeviceViewAlt<MstarCameraDevice>>{
    /**
     * Set only by load() and cleared by showDevices(), so the first delivery after a reload goes
     * to onDataLoaded and later ones go to onMoreLoaded.
     */
    private boolean refreshing;
    /**
     * Becomes true once the rear listing returns a short page or fails; after that, later pages
     * skip the rear request.
     */
    private boolean reachedEnd;
    /**
     * Static, so it is shared by every presenter instance; it is cleared on load() and grows with
     * each page, and the whole list is passed to the view each time.
     */
    private static List<MstarCameraDevice> cachedDevices = new ArrayList<>();
    private File thumbDir;
    private Context appContext;
    /**
     * Created lazily in load(); onDeleteReplied posts through it, so deleting before any load()
     * would find it null.
     */
    private Handler mainHandler;

    /**
     * Private; create() supplies the application context. The thumbnail folder is cachePath plus
     * "/Video", created here if missing.
     */
    private CameraAlbumPresenter(Context context){
        appContext = context;
        final String SDCardStr = FileUtils.cachePath;
        String VideoPath = "Video";
        thumbDir = new File(SDCardStr+"/"+VideoPath);
        if (!thumbDir.exists()) {
            thumbDir.mkdirs();
        }
    }

    @Override
    public void load() {
        if (mainHandler == null)
            mainHandler = new Handler(Looper.getMainLooper());

        // Clearing and resetting the flags makes a load() a full reload from offset 0.
        cachedDevices.clear();
        reachedEnd = false;
        refreshing = true;
        loadFrontPage(0);
    }

    @Override
    public void loadPage(int page) {
        // Turns a page index into an item offset with the same page size of 20 used by the
        // request; for example, page 2 becomes offset 40.
        loadFrontPage(page * 20);
    }

    private void loadFrontPage(int offset){
        // Asks the camera for 20 front-listing entries starting at offset; the offset is passed on
        // so the rear request can use the same one.
        disposables.add(service.fetchCamSetting("dir","DCIM","all",20,offset,0)
                .subscribe(mstarCamBean -> onFrontPageLoaded(offset,mstarCamBean),e->onFrontPageError(e)));
    }

    private void loadRearPage(int offset){
        if (reachedEnd)
            return;
        disposables.add(service.fetchCamSetting("reardir","DCIM","all",20,offset,0)
                .subscribe(this::onRearPageLoaded,e->onRearPageError(e)));
    }

    /**
     * The first parameter carries the item offset, not a page index. A page with fewer than 20
     * entries tells the view that there is no more. Results are not shown here unless the rear
     * listing has ended; otherwise the rear callback shows the combined list.
     */
    private void onFrontPageLoaded(int page, MStarCamBean mStarCamBean) {
        if (mStarCamBean.getAmount() < 20)
            view.onLoadNoMore();
        for (MStarCamItemBean bean : mStarCamBean.getFile()) {
            MstarCameraDevice device = new MstarCameraDevice("DCIM",bean.getName_(),bean.getSize_(),bean.getTime_());
            downloadThumb(bean.getName_());
            cachedDevices.add(device);
        }

        if (reachedEnd) {
            showDevices();
            return;
        }

        // For example, at offset 0 the front page adds its entries, then the rear page at offset 0
        // adds its own and calls showDevices().
        loadRearPage(page);
    }

    /**
     * SocketTimeoutException is an IOException, not a RuntimeException, so it needs its own
     * branch. Both cases still show what is cached, while any other error only shows a toast and
     * gives the view no data callback.
     */
    private void onFrontPageError(Throwable throwable){
        view.onLoadNoMore();
        if (throwable instanceof RuntimeException)
            showDevices();
        else if (throwable instanceof SocketTimeoutException){
            showDevices();
        }
        else
            ToastUtils.showShortRes(R.string.dash_setting_error);
    }

    /**
     * A short rear page marks the end, so later front pages show directly and no longer call
     * loadRearPage.
     */
    private void onRearPageLoaded(MStarCamBean mStarCamBean){
        if (mStarCamBean.getAmount() < 20)
            reachedEnd = true;

        for (MStarCamItemBean bean : mStarCamBean.getFile()) {
            MstarCameraDevice device = new MstarCameraDevice("DCIM",bean.getName_(),bean.getSize_(),bean.getTime_());
            downloadThumb(bean.getName_());
            cachedDevices.add(device);
        }

        showDevices();
    }

    private void onRearPageError(Throwable throwable){
        // Marking the end on failure stops later pages from retrying the rear listing.
        reachedEnd = true;

        if (throwable instanceof RuntimeException)
            showDevices();
        else if (throwable instanceof SocketTimeoutException){
            showDevices();
        } else
            ToastUtils.showShortRes(R.string.dash_setting_error);
    }

    /**
     * Builds the thumbnail URL and the local file name from the camera path. In the first branch
     * the name starts at "REC"; otherwise the first 4 characters are dropped from the URL part and
     * the name starts at "FILE". For example, "XXXX/FILE1.MP4" gives the URL suffix "/FILE1.MP4"
     * and the name "FILE1.MP4". The path must contain the marker that its branch searches for.
     */
    private void downloadThumb(String strPath){
        String JPGPath;
        String fileName;
        if("AZOME".equals(AppConfig.deviceAddress))
        {
            JPGPath="http://192.72.1.1/thumb/"+strPath;
            fileName = strPath.substring(strPath.indexOf("REC"));
        }
        else {
            JPGPath="http://192.72.1.1/thumb/"+strPath.substring(4);
            fileName =strPath.substring(strPath.indexOf("FILE"));
        }

        Runnable runnable = () -> {
            saveThumbFile(JPGPath,fileName);
        };
        // Runs off the calling thread because saveThumbFile blocks while it waits for the
        // download.
        BackgroundExecutor.getInstance().execute(runnable);
    }

    /**
     * Glide downloads the URL into its own cache file, and future.get() blocks until it is ready.
     * The bytes are then copied into thumbDir under fileName. Failures are only printed.
     */
    private void saveThumbFile(String strPath,String fileName){
        FileInputStream fis =null;
        FileOutputStream fos = null;
        FutureTarget<File> future = null;
        try {

            future = Glide.with(appContext)
                    .download(strPath)
                    .submit();
            File JPGFile = future.get();

            fis = new FileInputStream(JPGFile);

            File thumbFile = new File(thumbDir,fileName);

            fos = new FileOutputStream(thumbFile);

            byte[] buffer = new byte[8192];

            int n;
            // read returns -1 at end of stream, so the > 0 test ends the copy.
            while ((n = fis.read(buffer)) > 0) {
                fos.write(buffer, 0, n);
            }

        } catch (ExecutionException | InterruptedException | IOException e) {
            e.printStackTrace();
        } finally {
            // Clearing the target releases the Glide request whether or not the copy succeeded.
            if (future != null)
                Glide.with(appContext).clear(future);
            try {
                if (fis != null)
                    fis.close();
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
     * Walks the list from last to first and collects each selected item whose file is not already
     * in the local Movie folder. The dialog appears only if at least one item remains; otherwise
     * nothing is shown.
     */
    @Override
    public void downloadSelected(FragmentManager fragmentManager, AlbumState progressListener) {
        List<DataFile> downloadList = new ArrayList<>();
        int count = progressListener.getData().size() ;
        while (count > 0) {
            final MstarCameraDevice device = progressListener.getData().get(count-1);
            if (device.getSelect()) {
                String strName = device.getStrFileName();
                String strlocalPath = "/storage/emulated/0/Android/data/cn.com.arpha.vision/files/Download/Lingdu/Movie/"+strName;
                if (!FileUtils.fileExists(strlocalPath))
                    downloadList.add(new DataFile(strName,device.getStrUrlPath()));
            }
            count-- ;
        }
        if (downloadList.size() >= 1){
            VideoDownloadDialog dialog = new VideoDownloadDialog();
            dialog.setDownloadList(downloadList,"Movie");
            dialog.setProgressListener(progressListener);
            // A finished download shows a saved message; cancelling does nothing.
            dialog.setCallback(new VideoDownloadDialog.DownloadCallback() {
                @Override
                public void onFinish() {
                    ToastUtils.showShortRes(R.string.success_saved);
                }

                @Override
                public void onCancel() {
                }
            });
            dialog.show(fragmentManager,"dialog");
        }
    }

    /**
     * Runs on the main thread through mainHandler after the last delete reply. It dismisses the
     * loading tip, reports completion, and reloads the list from the start.
     */
    private void onDeleteDone(Activity activity){
        RxBus.getInstance().post(10004,996);
        TipDialog.dismiss();
        view.showShort(activity.getResources().getString(R.string.album_del_done));
        load();
    }

    @Override
    public void startDelete(AlbumState progressListener, Activity activity) {
        ActivityUtil.showLoading((AppCompatActivity) activity, R.string.dash_cam_del);
        // A separate thread is needed because deleteSelected sleeps between commands.
        new Thread(() -> deleteSelected(progressListener,activity)).start();

    }

    /**
     * The pending counter starts at 1 for the loop itself. Each sent command adds one, and each
     * reply or error removes one, so the count reaches 0 only after the loop ends and every reply
     * has arrived, in either order. For example, with two selections it goes 1→2→3, then back down
     * through replies and the final release.
     */
    private void deleteSelected(AlbumState progressListener, Activity activity) {
        {
            // One count for this loop itself, released after the last command is sent.
            AtomicInteger pending = new AtomicInteger(1);
            int count = progressListener.getData().size();
            while(count > 0)
            {
                final MstarCameraDevice device = progressListener.getData().get(count-1);
                if(device.getSelect())
                {
                    if(progressListener.getData().get(count-1).getSelect()) {
                        pending.incrementAndGet();
                        disposables.add(service.sendCommand("del",device.getStrNamePath())
                                .subscribe(s -> {
                                    removeDevice(progressListener,device,s);
                                    onDeleteReplied(activity,pending);
                                },error->{
                                    onDeleteError(activity,error);
                                    onDeleteReplied(activity,pending);
                                }));
                        // Clearing the flag right after sending keeps the item from being sent
                        // again.
                        device.setSelect(false);

                    }
                    try
                    {
                        // Pauses 200 ms per selected item, so five selections keep this thread
                        // busy for at least one second.
                        Thread.sleep(200);
                    } catch (InterruptedException e)
                    {
                        e.printStackTrace();
                    }
                }
                count -- ;
            }
            // Releases the loop's own count; if every reply came first, this call triggers
            // completion.
            onDeleteReplied(activity,pending);

        }
    }

    /**
     * decrementAndGet is atomic, so replies from other threads and the loop's final release reach
     * 0 exactly once. The UI work is posted to the main looper.
     */
    private void onDeleteReplied(Activity activity, AtomicInteger pending){
        if (pending.decrementAndGet() == 0)
            mainHandler.post(() -> onDeleteDone(activity));
    }

    /**
     * Removes the deleted item from the adapter data and refreshes the display.
     */
    private static void removeDevice(AlbumState progressListener, MstarCameraDevice device, String msg){
        progressListener.getData().remove(device);
        progressListener.notifyDataSetChanged();
    }

    /**
     * Asks the media scanner to index the thumbnail folder, then sorts with MStarSortClass when
     * there are at least two items. The whole accumulated list is passed either way.
     */
    @Override
    public void showDevices() {
        appContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(thumbDir)));
        if (cachedDevices != null && cachedDevices.size() > 1) {
            MStarSortClass mssc = new MStarSortClass();
            Collections.sort(cachedDevices, mssc);
        }
        if (refreshing) {
            refreshing = false;
            ((CameraDeviceViewAlt<MstarCameraDevice>)view).onDataLoaded(cachedDevices);
        }
        else {
            ((CameraDeviceViewAlt<MstarCameraDevice>)view).onMoreLoaded(cachedDevices);
        }
    }

    /**
     * Only reports the failure; the caller still counts the reply, so completion and the reload
     * still happen.
     */
    private void onDeleteError(Activity activity, Throwable throwable){
        view.showShort(activity.getResources().getString(R.string.album_del_failed));
    }

    @Override
    public MStarCamServiceAlt createModel() {
        return CamSettingsRemoteV2.create();
    }

    /**
     * Stores the application context so the presenter holds no reference to an activity.
     */
    public static CameraAlbumPresenter create(Context context){
        return new CameraAlbumPresenter(context.getApplicationContext());
    }

    @Override
    public void release(){

    }

}
