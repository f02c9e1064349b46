package app.buffer;

import com.google.flatbuffers.Utf8;

import java.nio.ByteBuffer;

/**
 * Views a region of a shared ByteBuffer: start is the absolute offset of the slice, length its
 * size in bytes.
 */
public class ByteBufferSlice {
    public ByteBuffer buffer;
    public int start;
    public int length;
    public int index;

    public ByteBufferSlice() {
        // Create the shared instance on first use
        if (Utf8.getDefault() == null) {
            Utf8.setDefault(new com.google.flatbuffers.Utf8Safe());
        }
    }

    // Reads the short at start + offset, or returns 0 if offset is not below length.
    public final int readShort(int offset) {
        // Only offset is range-checked, not offset + 2, so an offset of length - 1 still reads one
        // byte past the slice.
        if (offset < this.length)
            return this.buffer.getShort(this.start + offset);
        return 0;
    }
}
