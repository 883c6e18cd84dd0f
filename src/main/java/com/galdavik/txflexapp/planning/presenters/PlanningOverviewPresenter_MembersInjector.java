/*
 * Fills the presenter's registrationController field from a Provider, so that dependency arrives
 * after construction rather than through the constructor. create and the constructor only keep the
 * provider. Each injectMembers call asks the provider for an instance and assigns it through the
 * static injectRegistrationController, which callers can also use directly with a ready instance.
 */
package com.galdavik.txflexapp.planning.presenters;

import com.galdavik.txflexapp.controllers.IRegistrationController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlanningOverviewPresenter_MembersInjector implements MembersInjector<PlanningOverviewPresenter> {
    private final Provider<IRegistrationController> registrationControllerProvider;

    public PlanningOverviewPresenter_MembersInjector(Provider<IRegistrationController> provider) {
        this.registrationControllerProvider = provider;
    }

    public static MembersInjector<PlanningOverviewPresenter> create(Provider<IRegistrationController> provider) {
        return new PlanningOverviewPresenter_MembersInjector(provider);
    }

    @Override
    public void injectMembers(PlanningOverviewPresenter planningOverviewPresenter) {
        injectRegistrationController(planningOverviewPresenter, this.registrationControllerProvider.get());
    }

    public static void injectRegistrationController(PlanningOverviewPresenter planningOverviewPresenter, IRegistrationController iRegistrationController) {
        planningOverviewPresenter.registrationController = iRegistrationController;
    }
}
