/*
 * Shows an inspection prompt for each emitted set of inspection templates, unless a
 * shared-preferences flag says the popup is already showing. onNext reads the id of the last
 * inspection trigger from shared preferences and looks that trigger up in the Room database on the
 * computation scheduler. On the main thread it then passes the trigger's mandatory flag to
 * showPopup. showPopup stores the flag as MANDATORY_BLOCK_SCREEN, picks a dialog code, and then
 * either posts a notification or posts a popup event, depending on activity visibility, a general
 * setting and screen state. onComplete disposes the observer.
 */
package com.galdavik.txflexapp.controllers.inspectionApp.observer;

import android.content.Intent;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.activities.MandatoryBlockActivity;
import com.galdavik.txflexapp.constants.AppConstants;
import com.galdavik.txflexapp.controllers.settings.GeneralSettingsController;
import com.galdavik.txflexapp.database.entities.TriggerTable;
import com.galdavik.txflexapp.database.roomDb.FlexRoomDatabase;
import com.galdavik.txflexapp.domainModel.inspection.InspectionConfigTemplate;
import com.galdavik.txflexapp.events.PopupEvent;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.receivers.ScreenOnOffReceiver;
import com.galdavik.txflexapp.utility.NotificationSoundUtility;
import com.galdavik.txflexapp.utility.NotificationUtility;
import com.galdavik.txflexapp.utility.Utility;
import com.galdavik.txflexapp.wrappers.PopupEventBusWrapper;
import app.events.SharedPreferencesWrapper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.Set;

public class InspectionTriggerObserver extends DisposableObserver<Set<InspectionConfigTemplate>> {

    @Override
    public void onComplete() {
        Log.i(InspectionTriggerObserver.class.getSimpleName(), "onComplete()");
        // Disposing on completion releases this observer's upstream subscription once no more sets
        // will arrive.
        dispose();
    }

    @Override
    public void onError(Throwable throwable) {
        // Errors are only logged, so no popup is shown and no preference is written.
        Log.e(InspectionTriggerObserver.class.getSimpleName(), "error occured", throwable);
    }

    @Override
    public void onNext(final Set<InspectionConfigTemplate> set) {

        // Only the exact string "true" skips the prompt; a missing key reads as "false" and the
        // prompt proceeds.
        final String currInspPopStatus = SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext()).getValue("IS_INSPECTION_POPUP_SHOWN", "false");
        if ("true".equals(currInspPopStatus)) {
            LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "WABCOIA onNext() Set<InspectionConfigTemplate> ==> Inspection popup event skip as it is currently showing");
            return;
        }

        Log.i(InspectionTriggerObserver.class.getSimpleName(),"onNext() Set<InspectionConfigTemplate> "+set);

        // The stored trigger id is the key for the database lookup below, which decides whether
        // the prompt is mandatory.
        String triggerId = SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext()).getValue("KEY_LAST_INSPECTION_TRIGGER", "");
        // The lookup runs off the main thread, and its result is handled on the main thread
        // because showPopup starts sounds and notifications and posts UI events; set is final so
        // the callback can capture it.
        FlexRoomDatabase.getInstance(FlexApplication.getAppContext()).getTriggerTableDao().getTriggerTable(triggerId).toObservable().
                subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<TriggerTable>() {
            @Override
            public void accept(TriggerTable trigger) throws Exception {
                showPopup(set, trigger.getIsMandatory());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A failed lookup is only logged, so that emission shows no prompt.
                Log.e(InspectionTriggerObserver.class.getSimpleName(), "trigger lookup failed", throwable);
            }
        });
    }

    /**
     * Before choosing how to alert, this writes MANDATORY_BLOCK_SCREEN and sets a dialog code that
     * goes into every posted PopupEvent.
     */
    private void showPopup(Set<InspectionConfigTemplate> set, int triggerMandatory) {
        Log.i(InspectionTriggerObserver.class.getSimpleName(),"showPopup() triggerMandatory "+triggerMandatory +" Set<InspectionConfigTemplate> "+set);

        int dialogCode;

        // Only a value of exactly 1 counts as mandatory; 0, 2 or -1 all store "false" and use code
        // 17.
        if (triggerMandatory == 1) {
            SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext()).putToSharedPreferences("MANDATORY_BLOCK_SCREEN", "true");
            dialogCode = 16;
        } else {
            SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext()).putToSharedPreferences("MANDATORY_BLOCK_SCREEN", "false");
            dialogCode = 17;
        }

        final String message = FlexApplication.getAppContext().getText(R.string.oblabex_inspection_message).toString();
        String title = FlexApplication.getAppContext().getText(R.string.oblabex_inspection_title).toString();

        // When the activity is not visible, the minimized-notification setting picks between a
        // sound plus a notification that opens MandatoryBlockActivity with KEY_INSPECTION_LAUNCH,
        // and bringing the app forward to post the event.
        if(!AppConstants.isActivityVisible())
        {
            if(GeneralSettingsController.getInstance().showNotificationWhenMinimized())
            {
                NotificationSoundUtility.startNotificationSound(FlexApplication.getAppContext(), 0);

                Intent intent = new Intent(FlexApplication.getAppContext(), MandatoryBlockActivity.class);
                intent.putExtra("KEY_INSPECTION_LAUNCH", true);
                NotificationUtility.showNotificationWithIntent(message, intent, AppConstants.NOTIFICATION_ID);
            }
            else
            {
                Utility.forceAppToForeground();
                // This event differs from the ones posted while the activity is visible only in
                // its third argument, which is true here.
                PopupEventBusWrapper.getInstance().postEvent(new PopupEvent(title, message, true, true, false, 0, dialogCode));
            }
            // Returning here keeps the visible-activity branch below from posting a second event.
            return;
        }

        // While visible, an off screen adds a forced foreground before the same event is posted;
        // otherwise the event is posted directly.
        if (ScreenOnOffReceiver.isDeviceScreenOFF()) {
            Utility.forceAppToForeground();
            PopupEventBusWrapper.getInstance().postEvent(new PopupEvent(title, message, false, true, false, 0, dialogCode));
        }
        else
        {
            PopupEventBusWrapper.getInstance().postEvent(new PopupEvent(title, message, false, true, false, 0, dialogCode));
        }
    }
}
