/*
 * Base for presenter-backed fragments. The inflated layout is kept across view recreations and
 * wrapped in a GlobalConfig loader whose retry calls reload. Each onCreateView rebuilds the
 * RxManager and presenter and runs initData. onActivityCreated then runs initView, initListener
 * and either loadData or restoreState, and onDestroyView clears the presenter and the RxManager.
 */
package cn.lorlano.library.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.base.BasePresenter;
import app.base.Marker;
import app.rx.RxManager;
import app.ui.dialog.loading.GlobalConfig;
import app.util.GenericUtils;
import app.util.ToastHelper;

public abstract class BaseFragment<T extends BasePresenter, E extends Marker>
        extends Fragment {
    public Context context;
    public T presenter;
    public RxManager disposables;
    public View rootView;

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    public void loadData() {

    }
    public void restoreState(Bundle savedInstanceState) {

    }
    public void initListener() {

    }

    public void showToast(String message) {
        ToastHelper.INSTANCE.makeToast(context, message).show();
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initListener();
        if (savedInstanceState == null) {
            loadData();
        }else {
            restoreState(savedInstanceState);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is retained across configuration changes, so rootView and loader carry over
        // into the next view creation.
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation and loader setup happen only once per fragment instance; later calls reuse the
        // cached rootView and loader.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            loader = GlobalConfig.getInstance().createLoader(rootView);
            loader.setRetryListener(new Runnable() {
                @Override
                public void run() {
                    reload();
                }
            });
        }
        disposables = new RxManager();
        presenter = (T) GenericUtils.getGenericInstance(this, 0);
        E view = (E) GenericUtils.getGenericInstance(this, 1);
        if (presenter != null) presenter.context = getActivity();
        context = getContext();

        // initData runs here, before onActivityCreated, so it executes before initView and
        // initListener.
        initData();

        // The fragment displays the loader's root view, not rootView itself.
        return loader.getRootView();
    }
    public GlobalConfig.Loader loader;
    /**
     * loader is assigned in the first onCreateView, so reload must not be called before that.
     */
    public void reload() {
        loader.reload();
    }
    public void onVisible() {

    }

    @Override
    public void onDestroyView() {
        if (presenter != null) presenter.clear();
        if (disposables != null) disposables.clear();
        super.onDestroyView();
    }
}
