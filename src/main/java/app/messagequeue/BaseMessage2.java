/*
 * Abstract message record whose constructor stores the transfer, delivery and payload fields
 * exactly as given; subclasses such as CommandMessage pass them straight through. Callers set
 * startTime separately, and getElapsed then measures from it, while isComplete and isRetried
 * derive delivery state from ackCode and attempts.
 */
package app.messagequeue;

import com.galdavik.txflexapp.utility.TimeUtility;

import java.math.BigInteger;

public abstract class BaseMessage2 {

    public int transferId;
    public short ackCode;
    public short attempts;
    public byte[] payload;
    public int size;
    public BigInteger serial;
    public int offset;
    public Object[] args;
    public boolean urgent;
    public int kind;
    public int version;
    public String text;
    public String source;

    public long startTime;

    public BaseMessage2(int kind, int transferId, short ackCode, short attempts, byte[] payload, int size, BigInteger serial, int offset, Object[] args, boolean urgent, String text, String source) {
        this.kind = kind;
        this.transferId = transferId;
        this.ackCode = ackCode;
        this.attempts = attempts;
        this.payload = payload;
        this.size = size;
        this.serial = serial;
        this.offset = offset;
        this.args = args;
        this.urgent = urgent;
        // Version is not a constructor argument: every new message starts at 1 and only setVersion
        // changes it.
        version = 1;
        this.text = text;
        this.source = source;
    }


    /**
     * startTime must be in the same seconds-since-2000 unit, e.g. startTime 1000 and a current
     * reading of 1030 give 30; if setStartTime was never called, startTime is 0 and the result is
     * the whole current count.
     */
    public long getElapsed() {
        return (TimeUtility.getSecondsSince2000() - startTime);
    }

    public Object[] getArgs() {
        return args;
    }

    public int getOffset() {
        return offset;
    }

    public short getAckCode() {
        return ackCode;
    }

    public byte[] getPayload() {
        return payload;
    }

    public String getText() {
        return text;
    }

    public int getVersion() {
        return version;
    }

    public short getAttempts() {
        return attempts;
    }

    public int getTransferId() {
        return transferId;
    }

    public int getSize() {
        return size;
    }

    public String getSource() {
        return source;
    }

    public BigInteger getSerial() {
        return serial;
    }

    public int getKind() {
        return kind;
    }

    /**
     * True when ackCode equals attempts, e.g. 2 and 2; a message built with both at 0 also counts
     * as complete.
     */
    public boolean isComplete() {
        return ackCode == attempts;
    }

    public boolean isRetried() {
        return attempts > 1;
    }

    public void setText(String value) {
        text = value;
    }

    public void setStartTime(long value) {
        startTime = value;
    }


    public void setVersion(int value) {
        version = value;
    }


    public void setSize(int value) {
        size = value;
    }
}
