/*
 * Abstract presenter tying CameraModel to CameraView; subclasses load settings, page the file list
 * by start and count, switch modes, set parameters, and take a view model and Context.
 */
package app.camera.mvp;

import android.content.Context;

import cn.com.jalnenor.azdome.model.bean.hi.HiViewModel;

import mvp.Presenter;

public abstract class CameraPresenter extends Presenter<CameraModel, CameraView> {

    public abstract void loadSettings(int idx, int cmd);

    /** 加载文件列表 */
    public abstract void loadFileList(int idx, int start, int count);

    /** 切换模式  */
    public abstract void switchMode(int idx, int cmd, int str);

    /** 设置参数  */
    public abstract void setParameter(int idx, int cmd, int value);

    public abstract void bindViewModel(HiViewModel viewModel);

    /** 绑定 Context */
    public abstract void attachContext(Context context);

}
