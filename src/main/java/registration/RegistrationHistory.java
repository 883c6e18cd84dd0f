/*
 * Declares how driver registration reports are kept: clearing, saving and reading them in bulk,
 * saving one report with a context, a duplicate check, and two tests on action ids.
 */
package registration;

import android.content.Context;

import java.util.List;

import app.dispatch.DrivingHistory;

/*
    History of the driver registration reports, stored per registration action.
*/
public interface RegistrationHistory
{
   void clear();

   void saveAll(List<DrivingHistory> driverRegistrationReports);

   List<DrivingHistory> getAll();

   boolean isAlreadyRecorded(DrivingHistory requestedStartState);

   void save(Context context, DrivingHistory registrationReport);

   boolean isStartAction(int actionID);

   boolean isNewDriverAction(int actionID);
}
