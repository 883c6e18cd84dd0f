/*
 * Contract for the driver's session: tracking whether a user is logged in, saving and ending a
 * session, storing the current user, and reading that user back as raw JSON or as a customer name.
 */
package app.session;

import android.content.Context;

import app.request.RequestError;

public interface UserSession {

    public boolean isLoggedIn();
    public void saveSession(long timestamp, String driverName, String coDriverName, String customerId, boolean skylink);
    public void logout(RequestError error);
    public void saveCurrentUser(String customerName);
    public String getCustomerName(Context context);
    public String getCurrentUserJson(Context context);

}
