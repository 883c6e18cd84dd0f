/*
 * Reporting modes, each with a fixed integer code from 0 to 2.
 */
package report.config;

public enum ReportingMode {
	DISABLED(0),
	TIME_INTERVAL(1),
	VALUE_CHANGE_DELTA(2);

	public final int code;
	ReportingMode(int val) { code = val; }
	public int getCode() { return code; }

	/**
	 * Returns a new array on each call, listing the modes in code order.
	 */
	public static ReportingMode[] allModes() {
		return new ReportingMode[] {DISABLED, TIME_INTERVAL, VALUE_CHANGE_DELTA};
	}
}
