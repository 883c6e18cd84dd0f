/*
 * Folder names that DirectoryProvider passes to getExternalFilesDir, each giving one storage
 * location in the app's external files area.
 */
package com.galdavik.txflexapp.files;

public final class FileConstants
{
    /**
     * The private constructor allows only static use of the constants.
     */
    private FileConstants()
    {
        // util class, ensure cannot be instantiated
    }

    public static final String FILES_DIR = "Files";

    public static final String PICTURES_FOLDER_NAME = "Pictures";
    public static final String DOCUMENTS_FOLDER_NAME = "Documents";
    public static final String DEBUG_FOLDER_NAME = "debug";

    public static final String DOC_SCANS_FOLDER_NAME = "DocScans";
    public static final String EDIT_PICTURES_FOLDER_NAME = "EditPictures";
    public static final String SIGNATURE_FOLDER_NAME = "Signatures";
}
