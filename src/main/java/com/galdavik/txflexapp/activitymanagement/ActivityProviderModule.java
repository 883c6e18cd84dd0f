/*
 * Dagger module that supplies the activity-management objects: four communication senders bound to
 * their target interfaces, the activity controller and the unplanned-activities presenter. The
 * provider methods carry no scope annotation, so Dagger calls them again for each request.
 * provideActivityController receives the ActivityCommunicationTarget bound here, so the controller
 * sends through an ActivityCommunicationSender. The presenter in turn receives the controller
 * built by provideActivityController. The generated factory classes call these methods and reject
 * a null return.
 */
package com.galdavik.txflexapp.activitymanagement;

import com.galdavik.txflexapp.activitymanagement.controllers.ActivityController;
import com.galdavik.txflexapp.activitymanagement.controllers.IActivityController;
import com.galdavik.txflexapp.activitymanagement.controllers.IDriveStateController;
import com.galdavik.txflexapp.activitymanagement.presenters.BaseUnplannedActivitiesPresenter;
import com.galdavik.txflexapp.activitymanagement.presenters.UnplannedActivitiesPresenter;
import com.galdavik.txflexapp.controllers.IFeatureController;
import com.galdavik.txflexapp.controllers.IRegistrationController;
import com.galdavik.txflexapp.controllers.instructionSet.IInstructionsetController;
import com.galdavik.txflexapp.core.communication.adapters.ActivityCommunicationTarget;
import com.galdavik.txflexapp.core.communication.adapters.FeedbackCommunicationTarget;
import com.galdavik.txflexapp.core.communication.adapters.RegistrationCommunicationTarget;
import com.galdavik.txflexapp.core.communication.adapters.TrailerCommunicationTarget;
import com.galdavik.txflexapp.questionpath.controllers.IQuestionPathActivityHistoryUpdateController;

import dagger.Module;
import dagger.Provides;

@Module
public class ActivityProviderModule {

    /**
     * Changing the class created here changes every injected ActivityCommunicationTarget,
     * including the one handed to the activity controller.
     */
    @Provides
    ActivityCommunicationTarget provideActivityCommunication() {
        return new ActivityCommunicationSender();
    }

    @Provides
    FeedbackCommunicationTarget provideFeedbackCommunication() {
        return new FeedbackCommunicationSender();
    }

    @Provides
    RegistrationCommunicationTarget provideRegistrationCommunication() {
        return new RegistrationCommunicationSender();
    }

    @Provides
    TrailerCommunicationTarget provideTrailerCommunication() {
        return new TrailerCommunicationSender();
    }

    /**
     * The four dependencies are passed to the constructor unchanged and in the same order as the
     * parameters; Dagger supplies them from the bindings it knows.
     */
    @Provides
    IActivityController provideActivityController(IQuestionPathActivityHistoryUpdateController questionPathActivityHistoryUpdateController,
                                                  IInstructionsetController instructionsetController,
                                                  IDriveStateController driveStateController,
                                                  ActivityCommunicationTarget communicationTarget) {
        return new ActivityController(questionPathActivityHistoryUpdateController, instructionsetController, driveStateController, communicationTarget);
    }

    /**
     * Declared as the base presenter type, so injection sites request
     * BaseUnplannedActivitiesPresenter and receive an UnplannedActivitiesPresenter.
     */
    @Provides
    BaseUnplannedActivitiesPresenter provideUnplannedActivitiesPresenter(IActivityController activityController,
                                                                          IFeatureController featureController,
                                                                          IInstructionsetController instructionsetController,
                                                                          IRegistrationController registrationController) {
        return new UnplannedActivitiesPresenter(activityController, featureController, instructionsetController, registrationController);
    }
}
