package app.cache;

import okio.BufferedSink;
import okio.Source;
import okio.Timeout;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * Source that passes data read from b on to d and aborts c on failure; a makes the close or abort
 * happen at most once.
 */
public final class CacheWritingSource implements Source {
    public final okio.BufferedSource b;
    public final okhttp3.internal.cache.CacheRequest c;
    public boolean a;

    public final BufferedSink d;

    public CacheWritingSource(final okio.BufferedSource delegate, final okhttp3.internal.cache.CacheRequest timeoutCallback, final BufferedSink sink) {
        this.b = delegate;
        this.c = timeoutCallback;
        this.d = sink;
    }

    @Override
    public final long read(okio.Buffer sink, long byteCount) throws IOException {
        long bytesRead;
        try {
            // Reads up to byteCount bytes into sink.
            bytesRead = b.read(sink, byteCount);
        } catch (IOException e) {
            // Abort c once when reading fails
            if (!a) {
                a = true;

                c.abort();
            }

            throw e;
        }

        // End of input: close d once
        if (bytesRead == -1) {
            if (!a) {
                a = true;

                this.d.close();
            }

            return -1;
        }

        // Copy the bytes just read into d and flush its complete segments
        sink.copyTo(this.d.buffer(), sink.size() - bytesRead, bytesRead);
        this.d.emitCompleteSegments();

        return bytesRead;
    }

    @Override
    public final Timeout timeout() {
        return b.timeout();
    }

    @Override
    public final void close() throws IOException {
        // Abort c unless the rest of this source can be skipped within 100 ms
        if (!a) {
            boolean connectProcessFinished = false;
            try {
                // An IOException while skipping counts as not finished, so c is aborted.
                connectProcessFinished = okhttp3.internal.Util.skipAll(this, 100, TimeUnit.MILLISECONDS);
            } catch (IOException ignored) {
            }
            if (!connectProcessFinished) {
                a = true;

                c.abort();
            }
        }

        // b is always closed, whether c was aborted or not.
        b.close();
    }
}
