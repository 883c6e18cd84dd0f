package com.galdavik.txflexapp.enums;

/**
 * How an instruction-set entry is shown. getValue is the stored code, which
 * EnumConverter.IntToViewType maps back.
 */
public enum ViewType {
    UNASSIGNED(0),
    ANOMALY(1),
    PALLET(2),
    OPINION(3),
    YES_NO_CHOICE(4),
    EXTRA_INFO(5),
    POPUP_CHOICE(6);

    private final int value;

    ViewType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
