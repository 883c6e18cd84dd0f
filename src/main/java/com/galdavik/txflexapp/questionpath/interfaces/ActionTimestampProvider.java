/*
 * Exposes one long value as the action's timestamp.
 */
package com.galdavik.txflexapp.questionpath.interfaces;

public interface ActionTimestampProvider
{
	long getActionTimestamp();
}
