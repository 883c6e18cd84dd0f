package app.logging;

import android.net.Uri;
import android.text.TextUtils;

/**
 * <code>UriSchemeChecker</code> check procedure for URI.
 */
public abstract class UriSchemeChecker {

    /**
     * <code>checkContentUri</code> is a method to check URI scheme is 'content'
     * scheme is defined by prefix prior of charater ':', continously slashed or
     * ':///' is not being a scheme object element. If 'content' scheme is
     * found, a valid value will be returned.
     *
     * @param uri Absolute, hierarchical URI reference.
     * @return Invalid value or Valid value.
     * Invalid value for signaling invalid URI input which is always
     * negative integer. Valid value for signaling valid URI input which
     * is always zero.
     */
    public static int checkContentUri(final Uri uri) {

        // -1 : error catch Uri
        // -2 : error because Uri is null.
        // -3 : error catch the URI is not content URI
        // 0 : is right to be Uri content
        if (uri == null) {
            return -2;
        }

        final String scheme = uri.getScheme();
        // A null or empty scheme (for example a relative reference) gives -1, kept apart from -2
        // for a null Uri.
        if (TextUtils.isEmpty(scheme)) {
            return -1;
        } else {
            // This is a case-insensitive exact match, so "CONTENT" returns 0 and "contents" returns -3.
            if (!scheme.equalsIgnoreCase("content")) {
                return -3;
            }
        }

        return 0;
    }

}
