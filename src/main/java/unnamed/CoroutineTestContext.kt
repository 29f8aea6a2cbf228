/*
 * Serves as the coroutine context's CoroutineExceptionHandler element and appends each unhandled
 * exception to a synchronized list. The exceptions property returns a copy of that list as it
 * stands when read.
 */
package unnamed

import java.util.Collections
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Records the exceptions that coroutines run in this context leave unhandled.
 */
class CoroutineTestContext : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    private val caught = Collections.synchronizedList(mutableListOf<Throwable>())

    val exceptions: List<Throwable>
        get() = caught.toList()

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        caught += exception
    }
}
