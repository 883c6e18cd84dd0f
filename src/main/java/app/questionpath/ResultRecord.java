package app.questionpath;

import app.message2.Element2;
import app.model.Event;
import app.model2.SourceType;
import app.protocol.QuestionPathType;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * Record that holds information of a single result.
 */
public final class ResultRecord implements Parcelable, Comparable {

    /**
     * The identifier for that the question on which the result is set.
     */
    public int questionId;
    /**
     * Moment that the question was set.
     */
    public long timestamp;
    /**
     * Sequence number to be able to sort the result on the order in which it was set.
     */
    public int order;
    /**
     * Duration between the moment of setting and answering.
     */
    public long duration;
    /**
     * Source of the question.
     */
    public Event source;
    /**
     * Element consisting of the answer.
     */
    public Element2 target;
    /**
     * Duration for the answer.
     */
    public long deadline;
    /**
     * Question category.
     */
    public QuestionPathType category;

    /**
     * state indicating what caused the the record to be added
     */
    public SourceType state = SourceType.NONE;


    /**
     * state is not a parameter and starts as NONE.
     */
    public ResultRecord(int questionId, long timestamp, Event source, int order, long duration, Element2 target, long deadline, QuestionPathType qpType) {
        this.questionId = questionId;
        this.timestamp = timestamp;
        this.source = source;
        this.order = order;
        this.duration = duration;
        this.target = target;
        this.deadline = deadline;
        this.category = qpType;
    }

    @Override
    public int compareTo(Object o) {
        // A raw Comparable, so comparing against any other type throws ClassCastException.
        return compareOrder((ResultRecord) o);
    }

    /**
     * Compare this result to another by means of its order.
     *
     * @param other other object
     * @return result of comparison
     */
    public int compareOrder(ResultRecord other) {
        // Sorts in ascending order. Equal order gives 0 whatever the other fields are, even when
        // equals is false.
        return this.getOrder() - other.getOrder();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        //noinspection CastToConcreteClass
        ResultRecord that = (ResultRecord) o;
        // getSource and getTarget must be non-null on this record, or equals throws
        // NullPointerException.
        return getQuestionId() == that.getQuestionId() &&
                getTimestamp() == that.getTimestamp() &&
                getOrder() == that.getOrder() &&
                getDuration() == that.getDuration() &&
                getDeadline() == that.getDeadline() &&
                getSource().equals(that.getSource()) &&
                getTarget().equals(that.getTarget()) &&
                getCategory() == that.getCategory() &&
                getState() == that.getState();
    }

    /**
     * Returns the identifier of the question set.
     * @return the identifier of the question set.
     */
    public int getQuestionId() {
        return questionId;
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so equal records hash alike.
        return Objects.hash(getQuestionId(), getTimestamp(), getOrder(), getDuration(), getSource(), getTarget(), getDeadline(), getCategory(), getState());
    }

    /**
     * Returns the timestamp of when the question was set.
     * @return the timestamp of when the question was set.
     */
    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Return the source of the answer.
     * @return The source of the answer.
     */
    public Event getSource() {
        return source;
    }

    /**
     * Returns the element that holds the answer for the question.
     * @return The element that holds the answer for the question.
     */
    public Element2 getTarget() {
        return target;
    }

    /**
     * Returns the order of this result which is only valid within the queue of results.
     * @return the order
     */
    public int getOrder() {
        return order;
    }

    /**
     * Returns the duration for the answer (since the timestamp when that the question was set).
     * @return The duration for the answer (since the timestamp when that the question was set).
     */
    public long getDuration() {
        return duration;
    }

    /**
     * Returns the deadline.
     * @return The deadline.
     */
    public long getDeadline() {
        return deadline;
    }

    public SourceType getState() {
        return state;
    }


    /**
     * Return the category of this question.
     * @return The category of this question
     */
    public QuestionPathType getCategory() {
        return category;
    }

    public void setSource(Event source) {
        this.source = source;
    }

    public void setTarget(Element2 target) {
        this.target = target;
    }

    public void setDeadline(long deadline) {
        this.deadline = deadline;
    }

    public void setState(SourceType state) {
        this.state = state;
    }

    /*
     * CREATOR for ResultRecord
     */
    public static final Creator<ResultRecord> CREATOR = new Creator<ResultRecord>() {
        @Override
        public ResultRecord createFromParcel(Parcel source) {
            return new ResultRecord(source);
        }

        @Override
        public ResultRecord[] newArray(int size) {
            return new ResultRecord[size];
        }
    };

    /**
     * Creates a {@link ResultRecord} from a {@link Parcel}
     *
     * @param source Parcel to create {@link ResultRecord} from
     */
    public ResultRecord(Parcel source) {
        // Read order must mirror writeToParcel exactly. A new field goes into both at the same
        // position.
        questionId = source.readInt();
        timestamp = source.readLong();
        order = source.readInt();
        duration = source.readLong();
        // The declared types' class loaders are passed so readParcelable can instantiate them.
        this.source = source.readParcelable(Event.class.getClassLoader());
        target = source.readParcelable(Element2.class.getClassLoader());
        deadline = source.readLong();
        // Both enums travel as int codes: getValue/fromValue and getCode/fromCode must stay
        // inverse.
        category = QuestionPathType.fromValue(source.readInt());
        state = SourceType.fromCode(source.readInt());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(questionId);
        dest.writeLong(timestamp);
        dest.writeInt(order);
        dest.writeLong(duration);
        dest.writeParcelable(source, flags);
        dest.writeParcelable(target, flags);
        dest.writeLong(deadline);
        // category and state must be non-null here, or writing throws.
        dest.writeInt(category.getValue());
        dest.writeInt(state.getCode());
    }
}
