/*
 * Contract for sending the instruction set version with a priority and a byRequest flag.
 */
package app.comm.adapter;

public interface InstructionSetSender {
    void sendInstructionSetVersion(int priority, boolean byRequest);
}
