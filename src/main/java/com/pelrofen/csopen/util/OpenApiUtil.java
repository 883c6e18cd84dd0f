/*
 * Checks that a Uri uses a content scheme, returning 0 when it does and a distinct negative code
 * otherwise: -2 for null, -1 for an empty scheme and -3 for any other scheme.
 */
package com.pelrofen.csopen.util;

import android.net.Uri;
import android.text.TextUtils;

public class OpenApiUtil {
    private final static String URI_PREFIX_CONTENT = "content";


    /** 判断Uri的Scheme是否合法,只接受ContentProvider方式，([A-Za-z0-9]+://)* */
    public static int checkContentProviderUriLegal(final Uri uri) {
        String uriScheme;
        if (uri == null) {
            return -2;
        }
        uriScheme = uri.getScheme();
        if (TextUtils.isEmpty(uriScheme)) {
            return -1;
        }
        // This is a lowercased prefix match, so CONTENT passes, and so does any scheme that merely
        // starts with content.
        if (!uriScheme.toLowerCase().startsWith(URI_PREFIX_CONTENT)) {
            return -3;
        }
        return 0;
    }
}
