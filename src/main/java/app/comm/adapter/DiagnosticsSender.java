/*
 * Contract for sending a diagnostics message at a given priority.
 */
package app.comm.adapter;

public interface DiagnosticsSender {
    void sendDiagnostics(int priority);
}
