package com.galdavik.txflexapp.activitymanagement;

/**
 * The current drive state of the vehicle.
 */
public enum DriveState {

	/**
	 * Vehicle is rolling.
	 */
	ROLLING,

	/**
	 * Vehicle is in standstill.
	 */
	STANDSTILL,

	/**
	 * Vehicle is driving.
	 */
	DRIVING,

	/**
	 * Vehicle is stopping.
	 */
	STOPPING,

	/**
	 * Vehicle drive state is currently unknown.
	 */
	UNKNOWN
}
