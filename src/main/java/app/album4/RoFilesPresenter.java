/*
 * Lists the camera's protected recordings, meaning those with ro as a word or with an emergency,
 * EMR, event or lock keyword in the path, and saves the ones selected in a RoAdapter. loadRoList
 * resets roFiles and requests the full list. loadRoFiles labels and sorts the matches and shows
 * them, and handleRoError takes failures.
 */
package app.album4;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.constant.CalveRelFile;
import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.DataFile;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamFileALLFileBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamFileBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CalveRelFileBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.SortClass;

import app.calverel.adapter.RoAdapter;
import app.dialog.VideoDownloadDialog;
import app.util.CalveRelLog;
import app.util.FileUtils;
import app.util.ToastUtils;

import service.CamServiceFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import contract.EmerPresenter;
import contract.EmerView;
import mvp.CamCommandService;

public class RoFilesPresenter  extends EmerPresenter {
    /**
     * Recreated by loadRoList and appended to by loadRoFiles.
     */
    private List<CalveRelFile> roFiles;


    @Override
    public CamCommandService createModel() {
        return CamServiceFactory.getInstance();
    }

    @Override
    public void saveRoFiles(FragmentManager manager, RoAdapter adapter) {

        // Walks the adapter last to first, so the download list is in reverse adapter order; names
        // already present in the local Ro download folder are skipped.
        List<DataFile> files = new ArrayList<>();
        for (int i = adapter.getFiles().size(); i > 0 ; i--) {
            CalveRelFile file = adapter.getFiles().get(i -1);
            if (file.isSelected()) {
                if (!FileUtils.fileExists("/storage/emulated/0/Android/data/cn.com.arpha.vision/files/Download/Lingdu/Ro/" + file.getName())) {
                    files.add(new DataFile(file.getName(), file.getPath()));
                }
            }
        }
        // The dialog opens only if at least one file needs downloading; finishing shows a saved
        // toast and cancelling does nothing.
        if (files.size() >= 1) {
            VideoDownloadDialog dialog = new VideoDownloadDialog();
            dialog.setDownloadList(files, "Ro");
            dialog.setCallback(new VideoDownloadDialog.DownloadCallback() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onFinish() {
                    ToastUtils.showShortRes(R.string.success_saved);
                }
            });
            dialog.show(manager, "dialog");
        }
    }




    /**
     * Any path with "ro" as a whole word, in any case, takes the first branch and is labelled "Ro".
     * The emergency, EMR, event and lock labels only apply to paths without that word.
     * Paths that match nothing are dropped.
     */
    private void loadRoFiles(CamFileBean list)
    {
        // A null file list or a non-numeric size throws inside this consumer, and RxJava passes
        // that to handleRoError.
        for (CamFileALLFileBean file :list.getALLFile())
        {
            CalveRelFileBean calveRelFileBean = file.getFile();
            String  name = calveRelFileBean.getName();
            String fpath = calveRelFileBean.getFPATH();
            String size = calveRelFileBean.getSIZE();
            String time = calveRelFileBean.getTIME();
            // For example, a path with ro as a word that also contains event gets the Ro label,
            // since this check runs first.
            if (FileUtils.hasRoWord(fpath))
            {
                CalveRelFile r = new CalveRelFile(name, fpath, Long.parseLong(size), time, "Ro", false);
                roFiles.add(r);
            }
            else if  (fpath.toLowerCase().contains("Emergency".toLowerCase()))
            {
                CalveRelFile r = new CalveRelFile(name, fpath, Long.parseLong(size), time, "Emergency", false);
                roFiles.add(r);
            }
            else if  (fpath.toLowerCase().contains("EMR".toLowerCase()))
            {
                CalveRelFile r = new CalveRelFile(name, fpath, Long.parseLong(size), time, "EMR", false);
                roFiles.add(r);
            }
            else if (fpath.toLowerCase().contains("Event".toLowerCase()))
            {
                CalveRelFile r = new CalveRelFile(name, fpath, Long.parseLong(size), time, "Event", false);
                roFiles.add(r);
            }
            else if (fpath.toLowerCase().contains("Lock".toLowerCase()))
            {
                CalveRelFile r = new CalveRelFile(name, fpath, Long.parseLong(size), time, "Lock", false);
                roFiles.add(r);
            }

        }
        SortClass  sort = new  SortClass();
        // The sorted list is handed to the view through showFiles.
        Collections.sort(roFiles,sort);
        ((EmerView) view).showFiles(roFiles);

    }

    @Override
    public void loadRoList(Context context) {
        // A new list per call keeps results from earlier requests from mixing in.
        roFiles = new ArrayList<>();
        roFiles.clear();
        disposables.add(((CamCommandService) repository).getFileList(1,3015)
                .subscribe(this::loadRoFiles, this::handleRoError));
    }

    /**
     * A NullPointerException, including one thrown inside loadRoFiles, shows the empty state.
     * Other errors are logged under the tag shown and hide the loading indicator.
     */
    private void handleRoError(Throwable e) {
        if (e instanceof NullPointerException) {
            showLoadError();
        } else {
            CalveRelLog.errorTagged("ltnq", String.valueOf(e));
            view.hideLoading();
        }
    }


    public static RoFilesPresenter newInstance() {
        return new RoFilesPresenter();
    }

    @Override
    public void release() {

    }

    /**
     * The empty state is filled from CalveRelApplication.eventFiles, not from roFiles.
     */
    @Override
    public void showLoadError() {
        ((EmerView) view).showEmpty(CalveRelApplication.eventFiles);

    }
}
