package com.galdavik.txflexapp.controllers;

import android.content.Context;

/**
 * This WhatHappens controller interface is used as an interface between the interface layer and the domain layer.
 * The method of this interface represent the use cases of the WhatHappens dialog.
 *
 */
public interface IWhatHappensController
{
	/**
	 * The method to start the repeating WhatHappens alarm.
	 *
	 * @param context the application's context
	 */
	void startWHCallAlarm( final Context            context );

	/**
	 * Function to stop the WhatHappens alarm.
	 *
	 * @param context the application's context
	 */
	void stopWhatHappensAlarm( final Context        context );

	/**
	 * It checks the minimum required conditions to show the WhatHappens Dialog.
	 *
	 * @return Returns true if WhatHappens Dialog is eligible
	 */
	boolean isEligibleWHDialog();
}
