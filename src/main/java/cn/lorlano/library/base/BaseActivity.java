/*
 * Base for presenter-backed screens. onCreate registers the activity in ActivityStack, sets up a
 * title-less portrait window, inflates getLayoutId, obtains the presenter from GenericUtils and
 * then calls the subclass hooks in a fixed order. onDestroy clears the presenter and the RxManager
 * and unregisters the activity from ActivityStack.
 */
package cn.lorlano.library.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.base.ActivityStack;
import app.base.BasePresenter;
import app.base.Marker;
import app.rx.RxManager;
import app.util.GenericUtils;
import app.util.StatusBarUtils;
import app.util.ToastHelper;

public abstract class BaseActivity<T extends BasePresenter, E extends Marker>
        extends AppCompatActivity {
    public Context context;
    public T presenter;
    public RxManager disposables;

    public abstract int getLayoutId();

    public void onPrepare() {

    }

    public abstract void initView();

    public abstract void initListener();

    public void initData() {

    }
    public void loadData() {

    }
    public void restoreState(Bundle savedInstanceState) {

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before any hook runs, so subclasses can use disposables from onPrepare onward.
        disposables = new RxManager();
        // Must come before setContentView, because Android rejects requestWindowFeature once
        // content has been added.
        setupWindow();
        setContentView(getLayoutId());
        this.context = this;
        getResources();
        presenter = (T) GenericUtils.getGenericInstance(this, 0);
        E view = (E) GenericUtils.getGenericInstance(this, 1);
        // GenericUtils may return null, so presenter.context is set only when an instance was
        // produced.
        if (presenter != null) presenter.context = this;

        StatusBarUtils.setStatusBarColor(this, Color.WHITE);

        onPrepare();

        initView();
        initListener();
        initData();
        // loadData runs only on a fresh start. After recreation, restoreState receives the saved
        // Bundle instead, so the initial load is not repeated.
        if (savedInstanceState == null) {
            loadData();
        }else {
            restoreState(savedInstanceState);
        }
    }

    @Override
    public void onDestroy() {
        if (presenter != null) presenter.clear();
        if (disposables != null) disposables.clear();
        super.onDestroy();
        // Removal from ActivityStack comes last, after the base class has finished destroying.
        ActivityStack.getInstance().removeActivity(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public final void setupWindow() {
        ActivityStack.getInstance().addActivity(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Any exception from setting the orientation is ignored so that window setup still
        // completes.
        try {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception exception) {
        }
    }

    public void setupToolbar(Toolbar toolbar, String title) {

        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        // Read only after setSupportActionBar has installed the toolbar, so the action bar exists
        // here.
        actionBar.setTitle(title);
        actionBar.setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    public void showMessage(String message) {
        ToastHelper.INSTANCE.makeToast(context, message).show();
    }

    public void showToast(String message) {
        ToastHelper.INSTANCE.makeToast(context, message).show();
    }

    public void showToastRes(int messageRes) {
        ToastHelper.INSTANCE.makeToast(context, messageRes).show();
    }

    public void showError(String errorMessage) {
        ToastHelper.INSTANCE.makeToast(context, errorMessage).show();
    }
}
