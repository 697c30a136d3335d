/*
 * Declares a byte destination that takes byteCount bytes from a Buffer, plus flush and close.
 */
package com.obvivex.seccom.sag.d;

import java.io.Closeable;
import java.io.IOException;

public interface Sink extends Closeable {
    void write(Buffer source, long byteCount) throws IOException;

    void flush() throws IOException;

    @Override
    void close() throws IOException;
}
