/*
 * Adds a Duration-based WhileSubscribed to SharingStarted's companion, converting both durations
 * to whole milliseconds for the library's Long overload. Duration.INFINITE becomes Long.MAX_VALUE,
 * so the replay never expires.
 */
package unnamed

import kotlin.time.Duration
import kotlinx.coroutines.flow.SharingStarted

fun SharingStarted.Companion.WhileSubscribed(
    stopTimeout: Duration = Duration.ZERO,
    replayExpiration: Duration = Duration.INFINITE
): SharingStarted = StartedWhileSubscribed(
    stopTimeout = stopTimeout.inWholeMilliseconds,
    replayExpiration = replayExpiration.inWholeMilliseconds
)

private fun StartedWhileSubscribed(stopTimeout: Long, replayExpiration: Long): SharingStarted =
    SharingStarted.WhileSubscribed(stopTimeout, replayExpiration)
