/*
 * Loads and processes feedback forms for a planning context and feature type, and reports product
 * scans and removed document-session mappings. It also returns track numbers per planning id and
 * clears the entry tables.
 */
package com.galdavik.txflexapp.planning.controllers;

import com.galdavik.txflexapp.domainModel.IFormElement;
import com.galdavik.txflexapp.enums.FeatureType;
import com.galdavik.txflexapp.enums.ScanType;
import com.galdavik.txflexapp.planning.models.domain.PlanningContext;
import com.galdavik.txflexapp.planning.models.domain.ProductInfo;

import java.util.List;

public interface IPlanningEntryController {

    IFormElement getCleanFeedbackItems(PlanningContext planningContext, FeatureType contextType);

    IFormElement getFeedbackItems(PlanningContext planningContext, FeatureType contextType);

    /**
     * Same as the previous overload, but narrowed to the given associated planning ids.
     */
    IFormElement getFeedbackItems(PlanningContext planningContext, FeatureType contextType, List<Long> associatedPlanningIds);

    IFormElement processFeedback(PlanningContext planningContext, IFormElement formElement, long featureId, FeatureType contextType);

    /**
     * Here the third long is idOfContext. In the overloads below, featureId comes third and
     * idOfContext fifth. All of these are plain longs, so passing them in the wrong order still
     * compiles.
     */
    IFormElement processFeedback(PlanningContext planningContext, IFormElement formElement, long idOfContext, FeatureType contextType, boolean firstEnter);

    IFormElement processFeedback(PlanningContext planningContext, IFormElement formElement, long featureId, FeatureType contextType, long idOfContext);

    IFormElement processFeedback(PlanningContext planningContext, IFormElement formElement, long featureId, FeatureType contextType, long idOfContext, boolean firstEnter);

    /**
     * Returns a long rather than a boolean, so callers get a value, not just a yes or no.
     */
    long isFeatureInfoEntered(PlanningContext planningContext, FeatureType contextType);

    void notifyProductScanned(PlanningContext planningContext, ProductInfo productInfo, ScanType scanType, String productResult, int productResultType);

    void clearPlanningEntryTables();

    List<Long> getTrackNumbers(long planningId);

    void notifyDocSessionMappingRemoved(long docSessionId);
}
