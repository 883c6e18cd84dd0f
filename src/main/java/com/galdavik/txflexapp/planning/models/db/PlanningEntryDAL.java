/*
 * Stores and reads what a driver records against planning items: feedback entries,
 * documentation-session track entries, scan states with their sync status, signatures and picture
 * checks. It does this through one lazily created instance. Most calls go straight to the general
 * DatabaseHelper, while the signature-presence calls use DatabaseHelperPlanning instead.
 * clearPlanningEntryTables is the one method with its own logic. It deletes some signature image
 * files, wipes the feedback and scan tables, and then runs PlanningDAL.clearReadOnly.
 */
package com.galdavik.txflexapp.planning.models.db;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.database.DatabaseHelper;
import com.galdavik.txflexapp.database.PictureDAL;
import com.galdavik.txflexapp.domainModel.pictures.PictureInfo;
import com.galdavik.txflexapp.enums.FeatureType;
import com.galdavik.txflexapp.enums.PictureSyncStatus;
import com.galdavik.txflexapp.enums.ScanType;
import com.galdavik.txflexapp.enums.SignaturePresence;
import com.galdavik.txflexapp.enums.SyncStatus;
import com.galdavik.txflexapp.files.FileProvider;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.planning.models.domain.PlanningContext;
import com.galdavik.txflexapp.planning.models.domain.ProductInfo;
import com.galdavik.txflexapp.planning.models.domain.ProductItem;
import com.galdavik.txflexapp.planning.models.domain.ProductScanInfo;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import com.galdavik.txflexapp.questionpath.model.legacy.EntryFeedback;
import com.galdavik.txflexapp.questionpath.model.legacy.EntryIS;

import java.io.File;
import java.util.List;

/**
 * @see IPlanningEntryDAL
 */

//Private constructor + singleton
public final class PlanningEntryDAL implements IPlanningEntryDAL{

    /**
     * General database helper, used for feedback, track-entry, scan, picture and signature
     * queries.
     */
    private final DatabaseHelper dbHelper;
    /**
     * Planning helper, used here only for the signature-presence methods.
     */
    private final DatabaseHelperPlanning dbHelperPlanning;
    private static final String TAG = "PlanningEntryDAL";

    private PlanningEntryDAL()
    {
        dbHelper = DatabaseHelper.getDBInstance(FlexApplication.getAppContext());
        dbHelperPlanning = DatabaseHelperPlanning.getDBInstance();
    }

    /**
     * Holder idiom: the instance is created once, on the first getInstance call, under JVM
     * class-initialisation locking.
     */
    private static final class LazyHolder{
        static final PlanningEntryDAL INSTANCE = new PlanningEntryDAL();
    }

    /**
     * Unlike PlanningDAL, returns the concrete class rather than the interface.
     */
    public static PlanningEntryDAL getInstance(){
        return LazyHolder.INSTANCE;
    }

    @Override
    public void updateEntryFeedback(EntryFeedback feedback){
        dbHelper.insertFeedback(feedback);
    }

    @Override
    public void updateDocSessionTrackEntry(long itemId, long feedbackId){
        dbHelper.insertTrackEntry(itemId, feedbackId);
    }

    @Override
    public void deleteDocSessionTrackEntry(long feedbackId){
        dbHelper.deleteDocSessionTrackEntry(feedbackId);
    }

    @Override
    public void updateEntryFeedBackStatus(long feedbackId, SyncStatus synchStatus){
        dbHelper.updateFeedbackStatus(feedbackId,synchStatus);
    }

    @Override
    public void updateEntryFeedBackStatusServer(long itemId, SyncStatus syncStatus) {
        dbHelper.updateFeedbackStatusServer(itemId,syncStatus);
    }

    @Override
    public List<EntryIS> getEntryFeedback(PlanningContext context, FeatureType entryFeedback, List<Long> excludeFeedbackIds){
        return dbHelper.getFeedback(context,entryFeedback,excludeFeedbackIds);
    }

    @Override
    public long getDataCountOfEntries(PlanningContext context, FeatureType entryType) {
        return dbHelper.getDataCountOfEntries(context,entryType);
    }

    @Override
    public boolean updateScanState(ProductInfo productInfo, ScanType type) {
        return dbHelper.updateScanState(productInfo,type);
    }

    @Override
    public List<ProductScanInfo> getScannedStateForProducts(List<ProductItem> products) {
        return dbHelper.getScannedStateForProducts(products);
    }

    @Override
    public void updateScanStatus(long internalIdentifier, SyncStatus scanStatus) {
        // scanStatus must be non-null, because its name() is taken for the log message before the
        // database update runs.
        LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.FLEX, "Updating scanstatus of planningsitem " + internalIdentifier + " to " + scanStatus.name());
        dbHelper.updateScanSyncStatus(internalIdentifier,scanStatus);
    }

    @Override
    public void updateScanStatusServer(long internalIdentifier, SyncStatus syncStatus) {
        // Same precondition: syncStatus must be non-null, or the log call fails before the server
        // status is written.
        LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.FLEX, "Updating server scanstatus of planningsitem " + internalIdentifier + " to " + syncStatus.name());
        dbHelper.updateServerSyncScanStatus(internalIdentifier, syncStatus);
    }

    @Override
    public void clearPlanningEntryTables() {
        Log.d(TAG,"clearPlanningEntryTables");
        // Server ids of signed items are collected before any table is cleaned.
        final List<Long> signatureItemServerIds = dbHelper.getSignaturedItems();
        for (Long signatureItemServerId: signatureItemServerIds) {
            File signatureImage = FileProvider.getSignatureImageFile(signatureItemServerId);
            PictureInfo signatureInfo = PictureDAL.getInstance().getPictureByImageFilePath(signatureImage.getAbsolutePath());
            // The file is deleted when no picture record exists for its absolute path, or when the
            // record is SENT or FAILED. Any other status leaves the file on disk.
            if (signatureInfo == null || signatureInfo.getStatus() == PictureSyncStatus.SENT || signatureInfo.getStatus() == PictureSyncStatus.FAILED) {
                File img = new File(signatureImage.getAbsolutePath());
                // A failed delete is only logged. The loop continues with the next id, and the
                // tables are still cleaned afterwards.
                if (!img.delete()) {
                    Log.e(TAG, "Could not delete file: " + img.getName());
                }
            }
        }

        // Runs only after the file pass. Feedback and scan tables are wiped, then
        // PlanningDAL.clearReadOnly runs on the planning singleton.
        dbHelper.cleanFeedbackDatabase();
        dbHelper.cleanScanDatabase();
        PlanningDAL.getInstance().clearReadOnly();
    }

    @Override
    public long checkPlanningPictureExists(long internalIdentifier, FeatureType featureType) {
        return dbHelper.checkPlanningPictureExists(internalIdentifier, featureType);
    }

    @Override
    public void setSignaturePresenceOrCustomerNotPresent(PlanningLevel planningLevel, long itemId, SignaturePresence signaturePresence) {
        dbHelperPlanning.setSignaturePresenceOrCustomerNotPresent(planningLevel, itemId, signaturePresence);
    }

    @Override
    public boolean checkSignatureOrCustPresent(PlanningLevel planningLevel, Long itemId) {
        return dbHelperPlanning.checkSignatureOrCustPresent(planningLevel, itemId);
    }
    @Override
    public boolean getSignatured(Long itemId){
        return dbHelper.getSignatured(itemId);
    }

    @Override
    public long getScanTracknumber(PlanningContext planningContext) {
        return dbHelper.getScanTracknumber(planningContext);
    }
}
