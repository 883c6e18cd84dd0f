/*
 * Keeps a list of picture ids and a free-text comment as PICTURES entry data. Parcelling writes
 * the superclass part first, then the list, then the comment, and the Parcel constructor reads
 * them back in that same order. The accessors expose the stored list directly, and a count helper
 * reports how many ids are held.
 */
package com.galdavik.txflexapp.questionpath.model.entryData;

import android.os.Parcel;

import com.galdavik.txflexapp.questionpath.model.enums.EntryDataType;
import com.galdavik.txflexapp.questionpath.model.interfaces.EntryDataVisitor;
import com.galdavik.txflexapp.utility.ListUtils;
import com.galdavik.txflexapp.utility.ParcelUtility;

import java.util.ArrayList;
import java.util.List;

/**
 * A {@link EntryData} class to store picture ids and a comment.
 */
public final class SetPictureData extends EntryData {

    /**
     * Stays null when the boolean constructor is used; the value constructor stores the caller's
     * list itself, so later changes the caller makes to that list show up here.
     */
    private List<Long> pictureIds;
    private String comment;

    public SetPictureData(boolean active) {
        super(EntryDataType.PICTURES, active);
    }

    public SetPictureData(List<Long> pictureIds, String comment) {
        this(false);
        this.pictureIds = pictureIds;
        this.comment = comment;
    }

    /**
     * A fresh ArrayList is created for readList to fill, with a null class loader passed in; the
     * comment is read only after the whole list.
     */
    public SetPictureData(Parcel source) {
        super(EntryDataType.PICTURES, source);
        pictureIds = new ArrayList<>();
        source.readList(pictureIds, null);
        comment = ParcelUtility.readStringFromParcel(source);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeList(pictureIds);
        ParcelUtility.writeStringToParcel(comment, dest);
    }

    @Override
    public void accept(EntryDataVisitor visitor) {
        visitor.visit(this);
    }

    /**
     * Treats a null list as zero pictures, so callers can ask for the count before any ids are
     * set.
     */
    public int getAmountOfPicturesTaken(){
        return  pictureIds != null ? pictureIds.size() : 0 ;
    }

    public List<Long> getPictureIds() {
        return pictureIds;
    }

    public void setPictureIds(List<Long> pictureIds) {
        this.pictureIds = pictureIds;
    }

    public String getComment(){return comment;}

    public void setComment(final String comment){
        this.comment = comment;
    }

    @Override
    public boolean equals(final Object obj) {
        if (!(obj instanceof SetPictureData)) {
            return false;
        }

        SetPictureData other = (SetPictureData)obj;

        // The id lists are compared through ListUtils.listsHaveSameElements, and the comments
        // match when both are null or both hold equal strings.
        boolean samePictureIds = ListUtils.listsHaveSameElements(other.pictureIds, pictureIds);
        boolean sameComment = (other.comment == null && comment == null) || (other.comment != null && other.comment.equals(comment));

        return samePictureIds && sameComment;
    }

    @Override
    public int hashCode() {
        // With no id list and no comment the hash is 31, then 31 * 31 + 0 = 961.
        int result = 31 + (pictureIds != null ? pictureIds.hashCode() : 0);
        result = 31 * result + (comment != null ? comment.hashCode() : 0);
        return result;
    }
}
