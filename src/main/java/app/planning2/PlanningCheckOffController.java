/*
 * Decides whether a check-off filter matches by loading the trip's items, passing them through the
 * filter engine, and looking up, for each unscanned product, when an anomaly was last recorded for
 * it. The first unscanned product without an anomaly makes the match fail. Otherwise, including
 * when the filtered list is empty, it passes.
 */
package app.planning2;

import app.codes.CheckType;
import app.controller.FilterEngine;
import app.pallet.PlanningEntry;
import app.pallet.ProductScanInfo;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;

import java.util.List;

/**
 * Checks a job's products off: every product of the job that was not scanned must have an anomaly entered,
 * unless the reason code (third filter item) is "0" or "3".
 */
public final class PlanningCheckOffController implements ItemMatcher {
    private final PlanningRepository planningRepository;
    private final FilterEngine filterEngine;
    private final PlanningActionService planningActionService;

    public PlanningCheckOffController(PlanningRepository planningRepository, FilterEngine filterEngine, PlanningActionService planningActionService) {
        this.planningRepository = planningRepository;
        this.filterEngine = filterEngine;
        this.planningActionService = planningActionService;
    }

    @Override
    public boolean isMatchingFilter(String[] filterItems, long tripId, PlanningEntry planningAction) {
        // filterItems must hold at least three items, or this throws
        // ArrayIndexOutOfBoundsException.
        if (!filterItems[2].equals("0") && !filterItems[2].equals("3")) {
            List<ProductScanInfo> scanInfos = filterEngine.filter(planningRepository.getAllItemsFor(tripId), true);
            for (ProductScanInfo productScanInfo : scanInfos) {
                if (productScanInfo.getScanCount() == 0) {
                    // This is a new entry built from the action, with its item id and type set to
                    // the product, so the anomaly lookup concerns that product.
                    PlanningEntry productEntry = new PlanningEntry(planningAction);
                    productEntry.setItemId(productScanInfo.getProductInfo().getProductId());
                    productEntry.setItemType(PlanningLevel.PRODUCT);
                    // A last update time of 0 means no anomaly was entered for this product.
                    if (planningActionService.getLastUpdateTime(productEntry, CheckType.ANOMALY) == 0) {
                        return false;
                    }
                }
            }
        }
        return true;
    }
}
