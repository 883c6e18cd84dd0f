/*
 * Declares receiver methods for acknowledgements, batches given as a raw Map, errors, messages and
 * replies carrying a PlanningItemBase and a Callback, and sent texts; each takes a long type.
 */
package app.controller;

import java.util.Map;

import app.comm.callback.Callback;
import app.pallet.PlanningItemBase;

public interface MessageSink {
    void onAck(int batch, long type);

    void onBatch(int group, long type, Map batchItems);

    void onError(String id, long malformedFrames, String text);

    void onMessage(long type, int site, PlanningItemBase message, Callback event);

    void onReply(long type, int site, PlanningItemBase message, Callback event);

    void onTextSent(String message, String id, long type);
}
