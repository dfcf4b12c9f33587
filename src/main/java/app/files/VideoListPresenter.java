/*
 * Lists the Ro folder for a download view, newest first, dropping names that begin with c. Both
 * loadData and refreshData set FileUtils.folderName, dispose the previous listing through
 * disposeLoad and stream the folder's files via RxSchedulers into sourceFiles. In onComplete they
 * sort, filter, wrap each file in a CalveRelFileLocal and store the result of readDuration.
 * loadData reports through showFiles and refreshData through showSelectedFiles, including the
 * empty-list cases when the folder cannot be listed or the stream fails; release cancels whatever
 * listing is active.
 */
package app.files;

import cn.com.jalnenor.azdome.constant.CalveRelFileLocal;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mirelia.CalveRelDownloadPresenter;
import mirelia.CalveRelDownloadView;
import mirelia.VideoModel;

import app.network.RxSchedulers;
import app.util.DateFormatter;
import app.util.FileUtils;

import app.model.VideoModelFactory;

public class VideoListPresenter extends CalveRelDownloadPresenter {
    private List<CalveRelFileLocal> localFiles;
    private List<File> sourceFiles;
    /**
     * Subscription of the active listing; set in onSubscribe, cleared to null by disposeLoad.
     */
    private Disposable disposable;

    @Override
    public VideoModel createModel() {
        return VideoModelFactory.getInstance();
    }

    public static VideoListPresenter create() {
        return new VideoListPresenter();
    }

    @Override
    public void release() {
        disposeLoad();
    }

    /**
     * Disposing before the lists are reset stops a previous observer from writing into the new
     * ones, since onNext and onComplete use the fields directly.
     */
    private void disposeLoad() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    @Override
    public void loadData() {
        FileUtils.folderName = "Ro";
        disposeLoad();
        localFiles = new ArrayList<>();
        localFiles.clear();
        sourceFiles = new ArrayList<>();

        // An unreadable folder yields an empty list on screen rather than no update.
        if (FileUtils.getRemoteFolder().listFiles() == null) {
            ((CalveRelDownloadView) view).showFiles(localFiles);
            return;
        }

        Observable.fromArray(FileUtils.getRemoteFolder().listFiles())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<File>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(File file) {
                        sourceFiles.add(file);
                    }

                    // localFiles is still empty here because entries are added only in onComplete.
                    @Override
                    public void onError(Throwable e) {
                        ((CalveRelDownloadView) view).showFiles(localFiles);
                    }

                    @Override
                    public void onComplete() {
                        // newest first
                        Collections.sort(sourceFiles, (first, second) -> {
                            // Newest first: for times 900 and 400, the 900 file sorts ahead
                            // because Long.compare(400, 900) is negative.
                            return Long.compare(second.lastModified(), first.lastModified());
                        });

                        for (File file : sourceFiles) {
                            // Case-sensitive check: a name starting with uppercase C is kept, and
                            // the t prefix excluded by the parking list is kept here.
                            if (file.getName().startsWith("c")) continue;
                            // Size is written as the byte count in decimal, so a 4096-byte file
                            // gives 4096.
                            CalveRelFileLocal calveRelFile = new CalveRelFileLocal(
                                    toSafeText(file.getName()),
                                    toSafeText(file.getAbsolutePath()),
                                    toSafeText(String.valueOf(file.length())),
                                    toSafeText(DateFormatter.formatDate(file.lastModified())),
                                    false
                            );
                            // The list holds what readDuration returns, not necessarily the object
                            // built above.
                            localFiles.add(calveRelFile.readDuration());
                        }

                        ((CalveRelDownloadView) view).showFiles(localFiles);
                    }
                });
    }

    @Override
    public void refreshData() {
        FileUtils.folderName = "Ro";
        // Same preparation as loadData: folder name first, then cancellation, then fresh lists.
        disposeLoad();
        localFiles = new ArrayList<>();
        localFiles.clear();
        sourceFiles = new ArrayList<>();

        // On refresh even the unreadable-folder case goes to showSelectedFiles, matching the other
        // outcomes.
        if (FileUtils.getRemoteFolder().listFiles() == null) {
            ((CalveRelDownloadView) view).showSelectedFiles(localFiles);
            return;
        }

        Observable.fromArray(FileUtils.getRemoteFolder().listFiles())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<File>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(File file) {
                        sourceFiles.add(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ((CalveRelDownloadView) view).showSelectedFiles(localFiles);
                    }

                    @Override
                    public void onComplete() {
                        // newest first
                        Collections.sort(sourceFiles, (first, second) -> {
                            return Long.compare(second.lastModified(), first.lastModified());
                        });

                        for (File file : sourceFiles) {
                            // Same case-sensitive c filter as loadData.
                            if (file.getName().startsWith("c")) continue;
                            CalveRelFileLocal calveRelFile = new CalveRelFileLocal(
                                    toSafeText(file.getName()),
                                    toSafeText(file.getAbsolutePath()),
                                    toSafeText(String.valueOf(file.length())),
                                    toSafeText(DateFormatter.formatDate(file.lastModified())),
                                    false
                            );
                            localFiles.add(calveRelFile.readDuration());
                        }

                        ((CalveRelDownloadView) view).showSelectedFiles(localFiles);
                    }
                });
    }

    /**
     * Every field, including the size digits and the formatted date, passes through
     * FileUtils.toLocalPath.
     */
    private static String toSafeText(String value) {
        return FileUtils.toLocalPath(value);
    }
}
