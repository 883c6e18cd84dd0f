/*
 * Keeps the session fields in memory, forwards login details to an authentication sender, and
 * announces results as EventBus ResultPair events. saveSession has to run first for logout and
 * saveCurrentUser to send real values; before that, the timestamp is 0 and the names are null. The
 * current user is stored as a string under CURRENT_USER, and getCustomerName reads it back by
 * parsing that string as JSON.
 */
package app.session;

import android.content.Context;

import com.galdavik.txflexapp.domainModel.Customer;
import app.comm.adapter.AuthenticationSender;
import com.galdavik.txflexapp.controllers.ControllerBase;
import app.events.SharedPreferencesWrapper;
import app.flex.FlexApplication;
import app.request.RequestError;
import app.ui.event.ResultPair;
import org.greenrobot.eventbus.EventBus;
import dagger.Lazy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the current driver's session in memory. The fields are filled by saveSession and read back
 * to build the Customer in logout and saveCurrentUser.
 */
public final class UserSessionImpl extends ControllerBase implements UserSession {

    public boolean loggedIn;
    public long loginTimestamp;
    public String driverName, coDriverName, customerId;
    public final Lazy<AuthenticationSender> provider;

    public UserSessionImpl(Lazy<AuthenticationSender> digitalInspectionProvider) {
        provider = digitalInspectionProvider;
    }

    public AuthenticationSender getSessionService() {
        return provider.get();
    }

    @Override
    public boolean isLoggedIn() { return loggedIn; }

    @Override
    public void saveSession(long timeStamp, String drivername, String coDriver, String cutomerId, boolean skylink) {
        this.loginTimestamp = timeStamp;
        this.driverName = drivername;
        this.coDriverName = coDriver;
        this.customerId = cutomerId;
        // loggedIn is set only after authenticateUser returns. If that call throws, the fields
        // have already been overwritten, but the login flag keeps its previous value.
        provider.get().authenticateUser(timeStamp, drivername, coDriver, cutomerId, skylink);
        loggedIn = true;
    }

    @Override
    public void logout(RequestError error) {
        Customer driverData = new Customer();
        driverData.setCustId(loginTimestamp);
        driverData.setCardType(driverName);
        driverData.setCountry(customerId);
        driverData.setDriver(coDriverName);

        ResultPair resultPair = new ResultPair(driverData, error);
        // Posting the event sticky and then removing it at once means subscribers registered right
        // now receive it, but no later subscriber will have it replayed.
        EventBus.getDefault().postSticky(resultPair);
        EventBus.getDefault().removeStickyEvent(resultPair);
        loggedIn = false;
    }

    @Override
    public void saveCurrentUser(String customerName) {
        Customer driverData = new Customer();
        driverData.setCustId(loginTimestamp);
        driverData.setCustName(customerName);
        driverData.setCardType(driverName);
        driverData.setCountry(customerId);
        driverData.setDriver(coDriverName);

        // The user is persisted before the event is posted, so a subscriber that reads
        // CURRENT_USER sees the new value.
        SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext()).putStringValue(
                "CURRENT_USER", driverData.toString());
        ResultPair resultPair = new ResultPair(driverData);
        // This sticky event is not removed, so subscribers that register later still receive it
        // until another ResultPair replaces it.
        EventBus.getDefault().postSticky(resultPair);
        loggedIn = true;
    }

    @Override
    public String getCustomerName(Context context) {
        String jCustomerNode;
        try {
            JSONObject jCustomerJSONObj = new JSONObject(getCurrentUserJson(context));
            jCustomerNode = jCustomerJSONObj.getString("custName");
        } catch (JSONException e) {
            // An empty stored string, text that is not valid JSON, or a missing custName key all
            // throw JSONException. Each of these cases returns "".
            e.printStackTrace();
            jCustomerNode = "";
        }
        return jCustomerNode;
    }

    @Override
    public String getCurrentUserJson(Context context) {
        return SharedPreferencesWrapper.getInstance(context).readString(
                "CURRENT_USER", "");
    }

}
