/*
 * Holds a document-scan message: a UID, a comment, a document type id and a growing list of
 * picture files, each under its JSON key. The constructor fills the UID and comment, setDocTypeId
 * and addFile complete it, and processMessage only writes a debug log line.
 */
package com.galdavik.txflexapp.jsonMessages;

import com.google.gson.annotations.SerializedName;
import com.galdavik.txflexapp.logging.Log;

import java.util.ArrayList;

public final class ProcessPlanningDocScan extends BaseMessage{
    /**
     * The same "pictures" string is used as the log tag and returned by toString.
     */
    private static final String TAG="pictures";

    @SerializedName("docTypeId")
    private long docTypeId;

    @SerializedName("UID")
    private long UID;

    @SerializedName("comment")
    private String comment;

    @SerializedName("files")
    private ArrayList<PictureFiles> files;

    public ProcessPlanningDocScan(long UID, String comment)
    {
        this.UID = UID;
        this.comment = comment;
        // Starts with an empty list so addFile can append right away; docTypeId stays 0 until
        // setDocTypeId is called.
        this.files = new ArrayList<PictureFiles>();
    }

    public void setDocTypeId(long docTypeId)
    {
        this.docTypeId = docTypeId;
    }

    public void addFile(PictureFiles file)
    {
        this.files.add(file);
    }

    @Override
    public void processMessage() {
        Log.d(TAG, "Processing message ProcessPlanningDocScan");
    }

    @Override
    public String toString() {
        return TAG;
    }
}
