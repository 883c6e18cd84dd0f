/*
 * Holds a process-wide 0/1 event state in a static field. It is loaded from shared preferences
 * (key "Event", default 1) when the singleton is first created, and written back after every
 * toggle. State 0 counts as idle. tryToggleState, which refresh and requestToggle call, flips it
 * only from idle, and only while the drive state is "DRIVING" or connectionState reports
 * available.
 */
package com.galdavik.txflexapp.utility;

import app.controller.Availability;
import app.events.SharedPreferencesWrapper;
import app.flex.FlexApplication;

public final class EventToggle {
    public static int eventState;
    public static EventToggle instance;
    public Availability connectionState;

    public EventToggle() {
        FlexApplication.getInstance().getComponent().inject(this);
    }

    public static EventToggle getInstance() {
        if (instance == null) {
            instance = new EventToggle();
            loadState();
        }
        return instance;
    }

    public static void loadState() {
        // The stored long is narrowed to int. With no stored value the state starts at 1, which is
        // not idle, so tryToggleState does nothing until something sets it to 0.
        eventState = (int) SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext()).readLong("Event", 1L);
    }

    public static synchronized void setState(int state) {
        eventState = state;
    }

    public void refresh() {
        tryToggleState();
    }

    public final int getState() { return eventState; }

    public boolean isIdle() {
        return getState() == 0;
    }

    public boolean requestToggle() {
        return tryToggleState();
    }

    // Toggles only while idle and either driving or available
    public final boolean tryToggleState() {
        // The drive state is checked first. When it equals "DRIVING", connectionState is not
        // consulted at all. When it does not, connectionState must already be assigned, as
        // EventToggleInjector does.
        if ((SharedPrefsUtility.getCurrentDriveState().equals("DRIVING") || connectionState.isAvailable()) && isIdle()) {
            toggleState();
            return true;
        }
        return false;
    }

    public final void saveState() {
        SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext()).putLongValue("Event", eventState);
    }

    public void toggleState() {
        if (eventState == 0) {
            setState(1);
            saveState();
        } else {
            setState(0);
            saveState();
        }
    }
}
