package com.galdavik.txflexapp.instructionset.controllers;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.dataAccess.instructionSet.InstructionSetDatabaseHelper;
import com.galdavik.txflexapp.database.InstructionsetDAL;
import com.galdavik.txflexapp.files.DirectoryProvider;
import com.galdavik.txflexapp.instructionset.ValidateInstructionsetTask;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import app.events.SharedPreferencesWrapper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Subclasses supply validateInstructionsetIfRequired. The stored path is kept under the
 * "Filename_IS" preference, which store writes and getInstructionsetFileNameForValidaton reads.
 */
public abstract class InstructionSetFileControllerBase implements InstructionSetFileController, app.instructionset3.InstructionSetFileController {

    /**
     * Log lines from this class appear under the Impl class name.
     */
    private static final String LOG_TAG = InstructionSetFileControllerImpl.class.getSimpleName();

    private static final String DIR_INSTRUCTION_SET = "InstructionSet";
    private static final String FILE_NAME_INSTRUCTION_SET = "IS.xml"; //instructionset

    @Override
    public boolean validate(String instructionSetXml) {

        // The argument is used as a file path, as returned by store.
        ValidateInstructionsetTask task = new ValidateInstructionsetTask(instructionSetXml);
        // Parsing runs on the io scheduler and the caller (the OBC link's thread) waits until the set is
        // stored, so the link's next message (a RegistrationHistory naming its actions) is handled with it.
        // The true result does not tell whether parsing succeeded.
        task.observable.subscribeOn(Schedulers.io()).ignoreElements().blockingAwait();
        return true;

    }

    public void doesInstructionSetNeedToBeValidated(){

         // Empty when no path is stored or the file no longer exists, including a file deleted
         // after a failed parse.
         String isFileName = getInstructionsetFileNameForValidaton();

        //when the instruction set file has been resolved -> start validating it.
        if (!isFileName.isEmpty()) {

            LogUtility.log(
                    LogLevel.LOGLEVEL_NORMAL,
                    LogType.FLEX,
                    "doesInstructionSetNeedToBeValidated - IS will be validated because it wasn't resolved yet"
            );

            InstructionSetDatabaseHelper databaseHelper = InstructionSetDatabaseHelper
                    .getInstance(FlexApplication.getAppContext());

            // Earlier parsed data and both pause-trip values are reset to 0 on the calling thread,
            // before the file is parsed again in the background.
            databaseHelper.cleanDatabase();

            InstructionsetDAL.getInstance().storePauseTripActionID(0);
            InstructionsetDAL.getInstance().storePauseTripType(0);

            ValidateInstructionsetTask validateISTask = new ValidateInstructionsetTask(isFileName);
            validateISTask.observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe();

        }
    }

    /**
     * Stores the xml in file and also updates the sharedPreferences in order to contain the filename for the instruction set.
     *
     * @param isXml is the instruction set.
     * @return the file name.
     */
    @Override
    public String store(String isXml) {
        String fileLocation = "";

        FileWriter myWriter = null;
        try {
            File isFileDirectory = DirectoryProvider.getAppUtilityFilesDir(DIR_INSTRUCTION_SET);
            // A failed mkdirs is only logged. Opening the writer in a missing directory then fails
            // with an IOException, which is handled below.
            if (!isFileDirectory.exists() && !isFileDirectory.mkdirs()) {
                LogUtility.log(
                        LOG_TAG,
                        LogLevel.LOGLEVEL_ALWAYS,
                        LogType.FLEX,
                        "storeISinFile - Directories could not be created: " + isFileDirectory);
            }
            // The file name is fixed, so each call overwrites the previously stored instruction
            // set.
            File isFile = new File(isFileDirectory, FILE_NAME_INSTRUCTION_SET);
            // This is set before writing, so the path is returned even when the write fails. A
            // failed write leaves the earlier preference value in place.
            fileLocation = isFile.getAbsolutePath();
            myWriter = new FileWriter(isFile);
            myWriter.write(isXml);
            SharedPreferencesWrapper sharedPreferencesWrapper = SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext());
            if (sharedPreferencesWrapper != null) {
                // Reached only when the write did not throw.
                sharedPreferencesWrapper.putToSharedPreferences("Filename_IS", fileLocation);
            }
        } catch (IOException e) {
            LogUtility.log(
                    LOG_TAG,
                    LogLevel.LOGLEVEL_ALWAYS,
                    LogType.FLEX,
                    ("storeISinFile error writing the file " + fileLocation) + " (not resetting) - " + Log.getStackTraceString(e));
        } finally {
            if (myWriter != null) {
                try {
                    myWriter.close();
                } catch (IOException ex) {
                    Log.e(LOG_TAG, "IOException while closing the file writer: " + ex.getMessage(), ex);
                }
            }
        }
        return fileLocation;
    }

    /**
     * Returns the file name of the stored instruction set.
     *
     * @return the file name, or an empty string when none is stored or the file doesn't exist.
     */
    protected String getInstructionsetFileNameForValidaton() {
        // Stays empty when the preferences wrapper is unavailable.
        String isName = "";

        SharedPreferencesWrapper sharedPreferencesWrapper = SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext());
        if (sharedPreferencesWrapper != null) {
            isName = sharedPreferencesWrapper.getValue("Filename_IS", "");
        }

        //also check if the file exists
        if (!isName.isEmpty() && new File(isName).exists()) {
            return isName;
        }

        return "";
    }

    /** The newer parsers' and home screen's names (app.instructionset3) of the calls above. */
    @Override
    public boolean startValidationIfNeeded() {
        boolean started = !getInstructionsetFileNameForValidaton().isEmpty();
        doesInstructionSetNeedToBeValidated();
        return started;
    }

    @Override
    public boolean validateInstructionSet(String content) {
        return validate(content);
    }

    @Override
    public String storeInstructionSetInFile(String instructionSetContent) {
        return store(instructionSetContent);
    }
}
