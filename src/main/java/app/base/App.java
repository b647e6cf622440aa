/*
 * Application subclass that sets up process-wide state. attachBaseContext installs MultiDex before
 * anything else runs. onCreate stores the instance, makes night mode follow the system,
 * initialises ARouter and the utility library, switches that library's logging off and installs
 * the global error handler.
 */
package app.base;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;

import app.ui.dialog.error.ErrorHandler;
import app.ui.dialog.error.GlobalConfig;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;

/**
 * app全局管理
 */

public class App extends Application {
    /**
     * Set in onCreate, so getContext returns null before then.
     */
    public static App instance;

    public static Context getContext() {
        return instance;
    }

    public final void initTools() {
        if (TextUtils.equals("release", "test")) {
            ARouter.openLog();
            ARouter.openDebug();
        }
        ARouter.init(this);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        //使用MultiDex进行分包
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so the initialisers below can already use getContext.
        instance = this;
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);//跟随系统
        initTools();
        Utils.init(this);
        LogUtils.getConfig().setLogSwitch(false);
        GlobalConfig.setErrorHandler(new ErrorHandler());

    }

    @Override
    public void onTerminate() {
        // 程序终止的时候执行
        super.onTerminate();
    }

}
