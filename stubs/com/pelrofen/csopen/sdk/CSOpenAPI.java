// Stand-in for the document-scanner app's open SDK (com.pelrofen.csopen.sdk, a host-app SDK not served by any registry): only the members this app calls.
package com.pelrofen.csopen.sdk;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * The scanner app is played by the device's image editor: scanImage opens the image for editing,
 * and handleResult reports the edited image (or the source image when the editor returns none).
 */
public class CSOpenAPI {
    private final Context context;
    private int requestCode = -1;
    private CSOpenAPIParam param;

    CSOpenAPI(Context context) {
        this.context = context;
    }

    /** 1 when an image editor is installed to play the scanner app, else 0. */
    public int isCamScannerInstalled() {
        return context.getPackageManager().queryIntentActivities(editIntent(null), 0).isEmpty() ? 0 : 1;
    }

    public boolean isCamScannerAvailable() {
        return true;
    }

    /** Nothing to do here: the edit intent of scanImage carries the grant to whichever editor opens it. */
    public void grantPermissionToUri(Context context, Uri uri) {
    }

    public boolean scanImage(Activity activity, int requestCode, CSOpenAPIParam param) {
        try {
            activity.startActivityForResult(editIntent(param.srcImageUri), requestCode);
        } catch (ActivityNotFoundException e) {
            return false;
        }
        this.requestCode = requestCode;
        this.param = param;
        return true;
    }

    /** Returns false when the result does not belong to a scan started here. */
    public boolean handleResult(int requestCode, int resultCode, Intent data, CSOpenApiHandler handler) {
        if (param == null || requestCode != this.requestCode) {
            return false;
        }
        Uri source = param.srcImageUri;
        param = null;
        if (resultCode == Activity.RESULT_OK) {
            handler.onSuccess(data != null && data.getData() != null ? data.getData() : source, null, source);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            handler.onCancel();
        } else {
            handler.onError(resultCode);
        }
        return true;
    }

    private static Intent editIntent(Uri uri) {
        return new Intent(Intent.ACTION_EDIT).setDataAndType(uri, "image/*")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    }
}
