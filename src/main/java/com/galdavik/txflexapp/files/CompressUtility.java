/*
 * Compresses one file's bytes into an in-memory gzip or zip buffer, can empty the source file
 * afterwards, and packs a file or directory tree into a gzip-compressed tar written beside it. The
 * two buffer methods share one guard: the file must exist, be non-empty, and not be classed as
 * gzip or zip by FilesUtility from its name, or else an empty array comes back. createTarArchive
 * builds the file, gzip and tar stream chain and hands it to addToArchive, which recurses through
 * directories writing one entry per file or folder. Closing the tar stream at the end also closes
 * the streams beneath it.
 */
package com.galdavik.txflexapp.files;

import android.util.Log;

import app.support.GzipOutputStream;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;
import org.apache.commons.io.IOUtils;

public final class CompressUtility
{
    private CompressUtility()
    {
    }

    public static byte[] gzipCompressFileContentToByteArray(File fileToCompress, boolean removeContentFromSourceAfterCompression) throws Exception
    {
        // Returned unchanged when the guard fails, so callers get a zero-length array, never null.
        byte[] gZipBuffer = new byte[0];

        String fileName = fileToCompress.getName();
        // Files already compressed, missing or empty are skipped, so such files are never
        // compressed twice.
        if (fileToCompress.exists() && fileName != null && !(fileToCompress.length() == 0) &&
                !FilesUtility.isGzip(fileName) && !FilesUtility.isZip(fileName))
        {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            BufferedInputStream inputStream = null;
            GzipOutputStream gzipOutputStream = null;

            try
            {
                inputStream = new BufferedInputStream(new FileInputStream(fileToCompress));
                gzipOutputStream = new GzipOutputStream(byteArrayOutputStream, fileToCompress.getName());

                int len;
                byte[] buffer = new byte[1024 * 8];

                // Copies in 8 KiB chunks; read returns -1 only at end of file, and len may be
                // shorter than the buffer on the last pass.
                while ((len = inputStream.read(buffer)) != -1)
                {
                    gzipOutputStream.write(buffer, 0, len);
                }

                gzipOutputStream.flush();
            }
            finally
            {
                IOUtils.closeQuietly(inputStream);
                IOUtils.closeQuietly(gzipOutputStream);
            }

            // Taken after the finally block has closed the gzip stream, so any bytes it writes on
            // close are part of the result.
            gZipBuffer = byteArrayOutputStream.toByteArray();

            // If removing the content of the file is requested, remove the content of the file AFTER
            // the file data has been successfully read and compressed.
            if (removeContentFromSourceAfterCompression)
            {
                PrintWriter writer = null;
                try
                {
                    // Opening a PrintWriter on the file truncates it to zero length, and closing
                    // it at once leaves the file empty. A failure is only logged, and the
                    // compressed buffer is still returned.
                    writer = new PrintWriter(fileToCompress);
                }
                catch (Exception e)
                {
                    Log.e("", "can't delete file content", e);
                }
                finally
                {
                    IOUtils.closeQuietly(writer);
                }
            }
        }
        return gZipBuffer;
    }

    public static byte[] zipCompressFileContentToByteArray(File fileToCompress, boolean removeContentFromSourceAfterCompression) throws Exception
    {
        byte[] zipBuffer = new byte[0];

        String fileName = fileToCompress.getName();
        if (fileToCompress.exists() && fileName != null && !(fileToCompress.length() == 0) &&
                !FilesUtility.isGzip(fileName) && !FilesUtility.isZip(fileName))
        {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            BufferedInputStream inputStream = null;

            ZipOutputStream zipOutputStream = null;

            try
            {
                inputStream = new BufferedInputStream(new FileInputStream(fileToCompress));
                zipOutputStream = new ZipOutputStream(byteArrayOutputStream);
                // The archive holds a single entry named after the source file.
                ZipEntry zipEntry = new ZipEntry(fileName);
                zipOutputStream.putNextEntry(zipEntry);

                int len;
                byte[] buffer = new byte[1024 * 8];

                while ((len = inputStream.read(buffer)) != -1)
                {
                    zipOutputStream.write(buffer, 0, len);
                }

                zipOutputStream.flush();
                // The entry must be closed before the stream is closed in finally.
                zipOutputStream.closeEntry();
            }
            finally
            {
                IOUtils.closeQuietly(inputStream);
                IOUtils.closeQuietly(zipOutputStream);
            }

            // Read after ZipOutputStream.close, which writes the central directory; without it the
            // buffer would not be a complete zip.
            zipBuffer = byteArrayOutputStream.toByteArray();

            // If removing the content of the file is requested, remove the content of the file AFTER
            // the file data has been successfully read and compressed.
            if (removeContentFromSourceAfterCompression)
            {
                PrintWriter writer = null;
                try
                {
                    writer = new PrintWriter(fileToCompress);
                }
                catch (Exception e)
                {
                    Log.e("", "can't delete file content", e);
                }
                finally
                {
                    IOUtils.closeQuietly(writer);
                }
            }
        }
        return zipBuffer;
    }

    /**
     * Writes to the source path plus ".tar.gz", e.g. /data/logs becomes /data/logs.tar.gz, with
     * the top entry named after the source and no prefix. IOExceptions are printed and not passed
     * to the caller.
     */
    public static void createTarArchive(String sourceDirPath)
    {
        TarArchiveOutputStream tarOs = null;
        try
        {
            File toCompress = new File(sourceDirPath);
            FileOutputStream fos = new FileOutputStream(toCompress.getAbsolutePath() + ".tar.gz");
            GZIPOutputStream gos = new GZIPOutputStream(new BufferedOutputStream(fos));
            tarOs = new TarArchiveOutputStream(gos);
            addToArchive(sourceDirPath, "", tarOs);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            try
            {
                if (tarOs != null)
                {
                    tarOs.close();
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Entry names are the prefix plus the file name, and a directory passes its own name and a
     * separator to its children. For example, "logs" holding "a.txt" gives the entries "logs" and
     * "logs/a.txt".
     */
    public static void addToArchive(String sourceDirPath, String entryName, TarArchiveOutputStream archive) throws IOException
    {
        File f = new File(sourceDirPath);

        String thisEntryName = entryName + f.getName();
        System.out.println("entryName " + thisEntryName);

        // GNU mode lets entry names run past the 100-character limit of a plain tar header.
        archive.setLongFileMode(TarArchiveOutputStream.LONGFILE_GNU);
        TarArchiveEntry tarEntry = new TarArchiveEntry(f, thisEntryName);
        archive.putArchiveEntry(tarEntry);

        if (f.isFile())
        {
            FileInputStream fis = new FileInputStream(f);
            BufferedInputStream bis = new BufferedInputStream(fis);
            try
            {
                IOUtils.copy(bis, archive);
                // The entry is closed only after all its bytes are copied, since its size was
                // taken from the file when the entry was made.
                archive.closeArchiveEntry();
            }
            finally
            {
                bis.close();
            }
        }
        else if (f.isDirectory())
        {
            // no need to copy any content since it is
            // a directory, just close the archive entry
            archive.closeArchiveEntry();

            // for files in the directories
            File[] children = f.listFiles();
            // listFiles returns null when the directory cannot be read.
            if (children == null)
            {
                // Kept as an empty entry, so the rest of the archive is still written.
                Log.e("", "Cannot list directory " + f.getAbsolutePath());
                return;
            }
            for (File currentFile : children)
            {
                // recursively call the method for all the files
                addToArchive(currentFile.getAbsolutePath(), thisEntryName + File.separator, archive);
            }
        }
    }

}
