/*
 * Maps a trigger name to one of two singletons, returning either that singleton's Observable or
 * the singleton itself. Any other name, including null, throws IllegalArgumentException.
 */
package com.galdavik.txflexapp.controllers.inspectionApp.observable;

import com.galdavik.txflexapp.controllers.inspectionApp.TriggerTypes;

import io.reactivex.Observable;

public final class InspectionObservableFactory {

    private InspectionObservableFactory() {
    }

    public static Observable getTriggerObservable(String triggerType)
    {
        // Calling equals on the constant keeps a null argument on the exception path instead of
        // causing a NullPointerException.
        if(TriggerTypes.NEW_DRIVER.equals(triggerType))
        {
            // The first getInstance call initialises the singleton class, which runs its
            // constructor's component injection and DAO lookup.
            return NewDriverObservable.getInstance().observable;
        }
        else if(TriggerTypes.NEW_DAY.equals(triggerType))
        {
            return NewDayObservable.getInstance().observable;
        }
        else
        {
            throw new IllegalArgumentException("Observable not defined in factory");
        }

    }

    public static InspectionTriggerObservable getTriggerBaseObservable(String triggerType)
    {
        if(TriggerTypes.NEW_DRIVER.equals(triggerType))
        {
            return NewDriverObservable.getInstance();
        }
        else if(TriggerTypes.NEW_DAY.equals(triggerType))
        {
            return NewDayObservable.getInstance();
        }
        else
        {
            throw new IllegalArgumentException("Observable not defined in factory");
        }

    }

}
