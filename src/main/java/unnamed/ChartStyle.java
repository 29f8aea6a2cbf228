/*
 * Holds two shared chart constants: a hex-decoded byte string and a width.
 */
package unnamed;

import okio.ByteString;

public final class ChartStyle {
    public static final ByteString LINE_COLOR = ByteString.decodeHex("000000ffff");

    public static final int LINE_WIDTH = 4;
}
