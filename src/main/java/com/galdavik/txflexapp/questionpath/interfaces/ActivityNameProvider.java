/*
 * Exposes an activity name as a string through a single getter.
 */
package com.galdavik.txflexapp.questionpath.interfaces;

public interface ActivityNameProvider
{
	String getActivityName();
}
