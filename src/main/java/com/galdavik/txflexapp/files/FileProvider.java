/*
 * Builds the file for a signature image, named by its id with a .png suffix inside the signatures
 * folder, and creates that folder first if it is missing. The file itself is not created.
 */
package com.galdavik.txflexapp.files;

import android.content.Context;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import java.io.File;

public final class FileProvider
{
    private static final String TAG = "FileProvider";
    private static final String EXTENSION_PNG = ".png";

    private FileProvider()
    {
    }

    public static File getSignatureImageFile(final long signatureId)
    {
        final Context appContext = FlexApplication.getAppContext();
        final File parentDirectory = DirectoryProvider.getSignatureDir(appContext);

        if (!parentDirectory.exists())
        {
            // A failed mkdirs is only logged, and the File is returned anyway, so a later write to
            // it would fail.
            if (!parentDirectory.mkdirs())
            {
                final String message = "getSignatureImageFile: directories could not be created for path: " + parentDirectory.getAbsolutePath();
                LogUtility.log(TAG, LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, message);
            }
        }

        // For example, signatureId 42 gives 42.png in the signatures folder.
        final File signatureImageFile = new File(parentDirectory, signatureId + EXTENSION_PNG);
        return signatureImageFile;
    }
}
