/*
 * Exposes the planning database (trips, places, jobs, products, planning state and transfer ids)
 * through one process-wide instance, and delegates nearly every call unchanged to a
 * DatabaseHelperPlanning fetched once at construction. A few read methods fix the query scope
 * themselves, either by passing "AtWork" or by building a PlanningFilter. The two status-changing
 * methods, updatePlanningStatus and updatePlanningStatusToRead, also push a TPIPlanningStatus onto
 * an RxJava PublishSubject. They do this only when the change succeeded and the shared preference
 * "isTpiAppCannected" is true. Listeners attach through registerForPlanningStatusUpdates and
 * receive those events on the Android main thread.
 */
package com.galdavik.txflexapp.planning.models.db;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.database.DatabaseHelper;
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
import com.galdavik.txflexapp.tpi.helper.TpiPlanningStatusHelper;
import app.events.SharedPreferencesWrapper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

import java.util.List;

/**
 * @see IPlanningDAL
 */

//Private constructor + singleton
public final class PlanningDAL implements IPlanningDAL{

    private static final String TAG = "PlanningDAL";
    /**
     * Hot stream of status events. A PublishSubject replays nothing, so a consumer that registers
     * after an emission never sees it. Emissions happen only inside synchronized blocks, which
     * keeps onNext calls serialized as the Rx contract requires.
     */
    private PublishSubject<TPIPlanningStatus> tpiPlanningStatusUpdate = PublishSubject.create();
    /**
     * Planning helper fetched once in the constructor and shared by all delegating methods.
     */
    private final DatabaseHelperPlanning dbHelper;
    private PlanningDAL()
    {
        dbHelper = DatabaseHelperPlanning.getDBInstance();
    }

    /**
     * Holder idiom: INSTANCE is built on the first getInstance call, and JVM class initialisation
     * ensures it is constructed once even with concurrent callers.
     */
    private static final class LazyHolder{
        static final PlanningDAL INSTANCE = new PlanningDAL();
    }

    /**
     * Returns the interface type, so callers see only IPlanningDAL methods.
     */
    public static IPlanningDAL getInstance(){
        return LazyHolder.INSTANCE;
    }

    @Override
    public long getFlags(PlanningLevel planningLevel, long itemId, long flags, String feature) {
        return dbHelper.getFlags(planningLevel, itemId, flags, feature);
    }

    @Override
    public void setQuestionPathCompleted(long planningItemServerId, PlanningLevel level, boolean isCompleted) {
        dbHelper.setQuestionPathCompleted(planningItemServerId, level, isCompleted);
    }

    @Override
    public void updateServerTransferId(long authId, long transferId, PlanningChangeOrigin planningChangeOrigin) {
        dbHelper.updateServerTransferId(authId,transferId,planningChangeOrigin);
    }

    @Override
    public boolean updateServerStatus(long itemId, long from, int status_value, int validate_server, PlanningChangeOrigin planningChangeOrigin) {
        return dbHelper.updateServerStatus(itemId,from,status_value,validate_server,planningChangeOrigin);
    }

    @Override
    public void cleanPlanningDatabase() {
        dbHelper.cleanPlanningDatabase();
    }

    @Override
    public void updateServerPlanningId(long maxTransferId, long planningId) {
        dbHelper.updateServerPlanningId(maxTransferId, planningId);
    }

    @Override
    public void deleteDatabase() {
        // Goes through the general DatabaseHelper with the application context, not through the
        // planning helper held in dbHelper.
        DatabaseHelper.getDBInstance(FlexApplication.getAppContext()).deleteDatabase();
    }

    @Override
    public PlanningIdsBean getPlanningIds(PlanningLevel planningLevel, Long serverId) {
        return dbHelper.getPlanningIds(planningLevel, serverId);
    }

    @Override
    public void cleanAtHomePlanningTables() {
        dbHelper.cleanAtHomePlanningTables();
    }

    @Override
    public void clearReadOnly(){
        dbHelper.clearReadOnly();
    }

    @Override
    public PlaceItem getActivePlaceByStartedStatuses() {
        return dbHelper.getActivePlaceByStartedStatuses();
    }

    @Override
    public int updatePlanningStatus(PlanningLevel planningLevel, long id, PlanningStatus status) {
        // The helper's row count drives both the return value and whether an event is published.
        int affectedRows = dbHelper.updatePlanningStatus(planningLevel,id,status);

        // The preference is read on every call, so toggling it takes effect immediately without
        // rebuilding the singleton.
        Boolean isTpiAppCannected = SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext())
                .getBooleanValue("isTpiAppCannected", false);
        // Publishes only when at least one row changed and the flag is set. With affectedRows 0
        // the method simply returns 0 and emits nothing.
        if(affectedRows > 0 && isTpiAppCannected){
            // Locks on the singleton so that concurrent status updates emit one at a time.
            synchronized (this) {
                publishPlanningUpdate(planningLevel, id);
            }
        }
        return affectedRows;
    }

    @Override
    public TripItem getBusyTrip(DriverFilter filterByDriver) {
        return dbHelper.getBusyTrip(filterByDriver);
    }

    @Override
    public void insertPlanningState(PlanningState planningState) {
        dbHelper.insertPlanningState(planningState);
    }

    @Override
    public void cleanPlanningStateDatabase() {
        dbHelper.cleanPlanningStateDatabase();
    }

    @Override
    public TripItem getTripByExternalId(String tripExternalId) {
        // Scope is fixed to the "AtWork" feature, so callers cannot choose another.
        return dbHelper.getTripByExternalId(tripExternalId,"AtWork");
    }

    @Override
    public PlaceItem getPlaceByExternalId(String placeExternalId) {
        // Uses the same fixed "AtWork" scope, and the trailing false is passed through to the
        // helper as is.
        return dbHelper.getPlaceByExternalId(placeExternalId, "AtWork",false);
    }

    @Override
    public PlanningItemBase getPlanningItemById(long serverId, PlanningIdOrigin referenceOrigin, PlanningLevel planningLevel) {
        return dbHelper.getPlanningItemById(serverId, referenceOrigin, planningLevel);
    }

    @Override
    public boolean updatePlanningStatusToRead(PlanningLevel planningLevel, long serverId, String feature) {

        // Unlike updatePlanningStatus, this relies on a boolean result. The serverId is handed on
        // to publishPlanningUpdate, which looks the item up through getTrip or getPlace with that
        // same value.
        boolean resultOk = dbHelper.updatePlanningStatusToRead(planningLevel,serverId,feature);
        Boolean isTpiAppCannected = SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext())
                .getBooleanValue("isTpiAppCannected", false);
        if(resultOk && isTpiAppCannected){
            synchronized (this) {
                publishPlanningUpdate(planningLevel, serverId);
            }
        }
        return resultOk;
    }

    @Override
    public void insertPlanningInformation(PlanningChanges planning, String idDriver, PlanningChangeOrigin planningChangeOrigin) {
        dbHelper.insertPlanningInformation(planning,idDriver,planningChangeOrigin);
    }

    @Override
    public void changeReadOnlyState(PlanningLevel level, long id, boolean isReadOnly){
        dbHelper.changeReadOnlyState(level,id,isReadOnly);
    }
    @Override
    public boolean getReadOnlyState(PlanningLevel level, long id){
        return dbHelper.getReadOnlyState(level,id);
    }

    @Override
    public void insertProductData(List<ProductItem> productList, boolean removeProducts, PlanningChangeOrigin planningChangeOrigin) {
        dbHelper.insertProductData(productList,removeProducts,planningChangeOrigin);
    }

    @Override
    public List<ProductItem> getProductList(long jobId) {
        // Products are read with "AtWork" and includeChildLevels false, with no driver or status
        // restriction.
        PlanningFilter filter = new PlanningFilter("AtWork",false);
        return dbHelper.getProductList(jobId,filter);
    }

    @Override
    public List<PlaceItem> getPlaceListForTrip(long tripId, String languageCode) {
        // Builds the filter with includeChildLevels true and no driver or status filtering.
        PlanningFilter filter = new PlanningFilter(languageCode,true);
        return dbHelper.getPlaceListForTrip(tripId,filter);
    }

    @Override
    public List<TripItem> getTripList(PlanningFilter filter) {
        return dbHelper.getTripList(filter);
    }

    @Override
    public List<PlaceItem> getPlaceList(PlanningFilter filter) {
        return dbHelper.getPlaceList(filter);
    }

    @Override
    public int deletePlanningCascaded(long referenceId, PlanningLevel level, PlanningChangeOrigin planningChangeOrigin) {
        return dbHelper.deletePlanningCascaded(referenceId,level,planningChangeOrigin);
    }

    @Override
    public List<JobItem> getJobListForPlace(long placeId) {
        // Uses "AtWork" with includeChildLevels true and no driver or status filtering.
        PlanningFilter filter = new PlanningFilter("AtWork",true);
        return dbHelper.getJobListForPlace(placeId,filter);
    }

    @Override
    public TripItem getTrip(long tripId, String languageCode, boolean filterStates) {
        // filterStates is passed through unchanged. publishPlanningUpdate calls this method with
        // false.
        return dbHelper.getTripById(tripId,languageCode,filterStates);
    }

    @Override
    public PlaceItem getPlace(long placeId, String languageCode, boolean filterStatus) {
        return dbHelper.getPlaceById(placeId,languageCode,filterStatus);
    }

    @Override
    public JobItem getJob(long jobId, String languageCode, boolean isForExecution) {
        return dbHelper.getJobById(jobId,languageCode, isForExecution);
    }

    @Override
    public ProductItem getProduct(long productId, String languageCode) {
        return dbHelper.getProductById(productId,languageCode);
    }

    @Override
    public List<ProductItem> getAllJobProducts(List<JobItem> jobList) {
        return dbHelper.getAllJobProducts(jobList);
    }

    @Override
    public int getOrderIdOfPlanningItem(Long referenceIdentifier) {
        return dbHelper.getOrderIdOfPlanningItem(referenceIdentifier);
    }

    @Override
    public List<PlaceItem> getPlaceListWithoutParent(PlanningFilter filter) {
        return dbHelper.getPlaceListWithoutParent(filter);
    }

    @Override
    public long getMinimumTransferSyncId() {
        return dbHelper.getMinimumTransferSyncId();
    }

    @Override
    public long getMaximumTransferSyncId() {
        return dbHelper.getMaximumTransferSyncId();
    }

    @Override
    public boolean performPlanningChanges(PlanningChanges planningChanges) {
        return dbHelper.performPlanningChanges(planningChanges);
    }

    @Override
    public PlaceItem getBusyPlace(DriverFilter driverFilter) {
        return dbHelper.getBusyPlace(driverFilter);
    }

    @Override
    public boolean isPlanningsItemPartOfPlace(long itemId, long placeId) {
        return dbHelper.isPlanningsItemPartOfPlace(itemId, placeId);
    }


    /**
     * Rereads the item after the database change, so the event carries the stored internal
     * planning id, external id, external status time and mapped external status. Only TRIP and
     * PLACE levels emit; any other level returns without publishing. Both lookups use "AtWork"
     * with filtering off. Callers invoke this while holding the instance lock.
     */
    private void publishPlanningUpdate(PlanningLevel planningLevel, long id ){
        if(PlanningLevel.TRIP == planningLevel){
            TripItem trip = getTrip(id, "AtWork", false);
            TPIPlanningStatus planningStatus = new TPIPlanningStatus();
            planningStatus.setPlanningInternalId(trip.getPlanningId());
            planningStatus.setPlanningId(trip.getExternalId());
            planningStatus.setTime(trip.getExternalStatusTime());
            // The helper's result is converted with toString, so the event carries a text status
            // rather than the enum.
            planningStatus.setTpiPlanningStatus(TpiPlanningStatusHelper.getPlanningStatus(trip.getExternalStatus()).toString());
            tpiPlanningStatusUpdate.onNext(planningStatus);
        }else if(PlanningLevel.PLACE == planningLevel){
            PlaceItem place = getPlace(id,"AtWork", false);
            TPIPlanningStatus planningStatus = new TPIPlanningStatus();
            planningStatus.setPlanningInternalId(place.getPlanningId());
            planningStatus.setPlanningId(place.getExternalId());
            planningStatus.setTime(place.getExternalStatusTime());
            planningStatus.setTpiPlanningStatus(TpiPlanningStatusHelper.getPlanningStatus(place.getExternalStatus()).toString());
            tpiPlanningStatusUpdate.onNext(planningStatus);
        }
    }

    @Override
    public Disposable registerForPlanningStatusUpdates(Consumer<TPIPlanningStatus> onNext){
        // Each call adds another subscriber, and observeOn delivers its events on the Android main
        // thread. The caller must dispose the returned Disposable to stop receiving events and
        // release the consumer.
        return tpiPlanningStatusUpdate.observeOn(AndroidSchedulers.mainThread()).subscribe(onNext);
    }

    @Override
    public List<TripItem> getTrips(List<Long> ids) {
        return dbHelper.getTrips(ids);
    }
    @Override
    public List<PlaceItem> getPlaces(List<Long> ids) {
        return dbHelper.getPlaces(ids);
    }
    @Override
    public List<JobItem> getJobs(List<Long> ids){return dbHelper.getJobs(ids);}
    @Override
    public List<ProductItem> getProducts(List<Long> ids){return dbHelper.getProducts(ids);}

    @Override
    public boolean updatePlaceStatusQp(long id, int status){
        return dbHelper.updatePlaceStatusQp(id, status);
    }

    @Override
    public boolean updateLastUpdateTimeStamp(PlanningLevel planningLevel, long id){
        return dbHelper.updateLastUpdateTimeStamp(planningLevel, id);
    }

    @Override
    public String getPlaningConfig(long id) {
        return dbHelper.getPlanningConfig(id);
    }

    @Override
    public String getComment(long id){
        return dbHelper.getComment(id);
    }

}
