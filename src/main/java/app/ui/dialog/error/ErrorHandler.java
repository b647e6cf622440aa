/*
 * Consumer meant for RxJava's global error hook: each throwable goes to logcat at error level with
 * its stack trace, and nothing is rethrown.
 */
package app.ui.dialog.error;

import android.util.Log;

import io.reactivex.functions.Consumer;

/**
 * Logs errors RxJava cannot hand to an observer (for example one that fails after dispose), so
 * they do not crash the app.
 */
public class ErrorHandler implements Consumer<Throwable> {

    @Override
    public void accept(Throwable throwable) {
        Log.e("ErrorHandler", "undeliverable error", throwable);
    }
}
