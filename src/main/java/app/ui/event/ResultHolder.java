/*
 * Carries a single RequestError in a final field, readable directly or through getResult.
 */
package app.ui.event;

import app.request.RequestError;

public final class ResultHolder {
    public final RequestError result;

    public ResultHolder(RequestError requestError) {
        this.result = requestError;
    }

    public RequestError getResult() {
        return this.result;
    }
}
