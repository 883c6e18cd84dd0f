package com.galdavik.txflexapp.domainModel;

public final class ChoiceDetailShowOptions {

    private final boolean allowMultiple;
    private final boolean hide;

    /**
     * Null data leaves both flags false. The letter checks are case-sensitive, so "mh" sets
     * neither flag and "MH" sets both.
     */
    public ChoiceDetailShowOptions(String data) {
        allowMultiple = (data != null && data.contains("M"));
        hide = (data != null && data.contains("H"));
    }

    /**
     * By default it's false, except when Detail(Flag) contains letter 'M'
     */
    public boolean isAllowMultiple() {
        return allowMultiple;
    }

    /**
     * By default it's false, except when Detail (Flag) contains letter 'H'
     */
    public boolean isHide() {
        return hide;
    }
}
