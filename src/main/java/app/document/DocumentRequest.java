package app.document;

/**
 * Request for one part of a document, keyed by this package's DocumentIdentification; the part
 * number is stored without any range check.
 */
public final class DocumentRequest {

    private final DocumentIdentification identification;
    private final int currentPart;

    public DocumentRequest(DocumentIdentification identification, int currentPart) {
        this.identification = identification;
        this.currentPart = currentPart;
    }

    public DocumentIdentification getIdentification() {
        return identification;
    }

    public int getCurrentPart() {
        return currentPart;
    }
}
