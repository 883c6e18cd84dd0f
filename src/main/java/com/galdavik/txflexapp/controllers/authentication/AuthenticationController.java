/*
 * Starts an at-home user authentication request and turns its outcome into a sticky EventBus
 * event. initAtHomeUserAuthenticationRequest stores the card type, driver code, country and
 * customer id. setAtHomeUserName or notifyAuthenticationError later copy these into the Customer
 * they publish, so one of those calls is expected after a request. isRequestInProgress is true
 * from a sent request until either outcome call.
 */
package com.galdavik.txflexapp.controllers.authentication;

import android.content.Context;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.controllers.ControllerBase;
import com.galdavik.txflexapp.core.communication.adapters.AuthenticationCommunicationTarget;
import com.galdavik.txflexapp.domainModel.Customer;
import com.galdavik.txflexapp.events.AuthenticationEvent;
import app.events.SharedPreferencesWrapper;

import dagger.Lazy;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public final class AuthenticationController extends ControllerBase implements IAuthenticationController
{
    private String type;
    private String country;
    private String code;
    private long custId;
    private boolean isRequestInProgress;

    private final Lazy<AuthenticationCommunicationTarget> authenticationCommunication;

    @Inject
    public AuthenticationController(Lazy<AuthenticationCommunicationTarget> authenticationCommunication)
    {
        this.authenticationCommunication = authenticationCommunication;
    }

    @Override
    public void initAtHomeUserAuthenticationRequest(long custId, String cardType, String driverCode, String countryCode)
    {
        this.custId = custId;
        this.type = cardType;
        this.code = driverCode;
        this.country = countryCode;
        // The in-progress flag is set after the send, so it stays false if sendAuthentication
        // throws.
        this.authenticationCommunication.get().sendAuthentication(custId, cardType, driverCode, countryCode);
        isRequestInProgress = true;
    }

    @Override
    public String getAtHomeUserName(Context context)
    {
        // Returns the stored Customer string, or an empty string when no user has been saved.
        return SharedPreferencesWrapper.getSharedPreferencesWrapper(context).getValue("CURRENT_USER", "");
    }

    @Override
    public void setAtHomeUserName(String user)
    {
        Customer customer = new Customer();
        customer.setCustId(custId);
        customer.setCustName(user);
        customer.setCardType(type);
        customer.setCountry(country);
        customer.setDriver(code);

        // Persists the Customer's toString form under CURRENT_USER, the same key getAtHomeUserName
        // reads, then posts a sticky event so later subscribers also receive the success.
        SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext()).putToSharedPreferences("CURRENT_USER", customer.toString());
        AuthenticationEvent event = new AuthenticationEvent(customer);
        EventBus.getDefault().postSticky(event);
        isRequestInProgress = false;
    }

    @Override
    public void notifyAuthenticationError(com.galdavik.txflexapp.core.communication.rest.Error err)
    {
        Customer customer = new Customer();
        customer.setCustId(custId);
        customer.setCardType(type);
        customer.setCountry(country);
        customer.setDriver(code);

        AuthenticationEvent event = new AuthenticationEvent(customer, err);
        // The sticky event is removed right after posting, so only subscribers registered at that
        // moment see the error and it is not replayed to later ones.
        EventBus.getDefault().postSticky(event);
        EventBus.getDefault().removeStickyEvent(event);
        isRequestInProgress = false;
    }

    @Override
    public boolean isRequestInProgress() {
        return isRequestInProgress;
    }
}
