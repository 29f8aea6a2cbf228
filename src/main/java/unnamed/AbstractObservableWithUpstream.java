package unnamed;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

/**
 * An Observable that reads from one upstream source.
 */
public abstract class AbstractObservableWithUpstream<T, U> extends Observable<U> {
    /**
     * Stored as given; each subclass decides how it subscribes to it.
     */
    protected final ObservableSource<T> source;

    protected AbstractObservableWithUpstream(ObservableSource<T> source) {
        this.source = source;
    }
}
