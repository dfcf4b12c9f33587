package cn.com.privemex.base.activity;

import logging.Logger;

import mvp.BaseView;
import mvp.Presenter;

import app.util.ToastUtils;

/**
 * desc: MVP活动基类 只适用于需要 MVP 交互的 Activity
 */
public abstract class BaseMVPCompatActivity<P extends Presenter> extends BaseCompatActivity implements BaseView {
    protected P presenter;
    protected P mPresenter;

    @Override
    protected void initData() {
        super.initData();
        // Activity 作为 MVP 的 View 层，需要将自身注入 Presenter 中
        presenter = (P) createPresenter();
        mPresenter = presenter;
        // A null presenter is allowed. No view is attached, and onDestroy then skips detaching.
        if (presenter != null) {
            presenter.attachView(this);
            Logger.info("attach M V success.");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    /**
     * The presenter for this activity, or null for none.
     */
    public abstract Presenter createPresenter();

    @Override
    public void showShort(String message) {
        ToastUtils.showShort(message);
    }
}
