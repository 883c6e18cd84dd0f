/*
 * Holds the settings of one LTC instruction entry and decides whether a given planning item passes
 * its filters. An entry is built either empty from an id or from a Parcel. writeToParcel writes
 * the fields back in the exact order the Parcel constructor reads them. The check methods test a
 * PlanningItemBase: the status checks combine loadFinished, startActionBased and endActionBased
 * with the item's external status, and checkAllowedSearchArguments requires every SearchArgument
 * to match, each compared through the buffer of a BufferProvider. accept hands the entry to a
 * BaseEntryVisitor.
 */
package com.galdavik.txflexapp.domainModel.instructionSet.entries.planning;

import android.os.Parcel;

import com.galdavik.txflexapp.domainModel.instructionSet.BaseEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.BufferReference;
import com.galdavik.txflexapp.domainModel.instructionSet.SearchArgument;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.InstructionType;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.PlanningLevelType;
import com.galdavik.txflexapp.domainModel.instructionSet.helpers.ParcelableHelper;
import com.galdavik.txflexapp.domainModel.instructionSet.interfaces.BaseEntryVisitor;
import com.galdavik.txflexapp.interfaces.BufferProvider;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.planning.models.domain.PlaceItem;
import com.galdavik.txflexapp.planning.models.domain.PlanningItemBase;
import com.galdavik.txflexapp.planning.models.domain.ProductItem;
import com.galdavik.txflexapp.planning.models.domain.TripItem;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningStatus;
import com.galdavik.txflexapp.utility.ParcelUtility;

import java.util.ArrayList;
import java.util.List;

public final class LoadTableContentsEntry extends BaseEntry {
    private PlanningLevelType planningLevel;
    private PlanningLevelType parentPlanningLevel;
    /**
     * When true, checkAllowedLoadFinished lets through items whose external status is Finished or
     * FinishedNotCertain, and checkAllowedEndActionBased accepts those items when endActionBased
     * is set.
     */
    private boolean loadFinished;
    private int actionIdBased;
    /**
     * Switches checkAllowedStartActionBased from the load-finished rule to rejecting items that
     * are already started.
     */
    private boolean startActionBased;
    /**
     * Switches checkAllowedEndActionBased from rejecting canceled and provisional items to
     * accepting only started items, or finished items when loadFinished is set.
     */
    private boolean endActionBased;
    private boolean clearBuffer;
    /**
     * Filter conditions that must all match in checkAllowedSearchArguments; an empty list accepts
     * every item.
     */
    private List<SearchArgument> searchArguments;
    private BufferReference resultCountStore;

    /**
     * Starts with an empty search argument list. The planning levels stay null until they are set,
     * and writeToParcel calls getValue on both, so they must be assigned before the entry is
     * written.
     */
    public LoadTableContentsEntry(long id) {
        super(InstructionType.LTC, id);
        searchArguments = new ArrayList<>();
    }

    /**
     * Reads the fields in the same order writeToParcel writes them, after the base fields. A
     * change on one side must be mirrored on the other, or every later field is read from the
     * wrong position.
     */
    public LoadTableContentsEntry(Parcel in) {
        super(InstructionType.LTC, in);
        planningLevel = PlanningLevelType.valueOf(in.readInt());
        parentPlanningLevel = PlanningLevelType.valueOf(in.readInt());
        loadFinished = ParcelUtility.readBooleanFromParcel(in);
        actionIdBased = in.readInt();
        startActionBased = ParcelUtility.readBooleanFromParcel(in);
        endActionBased = ParcelUtility.readBooleanFromParcel(in);
        clearBuffer = ParcelUtility.readBooleanFromParcel(in);

        // The search arguments are length-prefixed: a count, then each argument in sequence. A
        // count of 0 gives an empty list, not null.
        int length = in.readInt();
        searchArguments = new ArrayList<>(length);
        for (int s = 0; s < length; s++) {
            SearchArgument item = new SearchArgument(in);
            searchArguments.add(item);
        }
        resultCountStore = ParcelableHelper.readBufferReferenceFromParcel(in);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The base fields go first because the Parcel constructor passes the same Parcel to super
        // before reading anything of its own.
        super.writeToParcel(out, flags);
        out.writeInt(planningLevel.getValue());
        out.writeInt(parentPlanningLevel.getValue());
        ParcelUtility.writeBooleanToParcel(loadFinished, out);
        out.writeInt(actionIdBased);
        ParcelUtility.writeBooleanToParcel(startActionBased, out);
        ParcelUtility.writeBooleanToParcel(endActionBased, out);
        ParcelUtility.writeBooleanToParcel(clearBuffer, out);

        // The count goes first so the reader knows how many SearchArgument records follow.
        out.writeInt(searchArguments.size());
        for (SearchArgument searchArgument : searchArguments) {
            searchArgument.writeToParcel(out, flags);
        }

        ParcelableHelper.writeBufferReferenceToParcel(resultCountStore, out, flags);
    }

    /**
     * Double dispatch: the visitor overload for LoadTableContentsEntry is chosen at compile time
     * from the static type of this.
     */
    public void accept(BaseEntryVisitor baseEntryVisitor){
        baseEntryVisitor.visit(this);
    }

    public PlanningLevelType getPlanningLevel() {
        return planningLevel;
    }

    public void setPlanningLevel(PlanningLevelType planningLevel) {
        this.planningLevel = planningLevel;
    }

    public PlanningLevelType getParentPlanningLevel() {
        return parentPlanningLevel;
    }

    public void setParentPlanningLevel(PlanningLevelType parentPlanningLevel) {
        this.parentPlanningLevel = parentPlanningLevel;
    }

    public boolean isLoadFinished() {
        return loadFinished;
    }

    public void setLoadFinished(boolean loadFinished) {
        this.loadFinished = loadFinished;
    }

    public int getActionIdBased() {
        return actionIdBased;
    }

    public void setActionIdBased(int actionIdBased) {
        this.actionIdBased = actionIdBased;
    }

    public boolean isStartActionBased() {
        return startActionBased;
    }

    public void setStartActionBased(boolean startActionBased) {
        this.startActionBased = startActionBased;
    }

    public boolean isEndActionBased() {
        return endActionBased;
    }

    public void setEndActionBased(boolean endActionBased) {
        this.endActionBased = endActionBased;
    }

    public boolean isClearBuffer() {
        return clearBuffer;
    }

    public void setClearBuffer(boolean clearBuffer) {
        this.clearBuffer = clearBuffer;
    }

    /**
     * Returns the live list, so callers that modify it change the filters this entry applies.
     */
    public List<SearchArgument> getSearchArguments() {
        return searchArguments;
    }

    /**
     * Stores the given list itself, not a copy, so the caller and the entry share it.
     */
    public void setSearchArguments(List<SearchArgument> searchArguments) {
        this.searchArguments = searchArguments;
    }

    /**
     * Recreates the list on demand in case it was replaced with null through setSearchArguments.
     */
    public void addSearchArgument(SearchArgument searchArgument) {
        if(searchArguments == null) {
            searchArguments = new ArrayList<>();
        }

        searchArguments.add(searchArgument);
    }

    public BufferReference getResultCountStore() {
        return resultCountStore;
    }

    public void setResultCountStore(BufferReference resultCountStore) {
        this.resultCountStore = resultCountStore;
    }


    // Checks
    public boolean checkAllowedLoadFinished(PlanningItemBase planningItemBase) {
        // && binds tighter than ||, so this is loadFinished || (status is neither Finished nor
        // FinishedNotCertain). Example: loadFinished false and status Finished gives false; any
        // other status gives true.
        return loadFinished || planningItemBase.getExternalStatus() != PlanningStatus.Finished && planningItemBase.getExternalStatus() != PlanningStatus.FinishedNotCertain;
    }

    /**
     * Without startActionBased the result equals checkAllowedLoadFinished. With it, the result is
     * true unless the status is Started or StartedAfterFinishedNotCertain.
     */
    public boolean checkAllowedStartActionBased(PlanningItemBase planningItemBase) {
        // Here !checkAllowedLoadFinished already implies a finished status, so this rejects
        // finished items when loadFinished is false.
        if(!startActionBased && !checkAllowedLoadFinished(planningItemBase) && (planningItemBase.getExternalStatus() == PlanningStatus.Finished || planningItemBase.getExternalStatus() == PlanningStatus.FinishedNotCertain)) {
            return false;
        }

        // Example: startActionBased set, loadFinished true, status Finished returns true here.
        // With loadFinished false, a Finished item still returns true at the next check because it
        // is not a started status.
        if(startActionBased && planningItemBase.getExternalStatus() == PlanningStatus.Finished && checkAllowedLoadFinished(planningItemBase)){
            return true;
        }

        if(startActionBased && (planningItemBase.getExternalStatus() != PlanningStatus.Started && planningItemBase.getExternalStatus() != PlanningStatus.StartedAfterFinishedNotCertain)) {
            return true;
        }

        // Reached when startActionBased is false and the status is permitted, or when
        // startActionBased is true and the item is started, so started items are rejected.
        return !startActionBased;
    }

    /**
     * With endActionBased false, accepts any item that is not Canceled or Insert_Provisional. With
     * it true, accepts started items, and accepts finished items only when loadFinished is set.
     * Example: status FinishedNotCertain with loadFinished false gives false.
     */
    public boolean checkAllowedEndActionBased(PlanningItemBase planningItemBase) {
        if(endActionBased && loadFinished && (planningItemBase.getExternalStatus() == PlanningStatus.Finished || planningItemBase.getExternalStatus() == PlanningStatus.FinishedNotCertain)) {
            return true;
        }

        if(!endActionBased && (planningItemBase.getExternalStatus() != PlanningStatus.Canceled && planningItemBase.getExternalStatus() != PlanningStatus.Insert_Provisional)) {
            return true;
        }

        return endActionBased && (planningItemBase.getExternalStatus() == PlanningStatus.Started || planningItemBase.getExternalStatus() == PlanningStatus.StartedAfterFinishedNotCertain);
    }

    /**
     * Logical AND over all search arguments that stops at the first mismatch; an empty list
     * returns true.
     */
    public boolean checkAllowedSearchArguments(PlanningItemBase planningItemBase, BufferProvider bufferProvider) {
        for(SearchArgument searchArgument : searchArguments) {
            if(!checkAllowedSearchArgument(planningItemBase, bufferProvider, searchArgument)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Picks the item property named by the argument's column id, then lets the current buffer
     * compare it against the argument's storage using its compare type. Columns that belong to a
     * subclass apply only to that subclass. For example, POS_X on a TripItem breaks out of the
     * switch, logs and returns false, as does any column type not listed.
     */
    public boolean checkAllowedSearchArgument(PlanningItemBase planningItemBase, BufferProvider bufferProvider, SearchArgument searchArgument) {
        switch (searchArgument.getColumnIdType()) {
            case TYPE:
                if(planningItemBase instanceof ProductItem) {
                    return bufferProvider.getBuffer().compare(((ProductItem)planningItemBase).getType(), searchArgument.getCompareType(), searchArgument.getStorage());
                }
                break;
            case FLAGS:
                return bufferProvider.getBuffer().compare(planningItemBase.getTI_Flags(), searchArgument.getCompareType(), searchArgument.getStorage());
            case ORDER:
                return bufferProvider.getBuffer().compare(planningItemBase.getOrderId(), searchArgument.getCompareType(), searchArgument.getStorage());
            case POS_X:
                if(planningItemBase instanceof PlaceItem) {
                    return bufferProvider.getBuffer().compare(((PlaceItem)planningItemBase).getLongitude(), searchArgument.getCompareType(), searchArgument.getStorage());
                }
                break;
            case POS_Y:
                if(planningItemBase instanceof PlaceItem) {
                    return bufferProvider.getBuffer().compare(((PlaceItem)planningItemBase).getLatitude(), searchArgument.getCompareType(), searchArgument.getStorage());
                }
                break;
            case STATUS:
                return bufferProvider.getBuffer().compare(planningItemBase.getExternalStatus().getValue(), searchArgument.getCompareType(), searchArgument.getStorage());
            case COMMENT:
                return bufferProvider.getBuffer().compare(planningItemBase.getComment(), searchArgument.getCompareType(), searchArgument.getStorage());
            case DISPLAY:
                return bufferProvider.getBuffer().compare(planningItemBase.getDisplayText(), searchArgument.getCompareType(), searchArgument.getStorage());
            case PLANNING_ID:
                // The server planning id is passed to compare as a double; PLANNING_ID_OBC does
                // the same with the mobile id.
                return bufferProvider.getBuffer().compare(Double.valueOf(planningItemBase.getServerPlanningId()).doubleValue(), searchArgument.getCompareType(), searchArgument.getStorage());
            case END_ACTION_ID:
                if(planningItemBase instanceof TripItem) {
                    return bufferProvider.getBuffer().compare(((TripItem)planningItemBase).getEndActionId(), searchArgument.getCompareType(), searchArgument.getStorage());
                }
                break;
            case PLANNING_ID_OBC:
                return bufferProvider.getBuffer().compare(Double.valueOf(planningItemBase.getMobilePlanningId()).doubleValue(), searchArgument.getCompareType(), searchArgument.getStorage());
            case START_ACTION_ID:
                if(planningItemBase instanceof PlaceItem) {
                    // START_ACTION_ID maps to the planned action id on a PlaceItem but to the
                    // start action id on a TripItem.
                    return bufferProvider.getBuffer().compare(((PlaceItem)planningItemBase).getPlannedActionId(), searchArgument.getCompareType(), searchArgument.getStorage());
                } else if(planningItemBase instanceof TripItem) {
                    return bufferProvider.getBuffer().compare(((TripItem)planningItemBase).getStartActionId(), searchArgument.getCompareType(), searchArgument.getStorage());
                }
                break;
            case MAXIMUM_DURATION:
                if(planningItemBase instanceof PlaceItem) {
                    return bufferProvider.getBuffer().compare(((PlaceItem)planningItemBase).getMaxDuration(), searchArgument.getCompareType(), searchArgument.getStorage());
                }
                break;
            case TO_EXECUTION_TIME:
                if(planningItemBase instanceof PlaceItem) {
                    return bufferProvider.getBuffer().compare(((PlaceItem)planningItemBase).getEndExDate(), searchArgument.getCompareType(), searchArgument.getStorage());
                } else if(planningItemBase instanceof TripItem) {
                    return bufferProvider.getBuffer().compare(((TripItem)planningItemBase).getEndExDate(), searchArgument.getCompareType(), searchArgument.getStorage());
                }
                break;
            case FROM_EXECUTION_TIME:
                if(planningItemBase instanceof PlaceItem) {
                    return bufferProvider.getBuffer().compare(((PlaceItem)planningItemBase).getStartExDate(), searchArgument.getCompareType(), searchArgument.getStorage());
                } else if(planningItemBase instanceof TripItem) {
                    return bufferProvider.getBuffer().compare(((TripItem)planningItemBase).getStartExDate(), searchArgument.getCompareType(), searchArgument.getStorage());
                }
                break;
            case TIMESTAMP_STATUS_CHANGED:
                return bufferProvider.getBuffer().compare(planningItemBase.getExternalStatusTime(), searchArgument.getCompareType(), searchArgument.getStorage());
            case STATUS_QP:
                if(planningItemBase instanceof PlaceItem) {
                    return bufferProvider.getBuffer().compare(((PlaceItem)planningItemBase).getStatusQp(), searchArgument.getCompareType(), searchArgument.getStorage());
                }
                break;
        }

        // Shared exit for combinations the switch did not handle; the rejection is logged at
        // LOGLEVEL_ALWAYS with this entry's id before the item is excluded.
        LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.QP, "Unsupported Search argument for entry " + getId());
        return false;
    }
}
