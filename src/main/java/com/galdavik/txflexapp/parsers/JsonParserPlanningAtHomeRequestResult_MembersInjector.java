package com.galdavik.txflexapp.parsers;

import I9.a_2;

import e9.b_2;

import app.planning2.AtHomePlanningContract;

/**
 * Sets the package-private planningAtHomeController of JsonParserPlanningAtHomeRequestResult, so
 * it has to stay in that package.
 */
public final class JsonParserPlanningAtHomeRequestResult_MembersInjector implements b_2 {
  private final a_2 planningAtHomeControllerProvider;

  public JsonParserPlanningAtHomeRequestResult_MembersInjector(
      a_2 planningAtHomeControllerProvider) {
    this.planningAtHomeControllerProvider = planningAtHomeControllerProvider;
  }

  public static b_2 create(
      a_2 planningAtHomeControllerProvider) {
    return new JsonParserPlanningAtHomeRequestResult_MembersInjector(planningAtHomeControllerProvider);
  }

  @Override
  public void injectMembers(Object instance) {
    // Instances of any other type throw ClassCastException.
    injectMembers((JsonParserPlanningAtHomeRequestResult) instance);
  }

  public void injectMembers(JsonParserPlanningAtHomeRequestResult instance) {
    // The provider's value is cast to AtHomePlanningContract on every injection.
    injectPlanningAtHomeController(instance, (AtHomePlanningContract) planningAtHomeControllerProvider.get());
  }

  public static void injectPlanningAtHomeController(JsonParserPlanningAtHomeRequestResult instance,
      AtHomePlanningContract planningAtHomeController) {
    instance.planningAtHomeController = planningAtHomeController;
  }
}
