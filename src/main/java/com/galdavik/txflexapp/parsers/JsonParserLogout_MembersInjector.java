package com.galdavik.txflexapp.parsers;

import I9.a_2;

import e9.b_2;

import app.session.LoginHandler;

/**
 * Fills loginController on JsonParserLogout. It must share that package since the field is
 * package-private.
 */
public final class JsonParserLogout_MembersInjector implements b_2 {
  private final a_2 loginControllerProvider;

  public JsonParserLogout_MembersInjector(a_2 loginControllerProvider) {
    this.loginControllerProvider = loginControllerProvider;
  }

  public static b_2 create(
      a_2 loginControllerProvider) {
    return new JsonParserLogout_MembersInjector(loginControllerProvider);
  }

  @Override
  public void injectMembers(Object instance) {
    injectMembers((JsonParserLogout) instance);
  }

  public void injectMembers(JsonParserLogout instance) {
    // The provider's value is fetched on each call and cast to LoginHandler. A different type
    // throws ClassCastException.
    injectLoginController(instance, (LoginHandler) loginControllerProvider.get());
  }

  public static void injectLoginController(JsonParserLogout instance, LoginHandler loginController) {
    instance.loginController = loginController;
  }
}
