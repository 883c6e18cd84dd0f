package app.melvinix;

import com.galdavik.txflexapp.planning.views.activities.SignaturePopUpActivity;

import dagger.MembersInjector;

import app.planning2.PlanningRepository;

/**
 * Static field setter: writes the repository straight into planningRepository and replaces any
 * earlier value.
 */
public abstract class SignaturePopUpInjector implements MembersInjector {
    public static void injectPlanningManager(SignaturePopUpActivity instance, PlanningRepository planningManager) {
        instance.planningRepository = planningManager;
    }
}
