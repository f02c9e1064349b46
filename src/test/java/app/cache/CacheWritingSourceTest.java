/*
 * Tests CacheWritingSource, which passes a body through while copying it into a cache entry. The
 * CacheRequest used here has the entry buffer as its body, and its abort only counts calls. The
 * cases cover a full read, repeated read failures and closing before the end.
 */
package app.cache;

import static org.junit.Assert.*;

import java.io.IOException;
import okhttp3.internal.cache.CacheRequest;
import okio.Buffer;
import okio.Okio;
import okio.Sink;
import okio.Source;
import okio.Timeout;
import org.junit.Test;

public class CacheWritingSourceTest {
    /**
     * Starts at 0 in every test, because JUnit makes a fresh instance for each test method.
     */
    int aborts;
    final Buffer entry = new Buffer();
    final CacheRequest request = new CacheRequest() {
        @Override public Sink body() { return entry; }
        @Override public void abort() { aborts++; }
    };

    @Test public void readReturnsBodyAndCopiesItIntoEntry() throws IOException {
        CacheWritingSource source = new CacheWritingSource(new Buffer().writeUtf8("body"), request, entry);
        assertEquals("body", Okio.buffer(source).readUtf8());
        assertEquals("body", entry.readUtf8());
        assertEquals(0, aborts);
    }

    @Test public void failedReadAbortsOnce() throws IOException {
        CacheWritingSource source = new CacheWritingSource(Okio.buffer(new Source() {
            @Override public long read(Buffer sink, long n) throws IOException { throw new IOException("down"); }
            @Override public Timeout timeout() { return new Timeout(); }
            @Override public void close() {}
        }), request, entry);
        // Two failing reads plus a close must still give exactly one abort.
        for (int i = 0; i < 2; i++) {
            try { source.read(new Buffer(), 10); fail(); } catch (IOException expected) {}
        }
        source.close();
        assertEquals(1, aborts);
    }

    @Test public void closeBeforeEndAbortsUnlessRestIsRead() throws IOException {
        // Four bytes are left unread, and closing here is expected not to abort.
        new CacheWritingSource(new Buffer().writeUtf8("rest"), request, entry).close();
        assertEquals(0, aborts);
        final Timeout timeout = new Timeout();
        new CacheWritingSource(Okio.buffer(new Source() { // endless body, honouring its deadline
            @Override public long read(Buffer sink, long n) throws IOException {
                // Checked on every read, so a deadline set on this Timeout ends the otherwise
                // endless stream with an IOException.
                timeout.throwIfReached();
                sink.writeByte(0);
                return 1;
            }
            @Override public Timeout timeout() { return timeout; }
            @Override public void close() {}
        }), request, entry).close();
        // Only checks that some abort happened, not how many.
        assertTrue(aborts > 0);
    }
}
