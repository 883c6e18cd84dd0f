/*
 * Contract for keeping the registration history list and the latest stored record for each driver
 * login or logout action. It also classifies fixed action ids as driver or co-driver logins.
 */
package com.galdavik.txflexapp.controllers.registrationhistory;

import android.content.Context;

import com.galdavik.txflexapp.activitymanagement.GaldavikAction;

import java.util.List;

public interface IRegistrationHistoryController
{
    void clearRegistrationHistoryRecords();

    List<GaldavikAction> getRegistrationHistoryReport();

    void insertRegistrationHistoryRecords(List<GaldavikAction> actionList);

    /**
     * Expects a fixed action id, not an instruction-set action id.
     */
    GaldavikAction getRegistrationRecord(int fixedActionId);

    boolean isDuplicateRecord(GaldavikAction newRecord);

    void storeRegistrationRecord(Context context, GaldavikAction newRegistration);

    boolean isLoginCoDriverFixedActionId(@RegistrationHistoryController.RegistrationAction int fixedActionId);
    boolean isLoginDriverFixedActionId(@RegistrationHistoryController.RegistrationAction int fixedActionId);
    boolean isLoginFixedActionId(@RegistrationHistoryController.RegistrationAction int fixedActionId);
}
