/*
 * Wraps writing one string to a new text file in the DUMPS folder as an Observable, so nothing
 * happens until it is subscribed. Each write attempt that gets past creating the folder ends with
 * cleanup, which sorts the folder's entries oldest first by modification time and deletes the
 * oldest plain files beyond the newest ten.
 */
package com.galdavik.txflexapp.files;

import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.utility.TimeUtility;

import io.reactivex.Observable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Stores given content to a new file in the dumps directory and keeps
 * only the most recent files there.
 */
public final class DumpLargeContentToFileTask
{
    private static final String TAG = "DumpLargeContentToFileTask";

    /**
     * Emits no items, only a terminal signal once the write is done.
     */
    public final Observable observable;


    /**
     * @param content Content to write to the file, whole text at once.
     */
    public DumpLargeContentToFileTask(final String content)
    {

        // Each subscription runs the write again and creates another file. writeToFile handles
        // IOExceptions itself, so only runtime exceptions reach onError.
        observable = Observable.create(observableEmitter -> {
            try
            {
                writeToFile(content);
            }
            catch (Exception e)
            {
                observableEmitter.onError(e);
            }

            observableEmitter.onComplete();
        });
    }

    private void writeToFile(final String content) {

        final File parentDirectory = DirectoryProvider.getAppUtilityFilesDir("DUMPS");

        // If the folder cannot be created, nothing is written and cleanup does not run.
        if (!parentDirectory.exists())
        {
            if (!parentDirectory.mkdirs())
            {
                Log.e(TAG, "Error: Failed to Create Log Directory");
                return;
            }else {
                Log.d(TAG, "Log Directory Created Trying to Dump Logs");
            }
        }
        else {
            Log.i(TAG, "Log Directory Exist Trying to Dump Logs");
        }

        FileOutputStream fos = null;
        OutputStreamWriter osw = null;
        try {
            // Milliseconds since 2000 give names that sort by time. Two dumps in the same
            // millisecond collide, and the second is dropped because createNewFile returns false.
            final String filename =  TimeUtility.getMillisSince2000Synced() + ".txt";
            Log.i(TAG, "Filename of file we will write to: " + parentDirectory.getAbsolutePath() + filename);
            final File outFile = new File(parentDirectory, filename);
            final boolean fileCreated = outFile.createNewFile();
            if (!fileCreated)
            {
                Log.e(TAG, "Error: Failed to Create Log File");
                // The return still runs the finally block, so cleanup happens even when no file
                // was made.
                return;
            }
            final FileOutputStream outputStream = new FileOutputStream(outFile);
            fos = outputStream;
            osw = new OutputStreamWriter(fos);
            osw.append(content);
        }
        catch (IOException e)
        {
            Log.e(TAG, "Exception: File write failed: " + e.toString());
            e.fillInStackTrace();
        }
        finally
        {
            try
            {
                if (osw != null)
                {
                    // Closing the writer also closes the FileOutputStream under it.
                    osw.close();
                }
                if (fos != null)
                {
                    fos.flush();
                    fos.close();
                }

                // Skipped if closing throws, since the exception jumps straight to the catch.
                cleanup(parentDirectory);
            }
            catch (IOException e)
            {
                Log.e(TAG, "Exception while closing output stream", e);
            }
        }
    }

    private void cleanup(final File directory)
    {
        if (directory == null)
        {
            return;
        }
        if (!directory.exists())
        {
            return;
        }
        try
        {
            final File[] files = directory.listFiles();
            // Ascending order puts the oldest entries first. A null listing from listFiles throws
            // here and is caught and logged below.
            Arrays.sort(files, new Comparator<File>()
            {
                @Override
                public int compare(final File x, final File y)
                {
                    return Long.valueOf(x.lastModified()).compareTo(Long.valueOf(y.lastModified()));
                }
            });

            long allLogFilesCount = files.length;
            // With 13 entries, indices 0 to 2 are visited and deleted, leaving ten. Subfolders
            // count toward the ten but are never deleted, so more than ten entries can remain.
            if (allLogFilesCount > 10)
            {
                for (int fileCount = 0; fileCount < allLogFilesCount - 10; fileCount++)
                {
                    final File file = files[fileCount];
                    if (!file.isDirectory())
                    {
                        final boolean isDeleted = file.delete();
                        if (!isDeleted)
                        {
                            Log.e(TAG, file + " was not deleted during cleanup of directory: " + directory);
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
            Log.e(TAG, "Exception: File write failed: " + e.toString());
            e.fillInStackTrace();
        }
    }
}
