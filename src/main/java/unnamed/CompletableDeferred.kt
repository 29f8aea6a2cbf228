package unnamed

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CompletableDeferred as CompletableDeferredImpl
import kotlinx.coroutines.Job

/**
 * Creates a [CompletableDeferred] instance.
 * The returned instance is an implementation of [CompletableDeferred] interface.
 * It is optionally created with parent [Job].
 *
 * @param parent Optional parent job.
 */
@Suppress("FunctionName")
public fun <T> CompletableDeferred(parent: Job? = null): CompletableDeferred<T> =
    CompletableDeferredImpl(parent)

/**
 * Creates a [CompletableDeferred] that is already completed with the given [value].
 */
@Suppress("FunctionName")
fun <T> CompletableDeferred(value: T): CompletableDeferred<T> {
    // No parent is given, so cancelling any caller never cancels this already completed value.
    val cd = CompletableDeferredImpl<T>(null)
    // Completing a fresh deferred always succeeds, so its Boolean result can be ignored.
    cd.complete(value)
    // The caller gets a deferred whose await returns at once.
    return cd
}

/**
 * Returns false when this deferred was already completed, since the result is then dropped.
 */
fun <T> CompletableDeferred<T>.completeWith(result: Result<T>): Boolean {
    // A success that holds null still completes normally with null; only a stored exception counts
    // as failure.
    val exception = result.exceptionOrNull()
    // A failed result completes exceptionally with its exception instead of being rethrown here.
    return if (exception == null) complete(result.getOrThrow()) else completeExceptionally(exception)
}
