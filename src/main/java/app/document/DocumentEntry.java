/*
 * Immutable holder pairing a document identification with a count, title and path; the fields are
 * public and final and each getter returns its field unchanged, so every value is fixed when the
 * entry is constructed.
 */
package app.document;

public final class DocumentEntry {

    public final DocumentIdentification identification;

    public final int count;

    public final String title;

    public final String path;

    public DocumentEntry(DocumentIdentification identification , int count, String title,  String path ){
        this.identification = identification;
        this.count =count;
        this.title =title;
        this.path =path;
    }

    public int getCount() {
        return count;
    }

    public String getPath() {
        return path;
    }

    public DocumentIdentification getIdentification() {
        return identification;
    }

    public String getTitle() {
        return title;
    }
}
