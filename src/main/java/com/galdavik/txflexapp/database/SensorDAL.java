/*
 * Sensor data batches are stored and fetched through a singleton that forwards every call to
 * DatabaseHelperSensor. The helper is fetched once in the private constructor and held for the
 * life of the instance.
 */
package com.galdavik.txflexapp.database;

import report.config.DataBatch;

public final class SensorDAL implements ISensorDAL
{
    private final DatabaseHelperSensor dbHelper;

    /**
     * The holder creates the single instance on the first getInstance call.
     */
    private static final class LazyHolder
    {
        static final SensorDAL INSTANCE = new SensorDAL();
    }

    public static ISensorDAL getInstance()
    {
        return LazyHolder.INSTANCE;
    }

    private SensorDAL()
    {
        this.dbHelper = DatabaseHelperSensor.getDBInstance();
    }

    @Override
    public void cleanSensors()
    {
        dbHelper.cleanSensorData();
    }

    @Override
    public void insertSensor(DataBatch sensor)
    {
        dbHelper.insertSensor(sensor);
    }

    @Override
    public void cleanSensor(long sensorId)
    {
        dbHelper.cleanSensor(sensorId);
    }

    @Override
    public DataBatch getSensor(long sensorId)
    {
        return dbHelper.getSensor(sensorId);
    }
}
