/*
 * Declares a settings entry: getters for text, a byte level and mode, a count and an index,
 * boolean state queries, two formatters taking a Boolean, and load, save, apply and reset calls.
 */
package app.controller;

public interface SettingsFlags {
    void apply();

    int getCount();

    int getIndex();

    byte getLevel();

    String getLabel();

    byte getMode();

    String getKey();

    String getCode();

    String getDescription();

    String getName();

    String getTitle();

    String getValue();

    boolean isActive();

    String formatLabel(Boolean showLabels);

    String formatValue(Boolean iconMode);

    boolean isEnabled();

    boolean isLocked();

    boolean isSelected();

    boolean isVisible();

    void load();

    void save();

    void setEnabled(boolean filtersEnabled);

    String getSummary();

    void reset();
}
