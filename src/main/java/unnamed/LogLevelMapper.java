package unnamed;

import android.util.Log;

import java.util.logging.Level;
import java.util.logging.LogRecord;

public final class LogLevelMapper {
    /** Above INFO gives WARN, INFO gives INFO, anything lower gives DEBUG. */
    public static int toLevel(LogRecord record) {
        // WARNING (900) and SEVERE (1000) give WARN. INFO (800) gives INFO. CONFIG (700) and FINE
        // (500) give DEBUG.
        int level = record.getLevel().intValue();
        if (level > Level.INFO.intValue()) {
            return Log.WARN;
        }
        return level == Level.INFO.intValue() ? Log.INFO : Log.DEBUG;
    }
}
