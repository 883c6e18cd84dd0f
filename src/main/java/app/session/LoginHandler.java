package app.session;

import app.driver.model.DriverAssignment;
import app.driver.model.DriverDuration;
import app.driver.model.DriverRole;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningChangeOrigin;

public interface LoginHandler {

    /**
     * In LoginController this clears both roles and all timestamps with no timestamp check.
     */
    void logoutAll();

    /**
     * Logs in a (co-)driver and calls the appropriate method to save the data
     *
     * @param aData login data (contains driverType, driverName/token and timestamp)
     */
    void handleLogin(DriverAssignment aData, PlanningChangeOrigin mode);

    /**
     * Logs out a (co-)driver and calls the appropriate method to save the data
     *
     * @param aData logout data (contains driverType and timestamp)
     */
    void handleLogout(DriverDuration aData, PlanningChangeOrigin mode);

    /**
     * Updates the username of a currently logged in user
     *
     * @param driverType role of the user you want to update
     * @param name       new name to be saved
     * @param timestamp  timestamp of the update
     */
    void updateUserName(DriverRole driverType, String name, long timestamp);

}
