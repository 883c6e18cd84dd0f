package app.message;

import android.os.Parcel;

import app.visitor.DocumentVisitor;
import app.model.Event;
import app.model.StatusEntry;
import app.model.StatusPair;
import app.pallet.PlaceItem;
import app.pallet.PlanningItemBase;
import app.pallet.ProductItem;
import app.pallet.Trip;
import app.parcel.ParcelSerializer;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningStatus;
import app.protocol.InstructionType;
import app.protocol.ObjectType;
import app.provider.ViewProvider;

import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.ParcelUtility;

import java.util.ArrayList;
import java.util.List;

/**
 * This class holds search criteria and attributes that are matched against planning items.
 *
 */
public final class LtcItem extends Event
{
    /**
     * Criteria held as StatusEntry objects. The list is raw; matchesAllCriteria and writeToParcel
     * cast every element to StatusEntry.
     */
    public List actions;

    /**
     * No default. writeToParcel calls getValue on startType and endType, so both must be set
     * before parceling.
     */
    public ObjectType startType;

    public ObjectType endType;

    public boolean finishedAllowed;

    public int sequence;

    public boolean inverted;

    public boolean active;

    public boolean ended;

    /**
     * Written and read with the ParcelSerializer pair, last in the parcel.
     */
    public StatusPair linkedItem;

    public LtcItem(long id)
    {
        super(InstructionType.LTC, id);

        actions = new ArrayList();
    }

    public LtcItem(Parcel in)
    {
        super(InstructionType.LTC, in);

        // Read order must match writeToParcel: the two types, finishedAllowed, sequence, the three
        // flags, the criteria count and entries, then linkedItem.
        startType = ObjectType.fromValue(in.readInt());
        endType = ObjectType.fromValue(in.readInt());
        finishedAllowed = ParcelUtility.readBoolean(in);
        sequence = in.readInt();

        inverted = ParcelUtility.readBoolean(in);
        active = ParcelUtility.readBoolean(in);
        ended = ParcelUtility.readBoolean(in);

        int entries = in.readInt();
        // The count written by writeToParcel sizes the list, and each StatusEntry then reads
        // itself from the parcel in turn.
        actions = new ArrayList(entries);

        for (int i = 0; i < entries; ++i)
        {
            StatusEntry statusEntry = new StatusEntry(in);
            actions.add(statusEntry);
        }

        this.linkedItem = ParcelSerializer.readFirstRef(in);
    }

    @Override
    public void update(DocumentVisitor document)
    {
        document.visitLtcItem(this);
    }

    public void addCriterion(StatusEntry criterion)
    {
        // The list is null here only after setCriteria(null).
        if (this.actions == null)
        {
            this.actions = new ArrayList();
        }

        actions.add(criterion);
    }

    /**
     * Is the "matches" condition fulfilled for active criterion. A simple criterion can be represented by a single
     * {@link StatusEntry}.
     *
     * @param planningItem Planning item of any kind.
     * @return Does planning item match the condition.
     */
    public boolean matchesActive(final PlanningItemBase planningItem)
    {
        // an active criterion that is allowed on finished matches finished planning items
        if ((active) && (finishedAllowed) && ((planningItem.getExternalStatus() == PlanningStatus.FINISHED) || (planningItem.getExternalStatus() == PlanningStatus.FINISHED_NOT_CERTAIN)))
        {
            // Net effect: an active criterion matches STARTED and
            // STARTED_AFTER_FINISHED_NOT_CERTAIN items, plus FINISHED and FINISHED_NOT_CERTAIN
            // ones when finishedAllowed is set. An inactive criterion matches every status except
            // CANCELED and INSERT_PROVISIONAL, whatever finishedAllowed is.
            return true;
        }

        // an inactive criterion matches all planning items except canceled and provisionally inserted ones
        if (!active && (planningItem.getExternalStatus() != PlanningStatus.CANCELED) && (planningItem.getExternalStatus() != PlanningStatus.INSERT_PROVISIONAL))
        {
            return true;
        }

        // an active criterion matches started planning items
        if (active && ((planningItem.getExternalStatus() == PlanningStatus.STARTED) || planningItem.getExternalStatus() == PlanningStatus.STARTED_AFTER_FINISHED_NOT_CERTAIN))
        {
            return true;
        }

        // in all other cases there is no match
        return false;
    }

    /**
     * Gets whether the criterion may match the specified planning item with respect to its finished status.
     * @param planningItem Planning item of any kind
     * @return true if finished planning items are allowed or the planning item is not finished. false otherwise.
     */
    public boolean isAllowedFor(final PlanningItemBase planningItem)
    {
        // False only when finishedAllowed is off and the item is FINISHED or FINISHED_NOT_CERTAIN.
        return finishedAllowed ||
            (planningItem.getExternalStatus() != PlanningStatus.FINISHED &&
             planningItem.getExternalStatus() != PlanningStatus.FINISHED_NOT_CERTAIN);
    }

    /**
     * Gets whether the {@link StatusEntry} object matches the condition.
     *
     * @param planningItem Planning item of any kind.
     * @param viewProvider ViewProvider
     * @param criterion Condition to be matched.

     * @return Is the {@link StatusEntry} object matched.
     */
    public boolean matchesCriterion(final PlanningItemBase planningItem, final ViewProvider viewProvider, final StatusEntry criterion)
    {
        // Each criterion type compares one attribute through the view's filter. Types tied to an
        // item kind break out of the switch for other kinds and end at the log below.
        switch (criterion.getType())
        {
            case TYPE:
                if (planningItem instanceof ProductItem)
                {
                    // TYPE compares the product's line index.
                    return viewProvider.getBuffer().compareDoubleWithRef(((ProductItem) planningItem).getLineIndex(), criterion.getKind(), criterion.getEntry());
                }
                break;
            case FLAGS:
                return viewProvider.getBuffer().compareDoubleWithRef(planningItem.getTiFlags(), criterion.getKind(), criterion.getEntry());
            case ORDER:
                return viewProvider.getBuffer().compareDoubleWithRef(planningItem.getOrderId(), criterion.getKind(), criterion.getEntry());
            case POS_X:
                if (planningItem instanceof PlaceItem)
                {
                    // POS_X compares longitude, and POS_Y compares latitude.
                    return viewProvider.getBuffer().compareDoubleWithRef(((PlaceItem) planningItem).getLongitude(), criterion.getKind(), criterion.getEntry());
                }
                break;
            case POS_Y:
                if (planningItem instanceof PlaceItem)
                {
                    return viewProvider.getBuffer().compareDoubleWithRef(((PlaceItem) planningItem).getLatitude(), criterion.getKind(), criterion.getEntry());
                }
                break;
            case STATUS:
                // Statuses are compared by their numeric value.
                return viewProvider.getBuffer().compareDoubleWithRef(planningItem.getExternalStatus().getValue(), criterion.getKind(), criterion.getEntry());
            case COMMENT:
                // COMMENT and DISPLAY use text matching; every other type uses matches.
                return viewProvider.getBuffer().compareStringWithRef(planningItem.getComment(), criterion.getKind(), criterion.getEntry());
            case DISPLAY:
                return viewProvider.getBuffer().compareStringWithRef(planningItem.getDisplayText(), criterion.getKind(), criterion.getEntry());
            case PLANNING_ID:
                return viewProvider.getBuffer().compareDoubleWithRef(planningItem.getServerPlanningId(), criterion.getKind(), criterion.getEntry());
            case END_ACTION_ID:
                if (planningItem instanceof Trip)
                {
                    // For a Trip, END_ACTION_ID compares its position, while START_ACTION_ID
                    // compares its index.
                    return viewProvider.getBuffer().compareDoubleWithRef(((Trip) planningItem).getPosition(), criterion.getKind(), criterion.getEntry());
                }
                break;
            case PLANNING_ID_OBC:
                return viewProvider.getBuffer().compareDoubleWithRef(planningItem.getMobilePlanningId(), criterion.getKind(), criterion.getEntry());
            case START_ACTION_ID:
                if (planningItem instanceof PlaceItem)
                {
                    return viewProvider.getBuffer().compareDoubleWithRef(((PlaceItem) planningItem).getPlannedActionId(), criterion.getKind(), criterion.getEntry());
                }
                else if (planningItem instanceof Trip)
                {
                    return viewProvider.getBuffer().compareDoubleWithRef(((Trip) planningItem).getIndex(), criterion.getKind(), criterion.getEntry());
                }
                break;
            case MAXIMUM_DURATION:
                if (planningItem instanceof PlaceItem)
                {
                    return viewProvider.getBuffer().compareDoubleWithRef(((PlaceItem) planningItem).getMaxDuration(), criterion.getKind(), criterion.getEntry());
                }
                break;
            case TO_EXECUTION_TIME:
                if (planningItem instanceof PlaceItem)
                {
                    return viewProvider.getBuffer().compareDoubleWithRef(((PlaceItem) planningItem).getEndExDate(), criterion.getKind(), criterion.getEntry());
                }
                else if (planningItem instanceof Trip)
                {
                    return viewProvider.getBuffer().compareDoubleWithRef(((Trip) planningItem).getEndTime(), criterion.getKind(), criterion.getEntry());
                }
                break;
            case FROM_EXECUTION_TIME:
                if (planningItem instanceof PlaceItem)
                {
                    return viewProvider.getBuffer().compareDoubleWithRef(((PlaceItem) planningItem).getStartExDate(), criterion.getKind(), criterion.getEntry());
                }
                else if (planningItem instanceof Trip)
                {
                    return viewProvider.getBuffer().compareDoubleWithRef(((Trip) planningItem).getStartTime(), criterion.getKind(), criterion.getEntry());
                }
                break;
            case TIMESTAMP_STATUS_CHANGED:
                return viewProvider.getBuffer().compareDoubleWithRef(planningItem.getExternalStatusTime(), criterion.getKind(), criterion.getEntry());
            case STATUS_QP:
                if (planningItem instanceof PlaceItem)
                {
                    // STATUS_QP compares the place's sequence.
                    return viewProvider.getBuffer().compareDoubleWithRef(((PlaceItem) planningItem).getSequence(), criterion.getKind(), criterion.getEntry());
                }
                break;
            default:
                break;
        }

        // Reached for unknown types and for a type that does not apply to this item kind. Such a
        // criterion never matches, so matchesAllCriteria fails as well.
        LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.QP, "Unsupported Search argument for entry " + getId());
        return false;
    }

    /**
     * Gets whether all the list of criterion represented by the {@link LtcItem} matches the condition.
     *
     * @param planningItem Planning item of any kind.
     * @param viewProvider The search interface.
     *
     * @return Are all the list of criterions matched.
     */
    public boolean matchesAllCriteria(final PlanningItemBase planningItem, final ViewProvider viewProvider)
    {
        // An empty list matches every item; the loop stops at the first criterion that fails.
        for (Object object : this.actions)
        {
            StatusEntry criterion = (StatusEntry)object;

            if (!this.matchesCriterion(planningItem, viewProvider, criterion))
            {
                return false;
            }
        }

        return true;
    }

    /**
     * is the "matches" condition fulfilled for inverting criterion
     *
     * @param planningItem Planning item of any kind
     *
     * @return Is the planning item matches the condition.
     */
    public boolean matchesInverted(PlanningItemBase planningItem)
    {
        // a criterion that is not inverted does not match finished planning items when finished is not allowed
        if (!inverted && !isAllowedFor(planningItem) &&
            (planningItem.getExternalStatus() == PlanningStatus.FINISHED
            || planningItem.getExternalStatus() == PlanningStatus.FINISHED_NOT_CERTAIN))

        {
            // Net effect: a criterion that is not inverted matches everything except FINISHED and
            // FINISHED_NOT_CERTAIN items when finishedAllowed is off. An inverted one matches
            // every status except STARTED and STARTED_AFTER_FINISHED_NOT_CERTAIN.
            return false;
        }

        // an inverted criterion matches finished planning items when finished is allowed
        if (inverted && (planningItem.getExternalStatus() == PlanningStatus.FINISHED) && (isAllowedFor(planningItem)))
        {
            return true;
        }

        // an inverted criterion matches planning items that are not started
        if (inverted && (planningItem.getExternalStatus() != PlanningStatus.STARTED)
            && (planningItem.getExternalStatus() != PlanningStatus.STARTED_AFTER_FINISHED_NOT_CERTAIN))
        {
            return true;
        }

        // in all other cases only a criterion that is not inverted matches
        return !inverted;
    }

    public int getSequence()
    {
        return sequence;
    }

    public ObjectType getEndType()
    {
        return endType;
    }

    public ObjectType getStartType()
    {
        return startType;
    }

    public StatusPair getLinkedItem()
    {
        return this.linkedItem;
    }

    public List getCriteria()
    {
        return actions;
    }

    public boolean isEnded()
    {
        return ended;
    }

    public boolean isActive()
    {
        return active;
    }

    public boolean isFinishedAllowed()
    {
        return finishedAllowed;
    }

    public boolean isInverted()
    {
        return inverted;
    }

    public void setSequence(int sequence)
    {
        this.sequence = sequence;
    }

    public void setEnded(boolean ended)
    {
        this.ended = ended;
    }

    public void setActive(boolean active)
    {
        this.active = active;
    }

    public void setFinishedAllowed(boolean finishedAllowed)
    {
        this.finishedAllowed = finishedAllowed;
    }

    public void setEndType(ObjectType endType)
    {
        this.endType = endType;
    }

    public void setStartType(ObjectType startType)
    {
        this.startType = startType;
    }

    public void setLinkedItem(StatusPair linkedItem)
    {
        this.linkedItem = linkedItem;
    }

    public void setCriteria(List actions)
    {
        this.actions = actions;
    }

    public void setInverted(boolean inverted)
    {
        this.inverted = inverted;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        super.writeToParcel(dest, flags);

        // The field order here defines what the Parcel constructor reads.
        dest.writeInt(startType.getValue());
        dest.writeInt(endType.getValue());
        ParcelUtility.writeBoolean(finishedAllowed, dest);
        dest.writeInt(sequence);

        ParcelUtility.writeBoolean(inverted, dest);
        ParcelUtility.writeBoolean(active, dest);
        ParcelUtility.writeBoolean(ended, dest);

        // The count is written before the entries so the Parcel constructor knows how many
        // StatusEntry objects to read.
        int entries = actions.size();
        dest.writeInt(entries);

        for (int i = 0; i < entries; ++i)
        {
            StatusEntry entry = (StatusEntry)actions.get(i);
            entry.writeToParcel(dest, flags);
        }

        ParcelSerializer.writeFirstIfPresent(linkedItem, dest, flags);
    }
}
