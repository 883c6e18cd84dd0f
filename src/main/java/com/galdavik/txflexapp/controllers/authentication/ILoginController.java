/*
 * Declares handlers for driver login, logout and disconnect, and for a provisional login taking a
 * driver type, station and new customer id; login and logout also receive a PlanningChangeOrigin.
 */
package com.galdavik.txflexapp.controllers.authentication;

import com.galdavik.txflexapp.domainModel.authentication.DriverLogin;
import com.galdavik.txflexapp.domainModel.authentication.DriverLogout;
import com.galdavik.txflexapp.domainModel.authentication.DriverType;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningChangeOrigin;

public interface ILoginController
{
    void handleLogin(DriverLogin driverLoginDomain, PlanningChangeOrigin origin);

    void handleLogout(DriverLogout driverLogoutDomain, PlanningChangeOrigin origin);

    void handleDisconnect();

    void handleProvisionalLogin(DriverType driverType, String station, long newCustId);
}
