/*
 * Adds request, update-flag, driver-change, error-callback and server-response operations to
 * PlanningQueries for the at-home planning view; PlanningAtHomeController implements it.
 */
package app.planning2;

import com.galdavik.txflexapp.domainModel.Customer;
import app.comm.callback.Callback;
import app.pallet.PlanningGroup;
import app.request.RequestError;

public interface AtHomePlanningContract extends PlanningQueries {
    boolean isReady();

    void sendRequest(Customer request);

    void setUpdating(boolean updating);

    void clearPendingUpdates();

    void setDriverChange(PlanningGroup planningGroup);

    Callback createErrorCallback();

    void handleServerResponse(RequestError requestError);
}
