/*
 * Sets the five dependencies of PlanningItemDetailFragment from Dagger providers. injectMembers
 * draws one instance from each provider on every call and writes it into the fragment, first the
 * Android injector and then the four controllers. Each static inject method assigns one
 * package-visible field directly, which is why this class shares the fragment's package. create is
 * a static factory that only calls the constructor.
 */
package com.galdavik.txflexapp.planning.views.fragments;

import com.galdavik.txflexapp.controllers.instructionSet.IInstructionsetController;
import com.galdavik.txflexapp.planning.controllers.IPlanningAtHomeController;
import com.galdavik.txflexapp.planning.controllers.IPlanningController;
import com.galdavik.txflexapp.route.controllers.IRouteController;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class PlanningItemDetailFragment_MembersInjector implements MembersInjector<PlanningItemDetailFragment> {
  /**
   * The providers are stored rather than their values, so each injection asks them afresh. Whether
   * that yields a new or a shared instance depends on the provider's binding.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<IPlanningController> planningControllerProvider;

  private final Provider<IPlanningAtHomeController> planningAtHomeControllerProvider;

  private final Provider<IRouteController> routeControllerProvider;

  private final Provider<IInstructionsetController> instructionsetControllerProvider;

  public PlanningItemDetailFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<IPlanningController> planningControllerProvider,
      Provider<IPlanningAtHomeController> planningAtHomeControllerProvider,
      Provider<IRouteController> routeControllerProvider,
      Provider<IInstructionsetController> instructionsetControllerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.planningControllerProvider = planningControllerProvider;
    this.planningAtHomeControllerProvider = planningAtHomeControllerProvider;
    this.routeControllerProvider = routeControllerProvider;
    this.instructionsetControllerProvider = instructionsetControllerProvider;
  }

  public static MembersInjector<PlanningItemDetailFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<IPlanningController> planningControllerProvider,
      Provider<IPlanningAtHomeController> planningAtHomeControllerProvider,
      Provider<IRouteController> routeControllerProvider,
      Provider<IInstructionsetController> instructionsetControllerProvider) {
    return new PlanningItemDetailFragment_MembersInjector(androidInjectorProvider, planningControllerProvider, planningAtHomeControllerProvider, routeControllerProvider, instructionsetControllerProvider);
  }

  /**
   * Must run before the fragment's onCreate, because bindExtraInfo there calls the injected
   * controllers. The Android injector is set through DaggerFragment_MembersInjector because that
   * field belongs to the DaggerFragment superclass.
   */
  @Override
  public void injectMembers(PlanningItemDetailFragment instance) {
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectPlanningController(instance, planningControllerProvider.get());
    injectPlanningAtHomeController(instance, planningAtHomeControllerProvider.get());
    injectRouteController(instance, routeControllerProvider.get());
    injectInstructionsetController(instance, instructionsetControllerProvider.get());
  }

  /**
   * Assigns the field exactly as given. The three methods below follow the same pattern for their
   * own fields.
   */
  public static void injectPlanningController(PlanningItemDetailFragment instance,
      IPlanningController planningController) {
    instance.planningController = planningController;
  }

  public static void injectPlanningAtHomeController(PlanningItemDetailFragment instance,
      IPlanningAtHomeController planningAtHomeController) {
    instance.planningAtHomeController = planningAtHomeController;
  }

  public static void injectRouteController(PlanningItemDetailFragment instance,
      IRouteController routeController) {
    instance.routeController = routeController;
  }

  public static void injectInstructionsetController(PlanningItemDetailFragment instance,
      IInstructionsetController instructionsetController) {
    instance.instructionsetController = instructionsetController;
  }
}
