/*
 * Turns activity start and stop requests into XML messages and passes them to the shared OBC
 * communication singleton. Each method builds the XML with a static generator. Only when the
 * generator returns non-null does it log the XML and send it, together with the value from the
 * base class's registerCallback and a node name. When the generator returns null, nothing is sent
 * and the callback is never registered, so the caller gets no reply at all.
 */
package com.galdavik.txflexapp.activitymanagement;

import com.galdavik.txflexapp.core.communication.ObcCommunicationControl;
import com.galdavik.txflexapp.core.communication.adapters.ActivityCommunicationTarget;
import com.galdavik.txflexapp.core.communication.adapters.CommunicationAdapterBase;
import com.galdavik.txflexapp.core.communication.callback.ICommunicationCallback;
import com.galdavik.txflexapp.core.communication.xml.StartActivityXmlGeneration;
import com.galdavik.txflexapp.core.communication.xml.StopActivityXmlGeneration;
import com.galdavik.txflexapp.planning.models.domain.PlanningItemBase;

import java.io.Serializable;

public class ActivityCommunicationSender extends CommunicationAdapterBase implements ActivityCommunicationTarget {

    private static final String TAG = ActivityCommunicationSender.class.getSimpleName();

    /**
     * Node names passed with the XML on each OBC send; one fixed name per message kind.
     */
    private static final String NODE_START_ACTIVITY = "StartActivity";
    private static final String NODE_STOP_ACTIVITY = "StopActivity";

    @Override
    public void sendStartActivity(long activityTypeId, long relatedPlanningId, PlanningItemBase relatedPlanningItem, Serializable relatedData,
                                  boolean enforceFeedbackFormUse, ICommunicationCallback callback) {
        // Only the type id, planning id and feedback flag reach the generator; relatedPlanningItem
        // and relatedData play no part in the message built here.
        String startActivityXml = StartActivityXmlGeneration.generateStartActivity(activityTypeId, relatedPlanningId, enforceFeedbackFormUse);

        if (null != startActivityXml) {
            logSendXml(TAG, startActivityXml);
            // registerCallback runs as an argument before send starts, so the callback is on
            // record before the message leaves.
            ObcCommunicationControl.getInstance().send(startActivityXml,
                    registerCallback(callback),
                    NODE_START_ACTIVITY);
        }
    }

    @Override
    public void sendStopActivity(long activityId, long relatedPlanningId, ICommunicationCallback callback) {
        String stopActivityXml = StopActivityXmlGeneration.generateStopActivity(activityId, relatedPlanningId);

        if (null != stopActivityXml) {
            logSendXml(TAG, stopActivityXml);
            // Same guard as the start message: a null XML means the stop is not sent and the
            // callback is not registered.
            ObcCommunicationControl.getInstance().send(stopActivityXml,
                    registerCallback(callback),
                    NODE_STOP_ACTIVITY);
        }
    }
}
