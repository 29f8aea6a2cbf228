/*
 * Declares a generic interface whose only method reports whether it is scoped.
 */
package unnamed;

public interface Registration<T> {
    boolean isScoped();
}
