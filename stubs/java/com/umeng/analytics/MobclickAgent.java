/*
 * Both setters ignore their argument and change nothing.
 */
package com.umeng.analytics;

/**
 * Stand-in for Umeng's MobclickAgent (com.umeng.analytics, not served by any registry), with only
 * the members this app calls. Analytics are not collected: nothing is recorded or sent.
 */
public final class MobclickAgent {

    private MobclickAgent() {
    }

    public static void setPageCollectionMode(PageMode mode) {
    }

    public static void setCatchUncaughtExceptions(boolean enabled) {
    }

    public enum PageMode {
        AUTO
    }
}
