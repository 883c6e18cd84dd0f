/*
 * Declares two ways to start a registration for a planning item on an on-board computer. One takes
 * a communication, the item and a result callback; the other passes a map of short keys to
 * metadata strings and takes no callback.
 */
package com.galdavik.txflexapp.core.communication.adapters;

import com.galdavik.txflexapp.core.communication.callback.ICommunicationCallback;
import com.galdavik.txflexapp.core.communication.communicationTypes.Communication;
import com.galdavik.txflexapp.planning.models.domain.PlanningItemBase;

import java.util.Map;

public interface RegistrationCommunicationTarget {
    void sendStartRegistration(Communication communication, long planningItemId, int obcId, PlanningItemBase planningItemBase, ICommunicationCallback callback);

    void sendStartRegistrationWithMetadata(int obcId, long planningItemId, Map<Short, String> updateValuesForMetaData);
}
