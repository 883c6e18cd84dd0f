/*
 * Contract for an external inspection app: checking that it is installed, building its launch
 * Intent and starting it from an Activity.
 */
package com.galdavik.txflexapp.domainModel.inspection;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * IInspection  interface is common for inspection
 */

public interface IInspection {


    void startInspection(Activity activity);

    boolean isApplicationInstalled(Context context);

    Intent getInspectionIntent();
}
