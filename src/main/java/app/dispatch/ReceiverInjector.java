/*
 * Static member-injection helpers that assign dependencies straight into fields of a
 * WhatIsHappeningAlarmReceiver instance. Each method sets exactly one field. The method names
 * differ from the fields they fill: injectTracker sets notificationManager, and injectLogger sets
 * notifierSet.
 */
package app.dispatch;

import app.controller.PermissionHelper;
import dagger.MembersInjector;
import feedback.FeedbackRepository;
import app.instructionset.InstructionSetService;
import app.popup.control.PopupHandler;

import com.galdavik.txflexapp.activitymanagement.WhatIsHappeningAlarmReceiver;

/**
 * In support of {@link WhatIsHappeningAlarmReceiver}.
 */
public abstract class ReceiverInjector implements MembersInjector
{
    public static void injectHandler(final WhatIsHappeningAlarmReceiver instance, final FeedbackRepository planner)
    {
        // Assigns without a null check, so a null planner is stored as given.
        instance.planner = planner;
    }

    public static void injectSettings(final WhatIsHappeningAlarmReceiver instance, final InstructionSetService repository)
    {
        instance.activityRepository = repository;
    }

    public static void injectTracker(final WhatIsHappeningAlarmReceiver instance, final PopupHandler manager)
    {
        instance.notificationManager = manager;
    }

    public static void injectLogger(final WhatIsHappeningAlarmReceiver instance, final PermissionHelper controller)
    {
        instance.notifierSet = controller;
    }
}
