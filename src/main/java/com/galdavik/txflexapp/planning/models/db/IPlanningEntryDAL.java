package com.galdavik.txflexapp.planning.models.db;

import com.galdavik.txflexapp.enums.FeatureType;
import com.galdavik.txflexapp.enums.ScanType;
import com.galdavik.txflexapp.enums.SignaturePresence;
import com.galdavik.txflexapp.enums.SyncStatus;
import com.galdavik.txflexapp.planning.models.domain.PlanningContext;
import com.galdavik.txflexapp.planning.models.domain.ProductInfo;
import com.galdavik.txflexapp.planning.models.domain.ProductItem;
import com.galdavik.txflexapp.planning.models.domain.ProductScanInfo;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import com.galdavik.txflexapp.questionpath.model.legacy.EntryFeedback;
import com.galdavik.txflexapp.questionpath.model.legacy.EntryIS;

import java.util.List;

/**
 * Interface definition for planning entry objects.
 */
public interface IPlanningEntryDAL {

    /**
     * Get the feedbacks
     *
     * @param planningContext the planning context that will be used for request.
     * @param feedbackType    the type of feedbacks that needs to be retrieved
     * @param productIds      ids to additionally filter the results.
     * @return a list of entry feedback items
     */
    List<EntryIS> getEntryFeedback(final PlanningContext planningContext, final FeatureType feedbackType, List<Long> productIds);
    
    /**
     * Gets the tracknumber
     *
     * @param planningContext the planning context that will be used for request.
     * @return the scan tracknumber.
     */
    long getScanTracknumber(final PlanningContext planningContext);

    /**
     * Gets the number of entries by the selected type of feedback.
     *
     * @param planningContext the planning context that will be used for request.
     * @param plntningEntryType the type of feedback that must be checked
     * @return the counted amount of entries.
     */
    long getDataCountOfEntries(final PlanningContext planningContext, final FeatureType plntningEntryType);

    /**
     * Get the Scanned state of products
     *
     * @param products The product list
     * @return a list of ProductScanInfo containing the scanned state of the products
     */
    List<ProductScanInfo> getScannedStateForProducts(final List<ProductItem> products);

    /**
     * Updates the status of a feedback row by the given parameters
     * @param planningid the id of the row / feedback item that needs to be updated
     * @param syncStatus the status that needs to be updated to
     */
    void updateEntryFeedBackStatus(long planningid, final SyncStatus syncStatus);

    /**
     * Updates the status of a feedback row by the given parameters based on the ServerTransferId
     * @param transferId the transferid of the row / feedback item that needs to be updated
     * @param syncStatus the status that needs to be updated to
     */
    void updateEntryFeedBackStatusServer(long transferId, final SyncStatus syncStatus);

    /**
     * Delete the doc session track entry for a specific row ID.
     *
     * @param rowId the row ID of the entry.
     */
    void deleteDocSessionTrackEntry(long rowId);

    /**
     *
     * Updates a given feedback item
     * @param item     feedback item information to derive new database information
     */
    void updateEntryFeedback(EntryFeedback item);

    /**
     * Clears the planning entry tables.
     */
    void clearPlanningEntryTables();

    /**
     * Get whether a planning item is signed
     *
     * @param planningId the id of the planning item
     * @return true if the planning item is signed
     */
    boolean getSignatured(Long planningId);

    /**
     * Updates the scan status
     *
     * @param planningId to update
     * @param newScanStatus the new value to set
     */
    void updateScanStatus(long planningId, SyncStatus newScanStatus);

    /**
     * Updates the scan status, by server planning id
     *
     * @param serverPlanningId to update
     * @param scanStatus the new value to set
     */
    void updateScanStatusServer(long serverPlanningId, SyncStatus scanStatus);

    /**
     * Update the scan state of a product.
     *
     * @param productInfo     the product information.
     * @param itemizeValue    the scan type to set for the product.
     * @return was able to update?
     */
    boolean updateScanState(ProductInfo productInfo, ScanType itemizeValue);

    /**
     * Checks whether a picture exists for the given planning item and feature type
     * @param planningId the planningId to check
     * @param featureType the feature type of the picture
     * @return the result of the check
     */
    long checkPlanningPictureExists(long planningId, FeatureType featureType);

    /**
     * Checks whether a signature or customer presence is set for the given planning item
     * @param planningLevelIS the planninglevel of the item that we want to check for the signature
     * @param planningId the IS-planning id of the item
     * @return true if it is present
     */
    boolean checkSignatureOrCustPresent(PlanningLevel planningLevelIS, Long planningId);

    /**
     * This will set the value to either No Signature or customer not present.
     *
     * @param planningLevelIS the planninglevel of the item
     * @param planningId the IS-planning id of the item
     * @param signaturePresence the state the signature can be in
     */
    void setSignaturePresenceOrCustomerNotPresent(PlanningLevel planningLevelIS, long planningId, SignaturePresence signaturePresence);

    /**
     * Updates the tracknumber
     * @param rowId the rowId in the table
     * @param internalPlanningId to check the tracknumber for
     */
    void updateDocSessionTrackEntry(long rowId, long internalPlanningId);
}
