/*
 * Lists five vehicle motion states. allStates builds and returns a new array of them, in
 * declaration order, on each call.
 */
package app.dispatch;

/**
 * Motion states of the vehicle.
 */
public enum VehicleState
{
    ROLLING,
    STANDSTILL,
	DRIVING,
    STOPPING,
    UNKNOWN;

    public static VehicleState[] allStates()
    {
        final VehicleState[] states = {
                ROLLING, STANDSTILL, DRIVING, STOPPING, UNKNOWN
        };
        return states;
    }
}
