/*
 * Static setters that fill three fields of LoginLogoutQuestionPathActivity, each with no null
 * check. The parameter names differ from the fields they fill: loginService sets loginState,
 * loginRepository sets actionRules, and loginDataSource sets feedbackStore.
 */
package app.oblabex.questionpath;

import app.comm.adapter.PlanningFeedbackSender;
import app.instructionset.InstructionSetService;
import registration.RegistrationHistory;

import com.galdavik.txflexapp.questionpath.activities.LoginLogoutQuestionPathActivity;

public abstract class LoginLogoutQuestionPathMembersInjector implements dagger.MembersInjector {
    public static void injectLoginService(LoginLogoutQuestionPathActivity instance, PlanningFeedbackSender loginService) {
        instance.loginState = loginService;
    }

    public static void injectLoginRepository(LoginLogoutQuestionPathActivity instance, InstructionSetService loginRepository) {
        instance.actionRules = loginRepository;
    }

    public static void injectLoginDataSource(LoginLogoutQuestionPathActivity instance, RegistrationHistory loginDataSource) {
        instance.feedbackStore = loginDataSource;
    }
}
