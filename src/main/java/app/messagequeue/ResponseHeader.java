/*
 * Holds the fields of a response header as given and derives three flags from them.
 */
package app.messagequeue;

public final class ResponseHeader {

    public short mode;

    public short expected;

    public int sequence;

    public int length;

    public int checksum;

    public ResponseHeader(final int theSequence, final short theMode, final short theExpected, int theLength, int theChecksum) {
        sequence = theSequence;
        mode = theMode;
        expected = theExpected;
        length = theLength;
        checksum = theChecksum;
    }

    public short getMode() {
        return mode;
    }

    public short getExpected() {
        return expected;
    }

    public int getSequence() {
        return sequence;
    }

    public int getLength() {
        return length;
    }

    public int getChecksum() {
        return checksum;
    }

    /**
     * A checksum of 0 is treated as no checksum being present.
     */
    public boolean hasChecksum() {
        return checksum != 0x00000000;
    }

    public boolean isEnabled() {
        // Only mode 1 counts as enabled; e.g. mode 2 gives false even when it matches expected.
        return mode == 1;
    }

    public boolean matchesExpected() {
        return mode == expected;
    }
}
