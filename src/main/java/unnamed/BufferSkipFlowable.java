/*
 * Passes on every upstream item except the last skip of them, each one delayed until skip newer
 * items have arrived. Errors and completion go straight downstream, and whatever is still queued
 * is dropped. The subscriber is itself the queue, because it extends ArrayDeque. It is also the
 * Disposable handed downstream, so disposing or querying it goes to the upstream Disposable stored
 * in onSubscribe.
 */
package unnamed;

import java.util.ArrayDeque;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

public final class BufferSkipFlowable<T> extends AbstractObservableWithUpstream<T, T> {

    public final int bufferSize;

    public BufferSkipFlowable(ObservableSource<T> source, int bufferSize) {
        super(source);
        this.bufferSize = bufferSize;
    }

    @Override
    public void subscribeActual(Observer<? super T> s) {
        source.subscribe(new BufferSkipSubscriber<>(s, bufferSize));
    }

    public static final class BufferSkipSubscriber<T> extends ArrayDeque<T> implements Observer<T>, Disposable {

        public static final long serialVersionUID = -3807491841935125653L;

        public final Observer<? super T> downstream;

        public final int skip;

        public Disposable upstream;

        public BufferSkipSubscriber(Observer<? super T> downstream, int skip) {
            // The capacity hint only sizes the deque's initial storage; onNext keeps the deque at
            // skip elements or fewer, because it polls before it offers once the deque is full.
            super(skip);
            this.downstream = downstream;
            this.skip = skip;
        }

        @Override
        public void onError(Throwable t) {
            downstream.onError(t);
        }

        @Override
        public void onNext(T t) {
            // the oldest item is emitted only once the buffer is full, so the last skip items are never emitted
            if (skip == size()) {
                downstream.onNext(poll());
            }
            offer(t);
        }

        @Override
        public void onComplete() {
            downstream.onComplete();

        }

        @Override
        public void dispose() {
            upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }

        @Override
        public void onSubscribe(Disposable s) {
            // If upstream is already set, validate returns false, so a second subscription is not
            // stored and downstream receives onSubscribe only once.
            if (DisposableHelper.validate(upstream, s)) {
                upstream = s;
                downstream.onSubscribe(this);
            }
        }
    }
}
