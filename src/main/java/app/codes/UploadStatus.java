/*
 * Three upload progress states with no code field; the trailing comments give 0 to 2, which equals
 * ordinal().
 */
package app.codes;

public enum UploadStatus {
    NOT_SENT,   // = 0,
    UPLOADING,  // = 1,
    SENT;       // = 2;

    UploadStatus() {
    }

    /**
     * @return array of UploadStatus values
     */
    public static UploadStatus[] allValues() {
        return new UploadStatus[] {
                NOT_SENT, UPLOADING, SENT
        };
    }
}
