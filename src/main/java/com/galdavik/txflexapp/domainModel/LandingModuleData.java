/*
 * Immutable row of a planning item, a display name and a count, built either from a FeatureState's
 * title and data count or from plain text with a count of 0.
 */
package com.galdavik.txflexapp.domainModel;

import com.galdavik.txflexapp.planning.models.domain.enums.PlanningItems;

public final class LandingModuleData {

    private final CharSequence name;
    private final PlanningItems pi;
    private final long count;


    public LandingModuleData(PlanningItems pi, FeatureState state) {
        this (pi, state.getTitle(), state.getDataCount());
    }

    public LandingModuleData(PlanningItems pi, CharSequence text) {
        // String.valueOf turns a null text into the string "null".
        this(pi, String.valueOf(text), 0);
    }

    private LandingModuleData(PlanningItems pi, String title, long count) {
        this.pi = pi;
        this.name = title;
        this.count = count;
    }

    public CharSequence getName() {
        return name;
    }

    public PlanningItems getPlanningItems() {
        return pi;
    }

    public long getCount() {
        return count;
    }
}
