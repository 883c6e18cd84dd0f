// Stand-in for the document-scanner app's open SDK (com.pelrofen.csopen.sdk, a host-app SDK not served by any registry): only the members this app calls.
package com.pelrofen.csopen.sdk;

import android.net.Uri;

public class CSOpenAPIParam {
    final Uri srcImageUri;
    final String dstImagePath;
    final String dstPdfPath;
    final String dstOrgPath;

    public CSOpenAPIParam(Uri srcImageUri) {
        this(srcImageUri, null, null, null);
    }

    public CSOpenAPIParam(Uri srcImageUri, String dstImagePath, String dstPdfPath, String dstOrgPath) {
        this.srcImageUri = srcImageUri;
        this.dstImagePath = dstImagePath;
        this.dstPdfPath = dstPdfPath;
        this.dstOrgPath = dstOrgPath;
    }
}
