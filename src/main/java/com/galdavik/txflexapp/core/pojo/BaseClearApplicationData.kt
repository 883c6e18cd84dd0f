/*
 * Backs up and wipes the app's private storage and its external files before the app is exited. A
 * subclass supplies the driver name, vehicle code, login check and exit handling.
 * createBackupDataFolder uses the driver name and vehicle code to build a timestamped folder under
 * the external files dir. moveAppStandBoxStorage copies the private data dir into that folder and
 * then deletes the originals, moveExternalStorageAppData deletes media folders and moves the rest
 * there, and compressFolderData archives a folder. expediteCleanUp does the same deletion without
 * any backup, and both deletion paths keep the databases folder and clear the shared preferences.
 */
package com.galdavik.txflexapp.core.pojo

import android.app.Activity
import android.content.Context
import app.events.SharedPreferencesWrapper
import com.galdavik.txflexapp.files.CompressUtility
import app.files.FilesUtility
import app.flex.FlexApplication
import com.galdavik.txflexapp.R
import com.galdavik.txflexapp.logging.Log
import com.galdavik.txflexapp.utility.TimeUtility
import java.io.File
import java.util.Date

/**
 * Clears the application data.
 * Subclasses implement [handleExitFromApp]
 * (kill or do not kill the application and other app specific cleanups).
 */

abstract class BaseClearApplicationData constructor(val context: Context) {

    /**
     * The tag is the runtime subclass name, for example ClearApplicationData, not this base class.
     */
    private val TAG = javaClass.simpleName

    /**
     * An empty result here or from getVehicleCode is replaced by the nothing string resource when
     * the backup folder is named.
     */
    abstract fun getDriverName(): String

    abstract fun getVehicleCode(): String

    /**
     * May be called with null when no activity is at hand; the implementation decides whether the
     * process ends.
     */
    abstract fun handleExitFromApp(activity: Activity?)

    abstract fun isUserLogin(): Boolean

    /**
     * Passes only the folder's absolute path; where the archive is written and how it is named are
     * decided by CompressUtility.
     */
    fun compressFolderData(file: File) {
        CompressUtility.createTarArchive(file.absolutePath)
    }

    fun createBackupDataFolder(): File {
        val driverName = getDriverName().run {
            ifEmpty { FlexApplication.getAppContext().resources.getString(R.string.nothing) }
        }
        val vehicleCode = getVehicleCode().run {
            ifEmpty { FlexApplication.getAppContext().resources.getString(R.string.nothing) }
        }
        var timeStamp = TimeUtility.formatIsoUtc(Date())
        timeStamp = timeStamp.replace("-", "_")

        // The layout is <external files dir>/Raw/<app name>/<driver>_<vehicle>_<timestamp>; mkdirs
        // on the leaf also creates the app-name level.
        val rootBackupFolder = File(context.getExternalFilesDir(null), BACKUP_FOLDER)
        rootBackupFolder.mkdirs()
        // all the backup folders logically belong to the flex application.
        val backupFolder = File(rootBackupFolder, context.getString(R.string.flex_app_name))
        // Spaces are dropped and ':' and '.' become '_', as '-' did above, so driver "A B" and
        // vehicle "V.1" give "AB_V_1_" followed by the rewritten timestamp.
        val backupFolderName = "${driverName}_${vehicleCode}_${timeStamp}".replace(" ", "").replace(':', '_').replace('.', '_')
        val backupDataFolder = File(backupFolder, backupFolderName)
        backupDataFolder.mkdirs()
        Log.d(TAG, "createBackupDataFolder(), BackupFolder = ${backupDataFolder.absolutePath}")
        return backupDataFolder
    }

    fun expediteCleanUp() {
        // The parent of filesDir is the app's whole private data directory, not just its files
        // folder.
        val baseAppDataFolder = context.filesDir.parentFile
        // Only the name of the databases directory is needed; it is compared case-insensitively so
        // that this one folder survives the wipe.
        val dataNameDatabase = context.getDatabasePath("database_galdavik").parentFile.name

        val dataItems = baseAppDataFolder?.listFiles()?.filter { !it.name.equals(dataNameDatabase, true) }

        dataItems?.forEach { FilesUtility.deleteRecursively(it) }

        SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext()).clear()
        // Passing null deletes the listed external folders and moves nothing.
        moveExternalStorageAppData(null)
    }

    fun moveAppStandBoxStorage(backupFolder: File) {
        val appDataFolder = context.filesDir.parentFile
        // Copying comes first, so the originals are deleted only after the backup holds them.
        FilesUtility.copy(appDataFolder, backupFolder)
        val backedUpData = backupFolder.listFiles()
        // remove all application libraries
        backedUpData?.filter { it.name.startsWith(LIB_DIR_PREFIX, true) }?.forEach { FilesUtility.deleteRecursively(it) }

        // remove the work manager databases from the backed up databases.
        val nameDatabase = context.getDatabasePath("database_galdavik").parentFile.name
        // Expects the copy to contain the databases folder, since first throws
        // NoSuchElementException when no entry matches; inside it, only files with the work
        // database prefix are deleted.
        backedUpData?.first { it.name.equals(nameDatabase, true) }?.run {
            this.listFiles()?.filter { it.name.startsWith(WORK_DB_NAME_PREFIX, true) }?.forEach { FilesUtility.deleteFile(it) }
        }

        // clean remaining content.
        val residualStorage = appDataFolder?.listFiles()?.filter { !it.name.equals(nameDatabase, true) }
        // Deletes everything in the original data dir except the databases folder, the same rule
        // expediteCleanUp uses.
        residualStorage?.forEach { FilesUtility.deleteRecursively(it) }
        SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext()).clear()
    }

    fun moveExternalStorageAppData(backupFolder: File?) {
        // the listed folders are deleted from the external storage,
        // the remaining content is moved to the backup folder if one is given.
        val externalStorage = context.externalCacheDir
        // Requires externalCacheDir to be non-null; the target is a Files folder beside the cache
        // dir.
        val baseFolder = externalStorage!!.parentFile.toString() + File.separator + "Files"
        val baseFolderFiles = File(baseFolder)
        baseFolderFiles.listFiles()?.run {
            val foldersNameToDelete = ArrayList<String>()
            foldersNameToDelete.add("Pictures")
            foldersNameToDelete.add("DocScans")
            foldersNameToDelete.add("Documents")
            foldersNameToDelete.add("Signatures")
            foldersNameToDelete.add("EditPictures")

            // Names are matched exactly and case-sensitively against the five listed folders.
            val externalStorageContentToDelete = filter { foldersNameToDelete.contains(it.name) }
            externalStorageContentToDelete.forEach { FilesUtility.deleteRecursively(it) }
        }
        // With a backup folder, the whole Files folder, minus the folders just deleted, is moved
        // into it.
        backupFolder?.let { FilesUtility.move(baseFolderFiles, it) }
    }

    companion object {
        /**
         * Both prefixes are matched case-insensitively, so entries starting with LIB or lib are
         * removed.
         */
        const val LIB_DIR_PREFIX = "lib"
        const val WORK_DB_NAME_PREFIX = "androidx.work.workdb"
        const val TAR_GZ_EXT = ".tar.gz"
        @JvmField
        val BACKUP_FOLDER = "Raw"
    }
}
