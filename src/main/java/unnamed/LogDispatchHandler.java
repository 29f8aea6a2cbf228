/*
 * Forwards java.util.logging records to LogDispatcher.INSTANCE with the logger name, a level
 * mapped by LogLevelMapper, the raw message and any throwable. Flush and close do nothing.
 */
package unnamed;

import java.util.logging.Handler;
import java.util.logging.LogRecord;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class LogDispatchHandler extends Handler {
  public static final LogDispatchHandler INSTANCE = new LogDispatchHandler();

  @Override
  public void flush() {}

  @Override
  public void publish(@NotNull LogRecord record) {
    // These checks throw if the record, its logger name or its message is null, so dispatch is
    // never reached with nulls there.
    Intrinsics.checkParameterIsNotNull(record, "record");
    LogDispatcher logDispatcher = LogDispatcher.INSTANCE;
    String name = record.getLoggerName();
    Intrinsics.checkExpressionValueIsNotNull(name, "record.loggerName");
    int level = LogLevelMapper.toLevel(record);
    // getMessage returns the unformatted text, so record parameters are not filled in.
    String message = record.getMessage();
    Intrinsics.checkExpressionValueIsNotNull(message, "record.message");
    logDispatcher.dispatch(name, level, message, record.getThrown());
  }

  @Override
  public void close() {
  }
}
