package com.galdavik.txflexapp.controllers.sensors;

import com.galdavik.txflexapp.controllers.inspection.IInspectionController;
import com.galdavik.txflexapp.database.SensorDAL;
import com.galdavik.txflexapp.domainModel.sensors.Data;
import com.galdavik.txflexapp.domainModel.sensors.Sensor;
import com.galdavik.txflexapp.utility.EventChangeUtility;
import com.galdavik.txflexapp.wrappers.UpdateUiEventBusWrapper;

import java.util.List;

import javax.inject.Inject;

/**
 * Sensor controller class
 */
public class SensorController implements ISensorController {
    private final IInspectionController inspectionController;

    @Inject
    public SensorController(IInspectionController inspectionController) {
        this.inspectionController = inspectionController;
    }

    @Override
    public void receivedSensor(final List<Sensor> sensors) {
        // Every sensor is persisted before any notification below runs. This means listeners that
        // read back through the DAL query a store that already holds the whole batch.
        for (Sensor sensor : sensors) {
            SensorDAL.getInstance().insertSensor(sensor);
        }

        inspectionController.onSensorDataReceived(sensors);
        EventChangeUtility.getInstance().checkautoDeactivateSoundEvent();
        // Posts the UI update event with this code once per batch, not once per sensor.
        UpdateUiEventBusWrapper.getInstance().postEvent(11139);
    }

    @Override
    public Sensor getSensor(long sensorId) {
        return SensorDAL.getInstance().getSensor(sensorId);
    }

    @Override
    public String getSensorValue(long sensorId, int dataIndex) {
        // An index past the end of the data list yields "0".
        return getSensorValue(sensorId, dataIndex, "0");
    }

    @Override
    public String getSensorValue(long sensorId, int dataIndex, String emptyValue) {
        Sensor sensor = getSensor(sensorId);
        // A missing data list, or an index at or past its end, returns emptyValue. For example,
        // with 3 items index 3 returns emptyValue and index 2 returns the last value.
        if (sensor.getDatas() == null || sensor.getDatas().size() <= dataIndex) {
            return emptyValue;
        }
        Data data = sensor.getDatas().get(dataIndex);
        return data.getValue();
    }

    @Override
    public String getSensorName(long sensorId, int dataIndex) {
        Sensor sensor = getSensor(sensorId);
        if (sensor.getDatas() == null || sensor.getDatas().size() <= dataIndex) {
            // Out-of-range positions give an empty name, never null.
            return "";
        }
        Data data = sensor.getDatas().get(dataIndex);
        return data.getName();
    }

    @Override
    public Data getSensorDataItem(long sensorId, int index) {
        Sensor sensor = getSensor(sensorId);
        if (sensor.getDatas() == null || sensor.getDatas().size() <= index) {
            // Out-of-range positions give null, so callers must check before use.
            return null;
        }
        return sensor.getDatas().get(index);
    }

    @Override
    public void cleanSensors() {
        SensorDAL.getInstance().cleanSensors();
    }

    @Override
    public void cleanSensor(long sensorId) {
        SensorDAL.getInstance().cleanSensor(sensorId);
    }
}
