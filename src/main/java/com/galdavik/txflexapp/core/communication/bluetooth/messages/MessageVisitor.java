/*
 * Double-dispatch target with one overload per visitable message type; PoisonPillMessage has no
 * overload.
 */
package com.galdavik.txflexapp.core.communication.bluetooth.messages;

public interface MessageVisitor {

    void visit(AckMessage message);

    void visit(AliveMessage message);

    void visit(DataMessage messages);

    void visit(ReplyDataMessage message);

    void visit(LogMessage message);
}
