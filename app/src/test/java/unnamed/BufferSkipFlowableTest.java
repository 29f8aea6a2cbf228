/*
 * BufferSkipFlowable relays an Observable while holding back its last n items. With n = 2, range
 * 1..5 gives 1, 2, 3. An upstream error is passed on and the held items are dropped: with n = 1,
 * 1, 2, 3 then an error yields 1, 2 and the failure, because 3 is still held. Disposing the
 * downstream observer also unsubscribes from upstream.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;
import io.reactivex.subjects.PublishSubject;

public class BufferSkipFlowableTest {
    @Test
    public void emitsAllButTheLastItems() {
        new BufferSkipFlowable<>(Observable.range(1, 5), 2).test().assertResult(1, 2, 3);
    }

    @Test
    public void passesErrorsOnAndDisposesUpstream() {
        IllegalStateException boom = new IllegalStateException("boom");
        new BufferSkipFlowable<>(Observable.just(1, 2, 3).concatWith(Observable.error(boom)), 1)
                .test().assertFailure(IllegalStateException.class, 1, 2);

        PublishSubject<Integer> subject = PublishSubject.create();
        TestObserver<Integer> observer = new BufferSkipFlowable<>(subject, 1).test();
        assertTrue(subject.hasObservers());
        observer.dispose();
        assertFalse(subject.hasObservers());
    }
}
