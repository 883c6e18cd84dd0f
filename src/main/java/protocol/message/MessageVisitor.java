package protocol.message;

/**
 * A visitor interface for various data unit types.
 */
public interface MessageVisitor {

    /**
     * There is one method per message type. PoissonMessage has none, and its accept calls nothing.
     */
    void visitDataMessage(DataMessage dataMessage);

    void visitLoggingMessage(LoggingMessage loggingMessage);

    void visitReplyMessage(ReplyMessage replyMessage);

    void visitAck(AckMessage ackMessage);

    void visitAlive(AliveMessage aliveMessage);
}
