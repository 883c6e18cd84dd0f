/*
 * Keeps a singleton around a sound flag of 0 or 1, held in a static field. The flag is loaded from
 * shared preferences under "Event" and written back on every flip. getInstance must run first,
 * because it injects the tacho controller and loads the flag. A check flips the flag only while
 * the drive state is "DRIVING" or work is available, and the flag reads 0.
 */
package com.galdavik.txflexapp.utility;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.controllers.ITachoStateUnprocessedController;
import app.events.SharedPreferencesWrapper;

import javax.inject.Inject;

public final class EventChangeUtility {
    private static EventChangeUtility mInstance = null;
    static int soundEvent;
    static boolean isClicked;

    private EventChangeUtility() {
        FlexApplication.getInstance().getComponent().inject(this);
    }

    @Inject
    ITachoStateUnprocessedController tachoStateUnprocessedController;

    public static EventChangeUtility getInstance() {
        if(mInstance == null) {
            mInstance = new EventChangeUtility();
            // The flag is loaded after injection. It defaults to 1 when no "Event" value is
            // stored.
            initialize();
        }
        return mInstance;
    }

    /**
     * Any value other than 0 becomes 0, and 0 becomes 1. Each flip is saved at once.
     */
    public void updateSoundEvent(){
        if(soundEvent == 0) {
            soundEvent = 1;
            saveEvent();
        } else {
            soundEvent = 0;
            saveEvent();
        }
    }

    public boolean isSoundEventChanged() {
        return isSoundEventToggled();
    }

    /**
     * Runs the same check but discards whether a flip happened.
     */
    public void checkautoDeactivateSoundEvent() {
        isSoundEventToggled();
    }

    private boolean isSoundEventToggled() {
        // When the conditions hold, the flag flips from 0 to 1 and true is returned. Otherwise
        // false is returned with no side effect.
        return (SharedPreferencesUtility.getDriveState().equals("DRIVING") || tachoStateUnprocessedController.isWorkAvailibility()) && isMuteOff() ? toggleEvent(): false;
    }

    private boolean toggleEvent() {
        updateSoundEvent();
        return true;
    }

    public boolean isMuteOff()
    {
        return getSoundEvent() == 0 ? true : false;
    }
    private static void initialize() {
        soundEvent = (int) SharedPreferencesWrapper.getSharedPreferencesWrapper(
                FlexApplication.getAppContext()).getValue("Event", 1L);
    }

    private void saveEvent() {
        SharedPreferencesWrapper.getSharedPreferencesWrapper(
                FlexApplication.getAppContext()).putToSharedPreferences("Event", soundEvent);
    }

    private int getSoundEvent() {
        return soundEvent;
    }

}
