package app.helper;

import app.controller.LanguageController;
import app.database2.InstructionSetDal;
import app.labels.LabelProvider;
import com.galdavik.txflexapp.domainModel.instructionSet.Text;
import app.model.SequenceKey;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;

import java.util.List;
import java.util.Map;

/**
 * Provides planning code labels for planned load indexes.
 */
public class CodeLabelProvider implements LabelProvider {
    /**
     * Stays false until a reload finds a non-empty primary list, so every lookup retries the load
     * until then.
     */
    public boolean ready = false;
    // the first planned load index of the primary list, used to 'normalize' the planning indexes to array indexes of list instances
    // we depend on the list to be ascending planned load index ordered. Indexes used to lookup items for planned load index 'x' are based on 'x' - offset.
    public long offset = 0;
    public List primaryList = null; // labels of the selected instruction set
    public List secondaryList = null; // labels of instruction set 4, if it is loaded
    public Map overrideMap = null; // mapping of a planned load index and level, to the planned load index to be used with it.
    public List availableTypes = null;

    public static LabelProvider getInstance() {
        return Holder.instance;
    }

    @Override
    public String getSecondaryLabel(long plannedLoadIndex) {
        reload();
        if (null == secondaryList) {
            return null;
        } else if (ready && offset <= plannedLoadIndex && plannedLoadIndex - offset < secondaryList.size()) {
            return ((Text) secondaryList.get((int) (plannedLoadIndex - offset))).getText();
        }
        return null;
    }

    @Override
    public String getPrimaryLabel(long plannedLoadIndex) {
        reload();
        if (null == primaryList) {
            return null;
        } else if (ready && offset <= plannedLoadIndex && plannedLoadIndex - offset < primaryList.size()) {
            return ((Text) primaryList.get((int) (plannedLoadIndex - offset))).getText();
        }
        return null;
    }

    /**
     * forces a new load of {@link InstructionSetDal} data.
     */
    @Override
    public void invalidate(int tripId) {
        ready = false;
        // If this reload finds no primary entries, ready stays false and later lookups reload with
        // the language's primary index, not this tripId.
        reload(tripId);
    }

    @Override
    public String getLabel(long plannedLoadIndex, PlanningLevel level) {
        return lookupLabel(plannedLoadIndex, level.getValue());
    }

    public final void reload() {
        if (!ready) {
            reload(LanguageController.getInstance().getPrimaryIndex());
        }
    }

    /**
     * return a potentially mapped planned load index identifier for the presented planning level.
     * @param plannedLoadIndex planned load index.
     * @param trip planning level value.
     * @return the mapped planned load index, or plannedLoadIndex when there is no mapping.
     */
    public final long mapId(long plannedLoadIndex, int trip) {
        // The key pairs index and level: with an entry (12, level) -> 30, lookups for 12 at that
        // level read the label of 30.
        if (null != overrideMap && null != overrideMap.get(new SequenceKey(plannedLoadIndex, trip))) {
            return (Long) overrideMap.get(new SequenceKey(plannedLoadIndex, trip));
        }
        return plannedLoadIndex;
    }

    /**
     * Looks up the label of the (possibly mapped) planned load index in the primary list.
     *
     * @param plannedLoadIndex planned load index
     * @param trip planning level value
     * @return the label, or null when it is not available
     */
    public final String lookupLabel(long plannedLoadIndex, int trip) {
        reload();

        long tmpId = mapId(plannedLoadIndex, trip);
        // A mapping to 0 counts as no mapping, and the original index is kept.
        if (0 != tmpId) {
            plannedLoadIndex = tmpId;
        }

        if (null == primaryList) {
            // we don't even have the data in the planner.

            return null;
        } else if (ready && offset <= plannedLoadIndex && plannedLoadIndex - offset < primaryList.size()) {
            // With offset 5, planned load index 7 reads element 2.
            return ((Text) primaryList.get((int) (plannedLoadIndex - offset))).getText();
        }

        return null;
    }

    /**
     * reloads the instruction set data, falling back to another instruction set when the requested one is not available
     *
     * @param tripId requested instruction set.
     */
    public final void reload(int tripId) {
        availableTypes = InstructionSetDal.getInstance().loadAllInstructionSets();
        // With no available sets, the lists, offset and ready keep their previous values.
        if (null == availableTypes ||
                availableTypes.isEmpty()) {
            // don't do anything.
        } else {
            // verify if the instruction set is in the list of available values
            if (!availableTypes.contains(tripId)) {
                if (availableTypes.contains(4)) {
                    // fall back to instruction set 4 if it is loaded
                    tripId = 4;
                } else {
                    // fall back to the first item in the list
                    tripId = (Integer) availableTypes.get(0);
                }
            }
            // Replaced only when set 4 is available; otherwise a list loaded earlier remains.
            if (availableTypes.contains(4)) {
                secondaryList = InstructionSetDal.getInstance().loadInstructionSetsForTrip(4);
            }
            overrideMap = InstructionSetDal.getInstance().loadInstructionSetMap();
            primaryList = InstructionSetDal.getInstance().loadInstructionSetsForTrip(tripId);
            // only mark the data as ready when the primary list has entries.
            if (null == primaryList || primaryList.isEmpty()) {
                return;
            }
            // The first entry's index becomes the offset, relying on ascending order.
            offset = ((Text) primaryList.get(0)).getTextId();
            ready = true;
        }
    }

    /**
     * The instance is created when Holder is first accessed, so construction is lazy and done once
     * by class initialization.
     */
    public abstract static class Holder {
        public static final LabelProvider instance = new CodeLabelProvider();
    }

}
