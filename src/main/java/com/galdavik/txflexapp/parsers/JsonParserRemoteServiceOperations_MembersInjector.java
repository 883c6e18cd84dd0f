/*
 * Dagger members injector that supplies the authentication sender used by the remote service
 * operations parser. create wraps a provider of the sender. injectMembers pulls a value from that
 * provider and passes it to the static helper, which assigns the package-private field. The
 * parser's constructor triggers this through the application component.
 */
package com.galdavik.txflexapp.parsers;

import javax.inject.Provider;

import app.comm.adapter.AuthenticationSender;

import dagger.MembersInjector;

public final class JsonParserRemoteServiceOperations_MembersInjector implements MembersInjector<JsonParserRemoteServiceOperations> {
  private final Provider<AuthenticationSender> authenticationCommunicationProvider;

  public JsonParserRemoteServiceOperations_MembersInjector(
      Provider<AuthenticationSender> authenticationCommunicationProvider) {
    this.authenticationCommunicationProvider = authenticationCommunicationProvider;
  }

  public static MembersInjector<JsonParserRemoteServiceOperations> create(
      Provider<AuthenticationSender> authenticationCommunicationProvider) {
    return new JsonParserRemoteServiceOperations_MembersInjector(authenticationCommunicationProvider);
  }

  @Override
  public void injectMembers(JsonParserRemoteServiceOperations instance) {
    // A fresh provider lookup happens for every instance injected.
    injectAuthenticationCommunication(instance, authenticationCommunicationProvider.get());
  }

  /**
   * Plain field assignment, usable on its own without an injector instance.
   */
  public static void injectAuthenticationCommunication(JsonParserRemoteServiceOperations instance, AuthenticationSender authenticationCommunication) {
    instance.authenticationCommunication = authenticationCommunication;
  }
}
