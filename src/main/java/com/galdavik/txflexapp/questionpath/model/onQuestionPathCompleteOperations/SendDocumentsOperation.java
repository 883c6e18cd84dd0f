/*
 * Asks for a document session to be sent with a comment, as a SEND_DOCS completion operation tied
 * to a feedback id. The session id and comment follow the base fields on a Parcel, with the
 * comment passing through ParcelUtility.
 */
package com.galdavik.txflexapp.questionpath.model.onQuestionPathCompleteOperations;

import android.os.Parcel;

import com.galdavik.txflexapp.questionpath.model.enums.OnQuestionPathCompleteOperationType;
import com.galdavik.txflexapp.questionpath.model.interfaces.OnQuestionPathCompleteOperationVisitor;
import com.galdavik.txflexapp.utility.ParcelUtility;

public final class SendDocumentsOperation extends OnQuestionPathCompleteOperation {

    private long documentSessionId;
    private String comment;

    public SendDocumentsOperation(int feedbackId, long documentSessionId, String comment){
        super(OnQuestionPathCompleteOperationType.SEND_DOCS, feedbackId);

        this.documentSessionId = documentSessionId;
        this.comment = comment;
    }

    /**
     * Reached through the base CREATOR after the type int; super reads feedbackId, then the
     * session id and comment are read in the order writeToParcel writes them.
     */
    public SendDocumentsOperation(Parcel in) {
        super(OnQuestionPathCompleteOperationType.SEND_DOCS, in);

        this.documentSessionId = ParcelUtility.readLongFromParcel(in);
        this.comment = ParcelUtility.readStringFromParcel(in);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeLong(this.documentSessionId);
        ParcelUtility.writeStringToParcel(this.comment, out);
    }

    @Override
    public void accept(OnQuestionPathCompleteOperationVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public String getLogInfo() {
        return SendDocumentsOperation.class.getSimpleName();
    }

    public long getDocumentSessionId() {
        return documentSessionId;
    }

    public String getComment() {
        return comment;
    }
}
