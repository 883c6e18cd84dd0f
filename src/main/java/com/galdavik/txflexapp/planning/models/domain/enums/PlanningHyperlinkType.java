package com.galdavik.txflexapp.planning.models.domain.enums;

/**
 * Kind of target a planning hyperlink points to. Each constant carries a one-digit string, not an
 * int, so matches against a value are string comparisons, e.g. "2" for PHONE_NUMBER.
 */
public enum PlanningHyperlinkType {

    /**
     * Hyperlink type to indicate that the url is a website url.
     */
    WEBSITE("0"),

    /**
     * Hyperlink type to indicate that the url is an url to download something.
     * If it's an apk, the Android interface can show a popup that the driver must accept if he wants to download an apk.
     */
    DOWNLOAD("1"),

    /**
     * Hyperlink type to indicate that the url is a phone number.
     */
    PHONE_NUMBER("2");

    /**
     * The string value
     */
    private final String value;

    /**
     * Instantiate the enum with the given string
     *
     * @param value The string that the enum represents
     */
    PlanningHyperlinkType(String value) {
        this.value = value;
    }

    /**
     * Get the string representation that the enum holds
     *
     * @return The string
     */
    public String getValue() {
        return this.value;
    }
}
