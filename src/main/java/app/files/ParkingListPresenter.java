/*
 * Lists the Parking folder for a single-list view, newest first, skipping entries whose names
 * start with t or c. loadData and refreshData follow the same path: set FileUtils.folderName,
 * cancel any earlier listing, reset the lists, stream the folder's files through RxSchedulers, and
 * collect them in onNext. In onComplete they sort, filter, build CalveRelFileLocal entries and
 * hand them to the view. The single disposable field ties these together: release and each new
 * load dispose it, so only the latest subscription keeps running.
 */
package app.files;

import android.annotation.SuppressLint;

import cn.com.jalnenor.azdome.constant.CalveRelFileLocal;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mirelia.CalveRelSingleListPresenter;
import mirelia.CalveRelSingleListView;
import mirelia.ParkingModel;

import app.network.RxSchedulers;
import app.util.DateFormatter;
import app.util.FileUtils;

import app.model.ParkingModelFactory;

public class ParkingListPresenter extends CalveRelSingleListPresenter {
    private List<CalveRelFileLocal> localFiles;
    /**
     * Raw files gathered by onNext; they are sorted and converted only once the stream completes,
     * because ordering needs every file.
     */
    private List<File> sourceFiles;
    /**
     * Subscription of the running listing; null after disposeLoad and replaced in onSubscribe by
     * each new load.
     */
    private Disposable disposable;

    @Override
    public ParkingModel createModel() {
        return ParkingModelFactory.getInstance();
    }

    public static ParkingListPresenter create() {
        return new ParkingListPresenter();
    }

    @Override
    public void release() {
        disposeLoad();
    }

    /**
     * Cancels the current listing, if any. The observers write to the localFiles and sourceFiles
     * fields rather than captured copies, so a stale listing left running could add into the lists
     * of a newer one.
     */
    private void disposeLoad() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    @Override
    public void loadData() {
        FileUtils.folderName = "Parking";
        disposeLoad();
        localFiles = new ArrayList<>();
        localFiles.clear();
        sourceFiles = new ArrayList<>();

        // When the folder cannot be listed, the method returns without calling the view, so
        // whatever it showed before stays on screen.
        if (FileUtils.getRemoteFolder().listFiles() == null) {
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

                    // Only onComplete fills localFiles, so an error always shows an empty list.
                    @Override
                    public void onError(Throwable e) {
                        ((CalveRelSingleListView) view).showFiles(localFiles);
                    }

                    @Override
                    public void onComplete() {
                        // newest first
                        Collections.sort(sourceFiles, (first, second) -> {
                            // Descending by lastModified: with first at 2000 and second at 1000,
                            // Long.compare(1000, 2000) is negative, so first is placed ahead.
                            return Long.compare(second.lastModified(), first.lastModified());
                        });

                        for (File file : sourceFiles) {
                            // The prefix test is case-sensitive, so a name starting with an
                            // uppercase T or C is kept.
                            if (file.getName().startsWith("t") || file.getName().startsWith("c")) {
                                continue;
                            }

                            // Every field, including the byte-count size and the formatted date,
                            // goes through toSafeText before being stored.
                            CalveRelFileLocal calveRelFile = new CalveRelFileLocal(
                                    toSafeText(file.getName()),
                                    toSafeText(file.getAbsolutePath()),
                                    toSafeText(String.valueOf(file.length())),
                                    toSafeText(DateFormatter.formatDate(file.lastModified())),
                                    false
                            );
                            // The object returned by readDuration is what gets listed, not
                            // necessarily the one just constructed.
                            localFiles.add(calveRelFile.readDuration());
                        }

                        ((CalveRelSingleListView) view).showFiles(localFiles);
                    }
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void refreshData() {
        // Refresh reads the Parking folder, using the same filter and ordering as loadData.
        FileUtils.folderName = "Parking";
        disposeLoad();
        localFiles = new ArrayList<>();
        localFiles.clear();
        sourceFiles = new ArrayList<>();

        if (FileUtils.getRemoteFolder().listFiles() == null) {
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
                        ((CalveRelSingleListView) view).showFiles(localFiles);
                    }

                    @Override
                    public void onComplete() {
                        // newest first
                        Collections.sort(sourceFiles, (first, second) -> {
                            return Long.compare(second.lastModified(), first.lastModified());
                        });

                        for (File file : sourceFiles) {
                            if (file.getName().startsWith("t") || file.getName().startsWith("c")) {
                                continue;
                            }

                            CalveRelFileLocal calveRelFile = new CalveRelFileLocal(
                                    toSafeText(file.getName()),
                                    toSafeText(file.getAbsolutePath()),
                                    toSafeText(String.valueOf(file.length())),
                                    toSafeText(DateFormatter.formatDate(file.lastModified())),
                                    false
                            );
                            localFiles.add(calveRelFile.readDuration());
                        }

                        ((CalveRelSingleListView) view).showFiles(localFiles);
                    }
                });
    }

    /**
     * Delegates to FileUtils.toLocalPath for every text field of an entry.
     */
    private static String toSafeText(String value) {
        return FileUtils.toLocalPath(value);
    }
}
