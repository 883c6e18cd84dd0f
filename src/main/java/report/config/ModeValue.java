/*
 * Pairs a ReportingMode with its parameter, stored as a string.
 */
package report.config;

public final class ModeValue {
	public ReportingMode mode;
	public String value;

	public ModeValue(ReportingMode m, String v) {
		this.mode = m;
		this.value = v;
	}

	public ReportingMode getMode() {
		return mode;
	}

	public String getValue() {
		return value;
	}
}
