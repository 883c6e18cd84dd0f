/*
 * Writes instruction set XML to one fixed file, records its absolute path in shared preferences,
 * and launches background validation for a given or stored path. storeInstructionSetInFile holds
 * the parser's file lock while writing, so it cannot interleave with other code synchronized on
 * that lock. It saves the path under the same preference key that getStoredFilePath reads back.
 * startValidationIfNeeded only starts a task when that stored path still names an existing file,
 * so a store must happen first. Validation runs on the io scheduler and is observed on the Android
 * main thread; callers learn only whether a task was started.
 */
package app.instructionset3;

import app.events.SharedPreferencesWrapper;
import app.files.LogDirectoryProvider;
import app.flex.FlexApplication;
import app.instructionset2.ValidateInstructionSetTask;
import app.instructionset4.InstructionSetXmlParser;

import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Declared abstract although every interface method is implemented here, so it is only
 * instantiated through a subclass.
 */
public abstract class InstructionSetFileControllerImpl implements InstructionSetFileController
{
    public boolean startValidationIfNeeded() {
        boolean validateInstructionSet = false;
        String filePath = getStoredFilePath();
        // An empty path means nothing was stored or the stored file has been deleted; then no task
        // starts and false is returned.
        if (!filePath.isEmpty()) {
            LogUtility.log(
                LogLevel.LOGLEVEL_NORMAL,
                LogType.FLEX,
                "doesInstructionSetNeedToBeValidated - IS will be validated because it wasn't resolved yet"
            );
            ValidateInstructionSetTask validateISTask = new ValidateInstructionSetTask(filePath);
            // subscribe() with no arguments starts the task and drops its emissions, so the
            // returned true means only that validation was started, not that it passed.
            validateISTask
                .observable
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe();
            validateInstructionSet = true;
        }
        return validateInstructionSet;
    }

    public String storeInstructionSetInFile(String instructionSetContent) {
        // The path is assigned before the writer opens, so a failed open or write still returns
        // the non-empty path; the return value alone does not show that the content reached disk.
        String instructionSetFilePath = "";
        synchronized (InstructionSetXmlParser.FILE_LOCK) {
            FileWriter fileWriter = null;

            try {
                File instructionSetDirectory = LogDirectoryProvider.getDirectory("InstructionSet");
                // A failed mkdirs is only logged; opening the writer in the missing directory then
                // throws and ends in the catch block.
                if (!instructionSetDirectory.exists() && !instructionSetDirectory.mkdirs()) {
                    LogUtility.log(
                        InstructionSetFileControllerImpl.class.getSimpleName(),
                        LogLevel.LOGLEVEL_ALWAYS,
                        LogType.FLEX,
                        "storeISinFile - Directories could not be created: " + instructionSetDirectory
                    );
                }

                // Fixed file name, and FileWriter truncates, so each call replaces the previously
                // stored instruction set.
                File instructionSetFile = new File(instructionSetDirectory, "IS.xml");

                instructionSetFilePath = instructionSetFile.getAbsolutePath();

                fileWriter = new FileWriter(instructionSetFile);
                fileWriter.write(instructionSetContent);

                SharedPreferencesWrapper sharedPrefs =
                    SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());
                // The path is recorded only when the write call returned without an exception, so
                // a later getStoredFilePath sees it.
                if (sharedPrefs != null) {
                    sharedPrefs.putStringValue("Filename_IS", instructionSetFilePath);
                }
            }
            catch (IOException writeException) {
                LogUtility.log(
                    InstructionSetFileControllerImpl.class.getSimpleName(),
                    LogLevel.LOGLEVEL_ALWAYS,
                    LogType.FLEX,
                    "storeISinFile error writing the file " + instructionSetFilePath + " (not resetting) - " +
                        Log.getStackTraceString(writeException)
                );
            }
            finally {
                // Closing flushes the buffered characters; a close failure is logged and the path
                // is still returned.
                try {
                    if (fileWriter != null) {
                        fileWriter.close();
                    }
                }
                catch (IOException closeException) {
                    Log.e(InstructionSetFileControllerImpl.class.getSimpleName(),
                        "IOException while closing the file writer: " + closeException.getMessage(), closeException);
                }
            }
        }
        return instructionSetFilePath;
    }

    public boolean validateInstructionSet(String instructionSetFilePath) {
        // Unlike startValidationIfNeeded, this does no existence check on the path and returns
        // true unconditionally.
        ValidateInstructionSetTask validateISTask = new ValidateInstructionSetTask(instructionSetFilePath);
        validateISTask
            .observable
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe();
        return true;
    }

    public String getStoredFilePath() {
        String instructionSetResolvedFile = "";
        SharedPreferencesWrapper sharedPrefs =
            SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());
        if (sharedPrefs != null) {
            instructionSetResolvedFile = sharedPrefs.readString("Filename_IS", "");
        }
        // A stored path whose file was deleted is reported as empty, the same as no stored value
        // or missing preferences.
        if (!instructionSetResolvedFile.isEmpty() && !new File(instructionSetResolvedFile).exists()) {
            instructionSetResolvedFile = "";
        }
        return instructionSetResolvedFile;
    }
}
