/*
 * Maps service time field names to row indexes 0 to 22 and wraps ServiceTimesDAL for storing,
 * reading and removing service time data. New data is written to the database first and then
 * announced twice: as a SERVICETIMES_UPDATE UI event and as the data object itself on the default
 * EventBus. Reads return null when all 23 rows are unset (-1).
 */
package com.galdavik.txflexapp.controllers;

import com.galdavik.txflexapp.database.ServiceTimesDAL;
import com.galdavik.txflexapp.domainModel.ServiceTime;
import com.galdavik.txflexapp.domainModel.ServiceTimesData;
import com.galdavik.txflexapp.wrappers.UpdateUiEventBusWrapper;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import com.galdavik.txflexapp.events.UpdateUIEvent;

public class ServiceTimesController implements IServiceTimesController {

    @Inject
    public ServiceTimesController() {
    }

    /**
     * Returns the row index of a field name, or -1 for a name not in the list. Matching is exact
     * and case-sensitive, and a null field throws NullPointerException. The 23 indexes it can
     * return are exactly the ones isValidServiceTime accepts.
     */
    @Override
    public int indexServiceTime(String field) {
        if (field.equals("DrivingTime4h30")) return 0;
        else if (field.equals("DailyDrivingTime")) return 1;
        else if (field.equals("ExcessiveDrivingDays")) return 2;
        else if (field.equals("WeeklyDrivingTime")) return 3;
        else if (field.equals("BiWeeklyDrivingTime")) return 4;
        else if (field.equals("ConsecutiveDays")) return 5;
        else if (field.equals("Amplitude")) return 6;
        else if (field.equals("RestingTime")) return 7;
        else if (field.equals("Break45")) return 8;
        else if (field.equals("DailyRest")) return 9;
        else if (field.equals("PrevDailyRest")) return 10;
        else if (field.equals("Rest11Days")) return 11;
        else if (field.equals("Consecutive6")) return 12;
        else if (field.equals("Consecutive9")) return 13;
        else if (field.equals("DailyWAv")) return 14;
        else if (field.equals("DailyServiceTimes")) return 15;
        else if (field.equals("WeeklyWAv")) return 16;
        else if (field.equals("WeeklyServiceTimes")) return 17;
        else if (field.equals("MonthlyServiceTimes")) return 18;
        else if (field.equals("ConsecutiveWorking6")) return 19;
        else if (field.equals("ConsecutiveWorking9")) return 20;
        else if (field.equals("DailyWorkingTime")) return 21;
        else if (field.equals("WeeklyWorkingTime")) return 22;
        return -1;
    }

    /**
     * The database write comes before both posts, so a listener that reloads from ServiceTimesDAL
     * on the UI event sees the new values. EventBus subscribers for ServiceTimesData receive the
     * object directly.
     */
    @Override
    public void updateData(ServiceTimesData data) {
        ServiceTimesDAL.getInstance().updateData(data);
        UpdateUiEventBusWrapper.getInstance().postEvent(UpdateUIEvent.Event.SERVICETIMES_UPDATE);
        EventBus.getDefault().post(data);
    }

    @Override
    public ServiceTimesData getAllServiceTimes(int serviceTimesOffset) {
        ServiceTimesData dataFromDatabase = ServiceTimesDAL.getInstance().getAllServiceTimes(serviceTimesOffset);
        if (dataFromDatabase != null) {
            // Counts unset rows. The loop reads the first 23 rows by index, so the data must hold
            // at least 23 rows. Example: 22 rows at -1 and one at 30 give 22, which is below 23,
            // so the data is returned.
            int nbOfNotSet = 0;
            // the service times are only returned when at least one of the 23 values is set
            for (int index = 0; index < 23; index++) {
                ServiceTime serviceTime = dataFromDatabase.getDataRows().get(index);
                if (serviceTime.getValue() == -1) {
                    nbOfNotSet++;
                }
            }
            if (nbOfNotSet < 23) {
                return dataFromDatabase;
            }
        }
        return null;
    }

    @Override
    public void removeServiceTimesForAllUsers() {
        ServiceTimesDAL.getInstance().removeServiceTimesForAllUsers();
    }

    @Override
    public void removeServiceTimesForUser(int dbId) {
        ServiceTimesDAL.getInstance().removeServiceTimesForUser(dbId);
    }

    /**
     * Accepts exactly 0 to 22, the range indexServiceTime produces; -1 and every other value are
     * rejected.
     */
    @Override
    public boolean isValidServiceTime(int index) {
        switch (index) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
                return true;
            default:
                return false;
        }
    }
}
