/*
 * Declares filter application over planning, product and scan data, and filtering of a raw List
 * with a publish flag.
 */
package app.controller;

import java.util.List;

import app.codes.ScanState;
import app.pallet.PlanningEntry;
import app.pallet.ProductInfo;

public interface FilterEngine {
    void applyFilter(PlanningEntry s, ProductInfo w, ScanState thingsDto, String loadingOverview, int pixelToCheck);

    List filter(List thingsToFilter, boolean publish);
}
