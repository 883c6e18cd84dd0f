/*
 * Static helpers for the app's file work: deleting files and folder trees, copying or moving
 * trees, reading files as text or Base64, writing bytes or text, finding a file by name, and
 * saving a bitmap as JPEG. The class holds no state and cannot be instantiated. Most methods catch
 * failures, log them and return false or null instead of throwing. Text is read and written with
 * the platform default charset, so readFileToString and the String form of saveToFile round-trip
 * on the same device. Moving reuses the recursive copy walk, with a flag that removes each source
 * after it is copied.
 */
package com.galdavik.txflexapp.files;

import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.content.FileProvider;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.core.pojo.BaseClearApplicationData;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.CompressionUtility;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.util.List;

public final class FilesUtility
{
    private static final String TAG = "FilesUtility";

    /**
     * The isZip and isGzip checks compare these against lower-cased paths, so both must stay lower
     * case.
     */
    public static final String ZIP_EXTENSION = ".zip";
    public static final String GZIP_EXTENSION = ".gz";

    private FilesUtility() {
    }

    /**
     * The result reports only that delete() threw nothing; whether the file was actually removed
     * is only logged, so a missing file still yields true.
     */
    public static boolean safelyDelete(final File file) {
        try {
            boolean isDeleted = file.delete();
            Log.i(TAG, file.getName() + " isDeleted = " + isDeleted);
            return true;
        } catch (Exception e) {
            Log.e("can't delete file:" + file.getName(), e.getMessage());
        }

        return false;
    }

    /**
     * Because && short-circuits, once one call returns false the remaining files are not
     * attempted; an empty array returns true.
     */
    public static boolean safelyDelete(final File[] files) {
        boolean removedSuccessfully = true;
        for (File file : files) {
            removedSuccessfully = removedSuccessfully && safelyDelete(file);
        }
        return removedSuccessfully;
    }

    /**
     * Lower-casing first makes "DATA.ZIP" match as well as "data.zip".
     */
    public static boolean isZip(final String filePath) {
        return filePath.toLowerCase().endsWith(ZIP_EXTENSION);
    }

    public static boolean isGzip(final String filePath) {
        return filePath.toLowerCase().endsWith(GZIP_EXTENSION);
    }

    /**
     * Null or empty paths return false without touching the file system.
     */
    public static boolean fileExists(final String filePath) {
        return !(filePath == null || filePath.isEmpty()) && (new File(filePath)).exists();
    }

    /**
     * The authority must match the FileProvider declared for the app; any failure, such as a file
     * outside the provider's configured paths, yields null instead of an exception.
     */
    public static Uri getFileProviderUri(File file) {
        try {
            return FileProvider.getUriForFile(
                    FlexApplication.getAppContext(),
                    "com.galdavik.txflexapp.android.fileprovider",
                    file);
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Resolves fileName against the app utility files directory and returns null if the file is
     * absent or cannot be read.
     */
    public static String readFileIntoString(final String fileName) {
        String result = null;

        File file                    = new File(DirectoryProvider.getAppUtilityFilesDir(null), fileName);
        FileInputStream inputStream = null;

        if (file.exists()) {
            try {
                inputStream = new FileInputStream(file);
            } catch (FileNotFoundException ex) {
                Log.e(TAG, "File not found", ex);
            }
        }

        if (inputStream != null) {
            try {
                FileChannel fc = inputStream.getChannel();
                // The file is mapped read-only in one piece and decoded with the default charset;
                // the mapping stays valid after the stream is closed below.
                MappedByteBuffer bb = fc.map(FileChannel.MapMode.READ_ONLY, 0, fc.size());
                result = Charset.defaultCharset().decode(bb).toString();
            } catch (Exception ex) {
                Log.e(TAG, "Exception while reading data", ex);
            } finally {
                try {
                    inputStream.close();
                } catch (IOException ex) {
                    Log.e(TAG, "Exception while closing scream", ex);
                }
            }
        }

        return result;
    }

    /**
     * Same mapping and decoding as readFileIntoString, but for a caller-supplied File; an open
     * failure returns null at once.
     */
    public static String readFileToString(final File file) {
        String result = null;

        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
        } catch (Exception ex) {
            Log.e(TAG, "Exception while reading data", ex);
            return result;
        }

        try {
            FileChannel fc = inputStream.getChannel();
            MappedByteBuffer bb = fc.map(FileChannel.MapMode.READ_ONLY, 0, fc.size());
            result = Charset.defaultCharset().decode(bb).toString();
        } catch (Exception ex) {
            Log.e(TAG, "Exception while reading data", ex);
        } finally {
            try {
                inputStream.close();
            } catch (Exception ex) {
                Log.e(TAG, "Exception while reading data", ex);
            }
        }
        return result;
    }


    /**
     * Maps the whole file and hands the buffer to CompressionUtility.encodeBufferToBase64,
     * returning its string, or null on any failure.
     */
    public static String readFileToBase64String(final File file){
        String resultString = null;
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
        } catch (Exception ex) {
            Log.e(TAG, "Exception while reading data", ex);
            return resultString;
        }
        try {
            // Reading File to ByteBuffer
            FileChannel fc = inputStream.getChannel();
            MappedByteBuffer bb = fc.map(FileChannel.MapMode.READ_ONLY, 0, fc.size());
            resultString = CompressionUtility.encodeBufferToBase64(bb);
        } catch (Exception ex) {
            Log.e(TAG, "Exception while reading data", ex);
        } finally {
            try {
                inputStream.close();
            } catch (Exception ex) {
                Log.e(TAG, "Exception while reading data", ex);
            }
        }
        return resultString;
    }

    /**
     * The path must contain "Pictures" followed by a separator and a name ending in ".jpg",
     * otherwise substring throws. Example: "/storage/Pictures/sig_12.jpg" finds "Pictures" at 9,
     * starts at 9+8+1=18, giving "sig_12.jpg", then cuts before ".jpg" to return "sig_12".
     */
    public static String getPictureFileNameByFilePath(final String filepath){
        // get the substring after Pictures directory
        String d = filepath.substring(filepath.indexOf("Pictures")+8+1);
        return d.substring(0,d.indexOf(".jpg"));
    }

    public static void copyDirectory(final File srcDir, final File destDir) {
        copyDirectory(srcDir, destDir, false);
    }

    public static void moveDirectory(final File srcDir, final File destDir) {
        copyDirectory(srcDir, destDir, true);
    }

    /**
     * Walks the tree depth-first, handling both directories and single files; a missing or null
     * source is a silent no-op.
     */
    private static void copyDirectory(final File srcDir, final File destDir, final boolean deleteSource) {
        if (srcDir == null || !srcDir.exists()) {
            return;
        }

        if (srcDir.isDirectory()) {
            if (!destDir.exists()) {
                boolean success = destDir.mkdirs();
                if(!success){
                    LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX,"Failed to copy: " + srcDir.getAbsolutePath() + ". Could not create target directory: "+ destDir.getAbsolutePath());
                    return;
                }
            }

            // Entries named BACKUP_FOLDER, compared ignoring case, are skipped at every level, so
            // they are neither copied nor removed.
            final String[] files = srcDir.list();
            if (files == null) {
                return;
            }

            for (final String file : files) {
                if(!file.equalsIgnoreCase(BaseClearApplicationData.BACKUP_FOLDER))
                    copyDirectory(new File(srcDir, file), new File(destDir, file), deleteSource);
            }

            // File.delete() only removes an empty directory, so a moved folder that still holds a
            // skipped backup folder or an uncopied file stays behind.
            if (deleteSource) {
                srcDir.delete();
            }
        } else {
            // A single file: its target's parent folders are created first, because
            // FileOutputStream cannot create them.
            final File targetParent = destDir.getParentFile();
            if (targetParent != null && !targetParent.exists() ) {
                boolean success = targetParent.mkdirs();
                if(!success){
                    LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX,"Failed to copy: " + srcDir.getAbsolutePath() + ". Could not create target directory: "+ targetParent.getAbsolutePath());
                    return;
                }
            }

            InputStream in = null;
            OutputStream out = null;
            boolean copied = false;
            try {
                in = new FileInputStream(srcDir);
                out = new FileOutputStream(destDir);
                byte[] buf = new byte[1024];
                int len;

                // Copies in 1 KB chunks until read() returns -1 at end of stream.
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
                copied = true;
            } catch (IOException e) {
                Log.e(TAG, "IOException", e);
                // The finally block still closes both streams before this return, and the source
                // is kept.
                return;
            } finally {
                try {
                    if (in != null) {
                        in.close();
                    }
                } catch (IOException e) {
                    Log.e(TAG, "IOException", e);
                }

                try {
                    if (out != null) {
                        out.close();
                    }
                } catch (IOException e) {
                    // A failed close may mean buffered data was lost, so the copy is treated as
                    // failed and the source is not deleted.
                    copied = false;
                    Log.e(TAG, "IOException", e);
                }
            }

            if (deleteSource && copied) {
                srcDir.delete();
            }
        }
    }

    public static boolean deleteDirectory(final File mainFolder ) {
        return deleteDirectory(mainFolder, true, true, true);
    }

    public static boolean deleteDirectory(final File mainFolder, boolean deleteSubFolders, boolean deleteFiles ) {
        return deleteDirectory(mainFolder, true, deleteSubFolders, deleteFiles);
    }

    /**
     * Clears a folder's contents according to the flags, then removes the folder itself only when
     * deleteMainFolderAtEnd is set.
     */
    private static boolean deleteDirectory(final File mainFolder, boolean deleteMainFolderAtEnd, boolean deleteSubFolders, boolean deleteFiles) {
        if (mainFolder.exists()) {
            File[] files = mainFolder.listFiles();

            if (files == null) {
                // Returns true here without deleting anything, even if deleteMainFolderAtEnd was
                // requested.
                return true;     // either dir does not exist or is not a directory
            } else {
                for (File file : files) {
                    if (file.isDirectory()) {
                        // Four booleans select this private overload; a subfolder is itself
                        // removed at the end only when deleteSubFolders is true, and the recursive
                        // result is ignored.
                        deleteDirectory(file, deleteSubFolders, deleteSubFolders, deleteFiles);
                    } else {
                        if (deleteFiles) {
                            boolean isDeleted = file.delete();
                            Log.i(TAG, file.getName() + " isDeleted = " + isDeleted);
                        }
                    }
                }
            }
        }

        // Delete fails on a folder that still has contents, for example when deleteFiles is false,
        // so the result is false in that case.
        return (deleteMainFolderAtEnd && mainFolder.delete());

    }

    /**
     * Only the folder's direct entries are affected: an entry is deleted only when the list is
     * null or contains its name, and a listed subfolder goes only if empty.
     */
    public static void deleteDirectory(final File mainFolder, List<String> skipFileList ) {
        if (mainFolder.exists()) {
            File[] files = mainFolder.listFiles();
            if (files == null) {
                return;     // either dir does not exist or is not a directory
            } else {
                for (File file : files) {
                    if (skipFileList == null || skipFileList.contains(file.getName())) {
                        boolean isDeleted = file.delete();
                        Log.i(TAG, "deleteDirectory() with SkipFileList, File " + file.getName() + " is deleted = " + isDeleted);
                    }
                }
            }
        }
    }

    /**
     * Saves the given bytes into a file as they are.
     *
     * @param bytes    byte array
     * @param destFile file to save bytes re-converted
     * @return true if the file was saved
     */
    public static boolean saveToFile(final byte[] bytes, final File destFile) {
        OutputStream outputStream;

        try {
            outputStream = new FileOutputStream(destFile);
        } catch (Exception e) {
            LogUtility.logException(TAG, LogType.FLEX, String.format("Failed to save file '%s'.", destFile.getAbsolutePath()), e);
            safelyDelete(destFile);
            return false;
        }

        try {
            outputStream.write(bytes);
            outputStream.flush();
            return true;
        } catch (Exception e) {
            LogUtility.logException(TAG, LogType.FLEX, String.format("Failed to save file '%s'.", destFile.getAbsolutePath()), e);
            safelyDelete(destFile);
            return false;
        } finally {
            try {
                outputStream.close();
            } catch (Exception e) {
                LogUtility.logException(TAG, LogType.FLEX, String.format("Failed to save file '%s'.", destFile.getAbsolutePath()), e);
                safelyDelete(destFile);
                // A return in finally overrides the true from the try block, so a failed close
                // reports false and removes the file even after a successful write.
                return false;
            }
        }
    }

    /**
     * save string data into text file
     *
     * @param stringData string data
     * @param destFile   file to save string bytes re-converted
     * @return true if the file was saved
     */
    public static boolean saveToFile(final String stringData, final File destFile) {
        OutputStream outputStream;

        try {
            outputStream = new FileOutputStream(destFile);
        } catch (Exception e) {
            LogUtility.logException(TAG, LogType.FLEX, String.format("Failed to save file '%s'.", destFile.getAbsolutePath()), e);
            safelyDelete(destFile);
            return false;
        }

        try {
            outputStream.write(stringData.getBytes());
            outputStream.flush();
            return true;
        } catch (Exception e) {
            LogUtility.logException(TAG, LogType.FLEX, String.format("Failed to save file '%s'.", destFile.getAbsolutePath()), e);
            safelyDelete(destFile);
            return false;
        } finally {
            try {
                outputStream.close();
            } catch (Exception e) {
                LogUtility.logException(TAG, LogType.FLEX, String.format("Failed to save file '%s'.", destFile.getAbsolutePath()), e);
                safelyDelete(destFile);
                // As in the byte version, a close failure here replaces an earlier true with
                // false.
                return false;
            }
        }
    }

    /**
     * Searches the directory tree below dir for a file with the given name.
     *
     * @return the found file, or null if none was found
     */
    public static File searchFileFromDirectory(File dir, final String filename, final int currentDepth ) {

        File rtn = null;
        if(dir != null && dir.isDirectory()) {
            for(File f : dir.listFiles()) {
                if(f.exists() && f.isFile() && f.getName().equals(filename)) {
                    rtn = f;
                }else if(f.exists() && f.isDirectory()) {
                    File found = searchFileFromDirectory(f, filename, currentDepth+1);
                    if (found != null) {
                        rtn = found;
                    }
                }
            }
        }
        return rtn;
    }

    /**
     * Saves the bitmap as a JPEG file with the given name in dir, replacing an existing file.
     */
    public static void saveJpegImageToExternalStorage(final Bitmap signatureAsBitmap, final String signatureFileName, final File dir) {
        OutputStream fileOutputStream = null;
        try {
            String filePath = dir.getPath();
            File mediaDirectory = new File(filePath);

            if (!mediaDirectory.exists()) {
                mediaDirectory.mkdirs(); //Creates the Directory
            }
            File file = new File(filePath, signatureFileName);
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            fileOutputStream = new FileOutputStream(file);
            // Bitmap.compress writes the encoded image straight into the stream; the stream is
            // flushed and closed in finally.
            signatureAsBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);

        } catch (Exception e) {
            Log.e("saveToExternalStorage()", e.getMessage());
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.flush();
                    fileOutputStream.close();
                } catch (IOException e) {
                    Log.e("saveToExternalStorage() fileOutputStream", e.getMessage());
                }
            }
        }
    }
}
