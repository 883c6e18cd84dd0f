/*
 * Contract for sending the identification message at a given priority.
 */
package app.comm.adapter;

public interface IdentificationSender {
    void sendIdentification(int priority);
}
