package com.galdavik.txflexapp.parsers;

import I9.a_2;

import e9.b_2;

import app.session.UserSession;

/**
 * Sets the package-private authenticationController of JsonParserLoginAtHomeResult, so this class
 * has to stay in the same package.
 */
public final class JsonParserLoginAtHomeResult_MembersInjector implements b_2 {
  private final a_2 authenticationControllerProvider;

  public JsonParserLoginAtHomeResult_MembersInjector(
      a_2 authenticationControllerProvider) {
    this.authenticationControllerProvider = authenticationControllerProvider;
  }

  public static b_2 create(
      a_2 authenticationControllerProvider) {
    return new JsonParserLoginAtHomeResult_MembersInjector(authenticationControllerProvider);
  }

  @Override
  public void injectMembers(Object instance) {
    // Any instance of another type throws ClassCastException here.
    injectMembers((JsonParserLoginAtHomeResult) instance);
  }

  public void injectMembers(JsonParserLoginAtHomeResult instance) {
    // Fetches from the provider on every injection and casts the result to UserSession.
    injectAuthenticationController(instance, (UserSession) authenticationControllerProvider.get());
  }

  public static void injectAuthenticationController(JsonParserLoginAtHomeResult instance,
      UserSession authenticationController) {
    instance.authenticationController = authenticationController;
  }
}
