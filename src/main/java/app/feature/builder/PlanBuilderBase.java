/*
 * Shared base for the plan builders: copies the input values into final fields and holds the two
 * lookup maps, the id source and the output lists that subclasses fill.
 */
package app.feature.builder;

import android.util.LongSparseArray;

import com.galdavik.txflexapp.logic.instructionSet.IdProvider;
import app.model.PlanItem;
import app.model.Reference2;
import app.model.TripRecord;

import java.util.LinkedList;
import java.util.List;

public abstract class PlanBuilderBase {


    public final long startTime;
    public final long userId;
    public final long stcCode;
    public final long stcName;
    public final Reference2 primaryKey;
    public final Reference2 secondaryKey;
    public final LongSparseArray scanMap;
    public final LongSparseArray lookupMap;
    public final List<PlanItem> records;
    public final List<TripRecord> sections;
    public final IdProvider timeSource;


    /**
     * Creates the builder from the input and the lookup data.
     */
    public PlanBuilderBase(PlanInput input,
                           LongSparseArray scanMap,
                           LongSparseArray lookupMap,
                           IdProvider timeSource) {
        this.startTime = input.getStartTime();
        // userId is taken from the input's end time and is later written as each section's end
        // time.
        this.userId = input.getEndTime();
        this.stcCode = input.getStcCode();
        this.stcName = input.getStcName();
        this.primaryKey = input.getPrimaryKey();
        this.secondaryKey = input.getSecondaryKey();
        this.scanMap = scanMap;
        this.lookupMap = lookupMap;
        this.timeSource = timeSource;

        // Both lists are appended in creation order and returned as-is by the getters, so callers
        // see the builder's live lists.
        records = new LinkedList<>();
        sections = new LinkedList<>();
    }

    /**
     * Section ids come from getContextId, while record ids come from getUniqueId in nextId.
     */
    public final long nextTimestamp() {
        return timeSource.getContextId();
    }

    //Getter

    public final List<TripRecord> getSections() {
        return sections;
    }

    public final List<PlanItem> getRecords() {
        return records;
    }

    public final long nextId() {
        return timeSource.getUniqueId();
    }


}//end of class
