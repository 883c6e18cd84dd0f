/*
 * Handles the return from the question-path-incomplete popup for activities. It first asks the
 * alarm controller to start the incomplete alarm. Only if that call returns false does it look up
 * the busy question path for ACTIVITY actions and build an intent to open it. The launch is
 * deferred through whenAttached, so the intent goes to the view instead of being started directly
 * from the presenter.
 */
package com.galdavik.txflexapp.core.presenter;

import android.content.Context;
import android.content.Intent;

import com.galdavik.txflexapp.core.BasePresenter;
import com.galdavik.txflexapp.core.views.IBaseActivityView;
import com.galdavik.txflexapp.domainModel.BusyQuestionPath;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.ActionType;
import com.galdavik.txflexapp.questionpath.activities.PlanningQuestionPathActivity;
import com.galdavik.txflexapp.questionpath.activities.QuestionPathActivity;
import com.galdavik.txflexapp.questionpath.controllers.IQuestionPathFeedbackController;
import com.galdavik.txflexapp.questionpath.controllers.IQuestionPathIncompleteAlarmController;

import javax.inject.Inject;

/**
 * Common Base Presenter implementation for Activities
 */
public final class BaseActivityPresenter extends BasePresenter<IBaseActivityView>
                    implements IBaseActivityPresenter {

    /** Question path incomplete alarm controller. */
    private final IQuestionPathIncompleteAlarmController questionPathIncompleteAlarmController;
    /** Questionpath feedback controller. */
    private final IQuestionPathFeedbackController questionPathFeedbackController;

    /**
     * Constructor
     *
     * @param questionPathIncompleteAlarmController Question path incomplete alarm controller
     * @param questionPathFeedbackController Questionpath feedback controller
     */
    @Inject
    public BaseActivityPresenter(
            final IQuestionPathIncompleteAlarmController questionPathIncompleteAlarmController,
            final IQuestionPathFeedbackController questionPathFeedbackController) {
        super();

        this.questionPathIncompleteAlarmController = questionPathIncompleteAlarmController;
        this.questionPathFeedbackController = questionPathFeedbackController;
    }

    @Override
    public void onQuestionPathIncompletePopupResult(Context context) {
        // A true result means the alarm handled the case, so no activity is opened.
        if (!questionPathIncompleteAlarmController.startQuestionPathIncompleteAlarm(context)) {
            BusyQuestionPath bqp = questionPathFeedbackController.getBusyQuestionPath(ActionType.ACTIVITY);
            // With no busy question path for ACTIVITY actions, nothing happens at all.
            if (bqp != null) {
                // Planning paths open in PlanningQuestionPathActivity; every other busy path opens
                // in QuestionPathActivity.
                final Class<?> qpClass = bqp.isPlanningBusyQuestionPath() ?
                        PlanningQuestionPathActivity.class : QuestionPathActivity.class;
                final Intent intent = new Intent(context, qpClass);
                // The target activity receives the busy path's id and the showOverview extra set
                // to true.
                intent.putExtra("busyQuestionPathId", bqp.getId());
                intent.putExtra("showOverview", true);

                // Handed to whenAttached, which according to the interface contract runs the start
                // once the presenter is attached to a view. The request code passed here is 1259.
                whenAttached(base -> base.startActivityForResult(intent, 1259));
            }
        }
    }
}
