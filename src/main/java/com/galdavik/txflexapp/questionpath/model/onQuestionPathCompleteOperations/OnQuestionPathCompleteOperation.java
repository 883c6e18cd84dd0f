/*
 * Defines the common Parcelable base for operations run when a question path completes: each has a
 * type and a feedback id, and subclasses add their own fields. The Parcel layout is the type
 * value, then feedbackId, then subclass fields. Each subclass writeToParcel therefore calls super
 * first, and each subclass Parcel constructor calls the super constructor that reads feedbackId.
 * CREATOR reads the type value and dispatches to the matching subclass constructor, while handlers
 * act on an operation through accept and a visitor.
 */
package com.galdavik.txflexapp.questionpath.model.onQuestionPathCompleteOperations;

import android.os.Parcel;
import android.os.Parcelable;

import com.galdavik.txflexapp.questionpath.model.enums.OnQuestionPathCompleteOperationType;
import com.galdavik.txflexapp.questionpath.model.interfaces.OnQuestionPathCompleteOperationVisitor;

public abstract class OnQuestionPathCompleteOperation implements Parcelable {

    private OnQuestionPathCompleteOperationType type;
    private int feedbackId;

    public OnQuestionPathCompleteOperation(OnQuestionPathCompleteOperationType type, int feedbackId) {
        this.type = type;
        this.feedbackId = feedbackId;
    }

    /**
     * Expects CREATOR to have read the type int already, so only feedbackId is read here; the type
     * comes from the calling subclass instead.
     */
    public OnQuestionPathCompleteOperation(OnQuestionPathCompleteOperationType type, Parcel in) {
        this.type = type;
        this.feedbackId = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Written first so CREATOR can pick the subclass before any other field is read.
        out.writeInt(this.type.getValue());
        out.writeInt(this.feedbackId);
    }

    public static final Creator<OnQuestionPathCompleteOperation> CREATOR = new Creator<OnQuestionPathCompleteOperation>() {
        @Override
        public OnQuestionPathCompleteOperation createFromParcel(Parcel in) {
            // The type value written first selects the concrete subclass
            int typeValue = in.readInt();
            OnQuestionPathCompleteOperationType type = OnQuestionPathCompleteOperationType.valueOf(typeValue);
            // Six types have a case; a type not listed here falls to default, which throws
            // UnsupportedOperationException naming the raw int.
            switch (type) {
                case NEXT_QP:
                    return new NextQuestionPath(in);
                case FINISH_PLANNING:
                    return new PlanningStatusChange(in);
                case SEND_DOCS:
                    return new SendDocumentsOperation(in);
                case DELAYED_TEXT_MESSAGE:
                    return new DelayedTextMessage(in);
                case SET_NEXT_VIEW:
                    return new SetNextViewEndOperation(in);
                case COPY_BUFFER_TO_PLANNING:
                    return new CopyBufferToPlanningOperation(in);
                default:
                    throw new UnsupportedOperationException("Invalid on question path complete operation type: " + typeValue);
            }
        }

        @Override
        public OnQuestionPathCompleteOperation[] newArray(int size) {
            return new OnQuestionPathCompleteOperation[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public OnQuestionPathCompleteOperationType getType() {
        return this.type;
    }

    public int getFeedbackId() {return feedbackId;}

    /**
     * Each subclass implements this as visitor.visit(this), letting Java overload resolution pick
     * the visit method for that concrete class.
     */
    public abstract void accept(OnQuestionPathCompleteOperationVisitor visitor);

    /**
     * Each subclass shown returns its simple class name, with PlanningStatusChange adding its
     * planning level, id and status.
     */
    public abstract String getLogInfo();
}
