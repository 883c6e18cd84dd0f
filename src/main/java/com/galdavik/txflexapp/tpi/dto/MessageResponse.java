/*
 * Pairs a message id with a response string and moves the pair through an Android Parcel, writing
 * and reading the two fields in the same order.
 */
package com.galdavik.txflexapp.tpi.dto;

import android.os.Parcel;
import android.os.Parcelable;

public class MessageResponse implements Parcelable
{
    private long msgId;
    private String response;

    public MessageResponse() { }

    public MessageResponse(Parcel in)
    {
        readFromParcel(in);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * The order is id, then text, and readFromParcel depends on it. A new field must be appended
     * in both methods at the same position.
     */
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeLong(msgId);
        dest.writeString(response);
    }

    public void readFromParcel(Parcel src)
    {
        msgId = src.readLong();
        // A null response written by writeString comes back as null, so callers of getResponse
        // should allow for it.
        response = src.readString();
    }

    public static final Parcelable.Creator<MessageResponse> CREATOR = new Parcelable.Creator<MessageResponse>()
    {
        @Override
        public MessageResponse createFromParcel(Parcel in)
        {
            return new MessageResponse(in);
        }

        @Override
        public MessageResponse[] newArray(int size)
        {
            return new MessageResponse[size];
        }
    };

    @Override
    public String toString() {
        return "MessageResponse{" +
                "msgId=" + msgId +
                ", response='" + response + '\'' +
                '}';
    }

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId)
    {
        this.msgId = msgId;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }
}
