package app.helper;

import app.model.Event;
import app.pallet.PlanningItemBase;
import app.planning2.PlanningRepository;

import com.galdavik.txflexapp.planning.models.domain.enums.PlanningStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * Registry of planning items per event, kept in memory.
 *
 */
public class PendingRequestRegistry {
    /**
     * Instance of the static class
     */
    public static PendingRequestRegistry instance;
    /**
     * Internal lock object for the singleton
     */
    public static final Object lock = new Object();
    public HashMap entries = new HashMap();

    /**
     * Return the only of instance of the registry.
     */
    public static PendingRequestRegistry getInstance() {
        // Creation is guarded by lock, so concurrent first calls create one instance.
        synchronized (lock) {
            if (instance == null) {
                instance = new PendingRequestRegistry();
            }
        }
        return instance;
    }


    /**
     * clear internal datastructures
     */
    public synchronized void clear() {
        entries.clear();
    }

    public synchronized Map getEntries() {
        // Returns the map itself, not a copy.
        return entries;
    }

    public synchronized void put(Event ev, ArrayList item) {
        // A null event is ignored; an existing id has its list replaced.
        if (ev == null) {
            return;
        }

        entries.put(ev.getId(), item);
    }
    public synchronized void resetStatuses(PlanningRepository repository){

        // Every value must be a list of PlanningItemBase, or the loop throws ClassCastException.
        ArrayList<ArrayList<PlanningItemBase>> list = new ArrayList<ArrayList<PlanningItemBase>>(entries.values());

        for (int i = 0; i < list.size(); ++i) {
            for (int j = 0; j < list.get(i).size(); ++j) {
                PlanningItemBase planningItem = list.get(i).get(j);
                repository.countItemsWithStatus(planningItem.getPlanningId(), planningItem.getItemType(), PlanningStatus.NOT_STARTED);
            }
        }
    }
}
