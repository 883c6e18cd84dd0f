/*
 * Sets the LoginHandler field of a JsonParserLogout from a stored Provider, through the same
 * create, cast and assign steps as the login injector.
 */
package com.galdavik.txflexapp.parsers;

import javax.inject.Provider;

import dagger.MembersInjector;

import app.session.LoginHandler;

public final class JsonParserLogout_MembersInjector implements MembersInjector {
  private final Provider loginControllerProvider;

  public JsonParserLogout_MembersInjector(Provider loginControllerProvider) {
    this.loginControllerProvider = loginControllerProvider;
  }

  public static MembersInjector create(
      Provider loginControllerProvider) {
    return new JsonParserLogout_MembersInjector(loginControllerProvider);
  }

  @Override
  public void injectMembers(Object instance) {
    injectMembers((JsonParserLogout) instance);
  }

  public void injectMembers(JsonParserLogout instance) {
    // Each injection takes a handler from the provider and casts it to LoginHandler before
    // assigning.
    injectLoginController(instance, (LoginHandler) loginControllerProvider.get());
  }

  public static void injectLoginController(JsonParserLogout instance, LoginHandler loginController) {
    instance.loginController = loginController;
  }
}
