/*
 * Wraps the parsing of an instruction set file in an RxJava Observable that emits no items, only
 * completion or an error. The work runs again on each subscription, on the subscribing thread
 * unless subscribeOn moves it. A file that fails to parse is deleted.
 */
package app.instructionset2;

import app.files.FilesUtility;

import app.instructionset4.InstructionSetXmlParser;

import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.io.File;

/**
 * Validates and stores a received instruction set
 */
public final class ValidateInstructionSetTask {

    public final Observable observable;

    public ValidateInstructionSetTask(String instructionSetFile) {
        observable = Observable.create(emitter -> {
            validateInBackground(instructionSetFile, emitter);
        });
    }

    /**
     * Parse failures are caught and handled inside validate, so subscribers normally see only
     * completion.
     */
    public final void validateInBackground(String file, ObservableEmitter emitter) {
        try {
            validate(file);
        } catch (Exception e) {
            emitter.onError(e);
        }
        emitter.onComplete();
    }

    public final void validate(String instructionSetFile) {
        LogUtility.log("ValidateInstructionsetTask", LogLevel.LOGLEVEL_NORMAL,
                LogType.IS, "starting to validate and store the received instruction set.");
        try {
            InstructionSetXmlParser instructionSetParser = new InstructionSetXmlParser(instructionSetFile);
            instructionSetParser.parse();
        } catch (Exception e) {
            LogUtility.logException("ValidateInstructionsetTask", LogType.IS,
                    "Exception while parsing instruction set XML.", e);
            // The file is removed only when constructing the parser or parsing throws; a
            // successful parse leaves the file in place.
            FilesUtility.deleteFile(new File(instructionSetFile));
        }
    }
}
