package app.ui.event;

import app.activity.ActivityRequest;
import app.request.RequestError;

public final class ResultPair {
    public final RequestError error;
    public final ActivityRequest state;

    /**
     * The one-argument form leaves error null, so a null error means the state came without a
     * request error.
     */
    public ResultPair(ActivityRequest activityRequestState) {
        this(activityRequestState, null);
    }

    public ResultPair(ActivityRequest activityRequestState, RequestError requestError) {
        this.state = activityRequestState;
        this.error = requestError;
    }

    public ActivityRequest getState() {
        return this.state;
    }

    public RequestError getError() {
        return this.error;
    }
}
