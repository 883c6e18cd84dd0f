package com.galdavik.txflexapp.tpi;

import android.content.Context;
import android.util.Log;

import com.galdavik.txflexapp.tpi.dto.RemoteError;

import com.galdavik.txflexapp.R;

import java.util.Hashtable;

import junit.framework.Assert;

/**
 * Static request counter kept per package and per API. The table lives for the whole process, and
 * entries are never removed.
 */
public final class ProtectAPIUtil {
    private ProtectAPIUtil() {
        // Throws if instantiated, including through reflection.
        Assert.fail("Invalid object creation");
    }

    private static Hashtable<String, Hashtable<String, APIDetail>> accessControlTable = new Hashtable<String, Hashtable<String, APIDetail>>();
    static final int MAX_LIMIT = 3;
    /**
     * 60000 ms: the window that must pass after an entry's start time before an over-limit counter
     * resets.
     */
    static final long TIMELINE =  60*1000; // 1 Min

    /***
     * This method received the API name for request validation
     *
     * @param context - the application caller context, using the caller package name as unique identifier
     * @param API requested API
     * @return an error object if the request limit is exceeded, otherwise null
     */
    public static RemoteError checkTooManyRequest(Context context, String API) {
        final RemoteError remoteError;
        if (!isValidAccess(context, API)) {
            remoteError = new RemoteError();
            remoteError.setCode("ERROR_TOO_MANY_REQUESTS");
            remoteError.setDescription(context.getString(R.string.too_many_requests));
        } else { // Vaild call
            remoteError = null;
        }
        return remoteError;
    }

    /**
     * The first call for a package and API pair creates the entry and is always allowed. Each
     * later call adds to the count first. Once the count exceeds MAX_LIMIT (3), calls are refused
     * until more than TIMELINE has passed since the start time; the next call after that resets
     * the entry and is allowed.
     */
    private static synchronized boolean isValidAccess(Context context, String API) {
        Boolean isValidAccess = true;
        String packageName = context.getPackageName();
        if (!accessControlTable.containsKey(packageName)) {
            APIDetail detail = new APIDetail(API);
            Hashtable<String, APIDetail> hashDetail = new Hashtable<>();
            hashDetail.put(API, detail);
            accessControlTable.put(packageName, hashDetail);
            isValidAccess = true;
            Log.i("API count", "APIDetailList Entry added : " + packageName + " = " + detail.toString());
        } else { // Incoming package exist in the list
            Hashtable<String, APIDetail> hashdetail = accessControlTable.get(packageName);
            if (!hashdetail.containsKey(API)) {
                APIDetail detail = new APIDetail(API);
                hashdetail.put(API, detail);
                isValidAccess = true;
                Log.i("API count", "APIDetail Entry added : " + packageName + " = " + detail.toString());
            } else { // call received on available API and calculate
                APIDetail detail = hashdetail.get(API);
                detail.addCount(); // Add the count
                long currentTime = System.currentTimeMillis();
                // Check that counter exist above the limit and last reset crosses the max timeline
                if ((detail.currentCount() > MAX_LIMIT) && (currentTime - detail.getStartTime() > TIMELINE)) {
                    // Time stamp passed, reset counter
                    isValidAccess = true; // Reset request
                    // A reset needs both conditions. Below the limit, an old start time is kept
                    // however long ago it was.
                    detail.resetParams();
                    Log.i("API count", "Time exceed so reset : " + packageName + " = " + detail.toString());
                } else {
                    Log.i("API count", "Time Line value : " + (currentTime - detail.getStartTime()));
                    Log.i("API count", "Current count : " + packageName + " = " + detail.toString());
                    if (detail.currentCount() > MAX_LIMIT)
                        isValidAccess = false;
                    else
                        isValidAccess = true;
                }
            }
        }
        return isValidAccess;
    }

}
