/*
 * Moves the picture, scanner, signature and document folders from the TXFlex directory on external
 * storage into the directories given by LogDirectoryProvider, on devices below API level 29 where
 * that directory exists. Pictures move first, and then the file paths of the pending pictures from
 * PictureService are rewritten to point into the new folder. The other three folders are moved
 * without changing any stored path. Afterwards the contents of the old TXFlex directory are
 * deleted.
 */
package app.migration;

import app.model.Picture;

import app.files.LogDirectoryProvider;
import app.files.FilesUtility;
import app.picture.PictureService;
import app.flex.FlexApplication;

import dagger.Lazy;

import android.os.Build;
import android.os.Environment;

import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

public final class FileMigration {
    /**
     * Set by injection and resolved only when rebasePaths calls get(); the result is cast to
     * PictureService there.
     */
    @Inject public Lazy bus;

    /**
     * Injection goes through the application component, so FlexApplication must already be set up
     * before an instance is built.
     */
    public FileMigration() {
        FlexApplication.getInstance().getComponent().inject(this);
    }

    public void migrate() {
        // Nothing to migrate from API level 29 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return;
        }

        // The old store is a folder named TXFlex at the root of external storage.
        final String flexDir = Environment.getExternalStorageDirectory().toString() + File.separator + "TXFlex";
        File file = new File(flexDir);
        // When the old folder is absent, migrate returns without logging anything.
        if (!file.exists()) {
            return;
        }

        LogUtility.log("FileMigration", LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "Start migration of old file store: " + flexDir);

        try {
            // Relocated Oldschool Pictures Directory
            final String oldPictures = flexDir +
                    File.separator + "Photos_Tx-Flex" + File.separator;
            File source = new File(oldPictures);
            // The four moves each take their target from LogDirectoryProvider with the application
            // context.
            File target = LogDirectoryProvider.getPicturesDirectory(FlexApplication.getAppContext());
            FilesUtility.move(source, target);

            // This runs only after the move returns. If the move throws, control jumps to the
            // catch block and no stored path is changed. java.io.File drops the trailing
            // separator, so the rewrite compares paths without it.
            rebasePaths(source, target);

            // Relocated Oldschool DocScanner Directory
            final String oldDocScanner = flexDir +
                    File.separator + "DocScanner_TX-Flex" + File.separator;
            // Only picture paths are rebased; the files from this folder and the two that follow
            // keep whatever paths are stored elsewhere.
            source = new File(oldDocScanner);
            target = LogDirectoryProvider.getDocScannerDirectory(FlexApplication.getAppContext());
            FilesUtility.move(source, target);

            // Relocated Oldschool Signature Directory
            final String oldSignatures = flexDir +
                    File.separator + "Signatures_Tx-Flex";
            source = new File(oldSignatures);
            target = LogDirectoryProvider.getSignaturesDirectory(FlexApplication.getAppContext());
            FilesUtility.move(source, target);

            // Relocated Oldschool Documents Directory
            final String oldDocuments = flexDir +
                    File.separator + "Documents";
            source = new File(oldDocuments);
            target = LogDirectoryProvider.getDocumentsDirectory(FlexApplication.getAppContext());
            FilesUtility.move(source, target);

            // Remove previous and now residing elements (images, signatues etc.) from old file location
            boolean deleteResult = FilesUtility.deleteContents(file, true, false);
            // The delete result is only written into this log line and does not change the flow.
            LogUtility.log("FileMigration", LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "Finished migrating old file store: " + flexDir + " (deleted: " + deleteResult + ")");
        }
        catch (Exception e) {
            // A failure is only logged; the migration is not retried here.
            LogUtility.logException(LogType.FLEX , "Exception while migrating files to new storage directory.", e);
        }
    }

    /* This function changes the photo filepaths stored in the persistent storage */
    public final void rebasePaths(File oldLocation, File newLocation) {
        // Only pictures returned as pending are rewritten. If the list is null, nothing changes.
        List<Picture> modifiedColumn = ((PictureService) bus.get()).getPendingPictures();
        if (modifiedColumn == null) {
            return;
        }

        // Both sides are absolute paths, so a stored path is changed only where it contains the
        // old folder's full absolute path.
        final String source = oldLocation.getAbsolutePath();
        final String target = newLocation.getAbsolutePath();

        for (Picture cIt: modifiedColumn) {
            // String.replace swaps every occurrence of the old prefix. A stored path under the old
            // folder keeps its trailing file name but gets the new folder in front, and each
            // picture is saved one at a time.
            cIt.setFilePath(cIt.getFilePath().replace(source, target));
            ((PictureService) bus.get()).savePicture(cIt);
        }
    }
}
