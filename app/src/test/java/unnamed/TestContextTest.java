/*
 * Checks how withTestContext treats exceptions thrown inside coroutines launched on its context. A
 * job cancelled before it runs, or a job ending in a CancellationException, lets the block pass.
 * Any other exception makes withTestContext throw an AssertionError.
 */
package unnamed;

import static org.junit.Assert.assertThrows;

import org.junit.Test;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

/** withTestContext is an error-level deprecation in Kotlin, so it is called from Java as Java callers do. */
public class TestContextTest {
    /**
     * Builds a scope from ctx plus the Unconfined dispatcher and starts the job lazily, so the
     * body throws only when start() is called, and then at once on the calling thread.
     */
    private static Job launch(CoroutineTestContext ctx, RuntimeException thrown) {
        return BuildersKt.launch(CoroutineScopeKt.CoroutineScope(ctx.plus(Dispatchers.getUnconfined())),
                EmptyCoroutineContext.INSTANCE, CoroutineStart.LAZY, (scope, cont) -> {
                    throw thrown;
                });
    }

    @Test
    public void passesOnCancellationsAndFailsOnOtherExceptions() {
        TestContextKt.withTestContext(new CoroutineTestContext(), ctx -> {
            // Cancelled while still lazy, the job never runs its body, so this exception is never
            // thrown.
            launch(ctx, new IllegalStateException("never started")).cancel(null);
            // A thrown CancellationException counts as cancellation, not failure.
            launch(ctx, new java.util.concurrent.CancellationException("cancelled")).start();
            return Unit.INSTANCE;
        });

        // An IllegalStateException escaping the job is a real failure, so withTestContext is
        // expected to throw an AssertionError.
        assertThrows(AssertionError.class, () -> TestContextKt.withTestContext(new CoroutineTestContext(), ctx -> {
            launch(ctx, new IllegalStateException("boom")).start();
            return Unit.INSTANCE;
        }));
    }
}
