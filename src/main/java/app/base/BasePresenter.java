/*
 * Base presenter holding a Context and its own RxManager; clear() releases that manager's
 * subscriptions.
 */
package app.base;

import android.content.Context;

import app.rx.RxManager;

public abstract class BasePresenter<T, E> {

    public Context context;
    public RxManager rxManager = new RxManager();

    /**
     * 释放资源
     */
    public void clear(){
        rxManager.clear();
    }

}
