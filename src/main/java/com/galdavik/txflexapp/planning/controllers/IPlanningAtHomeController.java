/*
 * Adds the planning-at-home operations to the shared trip, place and job lookups of
 * IPlanningControllerBase. These cover starting a customer's planning request, storing the
 * returned changes, exposing the request callback and the sync and in-progress flags, reporting
 * errors and clearing the database.
 */
package com.galdavik.txflexapp.planning.controllers;

import com.galdavik.txflexapp.core.communication.callback.ICommunicationCallback;
import com.galdavik.txflexapp.domainModel.Customer;
import com.galdavik.txflexapp.planning.models.domain.PlanningChanges;

public interface IPlanningAtHomeController extends IPlanningControllerBase {
    void initGetPlanningAtHomeRequest(Customer customer);

    void insertPlanningInformation(PlanningChanges planningChanges);

    ICommunicationCallback getPlanningRequestCallback();

    boolean getPlanningSynced();

    void setPlanningRequestInProgress(boolean requestInProgress);

    void notifyPlanningAtHomeError(com.galdavik.txflexapp.core.communication.rest.Error error);

    void cleanDatabase();
}
