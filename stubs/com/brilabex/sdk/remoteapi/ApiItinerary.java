// Stand-in for the navigation app's remote SDK (com.brilabex.sdk.remoteapi, a host-app SDK not served by any registry): only the members this app calls.
package com.brilabex.sdk.remoteapi;

import java.util.HashMap;
import java.util.Map;

/** Keeps the itineraries handed to the navigation app and the one set as the active route. */
public class ApiItinerary {
    private static final Map<String, String> itineraries = new HashMap<>();
    private static String activeRoute;

    public static synchronized void addItinerary(String itinerary, String fileName, int flags) {
        itineraries.put(fileName, itinerary);
    }

    public static synchronized void deleteItinerary(String fileName, int flags) {
        itineraries.remove(fileName);
    }

    public static synchronized void setRoute(String fileName, int flags, int routeType) {
        activeRoute = fileName;
    }
}
