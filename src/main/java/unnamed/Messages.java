/*
 * Concatenates a prefix and an int, so ("size ", 3) gives "size 3".
 */
package unnamed;

/** Builds exception messages. */
public final class Messages {
    private Messages() {
    }

    public static String format(String prefix, int value) {
        return prefix + value;
    }
}
