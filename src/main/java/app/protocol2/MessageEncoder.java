package app.protocol2;

import app.messagequeue.BaseMessage2;

import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.FrameCodec;

import java.nio.ByteBuffer;

public abstract class MessageEncoder {

    /**
     * Encodes message to byte array
     *
     * @param baseMessage Message to encode into byte array
     * @return Byte array containing message converted into a frame ready to be transmitted
     */
    public static byte[] encode(BaseMessage2 baseMessage) {
        // getKind is used as the payload length. The buffer holds exactly 16 + that many bytes, so
        // a longer payload throws BufferOverflowException and a shorter one leaves trailing zeros.
        final int payloadSize = baseMessage.getKind();
        // 16 header bytes followed by the payload
        final int size = payloadSize + 16;

        // Create message buffer
        final ByteBuffer buffer = ByteBuffer.allocate(size);

        // Field widths and order match MessageHeaderParser: int, short, short, int, int.
        buffer.putInt(baseMessage.getSize());
        buffer.putShort(baseMessage.getAckCode());
        buffer.putShort(baseMessage.getAttempts());
        buffer.putInt(baseMessage.getTransferId());
        buffer.putInt(payloadSize);
        if (baseMessage.getPayload() != null) {
            buffer.put(baseMessage.getPayload());
        }

        LogUtility.log("ProtocolMessageEncoder", LogLevel.LOGLEVEL_MAXIMUM, LogType.PROT,
                "Generated message with transfer id " + baseMessage.getSize()
                        + " and length " + size + " (slice: " + baseMessage.getAckCode() + '/' + baseMessage.getAttempts() + ')');

        // Escaping runs on the finished buffer, so the returned frame can be longer than size.
        return FrameCodec.escape(buffer.array());
    }
}
