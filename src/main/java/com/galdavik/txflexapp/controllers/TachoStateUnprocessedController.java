/*
 * Reads the raw tacho state from sensor 709 and reduces it to two answers: whether the driver is
 * working or available, and whether they are resting, which is simply the opposite of the first.
 */
package com.galdavik.txflexapp.controllers;

import com.galdavik.txflexapp.controllers.sensors.ISensorController;
import com.galdavik.txflexapp.utility.StringParseSafeUtility;

import javax.inject.Inject;

/**
 *
 * TachoState UnProcessed controller pattern Implementation
 *
 */

public class TachoStateUnprocessedController implements ITachoStateUnprocessedController
{

    private final ISensorController sensorController;
    private static final int E_TACHO_WORKING = 2;
    private static final int E_TACHO_AVAILABLE = 3;
    /**
     * Only this constant is public; it is also the fallback returned when the sensor reads "0".
     */
    public static final int E_TACHO_REST = 4;

    @Inject
    public TachoStateUnprocessedController(ISensorController sensorController)
    {
        this.sensorController = sensorController;
    }

    @Override
    public boolean isRest()
    {
        return !isWorkAvailibility();
    }

    @Override
    public boolean isWorkAvailibility()
    {
        int tachoState = getLastTachoStateUnprocessed();
        // Example: a reading of "3" gives true here and false from isRest(); a reading of "5"
        // matches neither constant, so isRest() reports true.
        return tachoState == E_TACHO_AVAILABLE || tachoState == E_TACHO_WORKING;
    }

    private int getLastTachoStateUnprocessed()
    {
        // sensor 709: unprocessed tacho state; "0" is treated as rest
        String mStateStr = sensorController.getSensorValue(709L, 0);
        if (!"0".equals(mStateStr))
        {
            return StringParseSafeUtility.extractInt(mStateStr);
        }
        return E_TACHO_REST;
    }

}
