/*
 * Declares a byte origin whose read fills a Buffer with at most byteCount bytes.
 */
package com.obvivex.seccom.sag.d;

import java.io.Closeable;
import java.io.IOException;

public interface Source extends Closeable {
    long read(Buffer sink, long byteCount) throws IOException;

    @Override
    void close() throws IOException;
}
