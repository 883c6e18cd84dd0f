/*
 * Serializable holder for a document session's id, its document type id, its comment and the ids
 * of its images. It starts as session 0, type 0, an empty list and an empty comment.
 */
package com.galdavik.txflexapp.domainModel.pictures;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PictureDocSessionInfo implements Serializable {
    private long docSession = 0;
    private int docTypeId;
    private List<Long> imageIds = new ArrayList<>();
    private String comment = "";

    public long getDocSession() {
        return docSession;
    }

    public void setDocSession(long docSession) {
        this.docSession = docSession;
    }

    /**
     * Returns the stored list itself rather than a copy, so adding or removing ids through it
     * changes this object.
     */
    public List<Long> getImageIds() {
        return imageIds;
    }

    /**
     * Stores the given reference as is, so passing null replaces the empty default and later calls
     * to getImageIds return null.
     */
    public void setImageIds(List<Long> imageIds) {
        this.imageIds = imageIds;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getDocTypeId() {
        return docTypeId;
    }

    public void setDocTypeId(int docTypeId) {
        this.docTypeId = docTypeId;
    }
}
