/*
 * Turns a pushed login message into a driver assignment and hands it to the login handler. Gson
 * fills the annotated fields from the JSON keys, and the constructor pulls in the handler through
 * the application component. Once the fields are set, processMessage maps the "Type" text to a
 * DriverRole and passes driver id, role, name and timestamp on as one DriverAssignment.
 */
package com.galdavik.txflexapp.parsers;

import app.flex.FlexApplication;

import com.google.gson.annotations.SerializedName;
import com.galdavik.txflexapp.parsers.pushin.BaseMessagePush;

import app.driver.model.DriverAssignment;
import app.driver.model.DriverRole;
import app.session.LoginHandler;

import com.galdavik.txflexapp.planning.models.domain.enums.PlanningChangeOrigin;

public final class JsonParserLogin extends BaseMessagePush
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

    @SerializedName("DriverName")
    private String driverName;

    //endregion

    //region Dependencies

    LoginHandler loginController;

    //endregion

    //region Constructors

    public JsonParserLogin() {
        // Gson calls this no-argument constructor before it sets fields, so these values remain
        // for any key the JSON leaves out, for example a timestamp of -1 when "TimeStamp" is
        // absent.
        this.type = "";
        this.timestamp = -1;
        this.sessionId = 0;
        this.driverId = 0;
        this.driverName = null;

        // Injection runs inside the constructor, so every instance Gson creates already has
        // loginController set before processMessage is called.
        FlexApplication.getInstance().getComponent().inject(this);
    }

    //endregion

    //region BaseMessagePush

    @Override
    public boolean processMessage() {
        // The raw "Type" text is mapped to a role here; an empty type, the constructor default, is
        // passed to fromName unchanged.
        DriverRole roleValue = DriverRole.fromName(type);

        DriverAssignment assignment = new DriverAssignment(driverId, roleValue, driverName, timestamp);

        // The change is tagged DirectComm so the handler knows it came from a pushed message; the
        // method then reports success without checking the outcome.
        loginController.handleLogin(assignment, PlanningChangeOrigin.DirectComm);

        return true;
    }

    //endregion
}
