package app.cache;

import okio.BufferedSink;
import okio.Source;
import okio.Timeout;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * Source that passes data read from source on to cacheBody and aborts cacheRequest on failure;
 * cacheRequestClosed makes the close or abort happen at most once.
 */
public final class CacheWritingSource implements Source {
    public final okio.BufferedSource source;
    public final okhttp3.internal.cache.CacheRequest cacheRequest;
    /**
     * Set before the abort or close it guards, so an exception from either is never followed by a
     * second attempt.
     */
    public boolean cacheRequestClosed;

    public final BufferedSink cacheBody;

    public CacheWritingSource(final okio.BufferedSource delegate, final okhttp3.internal.cache.CacheRequest cacheRequest, final BufferedSink sink) {
        this.source = delegate;
        this.cacheRequest = cacheRequest;
        this.cacheBody = sink;
    }

    @Override
    public final long read(okio.Buffer sink, long byteCount) throws IOException {
        long bytesRead;
        try {
            // Reads up to byteCount bytes into sink.
            bytesRead = source.read(sink, byteCount);
        } catch (IOException e) {
            // Abort cacheRequest once when reading fails
            if (!cacheRequestClosed) {
                cacheRequestClosed = true;

                cacheRequest.abort();
            }

            // Rethrown after aborting, so the reader still sees the failure.
            throw e;
        }

        // End of input: close cacheBody once
        if (bytesRead == -1) {
            if (!cacheRequestClosed) {
                cacheRequestClosed = true;

                this.cacheBody.close();
            }

            return -1;
        }

        // Copy the bytes just read into cacheBody and flush its complete segments
        sink.copyTo(this.cacheBody.buffer(), sink.size() - bytesRead, bytesRead);
        // The copy above starts at sink.size() - bytesRead because sink may already hold earlier
        // bytes. For example, with 10 held and 4 read, it copies offsets 10 to 13. Partial
        // segments stay buffered until cacheBody closes.
        this.cacheBody.emitCompleteSegments();

        return bytesRead;
    }

    @Override
    public final Timeout timeout() {
        return source.timeout();
    }

    @Override
    public final void close() throws IOException {
        // Abort cacheRequest unless the rest of this source can be skipped within 100 ms
        if (!cacheRequestClosed) {
            // skipAll drains through read(), so reaching the end there closes cacheBody and sets
            // the flag; only an unfinished skip aborts.
            boolean skipped = false;
            try {
                // An IOException while skipping counts as not finished, so cacheRequest is aborted.
                skipped = okhttp3.internal.Util.skipAll(this, 100, TimeUnit.MILLISECONDS);
            } catch (IOException ignored) {
            }
            if (!skipped) {
                cacheRequestClosed = true;

                cacheRequest.abort();
            }
        }

        // source is always closed, whether cacheRequest was aborted or not.
        source.close();
    }
}
