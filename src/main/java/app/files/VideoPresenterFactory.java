/*
 * Lists the files of the folder FileUtils returns once folderName is set to "Movie", turns each
 * one into a CalveRelFileLocal and hands the list to the gallery view. loadData and refreshData
 * run the same pipeline. The file array is emitted through an RxJava Observable composed with
 * RxSchedulers.applySchedulers, and each File is collected in files. Then onComplete sorts,
 * filters and converts them into movieFiles. The two methods differ only in the view callback:
 * loadData ends in showFiles, refreshData in showSelectedFiles. Both replace the two list fields
 * at the start of each call.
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

import mirelia.CalveRelGalleryModel;
import mirelia.CalveRelGalleryPresenter;
import mirelia.CalveRelGalleryView;

import app.network.RxSchedulers;

import app.util.DateFormatter;
import app.util.FileUtils;

import model.VideoModel;

public class VideoPresenterFactory extends CalveRelGalleryPresenter {

    /**
     * List handed to the view at the end of every path through loadData and refreshData.
     */
    private List<CalveRelFileLocal> movieFiles;
    /**
     * Raw File objects collected in onNext, kept until onComplete sorts and converts them.
     */
    private List<File> files;

    @Override
    public void loadData() {
        // folderName is static FileUtils state, assigned here before getRemoteFolder is called.
        FileUtils.folderName = "Movie";
        movieFiles = new ArrayList<>();
        movieFiles.clear();
        files = new ArrayList<>();
        // listFiles returns null when the folder cannot be listed; that case skips the Observable
        // and shows the empty list from the else branch.
        if (FileUtils.getRemoteFolder().listFiles() != null) {
            File[] listOfFiles = FileUtils.getRemoteFolder().listFiles();
            Observable.fromArray(listOfFiles)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new Observer<File>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(File file) {
                            files.add(file);
                        }

                        // movieFiles is filled only in onComplete, so an error reported during
                        // emission shows the empty list.
                        @Override
                        public void onError(Throwable e) {
                            ((CalveRelGalleryView) view).showFiles(movieFiles);
                        }

                        @Override
                        public void onComplete() {
                            // Descending lastModified: for times 100 and 200, Long.compare(200,
                            // 100) is positive, so the file modified at 200 comes first.
                            Collections.sort(files, (lhs, rhs) -> {
                                // newest first
                                return Long.compare(rhs.lastModified(), lhs.lastModified());
                            });
                            for (File file : files) {
                                // Case-sensitive prefix test: "clip.mp4" is dropped, "Clip.mp4" is
                                // kept.
                                if (file.getName().startsWith("c")) {
                                    continue;
                                }

                                // Every field passes through sanitize; the size is the byte count
                                // as decimal text, 2048 giving "2048", and the date is
                                // DateFormatter's text for lastModified.
                                CalveRelFileLocal calveRelFileLocal = new CalveRelFileLocal(sanitize(file.getName()), sanitize(file.getAbsolutePath()), sanitize(file.length() + ""), sanitize(DateFormatter.format(file.lastModified())), false);
                                // The object returned by readDuration is what the list stores.
                                movieFiles.add(calveRelFileLocal.readDuration());
                            }

                            // now show the files!!!
                            ((CalveRelGalleryView) view).showFiles(movieFiles);
                        }
                    });

        } else {

            ((CalveRelGalleryView) view).showFiles(movieFiles);
        }
    }

    /**
     * Supplies the model for CalveRelGalleryPresenter by delegating to VideoModel.create.
     */
    @Override
    public CalveRelGalleryModel createModel() {
        return VideoModel.create();
    }

    @SuppressLint("CheckResult")
    @Override
    public void refreshData() {
        // Same steps as loadData; only the final view call, showSelectedFiles, differs.
        FileUtils.folderName = "Movie";
        movieFiles = new ArrayList<>();
        movieFiles.clear();
        files = new ArrayList<>();

        if (FileUtils.getRemoteFolder().listFiles() != null) {
            File[] listOfFiles = FileUtils.getRemoteFolder().listFiles();
            Observable.fromArray(listOfFiles)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new Observer<File>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(File file) {
                            files.add(file);
                        }

                        @Override
                        public void onError(Throwable e) {
                            ((CalveRelGalleryView) view).showSelectedFiles(movieFiles);
                        }

                        @Override
                        public void onComplete() {
                            Collections.sort(files, (lhs, rhs) -> {
                                // newest first
                                return Long.compare(rhs.lastModified(), lhs.lastModified());
                            });
                            for (File file : files) {
                                if (file.getName().startsWith("c")) {
                                    continue;
                                }

                                CalveRelFileLocal calveRelFileLocal = new CalveRelFileLocal(sanitize(file.getName()),
                                        sanitize(file.getAbsolutePath()),
                                        sanitize(file.length() + ""),
                                        sanitize(DateFormatter.format(file.lastModified())), false);
                                movieFiles.add(calveRelFileLocal.readDuration());
                            }

                            // now show the files!!!
                            ((CalveRelGalleryView) view).showSelectedFiles(movieFiles);
                        }
                    });
        } else {
            ((CalveRelGalleryView) view).showSelectedFiles(movieFiles);
        }
    }

    public void onStart() {

    }

    // Each field of a listed file goes through FileUtils.toLocalPath.
    private static String sanitize(String name) {
        return FileUtils.toLocalPath(name);
    }

    /**
     * Returns a new presenter on each call; no instance is shared.
     */
    public static VideoPresenterFactory create() {
        return new VideoPresenterFactory();
    }
}
