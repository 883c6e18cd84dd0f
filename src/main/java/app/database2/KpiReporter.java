/*
 * Contract for recording KPI counters per subsystem and reading them back for one presentation
 * time, as JSON or as KpiModel objects.
 */
package app.database2;

import app.codes.TransferStatus;
import app.model.KpiModel;
import com.galdavik.txflexapp.core.communication.communicationTypes.RestService;

import java.util.ArrayList;

/**
 * Records the KPI counters (connections, message queues, pictures, crashes) and reports them per
 * hour bucket.
 */
public interface KpiReporter {
    void updateRmLostMessages(RestService.ClearReason clearReason, int method);
    /**
     * Takes four queue counts, where updateBtmQueueDepth takes three.
     */
    void updateRmQueueDepth(long timestamp, int before1, int before2, int before3, int before4);
    void completeWfcScreen();
    void updateBtmLatency(int count, long elapsedSeconds);
    void updateBtmLostMessages(int count);
    void updateBtmQueueDepth(long timestamp, int before1, int before2, int before3);
    void updateImgPictureStatus(long documentSession, long picture, TransferStatus pictureStatus, boolean wasLost);
    /**
     * Paired with completeWfcScreen.
     */
    void startWfcScreen();
    /**
     * Paired with endConnectionLost for the same KpiMetric.
     */
    void startConnectionLost(KpiModel.KpiMetric kpiMetric);
    void endConnectionLost(KpiModel.KpiMetric kpiMetric);
    void updateCrashMetrics(boolean crashLog);
    /**
     * Returns as JSON the same presentation time that getKpis returns as a list of KpiModel.
     */
    String getKpiJson(long presentationtime);
    ArrayList<KpiModel> getKpis(long presentationTime);
}
