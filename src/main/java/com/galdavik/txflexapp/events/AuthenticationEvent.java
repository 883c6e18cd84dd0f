/*
 * Immutable result of an authentication attempt, carrying the customer and an optional REST Error.
 * The one-argument constructor sets the error to null.
 */
package com.galdavik.txflexapp.events;

import com.galdavik.txflexapp.domainModel.Customer;

public final class AuthenticationEvent {

    private final Customer customer;
    private final com.galdavik.txflexapp.core.communication.rest.Error error;

    public AuthenticationEvent(Customer customer, com.galdavik.txflexapp.core.communication.rest.Error error) {
        this.customer = customer;
        this.error = error;
    }

    public AuthenticationEvent(Customer customer) {
        this(customer, null);
    }

    @SuppressWarnings("unused")
    public Customer getCustomer() {
        return customer;
    }

    /**
     * Null here means no error was supplied, which is the case for the single-argument
     * constructor.
     */
    @SuppressWarnings("ConstantConditions")
    public com.galdavik.txflexapp.core.communication.rest.Error getError() {
        return error;
    }
}
