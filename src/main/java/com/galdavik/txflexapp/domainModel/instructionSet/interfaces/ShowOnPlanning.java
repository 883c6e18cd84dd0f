package com.galdavik.txflexapp.domainModel.instructionSet.interfaces;

/**
 * Interface that provides whether to show an entry on planning types or not
 */
public interface ShowOnPlanning {
    /**
     * These four flags are parcelled in a fixed order: trip, place, job, product.
     */
    boolean isShowOnTrip();

    void setShowOnTrip(boolean showOnTrip);

    boolean isShowOnPlace();

    void setShowOnPlace(boolean showOnPlace);

    boolean isShowOnJob();

    void setShowOnJob(boolean showOnJob);

    boolean isShowOnProduct();

    void setShowOnProduct(boolean showOnProduct);
}
