/*
 * Gives each screen fragment one fixed start-up sequence on top of SupportFragment. onAttach
 * stores the host, onCreateView inflates the layout, binds it and calls the set-up hooks in a
 * fixed order, and onViewCreated adds the status bar hooks. onResume, onHiddenChanged and
 * setUserVisibleHint all go to onShown, which acts only when the view exists and the fragment is
 * resumed, not hidden and hinted visible. onDestroyView releases the binding, drops the views and
 * clears the lazy flag, so a view built again goes through the first-show hooks again.
 */
package base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.barlibrary.ImmersionBar;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Base fragment: inflates getLayoutId(), binds its views, then calls the set-up hooks the
 * subclasses override. The first time the fragment is shown the lazy hooks run once; the visible
 * hooks run each time it is shown.
 */
public abstract class BaseFragment extends SupportFragment {

    /**
     * Both context fields hold the Context given to onAttach, and both activity fields hold
     * getActivity() as it was at attach time, so subclasses may read either name.
     */
    public Context context;
    public Context mContext;
    public Activity activity;
    public Activity mActivity;
    /**
     * Set in onCreateView and nulled in onDestroyView; onShown reads a null rootView as "no view
     * yet" and does nothing.
     */
    protected View rootView;
    protected View mRootView;
    protected ImmersionBar immersionBar;

    private Unbinder unbinder;
    /**
     * The Bundle onCreateView received, kept so the lazy hooks, which run later, can see it; it is
     * null when there was no saved state.
     */
    private Bundle savedState;
    /**
     * Set true on the first pass of onShown and reset in onDestroyView, so the lazy hooks run once
     * for each view that is created.
     */
    private boolean lazyLoaded = false;

    protected abstract int getLayoutId();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        this.mContext = context;
        this.activity = getActivity();
        this.mActivity = this.activity;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The container supplies only the layout params; the fragment host adds the returned view
        // itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        mRootView = rootView;
        // Binding happens before any hook, so fields bound by ButterKnife are already set when the
        // hooks run.
        unbinder = ButterKnife.bind(this, rootView);
        savedState = savedInstanceState;
        // Runs before all set-up hooks; the presenter base overrides it to create and attach its
        // presenter.
        onViewBound();
        // Data first, then the views, then their listeners.
        initData();
        init();
        initParams();
        onFragmentStart();
        onInit();
        initData(rootView);
        initView(rootView);
        initView(rootView, savedInstanceState);
        initViews(rootView);
        initViews(rootView, savedInstanceState);
        initUi(rootView, savedInstanceState);
        initWidget(rootView, savedInstanceState);
        initWidgets(rootView);
        setupViews(rootView, savedInstanceState);
        initViewState(rootView);
        initRefreshLayout(rootView, savedInstanceState);
        onViewReady(rootView, savedInstanceState);
        initListener(rootView);
        initListeners();
        initEvents();
        initData(savedInstanceState);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has returned the view, so these two hooks come after all set-up
        // hooks.
        initImmersionBar();
        initStatusBar();
    }

    @Override
    public void onResume() {
        super.onResume();
        // All three visibility callbacks call onShown, which checks the state itself, so the order
        // in which they arrive does not matter.
        onShown();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        onShown();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can arrive before the view exists; onShown then returns at once on the null
        // rootView.
        onShown();
    }

    private void onShown() {
        // Example: a pager page resumed with hint false is skipped; when the hint turns true it
        // passes. onHiddenChanged(true) also calls in but stops at isHidden().
        if (rootView == null || !isResumed() || isHidden() || !getUserVisibleHint()) {
            return;
        }
        if (!lazyLoaded) {
            // The flag is set before the hooks run, so an onShown reached again from inside a hook
            // skips them.
            lazyLoaded = true;
            lazyLoad();
            onLazyLoad();
            onLazyLoad(savedState);
            onLazyInit(savedState);
            onLoadData(savedState);
            onFirstLoad(savedState);
            onFirstVisible(savedState);
            onContentReady(savedState);
            loadInitialData();
        }
        // Runs on every pass of the guard, and on the first pass after the lazy hooks.
        onVisible();
        onFragmentVisible();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            // Unbinding clears the bound view fields so they stop holding views that are being
            // destroyed.
            unbinder.unbind();
            unbinder = null;
        }
        rootView = null;
        mRootView = null;
        // Without this reset, a view rebuilt from the back stack would never get its first-show
        // hooks.
        lazyLoaded = false;
    }

    /** Called right after the views are bound, before the set-up hooks. */
    void onViewBound() {
    }

    // Set-up hooks, in the order onCreateView calls them.

    protected void initData() {
    }

    protected void init() {
    }

    protected void initParams() {
    }

    protected void onFragmentStart() {
    }

    protected void onInit() {
    }

    /**
     * Runs early, before any view hook; initData(Bundle) is the one that runs last.
     */
    protected void initData(View rootView) {
    }

    protected void initView(View rootView) {
    }

    protected void initView(View rootView, Bundle savedInstanceState) {
    }

    protected void initViews(View rootView) {
    }

    protected void initViews(View rootView, Bundle savedInstanceState) {
    }

    protected void initUi(View rootView, Bundle savedInstanceState) {
    }

    protected void initWidget(View rootView, Bundle savedInstanceState) {
    }

    protected void initWidgets(View rootView) {
    }

    protected void setupViews(View rootView, Bundle savedInstanceState) {
    }

    protected void initViewState(View rootView) {
    }

    protected void initRefreshLayout(View rootView, Bundle savedInstanceState) {
    }

    protected void onViewReady(View rootView, Bundle savedInstanceState) {
    }

    protected void initListener(View rootView) {
    }

    protected void initListeners() {
    }

    protected void initEvents() {
    }

    /**
     * Last of the set-up hooks, after the listeners are attached; savedInstanceState is null on a
     * first creation.
     */
    protected void initData(Bundle savedInstanceState) {
    }

    /**
     * Called from onViewCreated, not from onCreateView.
     */
    protected void initImmersionBar() {
    }

    protected void onEmptyViewClick(View view) {
    }

    protected void initStatusBar() {
    }

    // Run once, the first time the fragment is shown.

    protected void lazyLoad() {
    }

    protected void onLazyLoad() {
    }

    /**
     * Receives the Bundle stored at view creation, even though it runs later.
     */
    protected void onLazyLoad(Bundle savedInstanceState) {
    }

    protected void onLazyInit(Bundle savedInstanceState) {
    }

    protected void onLoadData(Bundle savedInstanceState) {
    }

    protected void onFirstLoad(Bundle savedInstanceState) {
    }

    protected void onFirstVisible(Bundle savedInstanceState) {
    }

    protected void onContentReady(Bundle savedInstanceState) {
    }

    protected void loadInitialData() {
    }

    // Run each time the fragment is shown.

    protected void onVisible() {
    }

    protected void onFragmentVisible() {
    }

    public void openActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    public void openActivity(Class<?> cls, Bundle bundle) {
        // A null bundle starts the activity with no extras.
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void openActivity(Class<?> cls, Intent intent) {
        openActivityWithIntent(cls, intent);
    }

    public void openActivityWithIntent(Class<?> cls, Intent intent) {
        // setClass replaces only the target component; the action, data and extras already in the
        // intent are kept, and intent must not be null.
        intent.setClass(getActivity(), cls);
        startActivity(intent);
    }
}
