/*
 * Turns a pushed logout message into a DriverDuration and hands it to the login handler. Gson
 * fills the fields and the constructor injects the handler. processMessage uses only the role text
 * and the timestamp to build the duration.
 */
package com.galdavik.txflexapp.parsers;

import app.flex.FlexApplication;

import com.google.gson.annotations.SerializedName;
import com.galdavik.txflexapp.parsers.pushin.BaseMessagePush;

import com.galdavik.txflexapp.planning.models.domain.enums.PlanningChangeOrigin;

import app.session.LoginHandler;

import app.driver.model.DriverDuration;
import app.driver.model.DriverRole;

public final class JsonParserLogout extends BaseMessagePush
{
    //region Private Properties

    @SerializedName("Type")
    private String type;

    @SerializedName("TimeStamp")
    private long timestamp;

    @SerializedName("SessionId")
    private long sessionId;

    @SerializedName("DriverId")
    private long driverId;

    //endregion

    //region Dependencies

    LoginHandler loginController;

    //endregion

    //region Constructors

    public JsonParserLogout() {
        this.type = "";
        // Gson keeps these constructor values for any missing key, so a message without
        // "TimeStamp" produces a duration with timestamp -1.
        this.timestamp = -1;
        this.sessionId = 0;
        this.driverId = 0;

        // Injection in the constructor means loginController is set before processMessage can run.
        FlexApplication.getInstance().getComponent().inject(this);
    }

    //endregion

    //region BaseMessagePush

    @Override
    public boolean processMessage() {
        DriverRole roleValue = DriverRole.fromName(type);

        // The duration carries only role and timestamp; the driver id read from the message is not
        // passed on.
        DriverDuration duration = new DriverDuration(roleValue, timestamp);

        loginController.handleLogout(duration, PlanningChangeOrigin.DirectComm);

        return true;
    }

    //endregion
}
