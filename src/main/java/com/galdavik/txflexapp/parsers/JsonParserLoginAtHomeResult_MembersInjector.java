/*
 * Sets the UserSession field of a JsonParserLoginAtHomeResult from a javax.inject Provider. The
 * static create method and the constructor only store the provider, and injectMembers asks it for
 * a session and assigns it through the static helper.
 */
package com.galdavik.txflexapp.parsers;

import javax.inject.Provider;

import dagger.MembersInjector;

import app.session.UserSession;

public final class JsonParserLoginAtHomeResult_MembersInjector implements MembersInjector {
  /**
   * The provider is raw, so each value it returns is cast to UserSession at the point of use.
   */
  private final Provider authenticationControllerProvider;

  public JsonParserLoginAtHomeResult_MembersInjector(
      Provider authenticationControllerProvider) {
    this.authenticationControllerProvider = authenticationControllerProvider;
  }

  public static MembersInjector create(
      Provider authenticationControllerProvider) {
    return new JsonParserLoginAtHomeResult_MembersInjector(authenticationControllerProvider);
  }

  @Override
  public void injectMembers(Object instance) {
    injectMembers((JsonParserLoginAtHomeResult) instance);
  }

  public void injectMembers(JsonParserLoginAtHomeResult instance) {
    // A session is taken from the provider on every call, so every injection asks the provider
    // again.
    injectAuthenticationController(instance, (UserSession) authenticationControllerProvider.get());
  }

  /**
   * This assigns the package-private field directly, which works only because the injector and the
   * parser share a package.
   */
  public static void injectAuthenticationController(JsonParserLoginAtHomeResult instance,
      UserSession authenticationController) {
    instance.authenticationController = authenticationController;
  }
}
