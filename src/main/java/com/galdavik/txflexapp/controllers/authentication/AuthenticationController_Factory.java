/*
 * Builds AuthenticationController instances for Dagger from a provider of the communication
 * target. get() wraps the provider in DoubleCheck.lazy, so each controller resolves the target on
 * first use and then reuses it. newInstance accepts an existing Lazy instead.
 */
package com.galdavik.txflexapp.controllers.authentication;

import com.galdavik.txflexapp.core.communication.adapters.AuthenticationCommunicationTarget;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthenticationController_Factory implements Factory<AuthenticationController> {
  private final Provider<AuthenticationCommunicationTarget> authenticationCommunicationProvider;

  public AuthenticationController_Factory(
      Provider<AuthenticationCommunicationTarget> authenticationCommunicationProvider) {
    this.authenticationCommunicationProvider = authenticationCommunicationProvider;
  }

  @Override
  public AuthenticationController get() {
    // A fresh controller and a fresh Lazy are made on every get(), so state is not shared between
    // instances created here.
    return new AuthenticationController(
        DoubleCheck.lazy(authenticationCommunicationProvider));
  }

  public static AuthenticationController_Factory create(
      Provider<AuthenticationCommunicationTarget> authenticationCommunicationProvider) {
    return new AuthenticationController_Factory(authenticationCommunicationProvider);
  }

  public static AuthenticationController newInstance(
      Lazy<AuthenticationCommunicationTarget> authenticationCommunication) {
    return new AuthenticationController(authenticationCommunication);
  }
}
