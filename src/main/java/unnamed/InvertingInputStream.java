package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes each byte by flipping all of its bits.
 */
public final class InvertingInputStream extends InputStream {
    // Stores the original stream being decoded or filtered.
    private InputStream wrapped;

    // Creates a stream that wraps the original input stream.
    public InvertingInputStream(InputStream stream) {
        this.wrapped = stream;
    }

    public final int read() throws IOException {
        int value;
        if((value = this.wrapped.read()) == -1) {
            return -1;
        } else {
            // Masking keeps the result in 0 to 255, so -1 still means end of stream; for example
            // 0x0F becomes 0xF0 (240).
            value = ~value;
            return value & 255;
        }
    }

    // Closing this stream closes the wrapped one.
    public final void close() throws IOException {
        this.wrapped.close();
    }
}
