package app.protocol2;

import app.messagequeue.ResponseHeader;

import java.nio.ByteBuffer;

public abstract class MessageHeaderParser {

    /**
     * Parses message header fragment from byte array
     * @param transferData Byte array of message header fragment
     * @return Object containing header data from message fragment
     */
    public static ResponseHeader parseHeader(byte[] transferData) {
        // Fewer than 16 bytes cannot hold a whole header, so null is returned instead of reading
        // past the end.
        if (transferData == null || transferData.length < 16) {
            return null;
        }

        // only the first 16 bytes hold the header
        final byte[] messageData = new byte[16];
        System.arraycopy(transferData, 0, messageData, 0, 16);

        final ByteBuffer byteBuffer = ByteBuffer.wrap(messageData);
        // Big-endian by ByteBuffer default: 4-byte size, 2-byte ack code, 2-byte attempts, 4-byte
        // transfer id, 4-byte packet id, 16 bytes in all.
        final int size = byteBuffer.getInt();
        final short ackCode = byteBuffer.getShort();
        final short nrAttempts = byteBuffer.getShort();
        final int transferId = byteBuffer.getInt();
        final int packetId = byteBuffer.getInt();
        return new ResponseHeader(size, ackCode, nrAttempts, transferId, packetId);
    }
}
