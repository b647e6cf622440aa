/*
 * Logger.Printer that sends the two levels it receives to logcat under the given tag: errors
 * through Log.e, debug output through Log.d.
 */
package sdk.foundation.core.adnet.logging;

import android.util.Log;

import com.bytedance.sdk.adnet.d.Logger;

/**
 * Prints Logger output through android.util.Log at the matching level.
 */
public class DefaultPrinter implements Logger.Printer {

    @Override
    public void error(String TAG, String msg) {
        Log.e(TAG, msg);
    }

    @Override
    public void debug(String TAG, String msg) {
        Log.d(TAG, msg);
    }
}
