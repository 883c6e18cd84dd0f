/*
 * Packs a folder tree into a zip file by walking it recursively and streaming each regular file
 * into an entry of its own.
 */
package app.files;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Packs a folder into a zip archive.
 */
public final class ArchiveUtility {

    private ArchiveUtility() {
    }

    /**
     * Writes every file below sourceDirPath into the zip at zipFilePath, named by its path
     * relative to the folder.
     */
    public static void createZip(String sourceDirPath, String zipFilePath) throws IOException {
        // If the source is not a listable directory, listFiles returns null and the zip is written
        // with no entries. Try-with-resources closes the stream, finishing the archive, even when
        // copying fails.
        File sourceDir = new File(sourceDirPath);
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zipFilePath))) {
            addToZip(sourceDir, "", zip);
        }
    }

    private static void addToZip(File dir, String prefix, ZipOutputStream zip) throws IOException {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        // One buffer per directory level, reused for every file at that level.
        byte[] buffer = new byte[8192];
        for (File file : files) {
            String name = prefix + file.getName();
            if (file.isDirectory()) {
                // Entry names always use "/" as separator, so a file a.txt in sub is stored as
                // sub/a.txt; empty folders get no entry.
                addToZip(file, name + "/", zip);
                continue;
            }
            zip.putNextEntry(new ZipEntry(name));
            try (InputStream in = new FileInputStream(file)) {
                int len;
                while ((len = in.read(buffer)) != -1) {
                    zip.write(buffer, 0, len);
                }
            }
            // Ends the current entry before the next putNextEntry starts another.
            zip.closeEntry();
        }
    }
}
