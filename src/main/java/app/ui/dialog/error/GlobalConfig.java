/*
 * Routes an ErrorHandler into RxJavaPlugins' single global error hook; a later call replaces any
 * handler set before.
 */
package app.ui.dialog.error;

import io.reactivex.plugins.RxJavaPlugins;

/**
 * App-wide error settings.
 */
public class GlobalConfig {

    /**
     * Installs handler as RxJava's global error handler.
     */
    public static void setErrorHandler(ErrorHandler handler) {
        RxJavaPlugins.setErrorHandler(handler);
    }
}
