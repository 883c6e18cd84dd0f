package com.galdavik.txflexapp.planning.models.serviceaccess.cloudconnectorservice.communicationsenders;

import com.galdavik.txflexapp.core.communication.callback.ICommunicationCallback;
import com.galdavik.txflexapp.planning.models.domain.JobItem;
import com.galdavik.txflexapp.planning.models.domain.PlaceItem;
import com.galdavik.txflexapp.planning.models.domain.PlanningItemBase;
import com.galdavik.txflexapp.planning.models.domain.ProductItem;
import com.galdavik.txflexapp.planning.pojo.PlanningStatusChangeInfo;

import java.util.List;

/**
 * Planning communication target specifies all possible planning item communication out calls.
 */
public interface PlanningCommunicationTarget {

    /**
     * Get a fresh planning.
     */
    void sendPlanningRequest();

    /**
     * Requests the at-home planning for one device over a window given by a day number and a from
     * and to time, all passed as strings. Unlike sendPlanningRequest, sendPlanningCleaned and
     * sendPlanningConsultation, which take no callback, this call reports its outcome through the
     * callback. Callers that need the result must therefore pass a callback; the other three give
     * no result back through this interface.
     */
    void sendPlanningAtHomeRequest(long deviceId, String dayNumberFrom, String timeFrom, String timeTo, ICommunicationCallback callback);

    /**
     * For a place, trip or job update the devicePlanningStatus by sending the (auto)set PlanningLevel or None to the Server
     *
     * @param info         Planning status change information
     * @param message      Message from the driver for dispatching
     * @param fromStatus   The previous status.
     * @param toStatus     The new status.
     * @param selectedTime Start or Pause selectedTime is stored
     * @param callback     The callback for calling the exact communication result.
     */
    void sendPlaceStatusUpdate(final PlanningStatusChangeInfo info, final String message, final int fromStatus,
                               final int toStatus, final long selectedTime, ICommunicationCallback callback);

    /**
     * For a place, trip or job update the devicePlanningStatus by sending the (auto)set PlanningLevel or None to the Server.
     *
     * @param info     Planning status change information.
     * @param message  Message from the driver for dispatching.
     * @param callback The callback for calling the communication result.
     */
    void sendPlanningStatusUpdate(PlanningStatusChangeInfo info, String message, ICommunicationCallback callback);

    /**
     * For a product and its template set the Processed concern on (True) or off (False).
     *
     * @param productId The id of the product.
     * @param processed The new processed value.
     * @param callback  The callback for calling the exact communication result.
     */
    void sendPlanningTransferProcessed(long productId, boolean processed, ICommunicationCallback callback);

    /**
     * Send a new planningitem message to the cloud connector server.
     *
     * @param item          The new item.
     * @param senderId      The senderId.
     * @param callback      The callback for calling the communication result.
     */
    void sendNewPlaceMessage(PlaceItem item, int senderId, ICommunicationCallback callback);

    /**
     * Send a new planningitem message to the cloud connector server.
     *
     * @param job           The new job.
     * @param senderId      The senderId.
     * @param callback      The callback for calling the communication result.
     */
    void sendNewJobMessage(JobItem job, int senderId, ICommunicationCallback callback);

    /**
     * Send a new planningitem message to the cloud connector server.
     *
     * @param product       The new product.
     * @param senderId      The senderId.
     * @param palletId      Open palletId
     * @param callback      The callback for calling the communication result.
     */
    void sendNewProductMessage(ProductItem product, long senderId, int palletId, ICommunicationCallback callback);

    /**
     * Send planning items that are not used (any more) to the cloud connector server.
     *
     * @param planningItems The planningitems to clean
     */
    void sendPlanningCleaned(List<PlanningItemBase> planningItems);

    /**
     * Send an planningitem consultation message for a planningitem.
     *
     * @param platform       The device platform.
     * @param id             The planning id.
     * @param idOrigin       The planning id origin.
     * @param offset         The offset.
     * @param stamp          The timestamp.
     */
    void sendPlanningConsultation(final int platform, final long id, final byte idOrigin,
                                  final long offset, final long stamp);

}
