/*
 * Filters scanned products and forwards scan updates. filter loads the product scan infos for the
 * given units from the database singleton through the application context. applyFilter passes its
 * arguments unchanged to the planning action service's notifyUpdated.
 */
package app.controller;

import app.planning2.PlanningActionService;
import app.pallet.ProductInfo;
import app.pallet.ProductScanInfo;
import app.pallet.PlanningEntry;
import app.codes.ScanState;
import app.database2.DatabaseHelper;
import app.flex.FlexApplication;

import java.util.ArrayList;
import java.util.List;

public class ListFilterController extends com.galdavik.txflexapp.controllers.ControllerBase implements FilterEngine {
  public PlanningActionService listController;

  public ListFilterController(PlanningActionService planningActionService) {
    this.listController = planningActionService;
  }

  @Override
  public List<ProductScanInfo> filter(List unitList, boolean keepRemoved) {
    List<ProductScanInfo> list = DatabaseHelper.getInstance(FlexApplication.getAppContext()).getProductScanInfos(unitList);
    // Entries marked NEW_REMOVED are only kept when keepRemoved is set.
    if (keepRemoved || list == null) {
      return list;
    }
    // A new list is built, so the database result itself is left unchanged.
    ArrayList kept = new ArrayList();
    for (ProductScanInfo productScanInfo : list) {
      if (productScanInfo.getScanType() != ScanState.NEW_REMOVED) {
        kept.add(productScanInfo);
      }
    }
    return kept;
  }

  @Override
  public void applyFilter(PlanningEntry planningEntry, ProductInfo productInfo, ScanState scanState, String sourceId, int count) {
    this.listController.notifyUpdated(planningEntry, productInfo, scanState, sourceId, count);
  }
}
