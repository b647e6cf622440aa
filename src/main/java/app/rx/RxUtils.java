/*
 * Helpers that run an Observable's work on the io scheduler and deliver results on the Android
 * main thread, optionally logging each item as JSON on the way.
 */
package app.rx;

import com.blankj.utilcode.util.LogUtils;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxUtils {

    public static Gson gson = new Gson();
    public static String logTag = "返回值";
    public static  <T> ObservableSource<T> ioToMainLogged(Observable<T> upstream) {
        // The logging map comes before observeOn, so Gson serialisation happens before the hop to
        // the main thread, not on it.
        return upstream.map(LogMapper.instance).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> ObservableSource<T> ioToMain(Observable<T> upstream) {
        return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Object logJson(Object arg) throws Exception {
        LogUtils.v(logTag,gson.toJson(arg));
        return arg;
    }

}
