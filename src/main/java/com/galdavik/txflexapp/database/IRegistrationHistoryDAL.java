package com.galdavik.txflexapp.database;

import com.galdavik.txflexapp.activitymanagement.GaldavikAction;

import java.util.List;

/**
 * Registration history is kept as GaldavikAction records and looked up by registration id.
 */
public interface IRegistrationHistoryDAL {

    void clearRegistrationHistoryRecords();

    void insertRegistrationHistoryRecords(List<GaldavikAction> actions);

    GaldavikAction getRegistrationRecord(int registrationId);

    List<GaldavikAction> getRegistrationHistoryReport();


}
