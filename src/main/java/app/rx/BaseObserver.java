/*
 * Observer base class that can show a loading dialog while a request runs and turns results into
 * onSuccess/onFail callbacks. onSubscribe shows the dialog and hands the Disposable to the
 * RxManager, so RxManager.clear() cancels the request. onComplete or onError dismisses the dialog.
 * Subclasses implement onSuccess and onFail and may override onHttpFail.
 */
package app.rx;

import android.content.Context;

import app.base.App;
import app.ui.dialog.LoadingDialog;

import cn.lorlano.library.R;

import com.blankj.utilcode.util.NetworkUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import retrofit2.HttpException;

public abstract class BaseObserver<T> implements Observer<T> {

    public boolean showLoading = true;
    public Context context;
    public LoadingDialog loadingDialog;
    public RxManager rxManager;
    public String loadingMessage;

    public BaseObserver(Context context, RxManager rxManager, boolean showLoading,
        String loadingMessage) {
        this.context = context;
        this.rxManager = rxManager;
        this.showLoading = showLoading;
        this.loadingMessage = loadingMessage;
    }

    public BaseObserver(Context context, RxManager rxManager, boolean showLoading) {
        this(context, rxManager, showLoading, "");
    }

    /**
     * Passes no context and sets showLoading to false, so no dialog is ever created.
     */
    public BaseObserver(RxManager rxManager) {
        this(null, rxManager, false);
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (showLoading) {
            // The dialog is created once per observer and reused if the same observer is
            // subscribed again.
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(context, loadingMessage);
            }
            loadingDialog.show();
        }
        if (rxManager != null) {
            rxManager.add(d);
        }
    }

    @Override
    public void onNext(T t) {
        // The dialog stays up after onNext; only onComplete or onError dismisses it.
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {

        if (showLoading && loadingDialog != null) {
            loadingDialog.dismiss();
        }
        e.printStackTrace();
        // Connectivity is checked first, so while offline even an HttpException reports the
        // no-network string.
        if (!NetworkUtils.isConnected()) {
            onFail(App.getContext().getString(R.string.load_no_net));
        } else if (e instanceof HttpException) {
            onHttpFail((HttpException) e);
        } else {
            onFail(App.getContext().getString(R.string.net_error));
        }
    }

    @Override
    public void onComplete() {
        if (showLoading && loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public abstract void onSuccess(T t);

    public abstract void onFail(String msg);

    /**
     * By default this passes the exception message to onFail; override it to handle HTTP errors
     * differently.
     */
    public void onHttpFail(HttpException e) {
        onFail(e.getMessage());
    }
}
