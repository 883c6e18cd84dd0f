/*
 * Dagger MembersInjector for JsonParserErrors. It supplies both collaborators that processMessage
 * routes to: a UserSession for authentication errors and an AtHomePlanningContract for planning
 * errors. injectMembers draws one instance from each provider and assigns them through the two
 * static helpers. Those helpers write the package-private fields directly and can also be called
 * on their own.
 */
package com.galdavik.txflexapp.parsers;

import javax.inject.Provider;

import app.planning2.AtHomePlanningContract;
import app.session.UserSession;

import dagger.MembersInjector;

public final class JsonParserErrors_MembersInjector implements MembersInjector<JsonParserErrors> {
  private final Provider<UserSession> authenticationControllerProvider;

  private final Provider<AtHomePlanningContract> planningAtHomeControllerProvider;

  public JsonParserErrors_MembersInjector(Provider<UserSession> authenticationControllerProvider,
      Provider<AtHomePlanningContract> planningAtHomeControllerProvider) {
    this.authenticationControllerProvider = authenticationControllerProvider;
    this.planningAtHomeControllerProvider = planningAtHomeControllerProvider;
  }

  public static MembersInjector<JsonParserErrors> create(
      Provider<UserSession> authenticationControllerProvider,
      Provider<AtHomePlanningContract> planningAtHomeControllerProvider) {
    return new JsonParserErrors_MembersInjector(authenticationControllerProvider, planningAtHomeControllerProvider);
  }

  @Override
  public void injectMembers(JsonParserErrors instance) {
    // Both fields are set in this one call, and their order has no effect because neither helper
    // reads the other field.
    injectAuthenticationController(instance, authenticationControllerProvider.get());
    injectPlanningAtHomeController(instance, planningAtHomeControllerProvider.get());
  }

  public static void injectAuthenticationController(JsonParserErrors instance,
      UserSession authenticationController) {
    instance.authenticationController = authenticationController;
  }

  public static void injectPlanningAtHomeController(JsonParserErrors instance,
      AtHomePlanningContract planningAtHomeController) {
    instance.planningAtHomeController = planningAtHomeController;
  }
}
