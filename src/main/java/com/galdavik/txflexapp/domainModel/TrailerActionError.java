/*
 * Extends the REST error type with the name of the trailer action the error belongs to. Each
 * constructor passes its error details unchanged to the matching parent constructor and then
 * stores the action. The action cannot change after construction, because there is no setter.
 */
package com.galdavik.txflexapp.domainModel;

public class TrailerActionError extends com.galdavik.txflexapp.core.communication.rest.Error {
    private String trailerAction;

    public TrailerActionError(String errorHelpString, String errorLongString, String trailerAction) {
        super(errorHelpString, errorLongString);
        this.trailerAction = trailerAction;
    }

    public TrailerActionError(String errorSubCodeString, String errorHelpString, String errorLongString, String trailerAction) {
        super(errorSubCodeString, errorHelpString, errorLongString);
        this.trailerAction = trailerAction;
    }

    public TrailerActionError(int errorSubCodeInt, String errorHelpString, String errorLongString, String trailerAction) {
        super(errorSubCodeInt, errorHelpString, errorLongString);
        this.trailerAction = trailerAction;
    }

    public TrailerActionError(Throwable throwable, String trailerAction) {
        super(throwable);
        this.trailerAction = trailerAction;
    }

    public String getTrailerAction() {
        return trailerAction;
    }
}
