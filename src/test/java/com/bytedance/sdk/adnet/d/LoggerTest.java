/*
 * Sets Logger to each Level in turn and logs one debug and one error line under the tag adnet at
 * each level. It then reads those lines back in order from Robolectric's ShadowLog, marked D or E
 * by their log type.
 */
package com.bytedance.sdk.adnet.d;

import android.util.Log;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import testing.AppTest;

import static org.junit.Assert.*;

/** The ad SDK's Logger prints through DefaultPrinter only what its level lets through. */
public class LoggerTest extends AppTest {

    @Test
    public void printsByLevel() {
        for (Logger.Level level : Logger.Level.values()) {
            Logger.setLevel(level);
            Logger.debug("adnet", "debug at " + level);
            Logger.error("adnet", "error at " + level);
        }
        List<String> printed = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("adnet")) {
            printed.add((item.type == Log.ERROR ? "E " : "D ") + item.msg);
        }
        // The expected list implies that values() runs DEBUG, INFO, ERROR, that debug prints only
        // at DEBUG, and that error prints at every level.
        assertEquals(Arrays.asList("D debug at DEBUG", "E error at DEBUG", "E error at INFO", "E error at ERROR"), printed);
    }
}
