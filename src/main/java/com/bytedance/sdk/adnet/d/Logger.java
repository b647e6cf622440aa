/*
 * A process-wide logging gate: one Logger, held in a lazily loaded holder, stores a minimum Level
 * and a Printer. The static debug and error methods forward to that printer only when the stored
 * level allows it. The default level is OFF, so nothing is printed until setLevel is called.
 */
package com.bytedance.sdk.adnet.d;

import sdk.foundation.core.adnet.logging.DefaultPrinter;

public class Logger {

    /**
     * compareTo follows this declaration order, so reordering the constants changes which messages
     * pass.
     */
    public enum Level {
        DEBUG,
        INFO,
        ERROR,
        OFF
    }

    public Level level = Level.OFF;
    public Printer printer = new DefaultPrinter();

    /**
     * 在内部类被加载和初始化时，才创建instance的实例对象
     */
    public static class LoggerHolder {
        public static final Logger INSTANCE = new Logger();

        public static Logger getInstance() {
            return INSTANCE;
        }
    }

    public static void setLevel(Level level) {
        synchronized (Logger.class) {
            LoggerHolder.getInstance().level = level;
        }

    }

    public static void debug(String TAG, String msg) {
        if (LoggerHolder.getInstance().level.compareTo(Level.DEBUG) <= 0) {
            LoggerHolder.getInstance().printer.debug(TAG, msg);
        }
    }

    public static void error(String TAG, String msg) {
        // Passes for DEBUG, INFO or ERROR. For example, at INFO the check INFO.compareTo(ERROR) is
        // negative, so errors print while debug messages don't.
        if (LoggerHolder.getInstance().level.compareTo(Level.ERROR) <= 0) {
            LoggerHolder.getInstance().printer.error(TAG, msg);
        }
    }

    public interface Printer {
        void error(String TAG, String msg);

        void debug(String TAG, String msg);
    }


}
