/*
 * Stores an int viewTypeToLaunchAtEnd as a SET_NEXT_VIEW completion operation whose feedbackId is
 * 0 when built directly. The value follows the base fields on a Parcel and can be replaced through
 * its setter.
 */
package com.galdavik.txflexapp.questionpath.model.onQuestionPathCompleteOperations;

import android.os.Parcel;

import com.galdavik.txflexapp.questionpath.model.enums.OnQuestionPathCompleteOperationType;
import com.galdavik.txflexapp.questionpath.model.interfaces.OnQuestionPathCompleteOperationVisitor;

public final class SetNextViewEndOperation extends OnQuestionPathCompleteOperation {

    private int viewTypeToLaunchAtEnd;

    /**
     * Passes feedbackId 0; only the Parcel constructor can restore a different feedback value.
     */
    public SetNextViewEndOperation(int viewTypeToLaunchAtEnd) {
        super(OnQuestionPathCompleteOperationType.SET_NEXT_VIEW, 0);

        this.viewTypeToLaunchAtEnd = viewTypeToLaunchAtEnd;
    }

    /**
     * Called by the base CREATOR after the type is read; super reads feedbackId and the view type
     * int follows, matching writeToParcel.
     */
    public SetNextViewEndOperation(Parcel in) {
        super(OnQuestionPathCompleteOperationType.SET_NEXT_VIEW, in);

        this.viewTypeToLaunchAtEnd = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);

        out.writeInt(this.viewTypeToLaunchAtEnd);
    }

    @Override
    public void accept(OnQuestionPathCompleteOperationVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public String getLogInfo() {
        return SetNextViewEndOperation.class.getSimpleName();
    }

    public int getViewTypeToLaunchAtEnd() {
        return viewTypeToLaunchAtEnd;
    }

    /**
     * Unlike most operations here, this value can be changed after construction, and a later
     * writeToParcel carries the new value.
     */
    public void setViewTypeToLaunchAtEnd(int viewTypeToLaunchAtEnd) {
        this.viewTypeToLaunchAtEnd = viewTypeToLaunchAtEnd;
    }
}
