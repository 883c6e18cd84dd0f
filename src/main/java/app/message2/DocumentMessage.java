package app.message2;

import android.os.Parcel;

import app.entry.codes.EntryType;
import com.galdavik.txflexapp.utility.ParcelUtility;
import visitor.ElementVisitor;

/**
 * A DOCUMENT element. Equality covers documentId, title, revision and timestamp, but not path, so
 * two messages that differ only in path are equal.
 */
public final class DocumentMessage extends Element2 {

    public int documentId;

    public String title;

    public int revision;

    public long timestamp;

    public String path;




    /**
     * Instantiates a new Document message.
     *
     */
    public DocumentMessage(boolean editable) {
        super(EntryType.DOCUMENT, editable);
    }

    /**
     * Instantiates a new Document message.
     *
     */
    public DocumentMessage(int documentId, String title, int revision, long timestamp, String path) {
        // Messages built from field values always start as not editable.
        this(false);
        this.documentId = documentId;
        this.title = title;
        this.revision = revision;
        this.timestamp = timestamp;
        this.path = path;
    }

    // Parcelable implementation

    /**
     * Instantiates a new Document message.
     *
     * @param in the in
     */
    public DocumentMessage(Parcel in) {
        // The fields are read in the same order writeToParcel writes them, after the Element2
        // part. Reordering either side breaks the round trip.
        super(EntryType.DOCUMENT, in);
        this.documentId = in.readInt();
        this.title = ParcelUtility.readNullableString(in);
        this.revision = in.readInt();
        this.timestamp = in.readLong();
        this.path = ParcelUtility.readNullableString(in);
    }

    /**
     * Accept.
     *
     * @param visitor the visitor
     */
    @Override public void accept(
            ElementVisitor visitor) {
        visitor.visitDocument(this);
    }

    /**
     * Gets document id.
     *
     * @return the document id
     */
    public int getDocumentId() {
        return documentId;
    }

    /**
     * Gets title.
     *
     * @return the title
     */
    public String getTitle() {
        return title;
    }

    @Override public boolean equals(Object obj) {
        if (!(obj instanceof DocumentMessage)) {
            return false;
        }
        DocumentMessage d = (DocumentMessage) obj;
        // Title comparison that handles null: two null titles are equal, and a null title never
        // equals a non-null one.
        boolean stringsEquals = (d.title == null && title == null)
                || (d.title != null && d.title.equals(title));
        return d.documentId == documentId &&
                d.revision == revision &&
                d.timestamp == timestamp &&
                stringsEquals;
    }

    /**
     * Gets timestamp.
     *
     * @return the timestamp
     */
    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Gets path.
     *
     * @return the path
     */
    public String getPath() {
        return path;
    }



    /**
     * Gets revision.
     *
     * @return the revision
     */
    public int getRevision() {
        return revision;
    }

    /**
     * Uses the same four fields as equals, so equal messages hash alike. Path is left out of both.
     */
    @Override public int hashCode() {
        int result = 1;
        result = 31 * result + documentId;
        result = 31 * result + ((title != null)? title.hashCode() : 0);
        result = 31 * result + revision;
        // Folds the 64-bit timestamp into an int by XORing its high and low halves. For example,
        // 0x1_00000001 folds to 0.
        result = 31 * result + (int)(timestamp ^ (timestamp >>> 32));
        return result;
    }

    /**
     * Sets document id.
     *
     * @param documentId the document id
     */
    public void setDocumentId(int documentId) {
        this.documentId = documentId;
    }

    /**
     * Sets title.
     *
     * @param title the title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Sets timestamp.
     *
     * @param timestamp the timestamp
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Sets revision.
     *
     * @param revision the revision
     */
    public void setRevision(int revision) {
        this.revision = revision;
    }

    /**
     * The superclass state goes first, so the Parcel constructor's super call reads it before the
     * fields below.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(documentId);
        ParcelUtility.writeNullableString(title, dest);
        dest.writeInt(revision);
        dest.writeLong(timestamp);
        ParcelUtility.writeNullableString(path, dest);
    }
}
