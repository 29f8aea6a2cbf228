/*
 * Runs a test body against a CoroutineTestContext, then throws an AssertionError that lists the
 * context's recorded exceptions.
 */
package unnamed

import java.util.concurrent.CancellationException

@Deprecated(
    message = "This API has been deprecated to integrate with Structured Concurrency.",
    level = DeprecationLevel.ERROR,
    replaceWith = ReplaceWith("testContext.runBlockingTest(testBody)", "kotlin.coroutines.test")
) public fun withTestContext(testContext: CoroutineTestContext = CoroutineTestContext(), testBody: CoroutineTestContext.() -> Unit) {
    testBody(testContext)
    // all is true on an empty list, so a run with no exceptions, or with only cancellations,
    // returns quietly.
    if (testContext.exceptions.all { it is CancellationException })
        return
    throw AssertionError("Coroutine encountered unhandled exceptions:\n${testContext.exceptions}")
}
