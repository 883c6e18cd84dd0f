/*
 * Holds one overview row: the main text, an optional popup text, a list position, highlighted and
 * hidden flags, and an optional scan mode. The two shorter constructors always set the position to
 * -1, and hasNoPosition tests for exactly that value. Hidden and visualization are not constructor
 * arguments and can only be set afterwards.
 */
package app.adapter;

import app.protocol.ScanMode;

/**
 * Represents one row of data inside the overview.
 */
public final class OverviewEntry {
    public CharSequence text;
    public CharSequence popupText;
    /**
     * Stays null unless setVisualization is called after construction.
     */
    public ScanMode visualization;

    public boolean hidden = false;

    /**
     * -1 means the row has no position. Rows from the current-question creator always have -1,
     * while answer rows take their record's order.
     */
    public int position;

    public boolean highlighted;

    public OverviewEntry(CharSequence text, CharSequence popupText, boolean highlighted)
    {
        this(text, popupText, -1, highlighted);
    }

    public OverviewEntry(CharSequence text, boolean highlighted)
    {
        this(text, null, -1, highlighted);
    }

    public OverviewEntry(CharSequence text, CharSequence popupText, int position, boolean highlighted) {
        this.text = text;
        this.popupText = popupText;
        this.position = position;
        this.highlighted = highlighted;
    }

    // Getters
    public CharSequence getText() {
        return text;
    }

    public CharSequence getPopupText() { return popupText; }

    public ScanMode getVisualization() { return visualization; }

    public int getPosition() {
        return position;
    }

    public boolean isHidden() {
        return hidden;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    // Setters
    public void setPopupText(CharSequence popupText) {
        this.popupText = popupText;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setVisualization(ScanMode mode) { visualization = mode; }

    // Helpers
    public boolean hasNoPosition(){
        // Tests only for the -1 value; any other number, including other negatives, counts as a
        // position.
        return position == -1;
    }
}
