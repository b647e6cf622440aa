/*
 * Holds a process-wide flag that guards one-time TTAdSdk initialisation, and hands out the SDK's
 * TTAdManager only after that has happened. initSdk or ensureInit must run with a Context and app
 * id before any getAdManager call. buildConfig assembles the configuration that is passed to
 * TTAdSdk.init.
 */
package app.ads;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.galrano.ad.R;

/**
 * 可以用一个单例来保存TTAdManager实例，在需要初始化sdk的时候调用
 */
public class AdSdkManager {
    /**
     * Set only after TTAdSdk.init returns, so if init throws the flag stays false and a later call
     * tries again.
     */
    public static boolean sInit;

    public static TTAdManager getAdManager() {
        // Fails fast here instead of returning a manager from an SDK that has not been
        // initialised.
        if (!sInit) {
            throw new RuntimeException("TTAdSdk is not init, please check.");
        }
        return TTAdSdk.getAdManager();
    }

    public static void initSdk(Context context, String appId) {
        if (!sInit) {
            TTAdSdk.init(context, buildConfig(context, appId));
            sInit = true;
        }
    }

    public static void ensureInit(Context context, String appId) {
        initSdk(context, appId);
    }

    public static TTAdConfig buildConfig(Context context, String appId) {
        return new TTAdConfig.Builder()
                .appId(appId)
                .useTextureView(true) //使用TextureView控件播放视频
                .appName(context.getString(R.string.app_name))
                .titleBarTheme(1)
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                .debug(false)
                .directDownloadNetworkType(4) //允许直接下载的网络状态集合
                .supportMultiProcess(false) //是否支持多进程，true支持
                .build();
    }
}
