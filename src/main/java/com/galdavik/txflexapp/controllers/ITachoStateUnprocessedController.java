package com.galdavik.txflexapp.controllers;

/**
 * Common function to read data from the tacho.
 *
 */
public interface ITachoStateUnprocessedController
{
	/**
	 * Returns whether the work availability is currently set otr not.
	 *
	 * @return True if work availability is available on tacho.
	 */
	boolean isWorkAvailibility();

	/**
	 * Returns whether the rest is currently set otr not.
	 *
	 * @return True if rest is available on tacho.
	 */
	boolean isRest();
}
