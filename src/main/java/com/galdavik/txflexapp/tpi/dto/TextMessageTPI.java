/*
 * Holds one text message: its id, type and status codes, the text, creation and update times, an
 * Addressee and a related message id. writeToParcel and readFromParcel move all eight fields
 * through a Parcel in one fixed order, with the Addressee nested as its own Parcelable. CREATOR
 * and the Parcel constructor both route into readFromParcel.
 */
package com.galdavik.txflexapp.tpi.dto;

import android.os.Parcel;
import android.os.Parcelable;

public class TextMessageTPI implements Parcelable
{
    private long msgId;
    private int msgType;
    private String msg;
    private int msgStatus;
    private long timeCreated;
    private long timeUpdates;
    /**
     * This nested object is written with its class name, so it can be null, and it is rebuilt with
     * the Addressee class loader.
     */
    private Addressee addressee;
    private long msgRelatedId;

    public TextMessageTPI(Parcel in) {
        readFromParcel(in);
    }

    public TextMessageTPI()
    {

    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Eight values go out in order: long, int, string, int, long, long, Addressee, long.
        // readFromParcel mirrors this exactly. Inserting a field in only one method shifts every
        // later value, so msgRelatedId, for instance, would be read from the wrong bytes.
        dest.writeLong(msgId);
        dest.writeInt(msgType);
        dest.writeString(msg);
        dest.writeInt(msgStatus);
        dest.writeLong(timeCreated);
        dest.writeLong(timeUpdates);
        // The flags received are passed on to the nested Addressee write.
        dest.writeParcelable(addressee, flags);
        dest.writeLong(msgRelatedId);
    }

    public void readFromParcel(Parcel src)
    {
        msgId = src.readLong();
        msgType = src.readInt();
        msg = src.readString();
        msgStatus = src.readInt();
        timeCreated = src.readLong();
        timeUpdates = src.readLong();
        // The class loader lets readParcelable resolve the class name that writeParcelable
        // recorded. A null written above comes back as null here.
        addressee = src.readParcelable(Addressee.class.getClassLoader());
        msgRelatedId = src.readLong();
    }

    public static final Parcelable.Creator<TextMessageTPI> CREATOR = new Parcelable.Creator<TextMessageTPI>()
    {
        @Override
        public TextMessageTPI createFromParcel(Parcel in)
        {
            return new TextMessageTPI(in);
        }

        @Override
        public TextMessageTPI[] newArray(int size)
        {
            return new TextMessageTPI[size];
        }
    };

    public long getMsgId()
    {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getMsgStatus() {
        return msgStatus;
    }

    public void setMsgStatus(int msgStatus) {
        this.msgStatus = msgStatus;
    }

    public long getTimeCreated() {
        return timeCreated;
    }

    public void setTimeCreated(long timeCreated) {
        this.timeCreated = timeCreated;
    }

    /**
     * Returns the update time exactly as stored; no relation to timeCreated is enforced.
     */
    public long getTimeUpdates() {
        return timeUpdates;
    }

    public void setTimeUpdates(long timeUpdates) {
        this.timeUpdates = timeUpdates;
    }

    public Addressee getAddressee() {
        return addressee;
    }

    public void setAddressee(Addressee addressee) {
        this.addressee = addressee;
    }

    public long getMsgRelatedId() {
        return msgRelatedId;
    }

    public void setMsgRelatedId(long msgRelatedId) {
        this.msgRelatedId = msgRelatedId;
    }

    @Override
    public String toString() {
        return "TextMessageTPI{" +
                "msgId=" + msgId +
                ", msgType=" + msgType +
                ", msg='" + msg + '\'' +
                ", msgStatus=" + msgStatus +
                ", timeCreated=" + timeCreated +
                ", timeUpdates=" + timeUpdates +
                ", addressee=" + addressee +
                ", msgRelatedId=" + msgRelatedId +
                '}';
    }
}
