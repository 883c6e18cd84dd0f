/*
 * Declares lookups that yield a FeatureState from a CheckType, optionally with a PlanningEntry,
 * and a raw route List per entry.
 */
package app.controller;

import java.util.List;

import app.codes.CheckType;
import com.galdavik.txflexapp.domainModel.FeatureState;
import app.pallet.PlanningEntry;

public interface RouteProvider {
    FeatureState findRoute(PlanningEntry entry, CheckType dto);

    boolean hasRoutes();

    FeatureState loadRoute(CheckType dto);

    List getRoutes(PlanningEntry item);
}
