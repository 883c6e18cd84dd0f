/*
 * Performs a one-time move of the app's legacy folder on the root of external storage into the
 * per-category directories supplied by DirectoryProvider, then deletes the legacy folder. It runs
 * only below Android 10 and only when that folder exists. Pictures, scanned documents, signatures
 * and documents are moved in that order, and right after the picture move the stored picture
 * records get their paths rewritten to the new folder. Any exception stops the remaining steps,
 * including the final delete, and is logged instead of thrown.
 */
package com.galdavik.txflexapp.files.migration;

import android.os.Build;
import android.os.Environment;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.docscan.controllers.IPictureController;
import com.galdavik.txflexapp.domainModel.pictures.PictureInfo;
import com.galdavik.txflexapp.files.DirectoryProvider;
import com.galdavik.txflexapp.files.FilesUtility;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import dagger.Lazy;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

public final class FileMigration {

    public static final String DOCUMENTS_FOLDER = "Documents";
    private static final String TAG = "FileMigration";
    private static final String TXFLEX_FOLDER = "TXFlex";
    private static final String PICTURE_GALLERY_FOLDER = "Photos_Tx-Flex";
    private static final String SCANNED_DOC_FOLDER = "DocScanner_TX-Flex";
    private static final String SIGNATURE_FOLDER_NAME = "Signatures_Tx-Flex";

    /**
     * Wrapped in Lazy, so the picture controller is obtained only when
     * renamePictureFilePathsInDatabase first calls get().
     */
    @Inject
    Lazy<IPictureController> pictureController;

    public FileMigration() {
        // Field injection runs in the constructor, so pictureController is set before migrateFiles
        // can be called.
        FlexApplication.getInstance().getComponent().inject(this);
    }

    /**
     * Migrates e.g. images from old file store to new directories and deletes old directory.
     */
    public void migrateFiles() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return;
        }

        String oldFileStorePath = Environment.getExternalStorageDirectory() + File.separator + TXFLEX_FOLDER;
        File oldFileStoreFolder = new File(oldFileStorePath);

        if (!oldFileStoreFolder.exists()) {
            return;
        }

        LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "Start migration of old file store: " + oldFileStorePath);
        try {
            String oldPicturePath = oldFileStorePath + File.separator + PICTURE_GALLERY_FOLDER + File.separator;
            File oldPictureFolder = new File(oldPicturePath);
            File newPictureFolder = DirectoryProvider.getPictureGalleryDir(FlexApplication.getAppContext());
            FilesUtility.moveDirectory(oldPictureFolder, newPictureFolder);
            // Runs right after the picture move; if that move throws, the catch below skips this
            // call and the records keep their old paths.
            renamePictureFilePathsInDatabase(oldPictureFolder, newPictureFolder);

            String oldScanPath = oldFileStorePath + File.separator + SCANNED_DOC_FOLDER + File.separator;
            File oldScanFolder = new File(oldScanPath);
            File newScanFolder = DirectoryProvider.getScannedDocumentsDir(FlexApplication.getAppContext());
            FilesUtility.moveDirectory(oldScanFolder, newScanFolder);

            String oldSignaturePath = oldFileStorePath + File.separator + SIGNATURE_FOLDER_NAME;
            File oldSignatureFolder = new File(oldSignaturePath);
            File newSignatureFolder = DirectoryProvider.getSignatureDir(FlexApplication.getAppContext());
            FilesUtility.moveDirectory(oldSignatureFolder, newSignatureFolder);

            String oldDocumentPath = oldFileStorePath + File.separator + DOCUMENTS_FOLDER;
            File oldDocumentFolder = new File(oldDocumentPath);
            File newDocumentFolder = DirectoryProvider.getDocumentsDir(FlexApplication.getAppContext());
            FilesUtility.moveDirectory(oldDocumentFolder, newDocumentFolder);

            // Reached only when all four moves returned without throwing; the meaning of the two
            // flags is defined by FilesUtility.
            boolean deleted = FilesUtility.deleteDirectory(oldFileStoreFolder, true, false);

            LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "Finished migrating old file store: "
                    + oldFileStorePath + " (deleted: " + deleted + ")");
        } catch (Exception e) {
            LogUtility.logException(LogType.FLEX, "Exception while migrating files to new storage directory.", e);
        }
    }

    /**
     * Rewrites each stored picture path by plain substring replacement of the old absolute folder
     * path with the new one, saving records one at a time.
     */
    private void renamePictureFilePathsInDatabase(File oldDirectory, File newDirectory) {
        List<PictureInfo> pictures = pictureController.get().getAllPictures();
        if (pictures == null) {
            return;
        }

        // getAbsolutePath drops the trailing separator, so for example
        // ".../TXFlex/Photos_Tx-Flex/a.jpg" with new folder "/data/pics" becomes
        // "/data/pics/a.jpg".
        String oldDirectoryPath = oldDirectory.getAbsolutePath();
        String newDirectoryPath = newDirectory.getAbsolutePath();
        for (PictureInfo picture : pictures) {
            // Records whose path lacks the old folder path are still saved, unchanged.
            picture.setPath(picture.getPath().replace(oldDirectoryPath, newDirectoryPath));
            pictureController.get().updatePicture(picture);
        }
    }

}
