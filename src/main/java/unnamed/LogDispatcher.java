package unnamed;

import android.util.Log;

/**
 * Writes a message to the Android log, with the stack trace of t after it.
 */
public final class LogDispatcher {
    public static final LogDispatcher INSTANCE = new LogDispatcher();

    public void dispatch(String loggerName, int level, String message, Throwable t) {
        if (t != null) {
            // The trace goes into the same message, so it is written under one tag and level.
            message = message + "\n" + Log.getStackTraceString(t);
        }
        Log.println(level, loggerName, message);
    }
}
