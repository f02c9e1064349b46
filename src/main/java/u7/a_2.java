package u7;

import d8.b0_2;
import d8.c0_2;
import d8.u_2;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * Source that passes data read from b on to d and aborts c on failure; a makes the close or abort
 * happen at most once.
 */
public final class a_2 implements b0_2 {
    public final d8.g_2 b;
    public final c_2 c;
    public boolean a;

    public final d8.f d;

    public a_2(final d8.g_2 delegate, final s7.c_2.b_2 timeoutCallback, final u_2 sink) {
        this.b = delegate;
        this.c = timeoutCallback;
        this.d = sink;
    }

    @Override
    public final long d(d8.e_2 sink, long byteCount) throws IOException {
        long bytesRead;
        try {
            // Reads up to 8192 bytes per call into sink, whatever byteCount is.
            bytesRead = b.d(sink, 8192L);
        } catch (IOException e) {
            // Abort c once when reading fails
            if (!a) {
                a = true;

                ((s7.c_2.b_2) c).a();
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
        sink.m(this.d.a(), sink.b - bytesRead, bytesRead);
        this.d.v();

        return bytesRead;
    }

    @Override
    public final c0_2 b() {
        return b.b();
    }

    @Override
    public final void close() throws IOException {
        // Abort c unless the rest of this source can be skipped within 100 ms
        if (!a) {
            boolean connectProcessFinished = false;
            try {
                // An IOException while skipping counts as not finished, so c is aborted.
                connectProcessFinished = t7.b_2.q(this, 100, TimeUnit.MILLISECONDS);
            } catch (IOException ignored) {
            }
            if (!connectProcessFinished) {
                a = true;

                ((s7.c_2.b_2) c).a();
            }
        }

        // b is always closed, whether c was aborted or not.
        b.close();
    }
}
