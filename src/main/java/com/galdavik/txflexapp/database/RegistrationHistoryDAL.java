/*
 * Registration history records are kept through a single access object that forwards to
 * DatabaseHelperRegistrationHistory. The helper is taken once when the instance is built, and all
 * four operations use that same reference.
 */
package com.galdavik.txflexapp.database;

import com.galdavik.txflexapp.activitymanagement.GaldavikAction;

import java.util.List;

public class RegistrationHistoryDAL implements IRegistrationHistoryDAL
{

    /**
     * Holder class delays creating the instance until the first getInstance call.
     */
    private static final class LAZYHOLDER
    {
        static IRegistrationHistoryDAL registrationHistoryDAL
                = new RegistrationHistoryDAL();
    }

    public static IRegistrationHistoryDAL getInstance()
    {
        return LAZYHOLDER.registrationHistoryDAL;
    }

    /**
     * Field initializer runs during construction, so the helper is fetched once, when the holder
     * class initializes.
     */
    private DatabaseHelperRegistrationHistory databaseHelper = DatabaseHelperRegistrationHistory.getInstance();

    private RegistrationHistoryDAL()
    {
    }

    @Override
    public void insertRegistrationHistoryRecords(List<GaldavikAction> actionList)
    {
        // A null or empty list is ignored; otherwise each action is inserted by its own helper
        // call, in list order.
        if (actionList != null && !actionList.isEmpty())
        {
            for (GaldavikAction action : actionList)
            {
                databaseHelper.insertAction(action);
            }
        }

    }

    @Override
    public List<GaldavikAction> getRegistrationHistoryReport()
    {
        return databaseHelper.getRegistrationHistoryRecords();
    }

    @Override
    public void clearRegistrationHistoryRecords()
    {
        databaseHelper.resetDatabase();
    }

    /**
     * Returns whatever isRegistrationAvailable yields for that number.
     */
    @Override
    public GaldavikAction getRegistrationRecord(int registrationNumber)
    {
        return databaseHelper.isRegistrationAvailable(registrationNumber);
    }
}
