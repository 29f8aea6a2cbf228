/*
 * Declares a final subclass of BufferBase that adds no members.
 */
package unnamed;

public final class SourceBuffer extends BufferBase {

}
