/*
 * Points to a follow-up question path by an action id, as a NEXT_QP completion operation with a
 * feedback id. The action id cannot change after construction and travels through a Parcel as one
 * int after the base fields.
 */
package com.galdavik.txflexapp.questionpath.model.onQuestionPathCompleteOperations;

import android.os.Parcel;

import com.galdavik.txflexapp.questionpath.model.enums.OnQuestionPathCompleteOperationType;
import com.galdavik.txflexapp.questionpath.model.interfaces.OnQuestionPathCompleteOperationVisitor;

public final class NextQuestionPath extends OnQuestionPathCompleteOperation {

    private final int actionId;

    public NextQuestionPath(int feedbackId, int actionId) {
        super(OnQuestionPathCompleteOperationType.NEXT_QP, feedbackId);

        this.actionId = actionId;
    }

    /**
     * Invoked by the base CREATOR after the type int is consumed; super reads feedbackId and the
     * action id follows, the same order writeToParcel uses.
     */
    public NextQuestionPath(Parcel in) {
        super(OnQuestionPathCompleteOperationType.NEXT_QP, in);

        this.actionId = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);

        out.writeInt(this.actionId);
    }

    @Override
    public void accept(OnQuestionPathCompleteOperationVisitor visitor) {
        visitor.visit(this);
    }

    public int getActionId() {return this.actionId;}

    @Override
    public String getLogInfo() {
        return NextQuestionPath.class.getSimpleName();
    }
}
