/*
 * Holds a SIGNATURE entry: the signer's name, id and title, whether the signature was accepted,
 * the signature file, an attempts count and a comment. The seven fields are parcelled after the
 * Element2 part in declaration order, with strings through the nullable helper and the boolean as
 * an int. The Parcel constructor reads them back in that same order. equals and hashCode use only
 * signerName, signerId and accepted, so the file, title, attempts and comment never affect them.
 */
package app.message2;

import android.os.Parcel;

import app.entry.codes.EntryType;
import com.galdavik.txflexapp.utility.ParcelUtility;
import visitor.ElementVisitor;

public final class SignatureMessage extends Element2 {

    public String signerName;

    public int signerId;

    public boolean accepted;

    public String signatureFile;

    public String signerTitle;

    public int attempts;

    public String comment;



    public SignatureMessage(String signerName, int signerId, boolean accepted, String signatureFile, String signerTitle, int attempts, String comment) {
        // The seven-argument constructor always yields a non-editable entry through this(false).
        this(false);
        this.signerName = signerName;
        this.signerId = signerId;
        this.accepted = accepted;
        this.signatureFile = signatureFile;
        this.signerTitle = signerTitle;
        this.attempts = attempts;
        this.comment = comment;
    }

    public SignatureMessage(boolean editable) {
        super(EntryType.SIGNATURE, editable);
    }

    public SignatureMessage(Parcel in) {
        super(EntryType.SIGNATURE, in);
        this.signerName = ParcelUtility.readNullableString(in);
        this.signerId = in.readInt();
        // The accepted flag travels as an int: writeToParcel writes 1 for true and 0 for false. On
        // reading, any value other than 1 becomes false.
        this.accepted = in.readInt() == 1;
        this.signatureFile = ParcelUtility.readNullableString(in);
        this.signerTitle = ParcelUtility.readNullableString(in);
        this.attempts = in.readInt();
        this.comment = ParcelUtility.readNullableString(in);
    }

    @Override public void accept(ElementVisitor visitor) {
        visitor.visitSignatureMessage(this);
    }

    public String getComment() {
        return comment;
    }

    public String getSignerTitle() {
        return signerTitle;
    }

    /**
     * Gets signer name.
     *
     * @return the signer name
     */
    public String getSignerName() {
        return signerName;
    }

    public int getAttempts() {
        return attempts;
    }

    /**
     * Gets signer id.
     *
     * @return the signer id
     */
    public int getSignerId() {
        return signerId;
    }

    /**
     * Gets signature file.
     *
     * @return the signature file
     */
    public String getSignatureFile() {
        return signatureFile;
    }

    /**
     * Gets accepted.
     *
     * @return the accepted
     */
    public boolean getAccepted() {
        return accepted;
    }

    @Override public boolean equals(Object obj) {
        if (!(obj instanceof SignatureMessage)) {
            return false;
        }
        SignatureMessage s = (SignatureMessage) obj;

        // Null-safe match of signer names: two nulls count as equal, while one null and one
        // non-null name are different.
        boolean stringsEquals = (s.signerName == null && signerName == null)
                || (s.signerName != null && s.signerName.equals(signerName));

        return stringsEquals &&
                s.signerId == signerId &&
                s.accepted == accepted;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setSignerTitle(String signerTitle) {
        this.signerTitle = signerTitle;
    }

    /**
     * Sets signer name.
     *
     * @param signerName the signer name
     */
    public void setSignerName(String signerName) {
        this.signerName = signerName;
    }

    public void setAttempts(int attempts) {
        this.attempts = attempts;
    }

    /**
     * Sets signer id.
     *
     * @param signerId the signer id
     */
    public void setSignerId(int signerId) {
        this.signerId = signerId;
    }

    /**
     * Sets signature file.
     *
     * @param signatureFile the signature file
     */
    public void setSignatureFile(String signatureFile) {
        this.signatureFile = signatureFile;
    }

    /**
     * Sets accepted.
     *
     * @param accepted the accepted
     */
    public void setAccepted(boolean accepted) {
        this.accepted = accepted;
    }

    @Override public int hashCode() {
        int result = 1;
        // Example: signerName null, signerId 3, accepted true gives 31 * 1 + 0 = 31, then 31 * 31
        // + 3 = 964, then 964 * 31 + 1 = 29885.
        result = 31 * result + ((signerName != null)?signerName.hashCode():0);
        result = 31 * result + signerId;
        result = 31 * result + (accepted? 1: 0);
        return result;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Each write here must line up with a read at the same position in the Parcel constructor.
        // Adding a field means adding it at that same position in both methods, or every later
        // field is read from the wrong bytes.
        ParcelUtility.writeNullableString(this.signerName, dest);
        dest.writeInt(this.signerId);
        dest.writeInt(this.accepted? 1: 0);
        ParcelUtility.writeNullableString(this.signatureFile, dest);
        ParcelUtility.writeNullableString(this.signerTitle, dest);
        dest.writeInt(this.attempts);
        ParcelUtility.writeNullableString(this.comment, dest);

    }
}
