/*
 * Sets the AtHomePlanningContract field of a JsonParserPlanningAtHomeRequestResult from a stored
 * Provider, using the same create, typed-delegate and static-assign steps as the other injectors
 * in this package.
 */
package com.galdavik.txflexapp.parsers;

import javax.inject.Provider;

import dagger.MembersInjector;

import app.planning2.AtHomePlanningContract;

public final class JsonParserPlanningAtHomeRequestResult_MembersInjector implements MembersInjector {
  /**
   * The provider is untyped, so the contract type is known only through the cast in injectMembers.
   */
  private final Provider planningAtHomeControllerProvider;

  public JsonParserPlanningAtHomeRequestResult_MembersInjector(
      Provider planningAtHomeControllerProvider) {
    this.planningAtHomeControllerProvider = planningAtHomeControllerProvider;
  }

  public static MembersInjector create(
      Provider planningAtHomeControllerProvider) {
    return new JsonParserPlanningAtHomeRequestResult_MembersInjector(planningAtHomeControllerProvider);
  }

  @Override
  public void injectMembers(Object instance) {
    injectMembers((JsonParserPlanningAtHomeRequestResult) instance);
  }

  public void injectMembers(JsonParserPlanningAtHomeRequestResult instance) {
    // A value is taken from the provider on every call and cast to AtHomePlanningContract; any
    // other type throws ClassCastException here.
    injectPlanningAtHomeController(instance, (AtHomePlanningContract) planningAtHomeControllerProvider.get());
  }

  /**
   * The field is package-private, so this static helper can assign it from inside the same
   * package.
   */
  public static void injectPlanningAtHomeController(JsonParserPlanningAtHomeRequestResult instance,
      AtHomePlanningContract planningAtHomeController) {
    instance.planningAtHomeController = planningAtHomeController;
  }
}
