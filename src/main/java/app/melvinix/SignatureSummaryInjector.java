/*
 * Static member-injection setters for SignatureSummary that assign a RouteProvider to
 * featureFactory, a PlanningRepository to planningDatabase and a FilterEngine to featureSorter,
 * each overwriting the field without a null check.
 */
package app.melvinix;

import com.galdavik.txflexapp.planning.views.activities.SignatureSummary;

import app.controller.FilterEngine;
import app.controller.RouteProvider;

import app.planning2.PlanningRepository;

import dagger.MembersInjector;

public abstract class SignatureSummaryInjector implements MembersInjector {
    public static void injectSummaryDetails(SignatureSummary instance, RouteProvider featureFactory) {
        instance.featureFactory = featureFactory;
    }

    public static void injectSummaryManager(SignatureSummary instance, PlanningRepository planningDatabase) {
        instance.planningDatabase = planningDatabase;
    }

    public static void injectSummaryRepository(SignatureSummary instance, FilterEngine featureSorter) {
        instance.featureSorter = featureSorter;
    }
}
