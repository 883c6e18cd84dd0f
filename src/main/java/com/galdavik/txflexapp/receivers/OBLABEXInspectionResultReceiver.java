/*
 * Builds an InspectionResult from a broadcast's event and inspection-ID extras and acts on it. A
 * success event stores the current UTC time under KEY_INSPECTION_TIMESTAMP. A status message from
 * OblabexInspectionLauncher is shown as a toast, and handleResult runs only when that message is
 * non-empty. handleResult clears the MANDATORY_BLOCK_SCREEN preference for success events and
 * forwards valid events, with their JSON, to the injected EventSink.
 */
package com.galdavik.txflexapp.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.events.SharedPreferencesWrapper;
import app.flex.FlexApplication;
import app.oblabex.inspection.OblabexInspectionLauncher;

import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.utility.DeviceUtils;
import com.galdavik.txflexapp.utility.ToastUtil;

import com.galdavik.txflexapp.constants.VehicleInspectionConstants;

import inspection.EventSink;

import result.InspectionResult;

import javax.inject.Inject;

/**
 * Receives inspection events from the OBLABEX app, records timestamps and forwards selected events.
 */
public class OBLABEXInspectionResultReceiver extends BroadcastReceiver {

    @Inject
    public EventSink handler;

    public OBLABEXInspectionResultReceiver() {
        // Injection happens here, so handler is set before handleResult can use it.
        FlexApplication.getInstance().getComponent().inject(this);
    }

    public final void handleResult(InspectionResult result) {
        if( VehicleInspectionConstants.SUCCESS_INSPECTION_STATES.contains(result.event)) {
            SharedPreferencesWrapper preferencesWrapper = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());
            // The flag is stored as the text "false", not as a boolean, so whoever reads this key
            // must compare strings.
            preferencesWrapper.putStringValue("MANDATORY_BLOCK_SCREEN", "false");
        }

        // This check is separate from the success check, so a success event reaches the sink only
        // if it is also in the valid set.
        if( VehicleInspectionConstants.VALID_INSPECTION_STATES.contains(result.event) ) {
            handler.sendEvent(result.resultJson, result.event);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(getClass().getSimpleName(), "OBLABEXInspectionResultReceiver start");
        final Bundle extras = intent.getExtras();
        if( extras != null ) {
            // Without this extra, event is null and the checks below run with null.
            String event = extras.getString("com.oblabex-auto.inspection.extra.EVENT");
            String inspectionId = null;

            if (extras.containsKey("com.oblabex-auto.inspection.extra.TRUCK_INSPECTION_ID")) {
                // The ID is read as a Serializable and turned into text with toString, whatever
                // serializable type the sender used.
                inspectionId = extras.getSerializable("com.oblabex-auto.inspection.extra.TRUCK_INSPECTION_ID").toString();
            }

            if( VehicleInspectionConstants.SUCCESS_INSPECTION_STATES.contains(event)) {
                SharedPreferencesWrapper preferencesWrapper = SharedPreferencesWrapper.getInstance(context);
                // The timestamp is written before the status-message check, so it is stored even
                // when no toast is shown and handleResult is skipped.
                preferencesWrapper.putLongValue("KEY_INSPECTION_TIMESTAMP", DeviceUtils.getCurrentUtcMillis());
            }

            final InspectionResult result = new InspectionResult(inspectionId, event);
            Log.d(getClass().getSimpleName(), result.toString());

            String clusterMessage = OblabexInspectionLauncher.getStatusMessage(context, event);
            // With a null or empty message, handleResult is not called, so neither the
            // block-screen flag nor the sink sees this event.
            if(!TextUtils.isEmpty(clusterMessage)) {
                ToastUtil.show(context, clusterMessage);
                handleResult(result);
            }
        }
        Log.d(getClass().getSimpleName(), "OBLABEXInspectionResultReceiver end");
    }
}
