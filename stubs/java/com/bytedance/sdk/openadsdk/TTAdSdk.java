package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Stand-in for the Pangle ad SDK's entry point (com.bytedance.sdk.openadsdk, not served by any
 * registry), with only the members this app calls. The stand-in serves blank ads from the app
 * process itself; nothing is recorded or sent anywhere.
 */
public final class TTAdSdk {

    private static final TTAdManager AD_MANAGER = new TTAdManager();

    private TTAdSdk() {
    }

    /**
     * Both arguments are ignored and nothing is initialised in this stub, unlike the SDK, whose
     * init sets itself up from the context and config; the same shared manager that getAdManager
     * gives is returned.
     */
    public static TTAdManager init(Context context, TTAdConfig config) {
        return AD_MANAGER;
    }

    public static TTAdManager getAdManager() {
        return AD_MANAGER;
    }
}
