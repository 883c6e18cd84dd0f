package com.galdavik.txflexapp.planning.controllers;

import com.galdavik.txflexapp.planning.models.domain.PlanningContext;

/**
 * Barcodes come straight from the scanner, so the check accepts a correct subset rather than
 * requiring every product of the place.
 */
public interface IPlanningCheckOffController {
    /**
     * Checks if off is correct
     *
     * @param barcodes        product barcodes which have to be checked off (from the barcode scanner)
     * @param placeId         place id
     * @param planningContext planning context for which are the products checked off
     * @return true - entered products are a correct subset to be checked off
     * false - otherwise
     */
    boolean checkProductsCheckedOff(String[] barcodes, long placeId, PlanningContext planningContext);
}
