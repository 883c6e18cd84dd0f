/*
 * Static helpers that answer connectivity questions for the app and keep host-name resolution
 * fresh. Reachability checks read the webservice URL from the JSON stored under the
 * TechnicalConfig preference and may rewrite its endpoint. They then issue a blocking OkHttp
 * request on an RxJava io thread, resolving names through one shared ServerDnsResolver that
 * getHttpClient creates lazily. When a request fails because a host name cannot be resolved,
 * clearDnsCache runs: it tries a security-property TTL reset, then a reflective cache clear, and
 * each method has its own one-second cooldown timestamp. The remaining checks read the Bluetooth
 * and server connection states or the transports reported by Android's ConnectivityManager.
 */
package com.galdavik.txflexapp.utility;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Dns;
import okhttp3.OkHttpClient;

import com.galdavik.txflexapp.core.communication.ConnectionState;
import bluetooth.control.ObcCommunicationControl;
import bluetooth.control.ServerCommunicationControl;

import app.events.SharedPreferencesWrapper;
import app.flex.FlexApplication;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import java.lang.reflect.Method;
import java.net.InetAddress;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class CommunicationUtility {

    /**
     * Lazily created by getHttpClient and shared by every request built in isUrlReachable; it is
     * volatile so that the double-checked locking in getHttpClient publishes a fully constructed
     * resolver to other threads.
     */
    public static volatile ServerDnsResolver httpClient;

    /**
     * Monitor object that guards the creation of httpClient in getHttpClient.
     */
    public static String lock = "";

    // Minimum number of seconds between two attempts of the same DNS cache clearing method
    private static final long COOLDOWN_PERIOD_FOR_CLEAR_CACHE = 1L;

    /**
     * Seconds value from TimeUtility.getSecondsSince2000 of the last TTL-based clearing attempt;
     * it is set before the attempt, so a failed attempt also starts the cooldown.
     */
    public static long lastNormalDnsClearTime;
    /**
     * Same role as lastNormalDnsClearTime, for the reflective clearing attempt, which only runs
     * when the TTL-based attempt was skipped or failed.
     */
    public static long lastReflectionDnsClearTime;

    /**
     * Synchronized on the class so that concurrent failing requests cannot interleave the TTL
     * property changes or race on the cooldown timestamps. Returns true if either method completed
     * without an exception; the flag triggers resetServerConnections whatever the outcome.
     */
    public static synchronized boolean clearDnsCache(boolean isAlignTabletTimeWithNTP) {

        long currentInSeconds = TimeUtility.getSecondsSince2000();
        boolean isDNSCacheCleared = false;

        // Cooldown check: with a last attempt at 100 s, a call at 100 s is skipped (100 + 1 > 100)
        // while a call at 101 s proceeds, so each method runs at most once per distinct seconds
        // value.
        if (lastNormalDnsClearTime + COOLDOWN_PERIOD_FOR_CLEAR_CACHE > currentInSeconds) {
            LogUtility.log("ServerCommunicationControl", LogLevel.LOGLEVEL_NORMAL, LogType.SERVER,
                           "ClearDnsCache: normal way, coolDownClearCacheMethod1 + COOLDOWN_PERIOD_FOR_CLEAR_CACHE > currentInSeconds, do nothing");
        } else {
            lastNormalDnsClearTime = currentInSeconds;
            try {
                // Set TTL property to 0 to clear cache immediately
                LogUtility.log("ServerCommunicationControl", LogLevel.LOGLEVEL_NORMAL, LogType.SERVER,
                               "ClearDnsCache: normal way, set TTL to clear cache immediate, perform DNS lookup to trigger cache clearing");
                // networkaddress.cache.ttl is a global java.security property, so this change
                // applies process-wide until the finally block sets it back.
                java.security.Security.setProperty("networkaddress.cache.ttl", "0");

                // Now perform DNS lookup to trigger cache clearing
                String hostname = "google.com";
                // The lookup result is discarded; only whether it throws matters, and an exception
                // leaves isDNSCacheCleared false so that the reflective method is tried next.
                InetAddress.getByName(hostname);

                isDNSCacheCleared = true;
            } catch (Exception e) {
                LogUtility.logException("ServerCommunicationControl", LogLevel.LOGLEVEL_NORMAL, LogType.SERVER,
                                        "Issue to clear DNS cache (method 1)", e);
            } finally {
                // Reset TTL to -1 to enable caching again
                java.security.Security.setProperty("networkaddress.cache.ttl", "-1");
            }
        }

        // The reflective fallback runs only when the TTL method was skipped by its cooldown or
        // threw.
        if (!isDNSCacheCleared) {
            if (lastReflectionDnsClearTime + COOLDOWN_PERIOD_FOR_CLEAR_CACHE > currentInSeconds) {
                LogUtility.log("ServerCommunicationControl", LogLevel.LOGLEVEL_NORMAL, LogType.SERVER,
                               "ClearDnsCache: no normal way or no success, coolDownClearCacheMethod2 + COOLDOWN_PERIOD_FOR_CLEAR_CACHE > currentInSeconds, do nothing");
            } else {
                lastReflectionDnsClearTime = currentInSeconds;
                try {
                    LogUtility.log("ServerCommunicationControl", LogLevel.LOGLEVEL_NORMAL, LogType.SERVER,
                                   "ClearDnsCache: no normal way or no success, via reflection get access to the clear cache of the DNS, invoke");
                    // Looks up a non-public clearDnsCache on InetAddress; if the runtime has no
                    // such method, NoSuchMethodException is caught below and the method is counted
                    // as failed.
                    Method method = InetAddress.class.getDeclaredMethod("clearDnsCache");
                    method.setAccessible(true);
                    // Invoked with a null target, which only works for a static method.
                    method.invoke(null);
                    isDNSCacheCleared = true;
                } catch (Exception e) {
                    LogUtility.logException("ServerCommunicationControl", LogLevel.LOGLEVEL_NORMAL, LogType.SERVER,
                                            "Issue to clear DNS cache (method 2)", e);
                }
            }
        }

        // Runs whether or not clearing succeeded; isUrlReachable passes false, so a DNS failure
        // there does not reset server connections.
        if (isAlignTabletTimeWithNTP) {
            resetServerConnections();
        }

        return isDNSCacheCleared;
    }

    /**
     * True only when Bluetooth is on and the OBC connection state is neither SEARCHING nor NONE;
     * every other ConnectionState value counts as ready.
     */
    public static boolean isConnectionReady() {

        boolean isBluetoothOn = ObcCommunicationControl.getInstance().isBluetoothOn();
        ConnectionState currentConnectionState = ObcCommunicationControl.getInstance().getConnectionState();

        if (!isBluetoothOn || currentConnectionState == ConnectionState.SEARCHING || currentConnectionState == ConnectionState.NONE) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns the shared resolver and creates it once; the second null check inside the lock stops
     * two threads that both saw null from building two instances.
     */
    public static Dns getHttpClient() {

        if (httpClient == null) {
            synchronized (lock) {
                if (httpClient == null) {
                    httpClient = new ServerDnsResolver();
                }
            }
        }
        return httpClient;
    }

    /**
     * Returns the WebserviceURL string from the TechnicalConfig JSON preference, or an empty
     * string when the preference is empty, is not valid JSON or lacks the key.
     */
    public static String getWebserviceUrl() {

        String technicalConfig = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext())
                .readString("TechnicalConfig", "");
        String webserviceUrl = "";
        if (technicalConfig != null && !technicalConfig.isEmpty()) {
            try {
                JSONObject techConfigObject = new JSONObject(technicalConfig);
                webserviceUrl = techConfigObject.getString("WebserviceURL");
            } catch (JSONException ex) {
                // Parse errors for a missing key and for empty input are not logged; any other
                // JSONException message is logged with its stack trace.
                if (ex.getMessage() != null && !ex.getMessage().equals("No value for WebserviceURL") && !ex.getMessage()
                        .equals("End of input at character 0 of ")) {
                    LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX,
                                   "ParseTechnicalConfig crashes on parsing the webservice url in json " + Log.getStackTraceString(
                                           ex));
                }
            }
        }
        return webserviceUrl;
    }

    /**
     * True if either the OBC or the server connection state differs from NONE; the server state is
     * read only when the OBC state is NONE.
     */
    public static boolean hasActiveConnectionState() {

        if (ConnectionState.NONE != ObcCommunicationControl.getInstance().getConnectionState()) {
            return true;
        } else if (ConnectionState.NONE != ServerCommunicationControl.getInstance().getConnectionState()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns false without any network call when no webservice URL is configured.
     */
    public static boolean isWebserviceUrlReachable() {

        String webserviceUrl = getWebserviceUrl();
        boolean testServerUrlReachable = false;

        if (webserviceUrl != null && !webserviceUrl.isEmpty()) {

            // Switch the service endpoint from ".svc" to ".svcc"
            if (SharedPrefsUtility.isDisabled()) {
                webserviceUrl = webserviceUrl.replace(".svc", ".svcc");
            }

            testServerUrlReachable = isUrlReachable(webserviceUrl);
        }

        return testServerUrlReachable;
    }

    /**
     * Reports available when the active network has a Wi-Fi, cellular or Ethernet transport; any
     * other transport returns false, and the decision rests on transport type only.
     */
    public static boolean isNetworkAvailable(Context context) {

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager == null) {
            android.util.Log.w("CommunicationUtility", "connectivityManager = null, isNetworkAvailable() return false");
            return false;
        }

        boolean hasInternet = false;
        // getActiveNetwork returns null when there is no default network, which leaves the result
        // false.
        Network activeNetwork = connectivityManager.getActiveNetwork();
        if (activeNetwork != null) {
            NetworkCapabilities activeNetworkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
            if (activeNetworkCapabilities != null && (activeNetworkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    || activeNetworkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) || activeNetworkCapabilities.hasTransport(
                    NetworkCapabilities.TRANSPORT_ETHERNET))) {
                hasInternet = true;
            }
        }
        return hasInternet;
    }

    /**
     * Same check as isNetworkAvailable, without the warning log when ConnectivityManager is
     * missing.
     */
    public static boolean isNetworkAvailableSilently(Context context) {

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager == null) {
            return false;
        }

        boolean hasInternet = false;
        Network activeNetwork = connectivityManager.getActiveNetwork();
        if (activeNetwork != null) {
            NetworkCapabilities activeNetworkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
            if (activeNetworkCapabilities != null && (activeNetworkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    || activeNetworkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) || activeNetworkCapabilities.hasTransport(
                    NetworkCapabilities.TRANSPORT_ETHERNET))) {
                hasInternet = true;
            }
        }
        return hasInternet;
    }

    /**
     * Same lookup as isNetworkAvailable, but true only for a Wi-Fi transport; a missing
     * ConnectivityManager returns false without logging.
     */
    public static boolean isWifiConnected(Context context) {

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager == null) {
            return false;
        }

        boolean hasWifi = false;
        Network activeNetwork = connectivityManager.getActiveNetwork();
        if (activeNetwork != null) {
            NetworkCapabilities activeNetworkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
            if (activeNetworkCapabilities != null && activeNetworkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                hasWifi = true;
            }
        }
        return hasWifi;
    }

    /**
     * Blocks the calling thread until the request finishes, and connect, write and read each have
     * their own 30-second limit. Returns true only for a 2xx response; any exception yields false.
     */
    public static boolean isUrlReachable(String webserviceUrl) {

        // Runs the request in the background and blocks the caller until the single result arrives
        Boolean returnResult = io.reactivex.Single.just(webserviceUrl)
                .map(urlToReach -> {

                    LogUtility.log("ServerCommunicationControl", LogLevel.LOGLEVEL_NORMAL, LogType.SERVER,
                                   "SAR - Calling again perform isUrlReachable - time: " + TimeUtility.getSecondsSince2000());
                    Boolean isSuccessfull = false;
                    try {
                        // A new client is built for each call, but name resolution goes through
                        // the shared resolver from getHttpClient.
                        OkHttpClient.Builder builder = new OkHttpClient.Builder().dns(CommunicationUtility.getHttpClient());
                        builder.connectTimeout(30, TimeUnit.SECONDS);
                        builder.writeTimeout(30, TimeUnit.SECONDS);
                        builder.readTimeout(30, TimeUnit.SECONDS);

                        OkHttpClient httpClient = builder.build();

                        Request.Builder requestBuilder = new Request.Builder();
                        requestBuilder = requestBuilder.url(webserviceUrl);

                        Request request = requestBuilder.build();
                        // try-with-resources closes the response so that its connection is
                        // released.
                        try (Response response = httpClient.newCall(request).execute()) {
                            isSuccessfull = response.isSuccessful();
                        }
                        return isSuccessfull;
                    } catch (Exception e) {
                        if (e.getMessage() == null) {
                            LogUtility.log("ServerCommunicationControl", LogLevel.LOGLEVEL_NORMAL, LogType.SERVER,
                                           "Exception, url is not reachable, exception is null");
                        } else {
                            LogUtility.logException("ServerCommunicationControl", LogLevel.LOGLEVEL_NORMAL, LogType.SERVER,
                                                    "Exception, url is not reachable", e);
                        }

                        // Only an unresolvable host name clears the DNS cache, and it passes false
                        // so that server connections are not reset.
                        if (e.getMessage() != null && e.getMessage().contains("No address associated with hostname")) {
                            CommunicationUtility.clearDnsCache(false);
                        }
                        e.printStackTrace();

                        return false;
                    }

                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .blockingGet();

        return returnResult;
    }

    /**
     * Delegates entirely to ServerDnsResolver.enableHardCodedLinks; clearDnsCache calls it when
     * its flag is true.
     */
    public static void resetServerConnections() {

        ServerDnsResolver.enableHardCodedLinks();
    }
}
