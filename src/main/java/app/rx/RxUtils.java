package app.rx;

import c.d.a.a.g_2;

import com.google.gson.Gson;

import e.a.k;
import e.a.p;

public class RxUtils {

    public static Gson gson = new Gson();
    public static String logTag = "返回值";
    /**
     * Same as ioToMain, except each item is first logged as JSON. Because map sits before
     * subscribeOn, the logging runs on the subscribe scheduler.
     */
    public static  <T> p<T> ioToMainLogged(k<T> upstream) {
        return upstream.map(LogMapper.instance).subscribeOn(e.a.e0.b_2.b()).observeOn(e.a.w.b.a_2.a());
    }

    public static <T> p<T> ioToMain(k<T> upstream) {
        return upstream.subscribeOn(e.a.e0.b_2.b()).observeOn(e.a.w.b.a_2.a());
    }

    public static Object logJson(Object arg) throws Exception {
        g_2.a(logTag,gson.toJson(arg));
        return arg;
    }

}
