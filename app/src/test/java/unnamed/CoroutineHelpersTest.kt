/*
 * Tests coroutine helpers. The CompletableDeferred factories take a value or a parent Job, and
 * completeWith completes only once. Flow count() counts all items or those that match a predicate.
 * WhileSubscribed accepts Durations. systemProp reads a JVM system property with a default, parses
 * numbers and booleans, and enforces a range. One property name is shared by these checks and
 * cleared after each test.
 */
package unnamed

import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class CoroutineHelpersTest {
    /**
     * Clears the property so a value set in one test cannot leak into another.
     */
    @After
    fun clearProp() {
        System.clearProperty("fragments.test")
    }

    @Test
    fun completableDeferredFactoriesAndCompleteWith() = runBlocking {
        assertEquals("done", CompletableDeferred("done").await())

        val parent = Job()
        // Made a child of parent, so cancelling parent cancels it too.
        val child = CompletableDeferred<Int>(parent)
        parent.cancel()
        assertTrue(child.isCancelled)

        val deferred = CompletableDeferred<Int>()
        assertTrue(deferred.completeWith(Result.success(7)))
        // A second completion is refused and the first value, 7, stays.
        assertFalse(deferred.completeWith(Result.success(8)))
        assertEquals(7, deferred.await())

        val boom = IllegalStateException("boom")
        val failed = CompletableDeferred<Int>()
        assertTrue(failed.completeWith(Result.failure(boom)))
        assertSame(boom, failed.getCompletionExceptionOrNull())
    }

    @Test
    fun flowCount() = runBlocking {
        assertEquals(5, flowOf(1, 2, 3, 4, 5).count())
        assertEquals(2, flowOf(1, 2, 3, 4, 5).count { it % 2 == 0 })
    }

    @Test
    fun whileSubscribedTakesDurations() {
        // Duration overloads equal the millisecond ones: 5 s becomes 5000 and 10 s becomes 10000.
        assertEquals(SharingStarted.WhileSubscribed(5000, 10000), SharingStarted.WhileSubscribed(5.seconds, 10.seconds))
        // Leaving out the replay expiration gives Long.MAX_VALUE.
        assertEquals(SharingStarted.WhileSubscribed(1000, Long.MAX_VALUE), SharingStarted.WhileSubscribed(stopTimeout = 1.seconds))
    }

    @Test
    fun systemPropDefaultsParsingAndRangeErrors() {
        // Unset property: the default 16 comes back, and the boolean form gives its default true.
        assertEquals(16, systemProp("fragments.test", 16, 1, 100))
        assertTrue(systemProp("fragments.test", true))
        System.setProperty("fragments.test", "42")
        assertEquals(42, systemProp("fragments.test", 16, 1, 100))
        assertEquals("42", systemProp("fragments.test"))
        System.setProperty("fragments.test", "500")
        // The Long overload throws for 500 above the range 1..100, and the message names the
        // property, the range and the raw value.
        assertEquals(
            "System property 'fragments.test' should be in range 1..100, but is '500'",
            assertThrows(IllegalStateException::class.java) { systemProp("fragments.test", 16L, 1L, 100L) }.message
        )
        System.setProperty("fragments.test", "many")
        // Text that is not a number also throws IllegalStateException.
        assertThrows(IllegalStateException::class.java) { systemProp("fragments.test", 16, 1, 100) }
        System.setProperty("fragments.test", "false")
        // Set to "false", the boolean form returns false over its default true.
        assertFalse(systemProp("fragments.test", true))
    }
}
