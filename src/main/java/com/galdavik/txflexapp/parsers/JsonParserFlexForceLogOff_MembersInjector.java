/*
 * Dagger MembersInjector for JsonParserFlexForceLogOff. injectMembers takes an
 * AuthenticationSender from the provider and stores it in the parser's package-private
 * authenticationCommunication field, the sender that forceLogoff is called on. The static helper
 * sets that field directly with a given sender.
 */
package com.galdavik.txflexapp.parsers;

import javax.inject.Provider;

import app.comm.adapter.AuthenticationSender;

import dagger.MembersInjector;

public final class JsonParserFlexForceLogOff_MembersInjector implements MembersInjector<JsonParserFlexForceLogOff> {
  private final Provider<AuthenticationSender> authenticationCommunicationProvider;

  public JsonParserFlexForceLogOff_MembersInjector(
      Provider<AuthenticationSender> authenticationCommunicationProvider) {
    this.authenticationCommunicationProvider = authenticationCommunicationProvider;
  }

  public static MembersInjector<JsonParserFlexForceLogOff> create(
      Provider<AuthenticationSender> authenticationCommunicationProvider) {
    return new JsonParserFlexForceLogOff_MembersInjector(authenticationCommunicationProvider);
  }

  @Override
  public void injectMembers(JsonParserFlexForceLogOff instance) {
    // Runs from the parser's constructor through the component, before Gson fills in the message
    // fields.
    injectAuthenticationCommunication(instance, authenticationCommunicationProvider.get());
  }

  public static void injectAuthenticationCommunication(JsonParserFlexForceLogOff instance,
      AuthenticationSender authenticationCommunication) {
    instance.authenticationCommunication = authenticationCommunication;
  }
}
