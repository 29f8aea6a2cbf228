/*
 * Declares the read side of a buffered byte source: reading primitives, byte arrays, byte strings
 * and text in given charsets, plus searching, peeking, skipping and copying to sinks. Every
 * reading method declares IOException, so any such call may fail on the underlying input. Only
 * getBuffer, inputStream, peekSource and the legacy buffer accessor declare no exception.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

import kotlin.DeprecationLevel;
import kotlin.ReplaceWith;
import okio.Buffer;
import okio.ByteString;
import okio.Options;
import okio.Sink;
import okio.Source;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Extending both okio's Source and NIO's ReadableByteChannel means each implementation must also
 * answer the channel side, including isOpen and read(ByteBuffer).
 */
public interface BufferedSource extends Source, ReadableByteChannel {
    int read(@NotNull byte[] sink) throws IOException;

    int read(@NotNull byte[] sink, int offset, int byteCount) throws IOException;

    byte readByte() throws IOException;

    void readFully(@NotNull byte[] sink) throws IOException;

    int readInt() throws IOException;

    long readLong() throws IOException;

    short readShort() throws IOException;

    long readInto(@NotNull ByteString byteString, long fromIndex) throws IOException;

    @NotNull
    String readUtf8() throws IOException;

    long readDecimalLong() throws IOException;

    @Nullable
    String readUtf8Line() throws IOException;

    @NotNull
    byte[] readByteArray() throws IOException;

    long readAllInto(@NotNull ByteString byteString) throws IOException;

    /**
     * Reports availability through its boolean result, while require below returns nothing and can
     * only signal a shortfall by throwing.
     */
    boolean request(long byteCount) throws IOException;

    @NotNull
    Buffer getBuffer();

    @NotNull
    ByteString peek() throws IOException;

    long indexOf(byte value, long fromIndex, long toIndex) throws IOException;

    int readIntLe() throws IOException;

    @NotNull
    byte[] readFullBytes(long byteCount) throws IOException;

    long readLongLe() throws IOException;

    @NotNull
    String readUtf8Strict() throws IOException;

    long indexOfByte(byte value, long fromIndex) throws IOException;

    long readAllTo(@NotNull Sink sink) throws IOException;

    @NotNull
    String readUtf8Bytes(long byteCount) throws IOException;

    int readIntUnsigned() throws IOException;

    @NotNull
    InputStream inputStream();

    long writeAllTo(@NotNull ByteString byteString) throws IOException;

    boolean rangeEquals(long offset, @NotNull ByteString byteString, int bytesOffset, int byteCount) throws IOException;

    boolean startsWith(long offset, @NotNull ByteString byteString) throws IOException;

    @NotNull
    ByteString readByteString(long byteCount) throws IOException;

    @NotNull
    String readString(@NotNull Charset charset) throws IOException;

    boolean exhausted() throws IOException;

    void require(long byteCount) throws IOException;

    long readHexadecimalUnsignedLong() throws IOException;

    long readTo(@NotNull ByteString byteString, long fromIndex) throws IOException;

    short readShortLe() throws IOException;

    @NotNull
    String readStringWithCharset(long byteCount, @NotNull Charset charset) throws IOException;

    int select(@NotNull Options options) throws IOException;

    void readFullyTo(@NotNull Buffer sink, long byteCount) throws IOException;

    /**
     * Returns another BufferedSource rather than data, unlike peek above, which yields a
     * ByteString.
     */
    @NotNull
    BufferedSource peekSource();

    void skip(long byteCount) throws IOException;

    long indexOfFirst(byte value) throws IOException;

    /**
     * Deprecated at WARNING level, so Kotlin callers still compile but are pointed at the buffer
     * property, which getBuffer exposes.
     */
    @kotlin.Deprecated(level = DeprecationLevel.WARNING, message = "moved to val: use getBuffer() instead", replaceWith = @ReplaceWith(expression = "buffer", imports = {}))
    @NotNull
    Buffer getLegacyBuffer();

    @NotNull
    String readUtf8Exact(long byteCount) throws IOException;
}
