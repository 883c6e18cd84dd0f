/*
 * Fills the LoginHandler field of a JsonParserLogin from a stored Provider. create only wraps the
 * provider, and the untyped injectMembers casts to JsonParserLogin and then delegates to the typed
 * overload.
 */
package com.galdavik.txflexapp.parsers;

import javax.inject.Provider;

import dagger.MembersInjector;

import app.session.LoginHandler;

public final class JsonParserLogin_MembersInjector implements MembersInjector {
  private final Provider loginControllerProvider;

  public JsonParserLogin_MembersInjector(Provider loginControllerProvider) {
    this.loginControllerProvider = loginControllerProvider;
  }

  public static MembersInjector create(Provider loginControllerProvider) {
    return new JsonParserLogin_MembersInjector(loginControllerProvider);
  }

  @Override
  public void injectMembers(Object instance) {
    injectMembers((JsonParserLogin) instance);
  }

  public void injectMembers(JsonParserLogin instance) {
    // The provider's value is cast to LoginHandler, so a provider of any other type fails here
    // with a ClassCastException.
    injectLoginController(instance, (LoginHandler) loginControllerProvider.get());
  }

  /**
   * Writes the package-private field directly; it is also callable without an injector instance.
   */
  public static void injectLoginController(JsonParserLogin instance, LoginHandler loginController) {
    instance.loginController = loginController;
  }
}
