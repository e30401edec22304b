/*
 * Sends every message to android.util.Log under one fixed tag, mapping the 1 to 5 level to a Log
 * priority. No level is filtered, so each supplier is always invoked.
 */
package unnamed;

import android.util.Log;

import java.util.function.Supplier;

/**
 * Writes to android.util.Log. Levels: 1 error, 2 warning, 3 info, 4 debug, 5 verbose.
 */
public class Logger {

    private static final String TAG = "InApp";

    public void verbose(Supplier<String> message) {
        log(5, message);
    }

    public void log(int level, Supplier<String> message) {
        Log.println(priority(level), TAG, message.get());
    }

    /**
     * The stack trace follows a newline in the same log entry.
     */
    public void logThrowable(int level, Throwable throwable, Supplier<String> message) {
        Log.println(priority(level), TAG, message.get() + "\n" + Log.getStackTraceString(throwable));
    }

    private static int priority(int level) {
        switch (level) {
            case 1:
                return Log.ERROR;
            case 2:
                return Log.WARN;
            case 3:
                return Log.INFO;
            case 4:
                return Log.DEBUG;
            // Any level outside 1 to 4, such as 0 or 6, logs as verbose.
            default:
                return Log.VERBOSE;
        }
    }
}
