/*
 * Login event carrying the user and a timestamp through LoginEventBase, plus flags saying whether
 * the user, vehicle and session are new. The shorter constructor stamps the event with the current
 * time. The flags have only getters, so they are fixed once the event is built.
 */
package com.galdavik.txflexapp.login.models.pojo.events;

import com.galdavik.txflexapp.login.models.pojo.User;

import java.util.Date;

public class LoginEvent extends LoginEventBase{

    private boolean isNewUser;
    private boolean isNewVehicle;
    private boolean isNewSession;

    public LoginEvent(User user, boolean isNewUser, boolean isNewVehicle,boolean isNewSession ) {
        this(user, new Date(), isNewUser, isNewVehicle,isNewSession );
    }

    public LoginEvent(User user, Date timeStamp, boolean isNewUser, boolean isNewVehicle, boolean isNewSession) {
        super(user, timeStamp);
        this.isNewUser = isNewUser;
        this.isNewVehicle = isNewVehicle;
        this.isNewSession = isNewSession;
    }

    public boolean isNewSession() {
        return isNewSession;
    }

    public boolean isNewUser() {
        return isNewUser;
    }

    public boolean isNewVehicle() {
        return isNewVehicle;
    }

}
