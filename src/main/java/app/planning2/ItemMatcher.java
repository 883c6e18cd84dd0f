/*
 * Decides whether a planning entry on a trip matches the given filter strings.
 */
package app.planning2;

import app.pallet.PlanningEntry;

public interface ItemMatcher {
    boolean isMatchingFilter(String[] filterItems, long tripId, PlanningEntry planningAction);
}
