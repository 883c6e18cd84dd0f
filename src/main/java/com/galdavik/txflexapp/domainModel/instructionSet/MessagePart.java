/*
 * One ordered piece of a message: a fixed text ID, a buffer reference, and a flag for whether a
 * line break follows. Parts sort by their order number through compareTo. Each part writes itself
 * to a Parcel, and reads itself back, in the sequence order, text ID, buffer reference, new-line
 * flag. ParcelableHelper handles the buffer and ParcelUtility the boolean.
 */
package com.galdavik.txflexapp.domainModel.instructionSet;

import android.os.Parcel;

import com.galdavik.txflexapp.domainModel.instructionSet.helpers.ParcelableHelper;
import com.galdavik.txflexapp.utility.ParcelUtility;

public final class MessagePart implements Comparable<MessagePart> {
    private int order;
    private long textFixId;
    private BufferReference textBuffer;
    private boolean newLineAfter;

    public MessagePart(int order, long textFixId, BufferReference textBuffer, boolean newLineAfter){
        this.order = order;
        this.textFixId = textFixId;
        this.textBuffer = textBuffer;
        this.newLineAfter = newLineAfter;
    }

    public MessagePart(Parcel source){
        this.order = source.readInt();
        this.textFixId = source.readLong();
        this.textBuffer = ParcelableHelper.readBufferReferenceFromParcel(source);
        this.newLineAfter = ParcelUtility.readBooleanFromParcel(source);
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.order);
        dest.writeLong(this.textFixId);
        ParcelableHelper.writeBufferReferenceToParcel(this.textBuffer,dest, flags);
        ParcelUtility.writeBooleanToParcel(this.newLineAfter,dest);
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public long getTextFixId() {
        return textFixId;
    }

    public void setTextFixId(long textFixId) {
        this.textFixId = textFixId;
    }

    public BufferReference getTextBuffer() {
        return textBuffer;
    }

    public void setTextBuffer(BufferReference textBuffer) {
        this.textBuffer = textBuffer;
    }

    public boolean isNewLineAfter() {
        return newLineAfter;
    }

    public void setNewLineAfter(boolean newLineAfter) {
        this.newLineAfter = newLineAfter;
    }

    /**
     * Sorts ascending by order alone, so parts with equal order compare as 0; for orders 2 and 5
     * the result is negative and 2 sorts first. Widening the ints to double keeps them exact.
     */
    @Override
    public int compareTo(MessagePart o) {
        return Double.compare(order, o.order);
    }
}
