/*
 * Extends PlanningQueries with the planning store that the controllers use: selection state,
 * lookups by id, name or relation, status checks and counts, and status and change updates tagged
 * with a PlanningChangeOrigin. Its lists are raw, so callers cast their elements themselves.
 */
package app.planning2;

import app.codes.SignatureType;
import app.model2.SourceType;
import app.pallet.PlaceItem;
import app.pallet.PlanningEntry;
import app.pallet.PlanningGroup;
import app.pallet.PlanningItemBase;
import app.pallet.TimeRange;
import app.pallet.Trip;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningChangeOrigin;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningStatus;

import java.util.List;

public interface PlanningRepository extends PlanningQueries {
    boolean hasStatusFlag(long planningId, int expectedStatusId);

    int applyCommunicationMode(long itemId, PlanningLevel planningLevel, PlanningChangeOrigin communicationMode);

    void refresh();

    PlaceItem getPlaceById(long itemId);

    void applyUpdate(PlanningEntry planningAction, SignatureType signatureType);

    String getItemLabel(long itemId);

    PlaceItem getSelectedPlace();

    PlanningItemBase findItemForSelection(PlanningEntry planningAction, PlanningLevel planningLevel);

    PlanningItemBase getItemById(long itemId, boolean is);

    PlaceItem findPlaceByName(String payload);

    boolean isPlaceDone(long placeId);

    boolean checkAvailability(long planningId, long itemId, int itemType, int sequenceId, PlanningChangeOrigin communicationMode);

    /**
     * PlanningAtHomeController.markAsRead compares this trip's id with the id it is marking and
     * returns early on a match; a null result means no trip is current.
     */
    Trip getCurrentTrip();

    List getSubItems(long tripId);

    String getItemDescription(long itemId);

    PlanningItemBase getItemForSelection(PlanningEntry planningAction, boolean isTrip);

    Trip findTripByName(String payload);

    PlanningEntry resolveSelection(PlanningEntry planningAction, PlanningLevel planningLevel);

    void setItemVisible(long id, boolean canCastLongToInt);

    void setCurrentItem(PlanningLevel planningLevel, long id, boolean hasDetails);

    boolean isItemSelected(PlanningLevel planningLevel, long itemId);

    List getAllItemsForPlace(long placeId);

    boolean isLinkedTo(long parentId, long childId);

    int countItemsWithStatus(long idOfItem, PlanningLevel planningLevel, PlanningStatus planningStatus);

    SourceType getItemDetails(long placeOrTripId);

    boolean isItemFinished(long itemId);

    void setItemRead(long itemId, boolean isRead);

    long getNextId(PlanningLevel planningLevel, long fromId, long toId);

    void reset();

    void updateItemsStatus(List items, boolean writeConfirm, PlanningChangeOrigin communicationMode);

    List filterItems(List allowedStatuses);

    void setChangeStatus(PlanningGroup planningGroup, PlanningChangeOrigin communicationMode);

    List sortItems(List allowedStatuses);

    int countUnread(Long tripId);

    void updateItemStatus(PlanningItemBase planningActionItemBase, PlanningChangeOrigin communicationMode);

    List getItemsForSelection(PlanningEntry planningAction);

    void setCurrentSelection(long itemId, PlanningLevel level, boolean canCastLongToInt);

    TimeRange getPlanningInfo(PlanningLevel planningLevel, Long itemId);

    /**
     * PlanningActionCounter calls this with includeDetails true and walks getDescendants on the
     * result to cascade finished and canceled statuses; a null result stops that cascade.
     */
    PlanningItemBase findItem(long planningId, PlanningLevel level, boolean includeDetails);

    List getItemsSnapshot();

    boolean isCurrentItem(PlanningLevel level, long id);

    boolean hasPendingChanges(long itemId);

    /**
     * markAsRead compares this place's id in the same way; null lets it go on to the database.
     */
    PlaceItem getCurrentPlace();

    boolean hasRelation(long firstId, long secondId);

    void setItemStatus(long tripId, long itemId, PlanningChangeOrigin communicationMode);

    PlaceItem getActivePlace();

    List getAllItemsFor(long itemId);

    List getAllPlanningItems();
}
