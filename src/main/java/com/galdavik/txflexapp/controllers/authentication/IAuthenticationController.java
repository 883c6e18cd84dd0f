/*
 * Contract for the at-home authentication flow: start a request, read or store the current user
 * name, report an error, and ask whether a request is pending.
 */
package com.galdavik.txflexapp.controllers.authentication;

import android.content.Context;

public interface IAuthenticationController
{
    void initAtHomeUserAuthenticationRequest(long custId, String cardType, String driverCode, String countryCode);

    String getAtHomeUserName(Context context);

    void setAtHomeUserName(String user);

    void notifyAuthenticationError(com.galdavik.txflexapp.core.communication.rest.Error err);

    boolean isRequestInProgress();
}
