// Stand-in for the document-scanner app's open SDK (com.pelrofen.csopen.sdk, a host-app SDK not served by any registry): only the members this app calls.
package com.pelrofen.csopen.sdk;

import android.net.Uri;

public interface CSOpenApiHandler {
    void onSuccess(Uri uri, Uri pdfUri, Uri orgUri);

    void onError(int errorCode);

    void onCancel();
}
