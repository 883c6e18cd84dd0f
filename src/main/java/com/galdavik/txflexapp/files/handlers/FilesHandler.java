/*
 * Stores byte arrays as files named by a caller key plus a fixed extension inside one named app
 * folder, and reads, deletes or clears them again. Every public entry point turns the key into a
 * File through getFile, which resolves the folder through getFolder on each call, so the
 * external-versus-internal choice is made anew each time rather than cached. Write and read catch
 * I/O errors and only log them; read reports absence or failure by returning null, while write
 * gives the caller no signal. deleteAll lists that same folder and removes the matching files.
 */
package com.galdavik.txflexapp.files.handlers;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.files.FilesUtility;
import com.galdavik.txflexapp.logging.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Centralizes read/write requests for files of one extension in one app-specific folder.
 */
public final class FilesHandler {
    private static final String LOG_TAG = "FilesHandler";

    /**
     * Subfolder name passed to getExternalFilesDir, or appended under the internal files directory
     * when that is not used.
     */
    private final String folderName;
    private final String extension;
    /**
     * When false, getFolder skips the external directory and always uses the internal one.
     */
    private final boolean external;

    /**
     * Defaults to external storage, which getFolder still replaces with internal storage whenever
     * the external directory is unavailable.
     */
    public FilesHandler(final String folderName, final String extension) {
        this.folderName = folderName;
        this.extension = extension;
        this.external = true;
    }

    public FilesHandler(final String folderName, final String extension, final boolean external) {
        this.folderName = folderName;
        this.extension = extension;
        this.external = external;
    }

    /**
     * Writes <code>byteArray</code> to Device File System
     */
    public void write(final String fileName, final byte[] byteArray) {
        write(getFile(fileName), byteArray);
    }

    /**
     * Reads content of <code>fileName</code>
     *
     * @param fileName raw file name excluding Extension
     * @return byteArray of the desired file, or <code>null</code> if no such file exists.
     */
    public byte[] read(final String fileName) {
        return read(getFile(fileName));
    }

    /**
     * Deletes <code>fileName</code>
     */
    public boolean delete(final String fileName) {
        final File fileToDelete = getFile(fileName);
        // Returns false both when the file is absent and when File.delete fails, so callers cannot
        // tell the two cases apart.
        if (fileToDelete.exists()) {
            return fileToDelete.delete();
        }
        return false;
    }

    private File getFile(final String fileName) {
        // Example: key "a1" with extension "pdf" gives a1.pdf inside the folder from getFolder.
        return new File(getFolder(), fileName + "." + extension);
    }

    /**
     * Must use the same base as getFile, or deleteAll would scan a different folder from the one
     * written to. When the external folder is unavailable, the internal one is used.
     */
    private File getFolder() {
        // getExternalFilesDir returns null when shared storage is unavailable, which sends control
        // to the internal fallback below.
        File folder = this.external ? FlexApplication.getInstance().getApplicationContext().getExternalFilesDir(folderName) : null;
        if (folder != null) {
            return folder;
        }
        return new File(FlexApplication.getInstance().getApplicationContext().getFilesDir() + "/" + folderName);
    }

    private void write(final File file, final byte[] byteArray) {
        FileOutputStream fileOutputStream = null;
        BufferedOutputStream bufferedOutputStream = null;

        try {
            // Creates the folder tree first, since FileOutputStream fails when the parent is
            // missing; the mkdirs result is ignored because the folder may already exist.
            file.getParentFile().mkdirs();
            // The createNewFile result only drives the log line; FileOutputStream replaces any
            // existing content either way.
            if (file.createNewFile()) {
                Log.v(LOG_TAG, "Created new file: " + file.getName());
            }
            fileOutputStream = new FileOutputStream(file);
            bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
            bufferedOutputStream.write(byteArray);
            // Flushing inside the try sends a write error to the IOException handler instead of
            // surfacing it during close.
            bufferedOutputStream.flush();
        }
        catch (FileNotFoundException e) {
            Log.e(LOG_TAG, "FileNotFoundException while writing file: " + file.getName(), e);
        }
        catch (IOException e) {
            Log.e(LOG_TAG, "IOException while writing file: " + file.getName(), e);
        }
        finally {
            // Closing the buffered stream also closes the file stream under it; the second close
            // then covers the case where the wrapper was never built.
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                }
                catch (IOException e) {
                    Log.e(LOG_TAG, "IOException while closing buffered output stream for file: " + file.getName(), e);
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                }
                catch (IOException e) {
                    Log.e(LOG_TAG, "IOException while closing file output stream for file: " + file.getName(), e);
                }
            }
        }
    }

    /**
     * Reads a file
     *
     * @param file source of byte[] data
     * @return null if the target file does not exist or cannot be read
     */
    private byte[] read(final File file) {
        if (!file.exists()) {
            return null;
        }

        // The array is sized from the file length at this moment, and one read call is used to
        // fill it; the count actually read is only logged.
        final int size = (int) file.length();
        final byte[] bytes = new byte[size];

        FileInputStream fileInputStream = null;
        BufferedInputStream bufferedInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            bufferedInputStream = new BufferedInputStream(fileInputStream);
            final int bytesRead = bufferedInputStream.read(bytes, 0, bytes.length);
            Log.v(LOG_TAG, "Read " + bytesRead + " bytes.");
        }
        catch (FileNotFoundException e) {
            Log.e(LOG_TAG, "FileNotFoundException while reading file: " + file.getName(), e);
            // Any open or read failure returns null, the same value as a missing file.
            return null;
        }
        catch (IOException e) {
            Log.e(LOG_TAG, "IOException while reading file: " + file.getName(), e);
            return null;
        }
        finally {
            if (bufferedInputStream != null) {
                try {
                    bufferedInputStream.close();
                }
                catch (IOException e) {
                    Log.e(LOG_TAG, "IOException while closing buffered input stream for file: " + file.getName(), e);
                }
            }
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                }
                catch (IOException e) {
                    Log.e(LOG_TAG, "IOException while closing file input stream for file: " + file.getName(), e);
                }
            }
        }
        // Reached only after the finally block has closed both streams.
        return bytes;
    }

    public void deleteAll() {
        // The filter checks only the name suffix, and isFile below skips directories whose names
        // end the same way.
        File[] files = getFolder().listFiles((dir, name) -> name.endsWith(extension));
        // listFiles returns null when the folder does not exist or cannot be listed, so a folder
        // never written to makes this a no-op.
        if (files != null) {
            for (File file : files) {
                if (file.isFile())
                    FilesUtility.safelyDelete(file);
            }
        }
    }
}
