/*
 * A mutable pair of label and unit strings; both stay null until they are set.
 */
package report.config;

public class LabeledUnit {
	public String label;
    public String unit;

    public String getLabel() {
        return label;
    }

    public String getUnit() {
        return unit;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
