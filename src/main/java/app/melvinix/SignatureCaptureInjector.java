/*
 * Member-injection helpers for SignatureCaptureActivity, each writing one dependency into one
 * public field with no checks. FormElementProcessor goes into signatureValidator,
 * PlanningChangeHandler into signatureNavigator, ItemMatcher into feedbackSource,
 * PlanningRepository into feedbackDataSource, PlanningActionService into feedbackRepository, and
 * FilterEngine into settingsProvider. The field names follow neither the method names nor the
 * parameter names, so check the assignment when wiring.
 */
package app.melvinix;

import form.feedback.FormElementProcessor;

import com.galdavik.txflexapp.planning.views.activities.SignatureCaptureActivity;

import app.controller.FilterEngine;
import app.planning2.PlanningActionService;
import app.planning2.PlanningChangeHandler;
import app.planning2.PlanningRepository;
import app.planning2.ItemMatcher;

public abstract class SignatureCaptureInjector implements dagger.MembersInjector {

    public static void injectSignatureModel(SignatureCaptureActivity instance, FormElementProcessor feedbackValidator) {
        instance.signatureValidator = feedbackValidator;
    }

    public static void injectPlanningModel(SignatureCaptureActivity instance, PlanningChangeHandler feedbackNavigator) {
        instance.signatureNavigator = feedbackNavigator;
    }

    public static void injectSignatureData(SignatureCaptureActivity instance, ItemMatcher feedbackSource) {
        instance.feedbackSource = feedbackSource;
    }

    public static void injectListener(SignatureCaptureActivity instance, PlanningRepository plannerService) {
        instance.feedbackDataSource = plannerService;
    }

    public static void injectSignatureView(SignatureCaptureActivity instance, PlanningActionService feedbackRepository) {
        instance.feedbackRepository = feedbackRepository;
    }

    public static void injectSignatureFilter(SignatureCaptureActivity instance, FilterEngine inputFilter) {
        instance.settingsProvider = inputFilter;
    }



}
