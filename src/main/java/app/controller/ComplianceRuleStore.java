/*
 * Backs the report queue with the shared SyncStateManager. enqueue saves a service-time bundle,
 * then posts a UI refresh event and publishes the bundle on the default EventBus. peek, clear and
 * remove hand loading, resetting and index setting to the same manager. Rule names map to fixed
 * slots 0 to 22, the same 23 rows that peek checks.
 */
package app.controller;

import app.database2.SyncStateManager;
import app.events.UiEventQueue;
import com.galdavik.txflexapp.domainModel.ServiceTime;
import com.galdavik.txflexapp.domainModel.ServiceTimesData;
import com.galdavik.txflexapp.events.UpdateUIEvent;

public class ComplianceRuleStore implements ReportQueue {
  @Override
  public void enqueue(ServiceTimesData serviceTimeBundle) {
    // Saving comes first, so the state is already stored when either event is posted.
    SyncStateManager.getInstance().saveSyncState(serviceTimeBundle);
    UiEventQueue.getInstance().postUiEvent(UpdateUIEvent.Event.SERVICETIMES_UPDATE);
    org.greenrobot.eventbus.EventBus.getDefault().post(serviceTimeBundle);
  }

  @Override
  public void clear() {
    SyncStateManager.getInstance().resetSyncState();
  }

  @Override
  public ServiceTimesData peek(int userType) {
    ServiceTimesData serviceTimes = SyncStateManager.getInstance().loadSyncState(userType);
    if (serviceTimes == null) {
      return null;
    }
    // Only returned when at least one of the 23 entries holds a value.
    int emptyCount = 0;
    for (int row = 0; row < 23; row++) {
      // A row value of -1 marks an empty entry; the loop needs at least 23 rows, and a shorter
      // list makes get throw IndexOutOfBoundsException.
      if (serviceTimes.getDataRows().get(row).getValue() == -1) {
        emptyCount++;
      }
    }
    // Example: 22 rows at -1 and one at 0 give emptyCount 22 and the bundle is returned; all 23 at
    // -1 give null.
    if (emptyCount < 23) {
      return serviceTimes;
    }
    return null;
  }

  @Override
  public void remove(int userType) {
    SyncStateManager.getInstance().setSyncStateIndex(userType);
  }

  @Override
  public int indexOf(String ruleName) {
    // Comparison is exact and case-sensitive; an unknown name gives -1, and a null name throws
    // because equals is called on it.
    if (ruleName.equals("DrivingTime4h30")) {
      return 0;
    }
    if (ruleName.equals("DailyDrivingTime")) {
      return 1;
    }
    if (ruleName.equals("ExcessiveDrivingDays")) {
      return 2;
    }
    if (ruleName.equals("WeeklyDrivingTime")) {
      return 3;
    }
    if (ruleName.equals("BiWeeklyDrivingTime")) {
      return 4;
    }
    if (ruleName.equals("ConsecutiveDays")) {
      return 5;
    }
    if (ruleName.equals("Amplitude")) {
      return 6;
    }
    if (ruleName.equals("RestingTime")) {
      return 7;
    }
    if (ruleName.equals("Break45")) {
      return 8;
    }
    if (ruleName.equals("DailyRest")) {
      return 9;
    }
    if (ruleName.equals("PrevDailyRest")) {
      return 10;
    }
    if (ruleName.equals("Rest11Days")) {
      return 11;
    }
    if (ruleName.equals("Consecutive6")) {
      return 12;
    }
    if (ruleName.equals("Consecutive9")) {
      return 13;
    }
    if (ruleName.equals("DailyWAv")) {
      return 14;
    }
    if (ruleName.equals("DailyServiceTimes")) {
      return 15;
    }
    if (ruleName.equals("WeeklyWAv")) {
      return 16;
    }
    if (ruleName.equals("WeeklyServiceTimes")) {
      return 17;
    }
    if (ruleName.equals("MonthlyServiceTimes")) {
      return 18;
    }
    if (ruleName.equals("ConsecutiveWorking6")) {
      return 19;
    }
    if (ruleName.equals("ConsecutiveWorking9")) {
      return 20;
    }
    if (ruleName.equals("DailyWorkingTime")) {
      return 21;
    }
    return ruleName.equals("WeeklyWorkingTime") ? 22 : -1;
  }

  @Override
  public boolean isQueued(int ruleIndex) {
    // True exactly for 0 to 22, the range indexOf gives for known names, so the -1 for an unknown
    // name is false.
    return ruleIndex == 0 || ruleIndex == 1 || ruleIndex == 2 || ruleIndex == 3 || ruleIndex == 4 || ruleIndex == 5 || ruleIndex == 6 || ruleIndex == 7 || ruleIndex == 8 || ruleIndex == 9 || ruleIndex == 10 || ruleIndex == 11 || ruleIndex == 12 || ruleIndex == 13 || ruleIndex == 14 || ruleIndex == 15 || ruleIndex == 16 || ruleIndex == 17 || ruleIndex == 18 || ruleIndex == 19 || ruleIndex == 20 || ruleIndex == 21 || ruleIndex == 22;
  }
}
