/*
 * Builds two lists from the Photo folder: CalveRelFileLocal entries for the view and
 * CalveRelFilePreview items carrying the matching path and name at each index. loadData and
 * refreshData share one shape. Each sets FileUtils.folderName, disposes the previous subscription
 * and collects files through RxSchedulers, then sorts and converts them in onComplete. They differ
 * only in calling showFiles or showSelectedFiles and in how far the null check goes. No files are
 * filtered by name here, and no duration is read.
 */
package app.files;

import cn.com.jalnenor.azdome.constant.CalveRelFileLocal;
import cn.com.jalnenor.azdome.constant.CalveRelFilePreview;
import cn.com.jalnenor.azdome.global.CalveRelApplication;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.network.RxSchedulers;
import app.util.DateFormatter;
import app.util.FileUtils;

import mirelia.CalveRelFilePresenter;
import mirelia.CalveRelFileView;
import mirelia.PhotoModel;

import app.model.PhotoModelFactory;

/**
 * Lists the Photo folder for the file view, newest first. It also publishes a matching preview
 * list on CalveRelApplication.
 */
public class PhotoListPresenter extends CalveRelFilePresenter {
    private List<CalveRelFileLocal> localFiles;
    private List<CalveRelFilePreview> previewFiles;
    private List<File> sourceFiles;
    /**
     * Subscription of the last listing; disposed when a new listing starts but never set back to
     * null.
     */
    private Disposable photoSubscription;
    /**
     * Folder name assigned to FileUtils.folderName on every load and refresh.
     */
    private String photoFolder = "Photo";

    @Override
    public PhotoModel createModel() {
        return PhotoModelFactory.getInstance();
    }

    public static PhotoListPresenter create() {
        return new PhotoListPresenter();
    }

    /**
     * Nothing is released here; photoSubscription is disposed only when loadPhotoFiles or
     * reloadPhotoFiles starts again.
     */
    @Override
    public void release() {
    }

    @Override
    public void loadData() {
        loadPhotoFiles();
    }

    @Override
    public void refreshData() {
        reloadPhotoFiles();
    }

    private void loadPhotoFiles() {
        // Cancelling first keeps an older listing from adding into the fields that are reset just
        // below, since the observer writes to fields, not to local copies.
        if (photoSubscription != null) {
            photoSubscription.dispose();
        }
        FileUtils.folderName = photoFolder;
        localFiles = new ArrayList<>();
        previewFiles = new ArrayList<>();
        localFiles.clear();
        previewFiles.clear();
        sourceFiles = new ArrayList<>();

        // Checks the folder itself for null before listing it, and shows an empty list instead of
        // leaving the view unchanged.
        if (FileUtils.getRemoteFolder() == null || FileUtils.getRemoteFolder().listFiles() == null) {
            ((CalveRelFileView) view).showFiles(localFiles);
            return;
        }

        Observable.fromArray(FileUtils.getRemoteFolder().listFiles())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<File>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        photoSubscription = d;
                    }

                    @Override
                    public void onNext(File file) {
                        sourceFiles.add(file);
                    }

                    // The lists are filled only in onComplete, so an error shows an empty list and
                    // leaves CalveRelApplication.previewFiles as it was.
                    @Override
                    public void onError(Throwable e) {
                        ((CalveRelFileView) view).showFiles(localFiles);
                    }

                    @Override
                    public void onComplete() {
                        // newest first
                        Collections.sort(sourceFiles, (first, second) -> {
                            // Descending by lastModified: a file modified at 5000 comes before one
                            // at 3000 because Long.compare(3000, 5000) is negative.
                            return Long.compare(second.lastModified(), first.lastModified());
                        });

                        for (File file : sourceFiles) {
                            // The constructed entry is stored directly, without readDuration.
                            CalveRelFileLocal calveRelFile = new CalveRelFileLocal(
                                    toSafeText(file.getName()),
                                    toSafeText(file.getAbsolutePath()),
                                    toSafeText(String.valueOf(file.length())),
                                    toSafeText(DateFormatter.formatDate(file.lastModified())),
                                    false
                            );
                            // Each preview is appended alongside its entry, so index i in
                            // previewFiles and localFiles refers to the same file.
                            CalveRelFilePreview preview = new CalveRelFilePreview();
                            preview.setFilePath(toSafeText(file.getAbsolutePath()));
                            preview.setFileName(toSafeText(file.getName()));
                            localFiles.add(calveRelFile);
                            previewFiles.add(preview);
                        }

                        // The old shared list is emptied before being replaced, so any holder of
                        // the previous reference sees it empty; swapping the two lines would
                        // instead empty the new list.
                        CalveRelApplication.previewFiles.clear();
                        CalveRelApplication.previewFiles = previewFiles;
                        ((CalveRelFileView) view).showFiles(localFiles);
                    }
                });
    }

    private void reloadPhotoFiles() {
        if (photoSubscription != null) {
            photoSubscription.dispose();
        }
        FileUtils.folderName = photoFolder;
        localFiles = new ArrayList<>();
        previewFiles = new ArrayList<>();
        localFiles.clear();
        previewFiles.clear();
        sourceFiles = new ArrayList<>();

        // Unlike loadPhotoFiles, getRemoteFolder is not checked for null here, only its listing.
        if (FileUtils.getRemoteFolder().listFiles() == null) {
            ((CalveRelFileView) view).showSelectedFiles(localFiles);
            return;
        }

        Observable.fromArray(FileUtils.getRemoteFolder().listFiles())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<File>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        photoSubscription = d;
                    }

                    @Override
                    public void onNext(File file) {
                        sourceFiles.add(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ((CalveRelFileView) view).showSelectedFiles(localFiles);
                    }

                    @Override
                    public void onComplete() {
                        // newest first
                        Collections.sort(sourceFiles, (first, second) -> {
                            return Long.compare(second.lastModified(), first.lastModified());
                        });

                        for (File file : sourceFiles) {
                            CalveRelFileLocal calveRelFile = new CalveRelFileLocal(
                                    toSafeText(file.getName()),
                                    toSafeText(file.getAbsolutePath()),
                                    toSafeText(String.valueOf(file.length())),
                                    toSafeText(DateFormatter.formatDate(file.lastModified())),
                                    false
                            );
                            CalveRelFilePreview preview = new CalveRelFilePreview();
                            preview.setFilePath(toSafeText(file.getAbsolutePath()));
                            preview.setFileName(toSafeText(file.getName()));
                            localFiles.add(calveRelFile);
                            previewFiles.add(preview);
                        }

                        // Same clear-then-replace order as in loadPhotoFiles.
                        CalveRelApplication.previewFiles.clear();
                        CalveRelApplication.previewFiles = previewFiles;
                        ((CalveRelFileView) view).showSelectedFiles(localFiles);
                    }
                });
    }

    /**
     * Routes every name and path through FileUtils.toLocalPath.
     */
    private static String toSafeText(String value) {
        return FileUtils.toLocalPath(value);
    }
}
