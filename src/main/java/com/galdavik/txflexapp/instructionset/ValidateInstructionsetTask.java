/*
 * Parses a stored instruction-set XML file when its observable is subscribed, then completes
 * without emitting any item. A parse failure is logged and the file is deleted instead of being
 * passed on as an error.
 */
package com.galdavik.txflexapp.instructionset;

import com.galdavik.txflexapp.files.FilesUtility;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.logic.instructionSet.InstructionSetXmlParser;

import io.reactivex.Observable;

import java.io.File;

public final class ValidateInstructionsetTask {

    private static final String LOG_TAG = ValidateInstructionsetTask.class.getSimpleName();

    public final Observable observable;

    public ValidateInstructionsetTask(String filePath) {
        // Nothing is parsed until a subscriber arrives, and each new subscription parses the file
        // again.
        observable = Observable.create(emitter -> {
            try {
                validateAndStoreIS(filePath);
            } catch (Exception ex) {
                emitter.onError(ex);
            }
            emitter.onComplete();
        });
    }

    private void validateAndStoreIS(String is) {
        LogUtility.log(
                LOG_TAG,
                LogLevel.LOGLEVEL_NORMAL,
                LogType.IS,
                "starting to validate and store the received instruction set.");
        try {
            InstructionSetXmlParser instructionSetXmlParser = new InstructionSetXmlParser(is);
            instructionSetXmlParser.parse();
        } catch (Exception e) {
            LogUtility.logException(LOG_TAG, LogType.IS, "Exception while parsing instruction set XML.", e);
            // Deleting the unreadable file leaves the stored path pointing at nothing, so the
            // controller's later check returns an empty name and does not validate it again.
            File isFile = new File(is);
            FilesUtility.safelyDelete(isFile);
        }

    }
}
