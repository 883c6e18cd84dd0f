/*
 * Collects the result of a signing step as SIGNATURE entry data. It holds the customer's name,
 * email, rating, presence value and comment, a signed flag, and the path of the signature image
 * file. The seven fields are parcelled after the superclass part in one fixed order that the
 * Parcel constructor mirrors. Equality and hashing use only the name, the rating and the signed
 * flag.
 */
package com.galdavik.txflexapp.questionpath.model.entryData;

import android.os.Parcel;

import com.galdavik.txflexapp.questionpath.model.enums.EntryDataType;
import com.galdavik.txflexapp.questionpath.model.interfaces.EntryDataVisitor;
import com.galdavik.txflexapp.utility.ParcelUtility;

/**
 * A {@link EntryData} class to store the signature info like signing person, email, path to the image file, rating and the comment.
 */
public final class SetSignatureData extends EntryData {

    private String customerName;
    private String customerEmail;
    /**
     * The value is stored and parcelled as given; no range is enforced here.
     */
    private int customerRating;
    private boolean signed;
    private String signatureImageFile;
    private int customerPresence;
    private String customerCommentText;

    public SetSignatureData(boolean active) {
        super(EntryDataType.SIGNATURE, active);
    }

    /**
     * The parameter order (name, rating, signed, file, email, presence, comment) differs from the
     * order the fields are declared in, so callers must match this signature and not the field
     * list. The entry always starts inactive.
     */
    public SetSignatureData(String name, int customerRating, boolean signed, String signatureImageFile, String email, int customerPresence, String customerCommentText) {
        this(false);
        this.customerName = name;
        this.customerRating = customerRating;
        this.signed = signed;
        this.signatureImageFile = signatureImageFile;
        this.customerEmail = email;
        this.customerPresence = customerPresence;
        this.customerCommentText = customerCommentText;
    }

    public SetSignatureData(Parcel source) {
        super(EntryDataType.SIGNATURE, source);
        this.customerName = ParcelUtility.readStringFromParcel(source);
        this.customerRating = source.readInt();
        // The flag travels as an int; only 1 reads back as true, so any other value written here
        // would read as false.
        this.signed = source.readInt() == 1;
        this.signatureImageFile = ParcelUtility.readStringFromParcel(source);
        this.customerEmail = ParcelUtility.readStringFromParcel(source);
        this.customerPresence = source.readInt();
        this.customerCommentText = ParcelUtility.readStringFromParcel(source);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        ParcelUtility.writeStringToParcel(this.customerName, dest);
        dest.writeInt(this.customerRating);
        // Writes 1 or 0 because the Parcel constructor decodes the flag by comparing with 1.
        dest.writeInt(this.signed ? 1 : 0);
        ParcelUtility.writeStringToParcel(this.signatureImageFile, dest);
        ParcelUtility.writeStringToParcel(this.customerEmail, dest);
        dest.writeInt(this.customerPresence);
        // The comment is the last value in the parcel; any field added later has to go after it
        // here and in the Parcel constructor alike.
        ParcelUtility.writeStringToParcel(this.customerCommentText, dest);
    }

    @Override
    public void accept(EntryDataVisitor visitor) {
        visitor.visit(this);
    }

    public void setCustomerEmail(String customerEmail) {
        this.customerEmail = customerEmail;
    }

    public void setCustomerPresence(int customerPresence) {
        this.customerPresence = customerPresence;
    }

    public void setCustomerCommentText(String customerCommentText) {
        this.customerCommentText = customerCommentText;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public int getCustomerRating() {
        return customerRating;
    }

    public void setCustomerRating(int customerRating) {
        this.customerRating = customerRating;
    }

    public boolean isSigned() {
        return signed;
    }

    public void setSigned(boolean signed) {
        this.signed = signed;
    }

    public String getCustomerEmail() {
        return customerEmail;
    }

    public String getSignatureImageFile() {
        return signatureImageFile;
    }

    public void setSignatureImageFile(String signatureImageFile) {
        this.signatureImageFile = signatureImageFile;
    }

    public int getCustomerPresence() {
        return customerPresence;
    }

    public String getCustomerCommentText() {
        return customerCommentText;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SetSignatureData)) {
            return false;
        }

        SetSignatureData other = (SetSignatureData)o;
        // Names match when both are null or both hold equal strings; the email, image file,
        // presence and comment are not compared.
        boolean sameSigner = (other.customerName == null && customerName == null) || (other.customerName != null && other.customerName.equals(customerName));
        boolean sameCustomerRating = other.customerRating == customerRating;
        boolean sameSignedStatus = other.signed == signed;

        return sameSigner && sameCustomerRating && sameSignedStatus;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals uses. With a null name, rating 4 and signed
        // true, the steps are 31 + 0 = 31, then 31 * 31 + 4 = 965, then 965 * 31 + 1 = 29916.
        int result = 31 + (customerName != null ? customerName.hashCode() : 0);
        result = 31 * result + customerRating;
        result = 31 * result + (signed ? 1 : 0);
        return result;
    }
}
