package app.session;

import android.content.Context;

import app.request.RequestError;

public interface UserSession {

    public boolean isLoggedIn();
    /**
     * The arguments are timestamp, driver name, co-driver name, customer id and skylink flag, in
     * that order.
     */
    public void saveSession(long p0, String p1, String p2, String p3, boolean p4);
    public void logout(RequestError p0);
    public void saveCurrentUser(String p0);
    public String getCustomerName(Context p0);
    public String getCurrentUserJson(Context p0);

}
