// Stand-in for the document-scanner app's open SDK (com.pelrofen.csopen.sdk, a host-app SDK not served by any registry): only the members this app calls.
package com.pelrofen.csopen.sdk;

import android.content.Context;

public class CSOpenApiFactory {
    public static CSOpenAPI createCSOpenApi(Context context, String appKey, String subAppKey) {
        return new CSOpenAPI(context);
    }
}
