/*
 * LogDispatchHandler is a java.util.logging handler that writes each record to the Android log,
 * using the logger's name as the tag. SEVERE and WARNING map to WARN, INFO to INFO and FINE to
 * DEBUG. A record's exception is appended after a newline. A record with no logger name is refused
 * with IllegalStateException.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

@RunWith(RobolectricTestRunner.class)
public class LogDispatchHandlerTest {
    @Test
    public void recordsReachTheAndroidLogAtTheMappedLevel() {
        Logger logger = Logger.getLogger("fragments.net");
        // Parent handlers are turned off so records reach only this handler, and the level is set
        // to ALL so FINE is not filtered out.
        logger.setUseParentHandlers(false);
        logger.setLevel(Level.ALL);
        logger.addHandler(LogDispatchHandler.INSTANCE);

        logger.severe("severe");
        logger.info("info");
        logger.fine("fine");
        logger.log(Level.WARNING, "failed", new IllegalStateException("boom"));

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("fragments.net");
        assertEquals(4, logs.size());
        assertEquals(Log.WARN, logs.get(0).type);
        assertEquals("severe", logs.get(0).msg);
        assertEquals(Log.INFO, logs.get(1).type);
        assertEquals(Log.DEBUG, logs.get(2).type);
        assertEquals(Log.WARN, logs.get(3).type);
        // The message is followed by a newline and then the exception's stack trace, whose first
        // line is its toString.
        assertTrue(logs.get(3).msg.startsWith("failed\njava.lang.IllegalStateException: boom"));

        // A bare LogRecord has no logger name to use as a tag.
        assertThrows(IllegalStateException.class, () -> LogDispatchHandler.INSTANCE.publish(new LogRecord(Level.INFO, "no logger")));
    }
}
