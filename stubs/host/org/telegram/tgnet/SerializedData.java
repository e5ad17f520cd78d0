// Stand-in for the host's SerializedData: reads little-endian int32 values from a byte array.
package org.telegram.tgnet;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class SerializedData {
    private ByteBuffer buffer;

    public SerializedData(byte[] data) {
        buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
    }

    public int readInt32(boolean exception) {
        if (buffer.remaining() < 4) {
            if (exception) {
                throw new RuntimeException("read int32 past the end");
            }
            return 0;
        }
        return buffer.getInt();
    }

    public void cleanup() {
        buffer = null;
    }
}
