/*
 * Holds the state of an edited picture as EDIT_PICTURE entry data. This state is a map of drawn
 * shapes to integers, a colour-count string, a document session id, and a chosen document type
 * given by both index and name. It is parcelled like the other entry data: the superclass part
 * comes first and its own five fields follow in one fixed order.
 */
package com.galdavik.txflexapp.questionpath.model.entryData;

import android.os.Parcel;

import com.galdavik.txflexapp.questionpath.editpicture.Shape;
import com.galdavik.txflexapp.questionpath.model.enums.EntryDataType;
import com.galdavik.txflexapp.questionpath.model.interfaces.EntryDataVisitor;

import java.util.HashMap;

public class SetPictureEditData extends EntryData {

    private long documentSessionId;
    private String colorCountDataString;
    /**
     * Declared as a raw HashMap. The value constructor supplies a Shape-to-Integer map, but
     * setDrawingData accepts any HashMap.
     */
    private HashMap data;
    private int docTypeIndex;
    private String docTypeName;

    public SetPictureEditData(boolean active) {
        super(EntryDataType.EDIT_PICTURE, active);
    }

    /**
     * Delegates with false, so an entry built from values always starts inactive.
     */
    public SetPictureEditData(HashMap<Shape, Integer> data, String colorCountDataString, long documentSessionId, int docTypeIndex, String docTypeName) {
        this(false);
        this.data = data;
        this.colorCountDataString = colorCountDataString;
        this.documentSessionId = documentSessionId;
        this.docTypeIndex = docTypeIndex;
        this.docTypeName = docTypeName;
    }

    public SetPictureEditData(Parcel source) {
        super(EntryDataType.EDIT_PICTURE, source);

        // Shape's class loader is passed to readHashMap so the Shape keys can be recreated. The
        // reads run map, colour string, session id, index, name, exactly as writeToParcel writes
        // them.
        this.data = source.readHashMap(Shape.class.getClassLoader());
        this.colorCountDataString = source.readString();
        this.documentSessionId = source.readLong();
        this.docTypeIndex = source.readInt();
        this.docTypeName = source.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        // This write order is the contract with the Parcel constructor; a new field has to be
        // added at the same position on both sides, or every later read will be misaligned.
        dest.writeMap(this.data);
        dest.writeString(this.colorCountDataString);
        dest.writeLong(this.documentSessionId);
        dest.writeInt(this.docTypeIndex);
        dest.writeString(this.docTypeName);
    }

    @Override
    public void accept(EntryDataVisitor visitor) {
        visitor.visit(this);
    }

    public long getDocumentSessionId() {
        return documentSessionId;
    }

    public void setDocumentSessionId(long documentSessionId) {
        this.documentSessionId = documentSessionId;
    }

    public void setColorCountDataString(String colorCountDataString) {
        this.colorCountDataString = colorCountDataString;
    }

    public String getColorCountDataString() {
        return this.colorCountDataString;
    }

    /**
     * The drawing-data accessors read and write the field named data; they hand over the map
     * reference itself.
     */
    public void setDrawingData(HashMap data) {
        this.data = data;
    }

    public HashMap getDrawingData() {
        return this.data;
    }

    public void setDocTypeIndex(int idx) {
        this.docTypeIndex = idx;
    }

    public int getDocTypeIndex() {
        return this.docTypeIndex;
    }

    public void setDocTypeName(String docTypeName) {
        this.docTypeName = docTypeName;
    }

    public String getDocTypeName() {
        return this.docTypeName;
    }

    @Override
    public boolean equals(final Object obj) {
        return false;

    }

    @Override
    public int hashCode() {
        return 0;

    }
}
