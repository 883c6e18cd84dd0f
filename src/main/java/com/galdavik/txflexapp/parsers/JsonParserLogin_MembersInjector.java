package com.galdavik.txflexapp.parsers;

import I9.a_2;

import e9.b_2;

import app.session.LoginHandler;

/**
 * Fills loginController on JsonParserLogin. It has to share that package because the field is
 * package-private.
 */
public final class JsonParserLogin_MembersInjector implements b_2 {
  private final a_2 loginControllerProvider;

  public JsonParserLogin_MembersInjector(a_2 loginControllerProvider) {
    this.loginControllerProvider = loginControllerProvider;
  }

  public static b_2 create(a_2 loginControllerProvider) {
    return new JsonParserLogin_MembersInjector(loginControllerProvider);
  }

  @Override
  public void injectMembers(Object instance) {
    // Passing anything but a JsonParserLogin throws ClassCastException.
    injectMembers((JsonParserLogin) instance);
  }

  public void injectMembers(JsonParserLogin instance) {
    injectLoginController(instance, (LoginHandler) loginControllerProvider.get());
  }

  public static void injectLoginController(JsonParserLogin instance, LoginHandler loginController) {
    instance.loginController = loginController;
  }
}
