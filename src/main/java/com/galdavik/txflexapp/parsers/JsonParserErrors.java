/*
 * Push error message whose code, description, retry flag and type are filled by Gson.
 * processMessage always logs the error and then routes it by type, compared case-insensitively. A
 * LoginAtHomeResult error logs the user out through UserSession, a PlanningAtHomeRequestResult
 * error goes to the at-home planning contract, and any other type is only logged. Every path
 * reports the message as handled.
 */
package com.galdavik.txflexapp.parsers;

import app.planning2.AtHomePlanningContract;
import app.request.RequestError;
import app.session.UserSession;

import com.google.gson.annotations.SerializedName;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.parsers.pushin.BaseMessagePush;

import app.flex.FlexApplication;

public final class JsonParserErrors extends BaseMessagePush {

    UserSession authenticationController;
    AtHomePlanningContract planningAtHomeController;

    /**
     * The defaults of empty strings and false keep missing keys from leaving nulls, so logging and
     * the type checks below still get a value.
     */
    @SerializedName("code")
    private String code = "";
    @SerializedName("description")
    private String description = "";
    @SerializedName("canRetry")
    private boolean canRetry = false;
    @SerializedName("type")
    private String type = "";

    public JsonParserErrors() {
        FlexApplication.getInstance().getComponent().inject(this);
    }

    /**
     * Wraps code and description in a RequestError for the planning contract; the retry flag is
     * not passed on.
     */
    private void handlePlanningAtHomeErrors() {
        RequestError error = new RequestError(code, description);
        planningAtHomeController.handleServerResponse(error);
    }

    /**
     * Builds the same kind of RequestError and passes it to logout, which ends the session.
     */
    private void notifyAuthenticationError() {
        RequestError error = new RequestError(code, description);
        authenticationController.logout(error);
    }

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public String getType() {
        return type;
    }

    public boolean isCanRetry() {
        return canRetry;
    }

    @Override
    public boolean processMessage() {
        LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.SERVER, "Errormessage has been detected "
                + "type: " + type +
                " code: " + code +
                " description: " + description);

        if (this.type.equalsIgnoreCase("LoginAtHomeResult")) {
            notifyAuthenticationError();
            return true;
        }


        if (this.type.equalsIgnoreCase("PlanningAtHomeRequestResult")) {
            handlePlanningAtHomeErrors();
            return true;
        }

        return true;
    }

    public void setType(String type) {
        this.type = type;
    }
}
