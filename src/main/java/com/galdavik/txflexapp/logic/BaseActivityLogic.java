/*
 * Starts the app's main foreground service from a given Context by handing the call to
 * ServiceUtility.
 */
package com.galdavik.txflexapp.logic;

import android.content.Context;

import com.galdavik.txflexapp.utility.ServiceUtility;

public final class BaseActivityLogic {

	private static final String TAG = "BaseActivityLogic";

	public BaseActivityLogic() {
	}

	public void startCommunicationServiceIfNeeded(Context ctx) {
		ServiceUtility.startMainForegroundService(ctx);
	}

}
