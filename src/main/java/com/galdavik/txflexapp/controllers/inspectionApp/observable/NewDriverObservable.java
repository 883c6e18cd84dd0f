/*
 * Singleton for the new-driver trigger. Its Observable repeats the template resolution on each
 * subscription and emits one of three results: the verified set, the trigger's single fallback
 * template when rules are missing, or an error for any other exception. It shares all lookup logic
 * with the new-day variant and differs only in the trigger name passed to the base constructor.
 */
package com.galdavik.txflexapp.controllers.inspectionApp.observable;

import com.galdavik.txflexapp.controllers.inspectionApp.InspectionAppTriggerConfig;
import com.galdavik.txflexapp.controllers.inspectionApp.TriggerTypes;
import com.galdavik.txflexapp.domainModel.inspection.InspectionConfigTemplate;
import com.galdavik.txflexapp.exceptions.inspection.NoInspectionRuleFoundException;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.Set;

class NewDriverObservable extends InspectionTriggerObservable {

    /**
     * Built eagerly at class initialisation, which runs component injection and fetches the
     * trigger DAO for this instance.
     */
    private static final NewDriverObservable driverObservable =new  NewDriverObservable();

    public final Observable observable=Observable.create(new ObservableOnSubscribe<InspectionAppTriggerConfig>() {

        @Override
        public void subscribe(ObservableEmitter e) {
            try {
                Set<InspectionConfigTemplate> newDriverList = getVerifiedTemplateList();
                e.onNext(newDriverList);
            } catch (NoInspectionRuleFoundException noInspectionRuleFoundException) {
                handleNoInspectionRuleFoundExceptionAction(e);
            } catch (Exception exception) {
                e.onError(exception);
            }
            // Always reached; the emitter drops this completion when onError was already
            // signalled.
            e.onComplete();
        }
    });


    public static synchronized NewDriverObservable getInstance() {

        return driverObservable;
    }

    private NewDriverObservable() {
        super(TriggerTypes.NEW_DRIVER);
    }


}
