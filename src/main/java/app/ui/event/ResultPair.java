/*
 * Pairs a Customer state with an optional RequestError; both fields are final.
 */
package app.ui.event;

import com.galdavik.txflexapp.domainModel.Customer;
import app.request.RequestError;

public final class ResultPair {
    public final RequestError error;
    public final Customer state;

    /**
     * The single-argument form leaves error null.
     */
    public ResultPair(Customer activityRequestState) {
        this(activityRequestState, null);
    }

    public ResultPair(Customer activityRequestState, RequestError requestError) {
        this.state = activityRequestState;
        this.error = requestError;
    }

    public Customer getState() {
        return this.state;
    }

    public RequestError getError() {
        return this.error;
    }
}
