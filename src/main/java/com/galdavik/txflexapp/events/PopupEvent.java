/*
 * Describes a popup: title, text, priority, ids for the popup, its type and any generic alarm,
 * plus display and sound options. The two flag-taking constructors chain to simpler ones, then
 * read the IS_CAMERA_OPENED preference through the application context, forcing isBg to false
 * while that value equals "true". resultCode starts at -1 and is only set later by setResultCode,
 * while isBg and isBeep can also be changed after construction by their setters.
 */
package com.galdavik.txflexapp.events;

import app.flex.FlexApplication;
import app.events.SharedPreferencesWrapper;

public final class PopupEvent {

    private String title = "";
    private String text = "";
    private int priority = 0;
    @SuppressWarnings("FieldCanBeLocal")
    private long popupId = -1;
    @SuppressWarnings("FieldCanBeLocal")
    private long popupType = -1;
    /**
     * Stays -1 until setResultCode is called.
     */
    private int resultCode = -1;
    private boolean isBg = false;
    private boolean isBeep = false;
    private boolean okNavigation = false;
    private int soundPriority = 0;
    @SuppressWarnings("FieldCanBeLocal")
    private long genericAlarmId = -1;
    /**
     * 255 is the default source, also passed explicitly by the two-string constructor.
     */
    private int popupSource = 255;
    public PopupEvent(String title, String text, int priority, long popupId, long popupType, long genericAlarmId, int popupSource) {
        this.title = title;
        this.text = text;
        this.priority = priority;
        this.popupId = popupId;
        this.popupType = popupType;
        this.genericAlarmId = genericAlarmId;
        this.popupSource = popupSource;
    }

    /**
     * Defaults are priority 0, ids -1 and source 255, matching the field initializers.
     */
    public PopupEvent(String title, String text) {
        this(title, text, 0, -1, -1, -1, 255);
    }
    /**
     * Chains to the two-string constructor, so priority and all ids stay at their defaults.
     * popupSource is then overwritten with the passed value.
     */
    public PopupEvent(String title, String text, boolean isBg, boolean isBeep, boolean okNavigation, int soundPriority, int popupSource) {
        this(title, text);
        SharedPreferencesWrapper sp = SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext());
        // The flag is stored as a string, so only the exact text "true" suppresses background
        // display. For example, stored "true" with isBg=true gives isBg=false, while stored
        // "false" keeps the passed isBg.
        String isCameraOpened = sp.getValue("IS_CAMERA_OPENED", "false");
        this.isBg = "true".equals(isCameraOpened) ? false : isBg;
        this.isBeep = isBeep;
        this.okNavigation = okNavigation;
        this.soundPriority = soundPriority;
        this.popupSource = popupSource;
    }

    public PopupEvent(String title, String text, int priority, long popupId, long popupType,long genericAlarmId, boolean isBg, boolean isBeep, boolean okNavigation, int soundPriority, int popupSource) {
        this(title, text, priority, popupId, popupType,genericAlarmId, popupSource);
        SharedPreferencesWrapper sp = SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext());
        String isCameraOpened = sp.getValue("IS_CAMERA_OPENED", "false");
        // Same camera check as the shorter constructor. popupSource was already set by the chained
        // call, so it is not assigned again here.
        this.isBg = "true".equals(isCameraOpened) ? false : isBg;
        this.isBeep = isBeep;
        this.okNavigation = okNavigation;
        this.soundPriority = soundPriority;

    }
    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }
    public int getPriority() {
        return priority;
    }
    public long getPopupId() {
        return popupId;
    }
    public long getPopupType() {
        return popupType;
    }
    public long getGenericAlarmId(){
        return genericAlarmId;
    }
    public int getResultCode() {
        return resultCode;
    }

    public boolean getIsBg() {
        return isBg;
    }

    public void setBg(boolean isBg) {
        this.isBg = isBg;
    }

    public boolean getIsBeep() {
        return isBeep;
    }

    public boolean getOkNavigation() {
        return okNavigation;
    }

    public int getSoundPriority() {
        return soundPriority;
    }

    public int getPopupSource() { return popupSource; }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setBeep(boolean isBeep) {
        this.isBeep = isBeep;
    }
}
