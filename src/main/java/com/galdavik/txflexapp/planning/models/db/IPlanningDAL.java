package com.galdavik.txflexapp.planning.models.db;

import com.galdavik.txflexapp.database.DriverFilter;
import com.galdavik.txflexapp.planning.models.domain.JobItem;
import com.galdavik.txflexapp.planning.models.domain.PlaceItem;
import com.galdavik.txflexapp.planning.models.domain.PlanningChanges;
import com.galdavik.txflexapp.planning.models.domain.PlanningIdsBean;
import com.galdavik.txflexapp.planning.models.domain.PlanningItemBase;
import com.galdavik.txflexapp.planning.models.domain.PlanningState;
import com.galdavik.txflexapp.planning.models.domain.ProductItem;
import com.galdavik.txflexapp.planning.models.domain.TripItem;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningChangeOrigin;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningStatus;
import com.galdavik.txflexapp.planning.models.enums.PlanningIdOrigin;
import com.galdavik.txflexapp.tpi.dto.TPIPlanningStatus;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Interface definition for planning Data Access Layer.
 */
public interface IPlanningDAL {

    /**
     * Retrieve a place.
     *
     * @param placeId           This is the ID of the place.
     * @param placeExternalId   This is the external ID of the place.
     * @param onlyActiveRecords if true, then only active Places will be retrieved.
     * @return a PlaceItem object containing the indicated place.
     */
    PlaceItem getPlace(long placeId, String placeExternalId, boolean onlyActiveRecords);

    /**
     * Retrieve a Trip by external ID
     *
     * @param placeExternalId the External ID that needs to be checked
     * @return a TripItem object containing the indicated trip.
     */
    TripItem getTripByExternalId(String placeExternalId);

    /**
     * Retrieve a place by external ID
     *
     * @param placeExternalId the External ID that needs to be checked
     * @return a PlaceItem object containing the indicated place.
     */
    PlaceItem getPlaceByExternalId(String placeExternalId);

    /**
     * Retrieve the places of a trip.
     *
     * @param tripId     This is the ID of the trip for which the places must be retrieved.
     * @param externalId This is the external ID of the trip for which the places must be retrieved.
     * @return a List with PlaceItem objects
     */
    List<PlaceItem> getPlaceListForTrip(long tripId, String externalId);

    /**
     * Retrieve a trip.
     *
     * @param tripId            This is the ID of the trip.
     * @param tripExternalId    This is the external ID of the trip.
     * @param onlyActiveRecords if true, then only active trips will be retrieved.
     * @return a TripItem object containing the indicated trip.
     */
    TripItem getTrip(long tripId, String tripExternalId, boolean onlyActiveRecords);

    /**
     * Retrieve the place that is currently considered 'busy'.
     *
     * @param filter the driver filter to apply.
     * @return the currently busy place, or <b>null</b> if none was found.
     */
    PlaceItem getBusyPlace(DriverFilter filter);

    /**
     * Retrieve the place that is currently active based on its started statuses.
     *
     * @return the active place.
     */
    PlaceItem getActivePlaceByStartedStatuses();

    /**
     * Checks whether a specific planning item exists in a specific place.
     *
     * @param placeId    the ID of the place to which a planning ID should be compared with.
     * @param planningId the ID of the planning that must be checked.
     * @return true if the planning that has the indicated planning ID does exist in the indicated place.
     */
    boolean isPlanningsItemPartOfPlace(final long placeId, final long planningId);

    /**
     * Retrieve all jobs of a place.
     *
     * @param placeId This is the ID of the place for which the jobs must be retrieved.
     * @return a List with JobItem objects
     */
    List<JobItem> getJobListForPlace(long placeId);

    /**
     * Retrieve a job.
     *
     * @param jobId             This is the ID of the job.
     * @param jobExternalId     This is the external ID of the job.
     * @param onlyActiveRecords if true, then only active jobs will be retrieved.
     * @return a JobItem object containing the indicated job.
     */
    JobItem getJob(long jobId, String jobExternalId, boolean onlyActiveRecords);

    /**
     * Retrieve a product.
     *
     * @param productId         This is the ID of the product.
     * @param productExternalId This is the external ID of the product.
     * @return a ProductItem object containing the indicated product.
     */
    ProductItem getProduct(long productId, String productExternalId);

    /**
     * Retrieve a planning item by its ID.
     *
     * @param planningId    the planning ID.
     * @param idOrigin      the origin of the given ID.
     * @param planningLevel the planning level of the item.
     * @return the planning item.
     */
    PlanningItemBase getPlanningItemById(long planningId, PlanningIdOrigin idOrigin, PlanningLevel planningLevel);

    /**
     * Retrieve a list of product items that represent the products that were indicated for a specific planning.
     *
     * @param planningId This is the ID of the planning for which product items must be retrieved.
     * @return the list of product items.
     */
    List<ProductItem> getProductList(long planningId);

    /**
     * Retrieve multiple product records.
     *
     * @param jobIdList the list of product IDs to which the check must be restricted. Callers should make sure this list is not null.
     * @return the list of product items.
     */
    List<ProductItem> getProducts(List<Long> jobIdList);

    /**
     * Retrieve all products of the given jobs.
     *
     * @param selectionFilter the jobs for which the products must be retrieved.
     * @return a List with ProductItem objects
     */
    List<ProductItem> getAllJobProducts(List<JobItem> selectionFilter);

    /**
     * Retrieve multiple jobs.
     *
     * @param jobIdList the list of IDs to which the check must be restricted.
     * @return the list of job items.
     */
    List<JobItem> getJobs(List<Long> jobIdList);

    /**
     * Retrieve multiple places.
     *
     * @param placeIdList the list of IDs to which the check must be restricted.
     * @return the list of place items.
     */
    List<PlaceItem> getPlaces(List<Long> placeIdList);


    /**
     * Retrieve multiple trips.
     *
     * @param tripIdList the list of IDs to which the check must be restricted.
     * @return the list of trip items.
     */
    List<TripItem> getTrips(List<Long> tripIdList);

    /**
     * Retrieve places.
     *
     * @param filter Specifies the filter to which the check should be restricted.
     * @return a List with PlaceItem objects
     */
    List<PlaceItem> getPlaceList(final PlanningFilter filter);

    /**
     * Retrieve trips
     *
     * @param filter Specifies the filter to which the check should be restricted.
     * @return a List with TripItem objects
     */
    List<TripItem> getTripList(final PlanningFilter filter);

    /**
     * Retrieve places that are not part of a trip
     *
     * @param filter Specifies the filter to which the check should be restricted.
     * @return a List with PlaceItem objects
     */
    List<PlaceItem> getPlaceListWithoutParent(final PlanningFilter filter);

    /**
     * Retrieve the trip that is currently considered 'busy'.
     *
     * @param filter the driver filter to apply.
     * @return the currently busy trip.
     */
    TripItem getBusyTrip(DriverFilter filter);

    /**
     * Get the comment of a planning item by planning ID.
     *
     * @param planningId the planning ID.
     * @return comment string (if it exists).
     */
    String getComment(long planningId);

    /**
     * Retrieve the current planning configuration for a specific planning item.
     *
     * @param planningId the planning ID.
     * @return planning configuration (if it exists).
     */
    String getPlaningConfig(long planningId);

    /**
     * Retrieves the planning ID and the parent ID of the planning item that is indicated by planning ID.
     *
     * @param planningLevel the planning level that was indicated for this planning item
     * @param planningId    the planning item ID
     * @return an object that has the planning ID and parent ID.
     */
    PlanningIdsBean getPlanningIds(final PlanningLevel planningLevel, final Long planningId);

    /**
     * Retrieves the order ID of a planning item.
     *
     * @param planningId the planning item ID
     * @return the order ID.
     */
    int getOrderIdOfPlanningItem(final Long planningId);

    /**
     * Update the planning status of the indicated planning item.
     *
     * @param planningLevel   the planning level of the item
     * @param planningId      the planning ID
     * @param forwardedStatus the new status of the planning item.
     * @return the update result.
     */
    int updatePlanningStatus(PlanningLevel planningLevel, long planningId, PlanningStatus forwardedStatus);

    /**
     * Delete a planning item together with its children.
     *
     * @param planningId    the planning ID
     * @param planningLevel the planning level of the item
     * @param changeOrigin  the origin that was responsible for this delete.
     * @return the delete result.
     */
    int deletePlanningCascaded(long planningId, PlanningLevel planningLevel, final PlanningChangeOrigin changeOrigin);

    /**
     * Inserts the planning information of the given changes.
     *
     * @param planningChanges the planning changes.
     * @param information     the planning information.
     * @param changeOrigin    the origin that was responsible for this insert.
     */
    void insertPlanningInformation(PlanningChanges planningChanges, String information, final PlanningChangeOrigin changeOrigin);

    /**
     * Insert new product items.
     *
     * @param productItemList        the list of products.
     * @param updatePlanningStatuses whether planning statuses must be updated.
     * @param changeOrigin           the origin that was responsible for this insert.
     */
    void insertProductData(List<ProductItem> productItemList, boolean updatePlanningStatuses, final PlanningChangeOrigin changeOrigin);

    /**
     * Deletes all rows from the planning table.
     */
    void cleanPlanningDatabase();

    /**
     * Performs the indicated planning changes.
     *
     * @param planningChanges the planning changes to perform.
     * @return was able to perform the changes.
     */
    boolean performPlanningChanges(PlanningChanges planningChanges);

    /**
     * Set the read-status back to false.
     *
     */
    void clearReadOnly();

    /**
     * Change the read-only state for a planning item.
     *
     * @param planningLevel the planning level of the item
     * @param planningId the planning ID
     * @param read the new read-only state
     */
    void changeReadOnlyState(PlanningLevel planningLevel, long planningId,boolean read);

    /**
     * Get the read-only state for a planning item.
     *
     * @param planningLevel the planning level of the item
     * @param planningId the planning ID
     * @return the read-only state
     */
    boolean getReadOnlyState(PlanningLevel planningLevel, long planningId);

    /**
     * Update the status of a specific planning item to read.
     *
     * @param planningLevel  the planning level that was indicated for the planning item.
     * @param workPlanningId the planning ID.
     * @param preconfirmText an additional text for the update.
     * @return was able to update
     */
    boolean updatePlanningStatusToRead(PlanningLevel planningLevel, long workPlanningId, String preconfirmText);

    /**
     * Updates the question path status of the place.
     *
     * @param placeId     the ID of the item that must be updated
     * @param driverBusy the new status value
     * @return was able to update
     */
    boolean updatePlaceStatusQp(long placeId, int driverBusy);

    /**
     * Updates the server status of a planning item.
     *
     * @param placeId         the ID of the item that must be updated
     * @param deletedStatus   the deleted status
     * @param syncStatus      the sync status
     * @param blockTransferId the transfer ID
     * @param changeOrigin    the origin that was responsible for this update.
     * @return was able to update
     */
    boolean updateServerStatus(long placeId, long deletedStatus, int syncStatus, int blockTransferId, final PlanningChangeOrigin changeOrigin);

    /**
     * Update the server planning id of a certain external planning id.
     * @param externalPlanningId the external id of the planning item
     * @param serverPlanningId the server planning id we want to set
     */
    void updateServerPlanningId(long externalPlanningId, long serverPlanningId);

    /**
     * Updates the server transferid of a certain planning item.
     * @param planningId the id of the item that needs updating
     * @param serverTransferID the new server transfer id
     * @param changeOrigin the origin that was responsible for this update
     */
    void updateServerTransferId(final long planningId, final long serverTransferID, final PlanningChangeOrigin changeOrigin);

    /**
     * Retrieve the lowest transfer sync ID.
     *
     * @return the minimum transfer sync ID.
     */
    long getMinimumTransferSyncId();

    /**
     * Retrieve the highest transfer sync ID.
     *
     * @return the maximum transfer sync ID.
     */
    long getMaximumTransferSyncId();

    /**
     * Deletes the rows of the at-home planning tables.
     */
    void cleanAtHomePlanningTables();

    /**
     * Delete the stored planning states.
     */
    void cleanPlanningStateDatabase();

    /**
     * Delete the planning database.
     */
    void deleteDatabase();

    /**
     * Inserts new historical information about a planning item.
     *
     * @param planningState the state information of the planning item that was changed.
     */
    void insertPlanningState(PlanningState planningState);

    /**
     * Create a register for planning status updates, so they can be updated on the UI
     *
     * @param callback the callback which is going to be fired when the status is fired
     */
    Disposable registerForPlanningStatusUpdates(Consumer<TPIPlanningStatus> callback);

    /**
     * Get the planning flags value for a specific planning item.
     *
     * @param planningLevel the planning level of the item.
     * @param driverId      the driver ID that will be used for request.
     * @param planningId    the planning ID that will be used for request.
     * @param flags         the flags that need to be retrieved.
     * @return the flags value.
     */
    long getFlags(PlanningLevel planningLevel, long driverId, long planningId, String flags);

    /**
     * Update the last update timestamp of a planning item
     *
     * @param planningLevel the planning level of the item.
     * @param planningId    the planning ID.
     * @return was able to update
     */
    boolean updateLastUpdateTimeStamp(PlanningLevel planningLevel, long planningId);

    /**
     * Updates the state of the question path completed Flag in the planning table, this marks the planningitem so that the QP is not shown anymore
     *
     * @param planningId             the id of the planning item
     * @param planningLevelPlanningSQL the level of the planning item
     * @param flags                  the new completed state
     */
    void setQuestionPathCompleted(long planningId, PlanningLevel planningLevelPlanningSQL, boolean flags);
}
