package app.controller;

import app.database2.SyncStateManager;
import app.events.UiEventQueue;
import com.galdavik.txflexapp.domainModel.ServiceTime;
import com.galdavik.txflexapp.domainModel.ServiceTimesData;

public class ComplianceRuleStore implements ReportQueue {
  @Override
  public void enqueue(ServiceTimesData serviceTimeBundle) {
    SyncStateManager.getInstance().saveSyncState(serviceTimeBundle);
    UiEventQueue.getInstance().postUiEvent(11129);
    org.greenrobot.eventbus.EventBus.getDefault().post(serviceTimeBundle);
  }

  @Override
  public void clear() {
    SyncStateManager.getInstance().resetSyncState();
  }

  @Override
  public ServiceTimesData peek(int i) {
    ServiceTimesData loadSyncState = SyncStateManager.getInstance().loadSyncState(i);
    if (loadSyncState == null) {
      return null;
    }
    // Only returned when at least one of the 23 entries holds a value.
    int i2 = 0;
    for (int i3 = 0; i3 < 23; i3++) {
      if (((ServiceTime) loadSyncState.getDataRows().get(i3)).getValue() == -1) {
        i2++;
      }
    }
    if (i2 < 23) {
      return loadSyncState;
    }
    return null;
  }

  @Override
  public void remove(int i) {
    SyncStateManager.getInstance().setSyncStateIndex(i);
  }

  @Override
  public int indexOf(String str) {
    if (str.equals("DrivingTime4h30")) {
      return 0;
    }
    if (str.equals("DailyDrivingTime")) {
      return 1;
    }
    if (str.equals("ExcessiveDrivingDays")) {
      return 2;
    }
    if (str.equals("WeeklyDrivingTime")) {
      return 3;
    }
    if (str.equals("BiWeeklyDrivingTime")) {
      return 4;
    }
    if (str.equals("ConsecutiveDays")) {
      return 5;
    }
    if (str.equals("Amplitude")) {
      return 6;
    }
    if (str.equals("RestingTime")) {
      return 7;
    }
    if (str.equals("Break45")) {
      return 8;
    }
    if (str.equals("DailyRest")) {
      return 9;
    }
    if (str.equals("PrevDailyRest")) {
      return 10;
    }
    if (str.equals("Rest11Days")) {
      return 11;
    }
    if (str.equals("Consecutive6")) {
      return 12;
    }
    if (str.equals("Consecutive9")) {
      return 13;
    }
    if (str.equals("DailyWAv")) {
      return 14;
    }
    if (str.equals("DailyServiceTimes")) {
      return 15;
    }
    if (str.equals("WeeklyWAv")) {
      return 16;
    }
    if (str.equals("WeeklyServiceTimes")) {
      return 17;
    }
    if (str.equals("MonthlyServiceTimes")) {
      return 18;
    }
    if (str.equals("ConsecutiveWorking6")) {
      return 19;
    }
    if (str.equals("ConsecutiveWorking9")) {
      return 20;
    }
    if (str.equals("DailyWorkingTime")) {
      return 21;
    }
    return str.equals("WeeklyWorkingTime") ? 22 : -1;
  }

  @Override
  public boolean isQueued(int i) {
    return i == 0 || i == 1 || i == 2 || i == 3 || i == 4 || i == 5 || i == 6 || i == 7 || i == 8 || i == 9 || i == 10 || i == 11 || i == 12 || i == 13 || i == 14 || i == 15 || i == 16 || i == 17 || i == 18 || i == 19 || i == 20 || i == 21 || i == 22;
  }
}
