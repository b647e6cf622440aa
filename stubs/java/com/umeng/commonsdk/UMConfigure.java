/*
 * init and setLogEnabled ignore every argument and do nothing.
 */
package com.umeng.commonsdk;

import android.content.Context;

/**
 * Stand-in for Umeng's UMConfigure (com.umeng.commonsdk, not served by any registry), with only
 * the members this app calls. Analytics are not collected: nothing is recorded or sent.
 */
public final class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private UMConfigure() {
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }

    public static void setLogEnabled(boolean enabled) {
    }
}
