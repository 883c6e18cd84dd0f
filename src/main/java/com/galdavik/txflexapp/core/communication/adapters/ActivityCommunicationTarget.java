/*
 * Declares the outgoing calls that start and stop an activity, each reporting its outcome through
 * an ICommunicationCallback.
 */
package com.galdavik.txflexapp.core.communication.adapters;

import com.galdavik.txflexapp.core.communication.callback.ICommunicationCallback;
import com.galdavik.txflexapp.planning.models.domain.PlanningItemBase;

import java.io.Serializable;

public interface ActivityCommunicationTarget{

    void sendStartActivity(long activityId, long questionPathId, PlanningItemBase messageData, Serializable feedbackData, boolean enabledFeedback, ICommunicationCallback callback);

    /**
     * Stopping needs both the live activity id and the activity id.
     */
    void sendStopActivity(long liveActivityId, long activityId, ICommunicationCallback callback);

    }
