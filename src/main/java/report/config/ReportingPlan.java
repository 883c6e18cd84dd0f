/*
 * A versioned list of mode and value entries. Time-interval and value-change-delta helpers store
 * their int argument as a decimal string.
 */
package report.config;

import java.util.ArrayList;
import java.util.List;

public final class ReportingPlan {

	public List<ModeValue> entries;
    public int version;

    public ReportingPlan(int ver) {
    	version = ver;
    	entries = new ArrayList<>();
    }

    public void addEntry(ModeValue entry) {

    	// Recreates the list if the public field has been set to null.
    	if (entries == null) {
    		entries = new ArrayList<>();
    	}
    	entries.add(entry);
    }

    public void addTimeInterval(int interval) {
    	// For example, addTimeInterval(30) appends ModeValue(TIME_INTERVAL, "30").
    	addEntry(new ModeValue(ReportingMode.TIME_INTERVAL, String.valueOf(interval)));
    }

    public void addValueChangeDelta(int deltaValue) {
    	addEntry(new ModeValue(ReportingMode.VALUE_CHANGE_DELTA, String.valueOf(deltaValue)));
    }

    public List<ModeValue> getEntries() {
        return entries;
    }

    public int getVersion() {
        return version;
    }

}
