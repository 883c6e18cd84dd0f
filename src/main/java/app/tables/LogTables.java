/*
 * Names the sensor store's two tables, the sensor table and the sensor values table, in a list
 * that cannot be modified.
 */
package app.tables;

import com.galdavik.txflexapp.constants.SQLConstantSensors;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Tables of the sensor store (SensorStore).
 */
public final class LogTables {
    public static final List<String> tables = Collections.unmodifiableList(Arrays.asList(SQLConstantSensors.SENSOR_TABLE, SQLConstantSensors.SENSOR_VALUES_TABLE));
}
