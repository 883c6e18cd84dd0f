/*
 * Holds a PICTURES entry: a list of pictures and a description. The list is parcelled with
 * writeList and read back with readList into a fresh ArrayList, and the description follows
 * through the nullable string helper. getPictureCount gives 0 for a null list. Equality combines
 * CollectionUtils.sameElements on the lists with a null-aware match of the descriptions.
 */
package app.message2;

import android.os.Parcel;

import app.entry.codes.EntryType;
import com.galdavik.txflexapp.utility.CollectionUtils;
import com.galdavik.txflexapp.utility.ParcelUtility;
import visitor.ElementVisitor;

import java.util.ArrayList;
import java.util.List;

public final class PicturesMessage extends Element2 {

    public List pictures;

    public String  description;

    public PicturesMessage(boolean editable) {
        super(EntryType.PICTURES, editable);
    }

    public PicturesMessage(List picturePaths, String  description) {
        this(false);
        this.pictures = picturePaths;
        this.description = description;
    }

    public PicturesMessage(Parcel in) {
        super(EntryType.PICTURES, in);
        // readList fills an existing list, so it has to be created first
        this.pictures = new ArrayList<>();
        in.readList(pictures,null);
        this.description = ParcelUtility.readNullableString(in);
    }


    @Override public void accept(ElementVisitor visitor) {
        visitor.visitPictures(this);
    }

    /**
     * Gets picture count.
     *
     * @return the picture count
     */
    public int getPictureCount() {
        return pictures != null? pictures.size() : 0;
    }

    /**
     * Gets description.
     *
     * @return the description
     */
    public String getDescription() {
        return description;
    }

    @Override public boolean equals(Object obj) {
        if (!(obj instanceof PicturesMessage)) {
            return false;
        }
        PicturesMessage g = (PicturesMessage) obj;
        return CollectionUtils.sameElements(g.pictures, pictures) &&
                ((g.description == null && description == null)
                        || (g.description != null && g.description.equals(description)));
    }




    /**
     * Returns the raw list under a List<Long> type. The element type is not checked here, so
     * callers get whatever the list holds.
     */
    public List<Long> getPictures() {
        return pictures;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPictures(List pictures) {
        this.pictures = pictures;
    }

    @Override public int hashCode() {
        int result = 1;
        if(pictures!= null) {
            // Unlike the set-based hashes in ExtraInfoMessage and ProblemsMessage, this one
            // follows List.hashCode, so order and duplicates count: [1, 2] and [2, 1] hash
            // differently. A null list leaves result at 31, the same as an empty list.
            result = 31 * result + pictures.hashCode();
        }
        else {
            result = 31 * result ;
        }

        result = 31 * result + ((description != null)? description.hashCode() : 0);
        return result;

    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeList(this.pictures);
        ParcelUtility.writeNullableString(this.description, dest);

    }
}
