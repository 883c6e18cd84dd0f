/*
 * Builds the create-planning message for a product made on the device. The level is the product
 * enum value plus one. The product id and parent id are passed through Utility.absoluteValue, with
 * the product name as the display text. The action id is read from shared preferences under
 * "ActionId", and the message is logged.
 */
package com.galdavik.txflexapp.core.communication.json;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.jsonMessages.CreateDriverPlanning;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.planning.models.domain.ProductItem;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import com.galdavik.txflexapp.utility.Utility;
import app.events.SharedPreferencesWrapper;

public class NewProductJsonGeneration {

    private static final String TAG = NewProductJsonGeneration.class.getSimpleName();

    private NewProductJsonGeneration() { }

    public static CreateDriverPlanning generateNewProductMessage(ProductItem product, int actionId) {
        // An actionId of 2 stays 2 and every other value becomes 1. The preference falls back to
        // "0", so an unset action id is sent as 0; non-numeric text makes Long.valueOf throw.
        CreateDriverPlanning newProduct = new CreateDriverPlanning(PlanningLevel.PRODUCT.getValue() + 1,
                Utility.absoluteValue(product.getMobilePlanningId()),
                actionId == 2 ? 2 : 1,
                Utility.absoluteValue(product.getParentId()),
                Long.valueOf(SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext()).getValue("ActionId", "0")),
                product.getProductName());
        // Written only at the maximum log level.
        LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.SERVER, TAG + " : generateNewProductMessage for product " + newProduct.getDisplay() + " with id " + newProduct.getDevicePlanningId());
        return newProduct;
    }
}
