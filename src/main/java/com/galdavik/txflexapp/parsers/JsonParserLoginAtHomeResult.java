/*
 * Receives the pushed result of a login-at-home request and stores the user name it carries
 * through the injected UserSession. The constructor sets an empty default and injects the session,
 * and processMessage saves the user and returns true.
 */
package com.galdavik.txflexapp.parsers;

import app.flex.FlexApplication;

import com.google.gson.annotations.SerializedName;
import com.galdavik.txflexapp.parsers.pushin.BaseMessagePush;

import app.session.UserSession;

public final class JsonParserLoginAtHomeResult extends BaseMessagePush {
    //region Private Properties

    @SerializedName("user")
    private String user;

    //endregion

    //region Dependencies

    UserSession authenticationController;

    //endregion

    //region Constructors

    public JsonParserLoginAtHomeResult() {
        this.user = "";

        // Injecting here means the session is present as soon as Gson has built the object.
        FlexApplication.getInstance().getComponent().inject(this);
    }

    //endregion

    //region BaseMessagePush
    @Override
    public boolean processMessage() {
        // Whatever "user" held is saved as is; with the key absent that is the empty string set in
        // the constructor.
        this.authenticationController.saveCurrentUser(this.user);

        return true;
    }
    //endregion
}
