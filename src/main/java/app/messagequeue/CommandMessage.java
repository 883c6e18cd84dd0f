/*
 * Message subclass that adds a command string; construction passes every base field unchanged to
 * BaseMessage2.
 */
package app.messagequeue;

import java.math.BigInteger;

public final class CommandMessage extends BaseMessage2 {

    /**
     * Not set by the constructor, so it stays null until setCommand is called.
     */
    public String command;

    public CommandMessage(int kind, int transferId, short ackCode, short attempts, byte[] payload, int size, BigInteger serial, int offset, Object[] args, boolean urgent, String text, String source) {
        super(kind, transferId, ackCode, attempts, payload, size, serial, offset, args, urgent, text, source);
    }

    /**
     * @return the command
     */
    public String getCommand() {
        return command;
    }

    /**
     * @param arg the command to set
     */
    public void setCommand(String arg) {
        command = arg;
    }
}
