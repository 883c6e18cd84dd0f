package com.galdavik.txflexapp.login.models.pojo.events;

import com.galdavik.txflexapp.login.models.pojo.User;

import java.util.Date;

/**
 * A login-related event: the user concerned and when it happened.
 */
public class LoginEventBase {

    private final User user;
    private final Date timeStamp;

    public LoginEventBase(User user, Date timeStamp) {
        this.user = user;
        this.timeStamp = timeStamp;
    }

    public User getUser() {
        return user;
    }
}
