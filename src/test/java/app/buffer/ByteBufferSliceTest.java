/*
 * Tests ByteBufferSlice reads relative to start. With start 2 and length 4, offset 2 reads the
 * 0x1234 stored at buffer byte 4, and offset 4, past the slice, reads 0.
 */
package app.buffer;

import static org.junit.Assert.assertEquals;

import java.nio.ByteBuffer;
import org.junit.Test;

public class ByteBufferSliceTest {
    @Test public void readShortInsideSliceAndZeroPastIt() {
        ByteBufferSlice slice = new ByteBufferSlice();
        slice.buffer = ByteBuffer.allocate(8).putShort(4, (short) 0x1234);
        slice.start = 2;
        slice.length = 4;
        assertEquals(0x1234, slice.readShort(2));
        assertEquals(0, slice.readShort(4));
    }
}
