/*
 * Holds an unchangeable text message tied to a feedback id as a DELAYED_TEXT_MESSAGE completion
 * operation. The message is written to and read from a Parcel through ParcelUtility after the base
 * fields, and accept routes the operation to a visitor.
 */
package com.galdavik.txflexapp.questionpath.model.onQuestionPathCompleteOperations;

import android.os.Parcel;

import com.galdavik.txflexapp.questionpath.model.enums.OnQuestionPathCompleteOperationType;
import com.galdavik.txflexapp.questionpath.model.interfaces.OnQuestionPathCompleteOperationVisitor;
import com.galdavik.txflexapp.utility.ParcelUtility;

public final class DelayedTextMessage extends OnQuestionPathCompleteOperation {

    private final String textMessage;

    public DelayedTextMessage(int feedbackId, String textMessage) {
        super(OnQuestionPathCompleteOperationType.DELAYED_TEXT_MESSAGE, feedbackId);

        this.textMessage = textMessage;
    }

    /**
     * Called from the base CREATOR once the type has been read; super reads feedbackId, then the
     * message is read with ParcelUtility's read call, paired with the write call in writeToParcel.
     */
    public DelayedTextMessage(Parcel in) {
        super(OnQuestionPathCompleteOperationType.DELAYED_TEXT_MESSAGE, in);

        this.textMessage = ParcelUtility.readStringFromParcel(in);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        ParcelUtility.writeStringToParcel(this.textMessage, out);
    }

    @Override
    public void accept(OnQuestionPathCompleteOperationVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public String getLogInfo() {
        return DelayedTextMessage.class.getSimpleName();
    }

    public String getTextMessage() {
        return textMessage;
    }
}
