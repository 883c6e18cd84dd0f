/*
 * Holds the edits made to one picture as an EDIT_PICTURE entry that can travel through an Android
 * Parcel: a raw map of edits plus the picture's name, id, position and a note. The value
 * constructor builds a non-editable entry. The Parcel constructor and writeToParcel handle the
 * same five fields in the same order after the Element2 part, and accept dispatches to
 * visitEditPicture.
 */
package app.message2;

import android.os.Parcel;

import app.entry.codes.EntryType;
import visitor.ElementVisitor;

import java.util.HashMap;

public class EditPictureMessage extends Element2 {

    public HashMap edits;
    public String pictureName;
    public long pictureId;
    public int position;
    public String note;

    public EditPictureMessage(boolean editable) {
        super(EntryType.EDIT_PICTURE, editable);
    }

    /**
     * Calls this(false), so an entry built from values is never editable. The map is stored as the
     * caller's own reference rather than copied.
     */
    public EditPictureMessage(HashMap edits, String pictureName, long pictureId, int position, String note) {
        this(false);
        this.edits = edits;
        this.pictureName = pictureName;
        this.pictureId = pictureId;
        this.position = position;
        this.note = note;
    }




    public EditPictureMessage(Parcel in) {
        super(EntryType.EDIT_PICTURE, in);
        // The app's class loader reads the map, so its app-defined shape keys load too.
        this.edits = in.readHashMap(EditPictureMessage.class.getClassLoader());
        this.pictureName = in.readString();
        this.pictureId = in.readLong();
        this.position = in.readInt();
        this.note = in.readString();
    }

    @Override public void accept(ElementVisitor visitor) {
        visitor.visitEditPicture(this);
    }

    public String getPictureName() {
        return pictureName;
    }

    public int getPosition() {
        return position;
    }

    @Override public boolean equals(Object obj) {
        return false;
    }

    /**
     * Gets note.
     *
     * @return the note
     */
    public String getNote() {
        return note;
    }

    public long getPictureId() {
        return pictureId;
    }

    public HashMap getEdits() {
        return edits;
    }

    @Override public int hashCode() {
        return 0;
    }

    public void setPictureName(String pictureName) {
        this.pictureName = pictureName;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setPictureId(long pictureId) {
        this.pictureId = pictureId;
    }

    public void setEdits(HashMap edits) {
        this.edits = edits;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeMap followed by the string, long, int and string writes must stay in the order the
        // Parcel constructor reads them, because a Parcel is read back sequentially.
        dest.writeMap(edits);
        dest.writeString(pictureName);
        dest.writeLong(pictureId);
        dest.writeInt(position);
        dest.writeString(note);
    }
}
