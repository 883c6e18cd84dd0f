/*
 * Declares lookups of planning settings by type key. Callers get ';'-separated values, JSON arrays
 * or an auto-planning JSON object for an item id and PlanningLevel or for a PlanningEntry, as well
 * as stored global settings, text-messaging settings and third-party lists. PlanningConfigDal
 * implements it.
 */
package app.planning3;

import org.json.JSONArray;
import org.json.JSONObject;

import app.pallet.PlanningEntry;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;

public interface PlanningConfig {
    JSONArray getThirdParties();

    JSONObject getAutoPlanningConfiguration(String type, long planningId, PlanningLevel planningLevel);

    JSONArray getThirdPartyByName(PlanningEntry planningEntry, String name);

    String[] getValues(String type, long planningId, PlanningLevel planningLevel);

    String[] getValuesFor(String type, PlanningEntry planningEntry);

    String getValue(PlanningEntry planningEntry, String type);

    String[] getGlobalSettings(String type);

    String[] getTextMessaging(String type);

    JSONArray getJsonArray(String type, long planningId, PlanningLevel planningLevel);
}
