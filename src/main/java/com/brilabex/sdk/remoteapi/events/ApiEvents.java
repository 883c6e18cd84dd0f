/*
 * Integer codes identifying events in the remote API, grouped by theme: route and app lifecycle,
 * menus, language and orientation, itinerary changes, warnings, crossings and clicks. The class
 * has no methods, so a code only means something to code that compares against it. Values within a
 * group are not consecutive, so a new code must be checked against every existing one to avoid a
 * clash.
 */
package com.brilabex.sdk.remoteapi.events;

/**
 * List of events used in Remote API.
 */

public class ApiEvents {

    /**
     * The only code outside the 1010 to 1191 span that the other constants use.
     */
    public static final int EVENT_CALLBACK = 2000;

    public static final int EVENT_ROUTE_USERCANCEL = 1101;
    public static final int EVENT_ROUTE_FINISH = 1103;
    public static final int EVENT_ROUTE_COMPUTED = 1105;
    public static final int EVENT_APP_EXIT = 1100;
    public static final int EVENT_APP_STARTED = 1010;

    public static final int EVENT_MAIN_MENU = 1150;
    public static final int EVENT_CONTEXT_MENU = 1151;
    public static final int EVENT_EXIT_MENU = 1152;
    public static final int EVENT_CUSTOM_MENU = 1153;

    public static final int EVENT_CHANGE_LANGUAGE = 1160;
    @Deprecated
    public static final int EVENT_CHANGE_ORIENTATION = 1161;

    public static final int EVENT_OPTIMIZATION_FINISHED = 1107;
    public static final int EVENT_WAIPOINT_VISITED = 1102;

    public static final int EVENT_OFF_ROUTE = 1106;
    public static final int EVENT_ITINERARY_CHANGED = 1108;
    public static final int EVENT_ITINERARY_WARNING = 1109;

    public static final int EVENT_RADAR_WARNING = 1170;
    public static final int EVENT_POI_WARNING = 1171;

    public static final int EVENT_BORDER_CROSSING = 1180;
    public static final int EVENT_SPEED_EXCEEDING = 1181;

    public static final int BITMAP_CLICK = 1190;
    public static final int EVENT_POI_CLICK = 1191;
    public static final int EVENT_GEOFENCE = 1172;
    public static final int EVENT_RESTRICTED_ROAD = 1173;
}
