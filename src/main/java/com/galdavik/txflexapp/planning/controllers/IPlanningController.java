package com.galdavik.txflexapp.planning.controllers;

import com.galdavik.txflexapp.enums.SignaturePresence;
import com.galdavik.txflexapp.planning.models.domain.JobItem;
import com.galdavik.txflexapp.planning.models.domain.PlaceItem;
import com.galdavik.txflexapp.planning.models.domain.PlanningChanges;
import com.galdavik.txflexapp.planning.models.domain.PlanningContext;
import com.galdavik.txflexapp.planning.models.domain.PlanningIdsBean;
import com.galdavik.txflexapp.planning.models.domain.PlanningItemBase;
import com.galdavik.txflexapp.planning.models.domain.ProductItem;
import com.galdavik.txflexapp.planning.models.domain.TripItem;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningChangeOrigin;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningStatus;
import com.galdavik.txflexapp.planning.models.enums.PlanningIdOrigin;

import java.util.List;

/**
 * Adds writes, flags, read-only state and cascaded deletes to the shared lookups. Some methods
 * take a server planning id (see changeReadOnlyState) rather than a local item id, so check which
 * id a method expects.
 */
public interface IPlanningController extends IPlanningControllerBase{

    /**
     * whereClause is a list of Long values, not a query string.
     */
    List<PlanningItemBase> getPlanningItems(List<Long> whereClause);

    /**
     * Mutating methods take a PlanningChangeOrigin alongside the data. It must be passed through,
     * not left out.
     */
    void insertPlanningInformation(PlanningChanges planningChanges, PlanningChangeOrigin origin);

    /**
     * Links a local planningItemId to its serverPlanningId. The boolean result reports whether the
     * update happened.
     */
    boolean updateServerPlanningId(long planningItemId, long serverPlanningId);

    /**
     * Takes a boxed Long, so null compiles here, unlike the long parameters elsewhere.
     */
    int getOrderIdOfPlanningItem(Long planningItemId);

    List<ProductItem> getAllJobProducts(List<JobItem> jobList);

    void updatePlanningItem(PlanningItemBase planningItem, PlanningChangeOrigin origin);

    /**
     * insertGetProductListFields selects whether the extra product list fields are written along
     * with the products.
     */
    void insertProductData(List<ProductItem> planningItemBaseList, boolean insertGetProductListFields, PlanningChangeOrigin origin);

    long getFlags(PlanningLevel planningLevel, long planningId, long queryColumn);

    boolean getReadOnlyState(PlanningLevel planningLevel, long planningId);

    void deleteDatabase();

    void handlePlanningTransferProcessed(long planningTransferId, boolean withError);

    boolean updatePlaceStatusQp(long planningId, int questionPathStatus);

    boolean updateLastUpdateTimeStamp(PlanningLevel planningItem, long transferId);

    void updateServerTransferId(long planningItemId, long serverTransferId, PlanningChangeOrigin origin);

    /**
     * Takes both ids and both statuses: server and local. Swapping either pair still compiles
     * because each pair shares a type.
     */
    boolean updateServerStatus(long serverPlanningId, long planningId, int serverStatus, int status, PlanningChangeOrigin planningChangeOrigin);

    void cleanPlanningDatabase();

    /**
     * @param includeChildren if TRUE, returns also children planning items for given planning
     */
    PlanningItemBase getPlanningItem(PlanningContext planningContext, boolean includeChildren);

    /**
     * The getPlanningItem overloads look up an item by context, by id, by id plus level, or by id
     * plus origin. Only the origin form has no includeChildren flag.
     */
    PlanningItemBase getPlanningItem(long planningId, boolean includeChildren);

    PlanningItemBase getPlanningItem(long planningId, PlanningLevel planningLevel, boolean includeChildren);

    PlanningItemBase getPlanningItem(long planningId, PlanningIdOrigin planningIdOrigin);

    void setCustomerPresence(PlanningContext planningContext, SignaturePresence signaturePresence);

    int updatePlanningStatus(long planningId, PlanningLevel planningItem, PlanningStatus planningStatus);

    void setQuestionPathCompleted(long planningId, PlanningLevel planningItem, boolean checked);

    /**
     * Pairs with the PlanningIdOrigin overloads of getPlanningItem and getTripItem.
     */
    PlanningIdOrigin getPlanningIdOrigin(long planningId);

    PlaceItem getBusyPlace();

    PlaceItem getBusyPlaceForAnyDriver();

    PlaceItem getActivePlaceByStartedStatuses();

    TripItem getBusyTrip();

    /**
     * Checks if there is an active/busy trip which is different from the provided trip.
     *
     * @param tripId trip id
     * @return true - if there is an active/busy trip with the id different from the provided one
     *          false - otherwise
     */
    boolean isAnotherTripBusy(long tripId);

    /**
     * Checks if there is an active/busy trip which is different from the provided trip and which is paused.
     */
    boolean isAnotherTripBusyAndPaused(long tripId);

    /**
     * Takes a trip id, like isAnotherTripBusy and isAnotherTripBusyAndPaused above.
     */
    boolean tripHasUnfinishedPlaces(long tripId);

    /**
     * Changes read only state for given planning item.
     *
     * @param planningId ServerPlanningId of item
     * @param readOnly True if is now read-only
     */
    void changeReadOnlyState(long planningId, boolean readOnly);

    /**
     * Changes read only state for given planning item.
     *
     * @param planningItem PlanningItem
     * @param planningId ServerPlanningId of item
     * @param readOnly True if is now read-only
     */
    void changeReadOnlyState(PlanningLevel planningItem, long planningId, boolean readOnly);

    /**
     * Delete planning cascaded.
     * When planning parent item is deleted, then also the place items are also deleted.
     *
     * @return Planning level id which was deleted
     */
    int deletePlanningCascaded(long planningId, PlanningLevel planningItem, PlanningChangeOrigin origin);

    /**
     * Get a place by its external id.
     */
    PlaceItem getPlaceByExternalId(String customerId);

    /**
     * Get a trip by its external id.
     */
    TripItem getTripByExternalId(String externalId);

    /**
     * Merge planning database info, product info, flags, progress.
     *
     * @param planningContext Planning context
     * @param planningLevel   Planning level to be viewed
     * @return merged item
     */
    PlanningContext getPlanningContextByPlanningLevel(PlanningContext planningContext, PlanningLevel planningLevel);

    /**
     * From the provided Planning Item (context.getXyzItem()), retrieves the corresponding derived subclass
     * (a MetaPlaceItem, a TripItem, a JobItem, etc) and returns it.
     * @param planningContext   {@link PlanningContext}
     * @param planningLevel {@link PlanningLevel}
     * @return  The planning item base
     */
    PlanningItemBase getPlanningItemByPlanningLevel(PlanningContext planningContext, PlanningLevel planningLevel);

    /**
     * Get a trip item.
     */
    TripItem getTripItem(long planningId, PlanningIdOrigin planningIdOrigin);

    /**
     * Counterpart of getPlaceList in the base interface, with no filter applied.
     */
    List<PlaceItem> getPlaceListWithoutFilter();

    /**
     * Counterpart of getTripList in the base interface, with no filter applied.
     */
    List<TripItem> getTripListWithoutFilter();

    /**
     * Keyed by place item id, not by server planning id.
     */
    List<ProductItem> getProductList(long placeItemId);

    List<JobItem> getJobListForPlace(long placeItemId);

    /**
     * Returns a packing list of parents ( Job and Trip) and product info as child
     */
    List<ProductItem> getProductChildren(PlanningContext planningContext);

    /**
     * Retrieves the ids
     *
     * @return  {@link PlanningIdsBean}
     */
    PlanningIdsBean getPlanningIds(PlanningLevel planningLevel, Long planningId);

    /**
     * Retrieves the place comment of the provided placeId
     *
     * @param planningId    The Planning ID
     * @return  the comment or empty string
     */
    String getPlaceComment(long planningId);

    /**
     * Retrieves the place config of the provided placeId
     *
     * @param planningId    The Planning ID
     * @return  the config or empty string
     */
    String getPlaceConfig(long planningId);

    /**
     * Retrieves the place item of the provided planningId (is a leaf)
     *
     * @param planningId    The Planning ID
     * @return  the PlaceItem
     */
    PlaceItem getPlaceNoChildren(long planningId);

    /**
     * Returns if the planningId is part of the placeitem
     *
     * @param planningId the planning id
     * @param placeId the place id
     * @return boolean if the planningId is part of the placeitem
     */
    boolean isPlanningsItemPartOfPlace(long planningId, long placeId);
}
