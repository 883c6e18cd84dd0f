/*
 * Mutable holder for extra PDF417 fields: segment index and count, file id, option indexes,
 * sender, recipient, file name, timestamp, size, mode and a last-segment flag. Every field is
 * public and each setter only assigns its field, so both routes write the same state without any
 * checks. Count, size, mode and timestamp start at -1 until set, while the index starts at 0 and
 * the flag at false.
 */
package app.barcode.pdf417;

/**
 * Extra metadata decoded from a PDF417 symbol.
 */
public final class Pdf417ResultMetadata {
	
	public int segmentIndex;
	public String fileId;
	/**
	 * The setter stores the caller's array itself, so later changes to that array show through
	 * here.
	 */
	public int[] optionIndexes;
	public String sender;
	public String recipient;
	public String fileName;
	public long timestampMillis;
	public boolean lastSegment;
	public int segmentCount = -1;
	public long sizeBytes = -1;
	public int mode = -1;

	public Pdf417ResultMetadata() {
        // The timestamp starts at -1, like the other numeric fields that have defaults.
        timestampMillis = -1;
    }

    public String getFileId() {
        return fileId;
    }

    public boolean isLastSegment() {
        return lastSegment;
    }

    public void setRecipient(String recipient) {
        this.recipient = recipient;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setSizeBytes(long sizeBytes) {
        this.sizeBytes = sizeBytes;
    }

    public void setLastSegment(boolean lastSegment) {
        this.lastSegment = lastSegment;
    }

    public void setOptionIndexes(int[] optionIndexes) {
        this.optionIndexes = optionIndexes;
    }

    public void setSegmentCount(int segmentCount) {
        this.segmentCount = segmentCount;
    }

    public void setSegmentIndex(int segmentIndex) {
        this.segmentIndex = segmentIndex;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public void setTimestampMillis(long timestampMillis) {
        this.timestampMillis = timestampMillis;
    }
}
